/*
 * Defines PreLoad, an immutable proto3 message with thirty fields: version codes, boolean flags,
 * strings, a salt, string lists, a packed list of longs and lists of nested ids, ItemCounter and
 * tti messages. It also defines the Wire ProtoAdapter that turns the message into protobuf bytes
 * and back. Data enters through the constructor or through ADAPTER.decode, which gathers each tag
 * into a local and then calls the constructor, and the constructor freezes every list. encodedSize
 * and both encode overloads share one rule: a scalar left at its default of 0, false, "" or empty
 * bytes is not written, so it decodes back to that same default. equals, hashCode and toString
 * each cover all fields plus unknownFields, and CREATOR builds Android parceling on top of
 * ADAPTER.
 */
package PModel

import android.os.Parcelable
import okio.ByteString
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * The builder type is Nothing, so no builder exists and changed instances come only from copy or
 * the constructor. Every property is a val fixed in the constructor, so an instance never changes
 * after construction.
 */
class PreLoad : AndroidMessage<PreLoad, Nothing> {

    /**
     * tag is the field number used on the wire, and schemaIndex is the field's position in the
     * schema. The two differ here (14 against 13) and follow different orders, so edits must match
     * the tag, not the position in this class. OMIT_IDENTITY means an empty Envs is never written,
     * so a decoder cannot tell "set to empty" from "absent".
     */
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13
    )
    val Envs: String

    /**
     * Same rule as Envs: BotUrl is only written when it is not "", and reading a message without
     * tag 15 leaves it as "".
     */
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14
    )
    val BotUrl: String

    /**
     * INT32 is written as a varint. A value of 300 costs 1 key byte plus 2 value bytes, and any
     * negative value takes the full 10-byte varint because it is sign-extended to 64 bits.
     */
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 10)
    val AndroidCellMinVersionCode: Int

    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val AndroidCellVersionCode: Int

    /**
     * The tag is 24 but the schemaIndex is 20, which places AdsInterval before Banner (tag 22) and
     * LatestNonForceUpdateAndroidCellVersionCode (tag 23) in the schema. The encoders follow that
     * schema order rather than the tag order.
     */
    @field:WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 20
    )
    val AdsInterval: Int

    /**
     * A Boolean with OMIT_IDENTITY is written only when true. A false Banner and an absent tag 22
     * decode the same way.
     */
    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 21
    )
    val Banner: Boolean

    /**
     * Field numbers of 16 and above need a 2-byte key, because key = (16 << 3) | 0 = 128 no longer
     * fits in one varint byte. A true IsPrivate therefore costs 3 bytes on the wire.
     */
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15
    )
    val IsPrivate: Boolean

    /**
     * Stored as an okio ByteString, which is immutable and compared by content. It is skipped on
     * encode when it equals ByteString.EMPTY and defaults to EMPTY on decode.
     */
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16
    )
    val Salt: ByteString

    /**
     * Same INT32 varint and default-omission rules as AndroidCellVersionCode, with tag 23 sitting
     * between Banner and HideTvEmailAuth.
     */
    @field:WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 22
    )
    val LatestNonForceUpdateAndroidCellVersionCode: Int

    @field:WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 23
    )
    val HideTvEmailAuth: Boolean

    @field:WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 24
    )
    val HideTvGoogleAuth: Boolean

    /**
     * Plain string with tag 27. It is written only when non-empty and is passed through sanitize
     * in toString.
     */
    @field:WireField(
        tag = 27,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 25
    )
    val ns: String

    @field:WireField(
        tag = 28,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 26
    )
    val EnableProxyForIR: Boolean

    @field:WireField(
        tag = 29,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 27
    )
    val EnableProxyForNonIR: Boolean

    @field:WireField(
        tag = 30,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 28
    )
    val BannerForIR: Boolean

    @field:WireField(
        tag = 31,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 29
    )
    val EnableGuestLogin: Boolean

    /**
     * Tag 1, the lowest field number. It is written first on the wire whenever it is not 0.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val revision: Int

    /**
     * REPEATED strings are not packed. Each element becomes its own tag-2 record, so ["a", "b"]
     * yields two records, list order is kept on decode, and duplicates survive.
     */
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    val genre: List<String>

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 2
    )
    val seriesstatus: List<String>

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 3
    )
    val contentratingtext: List<String>

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 4
    )
    val contentrating: List<String>

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 5
    )
    val countries: List<String>

    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 6
    )
    val languages: List<String>

    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 7
    )
    val listingcolors: List<String>

    /**
     * PACKED puts every long into one length-delimited tag-9 record instead of one record per
     * value. An empty list writes nothing and decodes back as an empty list.
     */
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        schemaIndex = 8
    )
    val ColorPalette: List<Long>

    /**
     * The adapter is named as a string that points at ids' companion ADAPTER. Renaming ids or that
     * field breaks the lookup even though this file still compiles.
     */
    @field:WireField(
        tag = 12,
        adapter = "PModel.ids#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 11
    )
    val AndroidCellUpdate: List<ids>

    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 12
    )
    val AndroidCellChangeLog: List<String>

    /**
     * Each ItemCounter element is written as its own nested length-delimited tag-18 record, using
     * ItemCounter's adapter.
     */
    @field:WireField(
        tag = 18,
        adapter = "PModel.ItemCounter#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 17
    )
    val inUsecountries: List<ItemCounter>

    /**
     * Lists and SearchTypeFilter share the tti adapter and differ only in tag (19 and 20).
     * Swapping the tags would silently exchange their contents on decode.
     */
    @field:WireField(
        tag = 19,
        adapter = "PModel.tti#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 18
    )
    val Lists: List<tti>

    @field:WireField(
        tag = 20,
        adapter = "PModel.tti#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 19
    )
    val SearchTypeFilter: List<tti>
    /**
     * Every default equals the proto3 default for its type, so PreLoad() is the same message that
     * decodes from zero bytes. unknownFields carries tags this class does not model, so they
     * survive a decode and re-encode.
     */
    constructor(
        revision: Int = 0,
        genre: List<String> = emptyList(),
        seriesstatus: List<String> = emptyList(),
        contentratingtext: List<String> = emptyList(),
        contentrating: List<String> = emptyList(),
        countries: List<String> = emptyList(),
        languages: List<String> = emptyList(),
        listingcolors: List<String> = emptyList(),
        ColorPalette: List<Long> = emptyList(),
        AndroidCellVersionCode: Int = 0,
        AndroidCellMinVersionCode: Int = 0,
        AndroidCellUpdate: List<ids> = emptyList(),
        AndroidCellChangeLog: List<String> = emptyList(),
        Envs: String = "",
        BotUrl: String = "",
        IsPrivate: Boolean = false,
        Salt: ByteString = ByteString.EMPTY,
        inUsecountries: List<ItemCounter> = emptyList(),
        Lists: List<tti> = emptyList(),
        SearchTypeFilter: List<tti> = emptyList(),
        AdsInterval: Int = 0,
        Banner: Boolean = false,
        LatestNonForceUpdateAndroidCellVersionCode: Int = 0,
        HideTvEmailAuth: Boolean = false,
        HideTvGoogleAuth: Boolean = false,
        ns: String = "",
        EnableProxyForIR: Boolean = false,
        EnableProxyForNonIR: Boolean = false,
        BannerForIR: Boolean = false,
        EnableGuestLogin: Boolean = false,
        unknownFields: ByteString = ByteString.EMPTY
    ) : super(
        ADAPTER,
        unknownFields
    ) {
        // Scalars and the ByteString are stored as given. Only the lists below are copied.
        this.revision = revision
        this.Envs = Envs
        this.BotUrl = BotUrl
        this.IsPrivate = IsPrivate
        this.AndroidCellMinVersionCode = AndroidCellMinVersionCode
        this.Salt = Salt
        this.AdsInterval = AdsInterval
        this.AndroidCellVersionCode = AndroidCellVersionCode
        this.Banner = Banner
        this.LatestNonForceUpdateAndroidCellVersionCode = LatestNonForceUpdateAndroidCellVersionCode
        this.HideTvEmailAuth = HideTvEmailAuth
        this.HideTvGoogleAuth = HideTvGoogleAuth
        this.ns = ns
        this.EnableProxyForIR = EnableProxyForIR
        this.EnableProxyForNonIR = EnableProxyForNonIR
        this.BannerForIR = BannerForIR
        this.EnableGuestLogin = EnableGuestLogin
        // immutableCopyOf stores a read-only copy, so a list the caller changes later does not
        // affect this message. The first argument only labels the error raised when a list holds a
        // null element.
        this.genre = immutableCopyOf("genre", genre)
        this.seriesstatus = immutableCopyOf("seriesstatus", seriesstatus)
        this.contentratingtext = immutableCopyOf("contentratingtext", contentratingtext)
        this.contentrating = immutableCopyOf("contentrating", contentrating)
        this.countries = immutableCopyOf("countries", countries)
        this.languages = immutableCopyOf("languages", languages)
        this.listingcolors = immutableCopyOf("listingcolors", listingcolors)
        this.ColorPalette = immutableCopyOf("ColorPalette", ColorPalette)
        this.AndroidCellUpdate = immutableCopyOf("AndroidCellUpdate", AndroidCellUpdate)
        this.AndroidCellChangeLog = immutableCopyOf("AndroidCellChangeLog", AndroidCellChangeLog)
        this.inUsecountries = immutableCopyOf("inUsecountries", inUsecountries)
        this.Lists = immutableCopyOf("Lists", Lists)
        this.SearchTypeFilter = immutableCopyOf("SearchTypeFilter", SearchTypeFilter)
    }

    /**
     * Marked deprecated so callers see the warning at compile time. Any call still fails at
     * runtime.
     */
    @Deprecated("Builders are not supported")
    override fun newBuilder(): Nothing {
        // The return type Nothing guarantees this line always throws; use copy to derive a changed
        // message.
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * Two messages are equal only if their unknownFields bytes also match, so messages that differ
     * only in unmodeled tags compare unequal. Lists compare element by element in order, and Salt
     * compares by byte content.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PreLoad) return false
        if (unknownFields != other.unknownFields) return false
        if (revision != other.revision) return false
        if (genre != other.genre) return false
        if (seriesstatus != other.seriesstatus) return false
        if (contentratingtext != other.contentratingtext) return false
        if (contentrating != other.contentrating) return false
        if (countries != other.countries) return false
        if (languages != other.languages) return false
        if (listingcolors != other.listingcolors) return false
        if (ColorPalette != other.ColorPalette) return false
        if (AndroidCellVersionCode != other.AndroidCellVersionCode) return false
        if (AndroidCellMinVersionCode != other.AndroidCellMinVersionCode) return false
        if (AndroidCellUpdate != other.AndroidCellUpdate) return false
        if (AndroidCellChangeLog != other.AndroidCellChangeLog) return false
        if (Envs != other.Envs) return false
        if (BotUrl != other.BotUrl) return false
        if (IsPrivate != other.IsPrivate) return false
        if (Salt != other.Salt) return false
        if (inUsecountries != other.inUsecountries) return false
        if (Lists != other.Lists) return false
        if (SearchTypeFilter != other.SearchTypeFilter) return false
        if (AdsInterval != other.AdsInterval) return false
        if (Banner != other.Banner) return false
        if (LatestNonForceUpdateAndroidCellVersionCode != other.LatestNonForceUpdateAndroidCellVersionCode) return false
        if (HideTvEmailAuth != other.HideTvEmailAuth) return false
        if (HideTvGoogleAuth != other.HideTvGoogleAuth) return false
        if (ns != other.ns) return false
        if (EnableProxyForIR != other.EnableProxyForIR) return false
        if (EnableProxyForNonIR != other.EnableProxyForNonIR) return false
        if (BannerForIR != other.BannerForIR) return false
        return EnableGuestLogin == other.EnableGuestLogin
    }

    /**
     * super.hashCode acts as a cache, where 0 means "not computed yet". A message whose mixed
     * result happens to be 0 is recomputed on every call. Caching is valid because every field is
     * immutable.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 before adding the next field's hash, so
            // the field order matters. For example, starting from 0 with revision = 2 gives 0 * 37
            // + 2 = 2.
            result = result * 37 + revision.hashCode()
            result = result * 37 + genre.hashCode()
            result = result * 37 + seriesstatus.hashCode()
            result = result * 37 + contentratingtext.hashCode()
            result = result * 37 + contentrating.hashCode()
            result = result * 37 + countries.hashCode()
            result = result * 37 + languages.hashCode()
            result = result * 37 + listingcolors.hashCode()
            result = result * 37 + ColorPalette.hashCode()
            result = result * 37 + AndroidCellVersionCode.hashCode()
            result = result * 37 + AndroidCellMinVersionCode.hashCode()
            result = result * 37 + AndroidCellUpdate.hashCode()
            result = result * 37 + AndroidCellChangeLog.hashCode()
            result = result * 37 + Envs.hashCode()
            result = result * 37 + BotUrl.hashCode()
            result = result * 37 + IsPrivate.hashCode()
            result = result * 37 + Salt.hashCode()
            result = result * 37 + inUsecountries.hashCode()
            result = result * 37 + Lists.hashCode()
            result = result * 37 + SearchTypeFilter.hashCode()
            result = result * 37 + AdsInterval.hashCode()
            result = result * 37 + Banner.hashCode()
            result = result * 37 + LatestNonForceUpdateAndroidCellVersionCode.hashCode()
            result = result * 37 + HideTvEmailAuth.hashCode()
            result = result * 37 + HideTvGoogleAuth.hashCode()
            result = result * 37 + ns.hashCode()
            result = result * 37 + EnableProxyForIR.hashCode()
            result = result * 37 + EnableProxyForNonIR.hashCode()
            result = result * 37 + BannerForIR.hashCode()
            result = result * 37 + EnableGuestLogin.hashCode()
            // Stores the result so later calls return it at once.
            super.hashCode = result
        }
        return result
    }

    /**
     * Scalars always appear, while lists appear only when non-empty. A default message prints
     * revision=0 and the other scalars but no list entries. Salt and the nested message lists use
     * their own toString, while string values go through sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "revision=$revision"
        if (genre.isNotEmpty()) result += "genre=${sanitize(genre)}"
        if (seriesstatus.isNotEmpty()) result += "seriesstatus=${sanitize(seriesstatus)}"
        if (contentratingtext.isNotEmpty()) result += "contentratingtext=${sanitize(contentratingtext)}"
        if (contentrating.isNotEmpty()) result += "contentrating=${sanitize(contentrating)}"
        if (countries.isNotEmpty()) result += "countries=${sanitize(countries)}"
        if (languages.isNotEmpty()) result += "languages=${sanitize(languages)}"
        if (listingcolors.isNotEmpty()) result += "listingcolors=${sanitize(listingcolors)}"
        // Longs need no sanitizing, so the list's own toString is used.
        if (ColorPalette.isNotEmpty()) result += "ColorPalette=$ColorPalette"
        result += "AndroidCellVersionCode=$AndroidCellVersionCode"
        result += "AndroidCellMinVersionCode=$AndroidCellMinVersionCode"
        if (AndroidCellUpdate.isNotEmpty()) result += "AndroidCellUpdate=$AndroidCellUpdate"
        if (AndroidCellChangeLog.isNotEmpty()) result += "AndroidCellChangeLog=${sanitize(AndroidCellChangeLog)}"
        result += "Envs=${sanitize(Envs)}"
        result += "BotUrl=${sanitize(BotUrl)}"
        result += "IsPrivate=$IsPrivate"
        result += "Salt=$Salt"
        if (inUsecountries.isNotEmpty()) result += "inUsecountries=$inUsecountries"
        if (Lists.isNotEmpty()) result += "Lists=$Lists"
        if (SearchTypeFilter.isNotEmpty()) result += "SearchTypeFilter=$SearchTypeFilter"
        result += "AdsInterval=$AdsInterval"
        result += "Banner=$Banner"
        result += "LatestNonForceUpdateAndroidCellVersionCode=$LatestNonForceUpdateAndroidCellVersionCode"
        result += "HideTvEmailAuth=$HideTvEmailAuth"
        result += "HideTvGoogleAuth=$HideTvGoogleAuth"
        result += "ns=${sanitize(ns)}"
        result += "EnableProxyForIR=$EnableProxyForIR"
        result += "EnableProxyForNonIR=$EnableProxyForNonIR"
        result += "BannerForIR=$BannerForIR"
        result += "EnableGuestLogin=$EnableGuestLogin"
        // The parts are joined as PreLoad{a=1, b=2}.
        return result.joinToString(prefix = "PreLoad{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so copy(Banner = true) changes only Banner. The
     * result passes through the constructor again, so list arguments are copied and frozen there.
     * unknownFields is carried over unless replaced.
     */
    fun copy(
        revision: Int = this.revision,
        genre: List<String> = this.genre,
        seriesstatus: List<String> = this.seriesstatus,
        contentratingtext: List<String> = this.contentratingtext,
        contentrating: List<String> = this.contentrating,
        countries: List<String> = this.countries,
        languages: List<String> = this.languages,
        listingcolors: List<String> = this.listingcolors,
        ColorPalette: List<Long> = this.ColorPalette,
        AndroidCellVersionCode: Int = this.AndroidCellVersionCode,
        AndroidCellMinVersionCode: Int = this.AndroidCellMinVersionCode,
        AndroidCellUpdate: List<ids> = this.AndroidCellUpdate,
        AndroidCellChangeLog: List<String> = this.AndroidCellChangeLog,
        Envs: String = this.Envs,
        BotUrl: String = this.BotUrl,
        IsPrivate: Boolean = this.IsPrivate,
        Salt: ByteString = this.Salt,
        inUsecountries: List<ItemCounter> = this.inUsecountries,
        Lists: List<tti> = this.Lists,
        SearchTypeFilter: List<tti> = this.SearchTypeFilter,
        AdsInterval: Int = this.AdsInterval,
        Banner: Boolean = this.Banner,
        LatestNonForceUpdateAndroidCellVersionCode: Int = this.LatestNonForceUpdateAndroidCellVersionCode,
        HideTvEmailAuth: Boolean = this.HideTvEmailAuth,
        HideTvGoogleAuth: Boolean = this.HideTvGoogleAuth,
        ns: String = this.ns,
        EnableProxyForIR: Boolean = this.EnableProxyForIR,
        EnableProxyForNonIR: Boolean = this.EnableProxyForNonIR,
        BannerForIR: Boolean = this.BannerForIR,
        EnableGuestLogin: Boolean = this.EnableGuestLogin,
        unknownFields: ByteString = this.unknownFields
    ): PreLoad = PreLoad(
        revision, genre, seriesstatus, contentratingtext, contentrating, countries, languages,
        listingcolors, ColorPalette, AndroidCellVersionCode, AndroidCellMinVersionCode, AndroidCellUpdate,
        AndroidCellChangeLog, Envs, BotUrl, IsPrivate, Salt, inUsecountries, Lists, SearchTypeFilter,
        AdsInterval, Banner, LatestNonForceUpdateAndroidCellVersionCode, HideTvEmailAuth, HideTvGoogleAuth,
        ns, EnableProxyForIR, EnableProxyForNonIR, BannerForIR, EnableGuestLogin, unknownFields
    )

    companion object {
        // A fixed serial version so that Java serialization does not compute its own.
        private const val serialVersionUID: Long = 0

        // LENGTH_DELIMITED is how a PreLoad is framed when nested inside another message. The
        // string is the type URL used when the message is packed into an Any. The identity is
        // null, as for any message type. "Preload.proto" names the schema source.
        @JvmField
        val ADAPTER: ProtoAdapter<PreLoad> = object : ProtoAdapter<PreLoad>(
            FieldEncoding.LENGTH_DELIMITED,
            PreLoad::class,
            "type.googleapis.com/PModel.PreLoad",
            Syntax.PROTO_3,
            null,
            "Preload.proto"
        ) {
            // Must skip exactly the same fields as both encode overloads. Length prefixes are
            // written from this size, so any mismatch corrupts the output. Example: revision = 5
            // and nothing else set gives 1 key byte plus 1 value byte = 2.
            override fun encodedSize(value: PreLoad): Int {
                var size = value.unknownFields.size
                // Scalars at their default add nothing, which matches the OMIT_IDENTITY rule on
                // the properties.
                if (value.revision != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.revision)
                // Repeated adapters add nothing for an empty list, so no guard is needed for
                // lists.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.genre)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.seriesstatus)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.contentratingtext)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.contentrating)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.countries)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.languages)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.listingcolors)
                // Counts the tag, the length prefix and the varint bytes of every long in the
                // single packed record.
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(9, value.ColorPalette)
                if (value.AndroidCellVersionCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                    10,
                    value.AndroidCellVersionCode
                )
                if (value.AndroidCellMinVersionCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.AndroidCellMinVersionCode)
                size += ids.ADAPTER.asRepeated().encodedSizeWithTag(12, value.AndroidCellUpdate)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.AndroidCellChangeLog)
                if (value.Envs != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.Envs)
                if (value.BotUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.BotUrl)
                if (value.IsPrivate) size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.IsPrivate)
                // Bytes are skipped only when equal to EMPTY, mirroring the encode methods.
                if (value.Salt != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(17, value.Salt)
                size += ItemCounter.ADAPTER.asRepeated().encodedSizeWithTag(
                    18,
                    value.inUsecountries
                )
                size += tti.ADAPTER.asRepeated().encodedSizeWithTag(
                    19,
                    value.Lists
                )
                size += tti.ADAPTER.asRepeated().encodedSizeWithTag(
                    20,
                    value.SearchTypeFilter
                )
                if (value.AdsInterval != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                    24,
                    value.AdsInterval
                )
                if (value.Banner) size += ProtoAdapter.BOOL.encodedSizeWithTag(22, value.Banner)
                if (value.LatestNonForceUpdateAndroidCellVersionCode != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                    23,
                    value.LatestNonForceUpdateAndroidCellVersionCode
                )
                if (value.HideTvEmailAuth) size += ProtoAdapter.BOOL.encodedSizeWithTag(25, value.HideTvEmailAuth)
                if (value.HideTvGoogleAuth) size += ProtoAdapter.BOOL.encodedSizeWithTag(26, value.HideTvGoogleAuth)
                if (value.ns != "") size += ProtoAdapter.STRING.encodedSizeWithTag(27, value.ns)
                if (value.EnableProxyForIR) size += ProtoAdapter.BOOL.encodedSizeWithTag(28, value.EnableProxyForIR)
                if (value.EnableProxyForNonIR) size += ProtoAdapter.BOOL.encodedSizeWithTag(29, value.EnableProxyForNonIR)
                if (value.BannerForIR) size += ProtoAdapter.BOOL.encodedSizeWithTag(30, value.BannerForIR)
                if (value.EnableGuestLogin) size += ProtoAdapter.BOOL.encodedSizeWithTag(31, value.EnableGuestLogin)
                return size
            }

            // Each local starts at its proto3 default, so tags missing from the input keep that
            // default. If a scalar tag repeats, the last value wins, while repeated tags append in
            // arrival order.
            override fun decode(reader: ProtoReader): PreLoad {
                val genre = ArrayList<String>()
                val seriesstatus = ArrayList<String>()
                val contentratingtext = ArrayList<String>()
                val contentrating = ArrayList<String>()
                val countries = ArrayList<String>()
                val languages = ArrayList<String>()
                val listingcolors = ArrayList<String>()
                var revision = 0
                var AndroidCellVersionCode = 0
                var AndroidCellMinVersionCode = 0
                val AndroidCellUpdate = ArrayList<ids>()
                val AndroidCellChangeLog = ArrayList<String>()
                var Envs = ""
                var BotUrl = ""
                var IsPrivate = false
                var Salt = ByteString.EMPTY
                val inUsecountries = ArrayList<ItemCounter>()
                val Lists = ArrayList<tti>()
                val SearchTypeFilter = ArrayList<tti>()
                var AdsInterval = 0
                var Banner = false
                var LatestNonForceUpdateAndroidCellVersionCode = 0
                var HideTvEmailAuth = false
                var HideTvGoogleAuth = false
                var ns = ""
                var EnableProxyForIR = false
                var EnableProxyForNonIR = false
                var BannerForIR = false
                var EnableGuestLogin = false
                // Left null until tag 9 first arrives, so the list is created and presized only
                // when needed.
                var ColorPalette: ArrayList<Long>? = null
                // beginMessage and endMessageAndGetUnknownFields must bracket the loop with the
                // same token. Together they bound the message and collect the skipped tags.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of the message. Every other value is a field
                    // number to dispatch on.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> revision = ProtoAdapter.INT32.decode(reader)
                        2 -> genre.add(ProtoAdapter.STRING.decode(reader))
                        3 -> seriesstatus.add(ProtoAdapter.STRING.decode(reader))
                        4 -> contentratingtext.add(ProtoAdapter.STRING.decode(reader))
                        5 -> contentrating.add(ProtoAdapter.STRING.decode(reader))
                        6 -> countries.add(ProtoAdapter.STRING.decode(reader))
                        7 -> languages.add(ProtoAdapter.STRING.decode(reader))
                        8 -> listingcolors.add(ProtoAdapter.STRING.decode(reader))
                        // Runs for each long read under tag 9. The capacity is only a hint: a
                        // 20-byte packed block presizes to 20, and add grows the list if needed.
                        9 -> {
                            // presize from the packed field length, each value taking at least one byte
                            if (ColorPalette == null) ColorPalette =
                                ArrayList((reader.nextFieldMinLengthInBytes() / 1).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
                            // The list was just created above if it was null, so the !! cannot
                            // fail here.
                            ColorPalette!!.add(ProtoAdapter.INT64.decode(reader))
                        }
                        10 -> AndroidCellVersionCode = ProtoAdapter.INT32.decode(reader)
                        11 -> AndroidCellMinVersionCode = ProtoAdapter.INT32.decode(reader)
                        12 -> AndroidCellUpdate.add(ids.ADAPTER.decode(reader))
                        13 -> AndroidCellChangeLog.add(ProtoAdapter.STRING.decode(reader))
                        14 -> Envs = ProtoAdapter.STRING.decode(reader)
                        15 -> BotUrl = ProtoAdapter.STRING.decode(reader)
                        16 -> IsPrivate = ProtoAdapter.BOOL.decode(reader)
                        // If tag 17 repeats, the later value replaces the earlier one.
                        17 -> Salt = ProtoAdapter.BYTES.decode(reader)
                        18 -> inUsecountries.add(ItemCounter.ADAPTER.decode(reader))
                        19 -> Lists.add(tti.ADAPTER.decode(reader))
                        20 -> SearchTypeFilter.add(tti.ADAPTER.decode(reader))
                        22 -> Banner = ProtoAdapter.BOOL.decode(reader)
                        23 -> LatestNonForceUpdateAndroidCellVersionCode = ProtoAdapter.INT32.decode(reader)
                        24 -> AdsInterval = ProtoAdapter.INT32.decode(reader)
                        25 -> HideTvEmailAuth = ProtoAdapter.BOOL.decode(reader)
                        26 -> HideTvGoogleAuth = ProtoAdapter.BOOL.decode(reader)
                        27 -> ns = ProtoAdapter.STRING.decode(reader)
                        28 -> EnableProxyForIR = ProtoAdapter.BOOL.decode(reader)
                        29 -> EnableProxyForNonIR = ProtoAdapter.BOOL.decode(reader)
                        30 -> BannerForIR = ProtoAdapter.BOOL.decode(reader)
                        31 -> EnableGuestLogin = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The ArrayLists built here are copied once more by the constructor. ColorPalette
                // falls back to an empty list when tag 9 never arrived.
                return PreLoad(
                    revision = revision,
                    genre = genre,
                    seriesstatus = seriesstatus,
                    contentratingtext = contentratingtext,
                    contentrating = contentrating,
                    countries = countries,
                    languages = languages,
                    listingcolors = listingcolors,
                    ColorPalette = ColorPalette ?: emptyList(),
                    AndroidCellVersionCode = AndroidCellVersionCode,
                    AndroidCellMinVersionCode = AndroidCellMinVersionCode,
                    AndroidCellUpdate = AndroidCellUpdate,
                    AndroidCellChangeLog = AndroidCellChangeLog,
                    Envs = Envs,
                    BotUrl = BotUrl,
                    IsPrivate = IsPrivate,
                    Salt = Salt,
                    inUsecountries = inUsecountries,
                    Lists = Lists,
                    SearchTypeFilter = SearchTypeFilter,
                    AdsInterval = AdsInterval,
                    Banner = Banner,
                    LatestNonForceUpdateAndroidCellVersionCode = LatestNonForceUpdateAndroidCellVersionCode,
                    HideTvEmailAuth = HideTvEmailAuth,
                    HideTvGoogleAuth = HideTvGoogleAuth,
                    ns = ns,
                    EnableProxyForIR = EnableProxyForIR,
                    EnableProxyForNonIR = EnableProxyForNonIR,
                    BannerForIR = BannerForIR,
                    EnableGuestLogin = EnableGuestLogin,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Writes fields in schema order: tags 1 to 20, then 24, 22, 23, then 25 to 31, then
            // unknownFields. decode accepts fields in any order, so this sequence is about byte
            // layout, not correctness.
            override fun encode(writer: ProtoWriter, value: PreLoad) {
                if (value.revision != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.revision)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.genre)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.seriesstatus)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.contentratingtext)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.contentrating)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.countries)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.languages)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.listingcolors)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 9, value.ColorPalette)
                if (value.AndroidCellVersionCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.AndroidCellVersionCode)
                if (value.AndroidCellMinVersionCode != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.AndroidCellMinVersionCode)
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.AndroidCellUpdate)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.AndroidCellChangeLog)
                if (value.Envs != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.Envs)
                if (value.BotUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.BotUrl)
                if (value.IsPrivate) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.IsPrivate)
                if (value.Salt != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 17, value.Salt)
                ItemCounter.ADAPTER.asRepeated().encodeWithTag(writer, 18, value.inUsecountries)
                tti.ADAPTER.asRepeated().encodeWithTag(writer, 19, value.Lists)
                tti.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.SearchTypeFilter)
                if (value.AdsInterval != 0) ProtoAdapter.INT32.encodeWithTag(writer, 24, value.AdsInterval)
                if (value.Banner) ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.Banner)
                if (value.LatestNonForceUpdateAndroidCellVersionCode != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    23,
                    value.LatestNonForceUpdateAndroidCellVersionCode
                )
                if (value.HideTvEmailAuth) ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.HideTvEmailAuth)
                if (value.HideTvGoogleAuth) ProtoAdapter.BOOL.encodeWithTag(writer, 26, value.HideTvGoogleAuth)
                if (value.ns != "") ProtoAdapter.STRING.encodeWithTag(writer, 27, value.ns)
                if (value.EnableProxyForIR) ProtoAdapter.BOOL.encodeWithTag(writer, 28, value.EnableProxyForIR)
                if (value.EnableProxyForNonIR) ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.EnableProxyForNonIR)
                if (value.BannerForIR) ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.BannerForIR)
                if (value.EnableGuestLogin) ProtoAdapter.BOOL.encodeWithTag(writer, 31, value.EnableGuestLogin)
                // Unknown fields go last, after all modeled fields.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the statements run in the
            // reverse of the forward encode. Writing unknownFields first leaves them last in the
            // output, matching the forward encode's byte order.
            override fun encode(writer: ReverseProtoWriter, value: PreLoad) {
                writer.writeBytes(value.unknownFields)
                if (value.EnableGuestLogin) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    31,
                    value.EnableGuestLogin
                )
                if (value.BannerForIR) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    30,
                    value.BannerForIR
                )
                if (value.EnableProxyForNonIR) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    29,
                    value.EnableProxyForNonIR
                )
                if (value.EnableProxyForIR) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    28,
                    value.EnableProxyForIR
                )
                if (value.ns != "") ProtoAdapter.STRING.encodeWithTag(writer, 27, value.ns)
                if (value.HideTvGoogleAuth) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    26,
                    value.HideTvGoogleAuth
                )
                if (value.HideTvEmailAuth) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    25,
                    value.HideTvEmailAuth
                )
                if (value.LatestNonForceUpdateAndroidCellVersionCode != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    23,
                    value.LatestNonForceUpdateAndroidCellVersionCode
                )
                if (value.Banner) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    22,
                    value.Banner
                )
                if (value.AdsInterval != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    24,
                    value.AdsInterval
                )
                tti.ADAPTER.asRepeated().encodeWithTag(
                    writer,
                    20,
                    value.SearchTypeFilter
                )
                tti.ADAPTER.asRepeated().encodeWithTag(
                    writer,
                    19,
                    value.Lists
                )
                ItemCounter.ADAPTER.asRepeated().encodeWithTag(
                    writer,
                    18,
                    value.inUsecountries
                )
                if (value.Salt != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(
                    writer,
                    17,
                    value.Salt
                )
                if (value.IsPrivate) ProtoAdapter.BOOL.encodeWithTag(
                    writer,
                    16,
                    value.IsPrivate
                )
                if (value.BotUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.BotUrl)
                if (value.Envs != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.Envs)
                ProtoAdapter.STRING.asRepeated()
                    .encodeWithTag(writer, 13, value.AndroidCellChangeLog)
                ids.ADAPTER.asRepeated()
                    .encodeWithTag(writer, 12, value.AndroidCellUpdate)
                if (value.AndroidCellMinVersionCode != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    11,
                    value.AndroidCellMinVersionCode
                )
                // The same zero check as the one-line guards, only written with braces.
                if (value.AndroidCellVersionCode != 0) {
                    ProtoAdapter.INT32.encodeWithTag(
                        writer,
                        10,
                        value.AndroidCellVersionCode
                    )
                }
                // From here down, the lists run in descending tag order to complete the reversed
                // sequence.
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 9, value.ColorPalette)
                ProtoAdapter.STRING.asRepeated()
                    .encodeWithTag(writer, 8, value.listingcolors)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.languages)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.countries)
                ProtoAdapter.STRING.asRepeated()
                    .encodeWithTag(writer, 5, value.contentrating)
                ProtoAdapter.STRING.asRepeated()
                    .encodeWithTag(writer, 4, value.contentratingtext)
                ProtoAdapter.STRING.asRepeated()
                    .encodeWithTag(writer, 3, value.seriesstatus)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.genre)
                // Written last here, so it ends up first in the output, as in the forward encode.
                if (value.revision != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    1,
                    value.revision
                )
            }

            // Only the nested message lists are redacted, each element through its own adapter.
            // unknownFields is dropped. No scalar, string or Salt field here is marked redacted,
            // so those are kept unchanged.
            override fun redact(value: PreLoad): PreLoad = value.copy(
                AndroidCellUpdate = value.AndroidCellUpdate.redactElements(ids.ADAPTER),
                inUsecountries = value.inUsecountries.redactElements(ItemCounter.ADAPTER),
                Lists = value.Lists.redactElements(tti.ADAPTER),
                SearchTypeFilter = value.SearchTypeFilter.redactElements(tti.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parceling is built from ADAPTER, so a Parcel carries this message through the same
        // encode and decode paths as above.
        @JvmField
        val CREATOR: Parcelable.Creator<PreLoad> = AndroidMessage.newCreator(ADAPTER)
    }
}
