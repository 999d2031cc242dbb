/*
 * Defines an immutable protocol-buffer message with eighteen fields, plus any unrecognised fields,
 * and the adapter that converts it to and from the proto3 wire format. The constructor copies both
 * string lists into read-only lists. `equals`, `hashCode` and `toString` cover every field, and
 * `copy` is the only way to derive a changed instance. The companion's `ADAPTER` sizes, writes
 * (forward or reverse), reads and redacts messages. `CREATOR` reuses `ADAPTER`, so a parcelled
 * instance travels as its proto bytes. Tag 5 is not used, and tags 17 and 18 appear in swapped
 * order relative to their schema indexes.
 */
package PModel

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every default equals the proto3 identity value for its type, which the adapter leaves off the
 * wire. So a freshly built instance with no arguments encodes to zero bytes. `unknownFields` holds
 * bytes for tags this class does not know, so they survive a decode followed by an encode. `Title`
 * and `ExtraInfo` are plain constructor parameters rather than properties, because the class body
 * stores copies of them.
 */
class FileV2(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: Long = 0L,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val urn: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val description: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val adaptive: Boolean = false,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val SoftSub: Boolean = false,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val Download: Boolean = false,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val S: String = "",
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val E: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val Color: Int = 0,
    Title: List<String> = emptyList(),
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val Size: Int = 0,
    ExtraInfo: List<String> = emptyList(),
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12,
    )
    val Social: Boolean = false,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13,
    )
    val vurn: String = "",
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14,
    )
    val LS: Boolean = false,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15,
    )
    val LSI: String = "",
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16,
    )
    val isDub: Boolean = false,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 17,
    )
    val DSTF: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<FileV2, Nothing>(ADAPTER, unknownFields) {
    // Repeated tag 11 has no OMIT_IDENTITY label, because an empty list already encodes to
    // nothing.
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 9,
    )
    // immutableCopyOf stores a read-only copy, so later changes to the caller's list leave the
    // message unchanged. This includes the mutable list that `decode` builds. The string argument
    // names the field in any error the copy raises.
    val Title: List<String> = immutableCopyOf("Title", Title)

    // Repeated tag 13 follows the same rules as `Title`: no identity label, and each element is
    // written as its own tagged string.
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 11,
    )
    // The copy is taken for the same reason as `Title`'s, so `ExtraInfo` cannot change after
    // construction.
    val ExtraInfo: List<String> = immutableCopyOf("ExtraInfo", ExtraInfo)

    // The HIDDEN level stops Kotlin callers from compiling a call to `newBuilder`, while the
    // override still satisfies the superclass contract.
    @Deprecated(
        message = "Not available in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Any call that gets here, for example through Java or reflection, always throws. New values
    // have to come from the constructor or `copy` instead.
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Two instances match only when their unknown bytes match as well. So messages read from
    // inputs that differ only in unrecognised tags compare unequal. The lists compare element by
    // element, in order.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FileV2) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (urn != other.urn) return false
        if (description != other.description) return false
        if (adaptive != other.adaptive) return false
        if (SoftSub != other.SoftSub) return false
        if (Download != other.Download) return false
        if (S != other.S) return false
        if (E != other.E) return false
        if (Color != other.Color) return false
        if (Title != other.Title) return false
        if (Size != other.Size) return false
        if (ExtraInfo != other.ExtraInfo) return false
        if (Social != other.Social) return false
        if (vurn != other.vurn) return false
        if (LS != other.LS) return false
        if (LSI != other.LSI) return false
        if (isDub != other.isDub) return false
        if (DSTF != other.DSTF) return false
        return true
    }

    // The hash is cached in the superclass's `hashCode` field, which is safe only because every
    // field is immutable. Zero means "not computed yet", so an instance whose hash really is zero
    // recomputes it on each call.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash. This
            // keeps the result sensitive to field order. Overflow simply wraps around, as Int
            // arithmetic does.
            result = result * 37 + id.hashCode()
            result = result * 37 + urn.hashCode()
            result = result * 37 + description.hashCode()
            result = result * 37 + adaptive.hashCode()
            result = result * 37 + SoftSub.hashCode()
            result = result * 37 + Download.hashCode()
            result = result * 37 + S.hashCode()
            result = result * 37 + E.hashCode()
            result = result * 37 + Color.hashCode()
            result = result * 37 + Title.hashCode()
            result = result * 37 + Size.hashCode()
            result = result * 37 + ExtraInfo.hashCode()
            result = result * 37 + Social.hashCode()
            result = result * 37 + vurn.hashCode()
            result = result * 37 + LS.hashCode()
            result = result * 37 + LSI.hashCode()
            result = result * 37 + isDub.hashCode()
            result = result * 37 + DSTF.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Strings and lists go through `sanitize` before being shown. Scalars and strings are always
    // listed, even at their defaults. The two lists appear only when non-empty, and
    // `unknownFields` is never shown. An instance with only `id = 5` starts as "FileV2{id=5,
    // urn=".
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=$id"""
        result += """urn=${sanitize(urn)}"""
        result += """description=${sanitize(description)}"""
        result += """adaptive=$adaptive"""
        result += """SoftSub=$SoftSub"""
        result += """Download=$Download"""
        result += """S=${sanitize(S)}"""
        result += """E=${sanitize(E)}"""
        result += """Color=$Color"""
        if (Title.isNotEmpty()) result += """Title=${sanitize(Title)}"""
        result += """Size=$Size"""
        if (ExtraInfo.isNotEmpty()) result += """ExtraInfo=${sanitize(ExtraInfo)}"""
        result += """Social=$Social"""
        result += """vurn=${sanitize(vurn)}"""
        result += """LS=$LS"""
        result += """LSI=${sanitize(LSI)}"""
        result += """isDub=$isDub"""
        result += """DSTF=$DSTF"""
        return result.joinToString(prefix = "FileV2{", separator = ", ", postfix = "}")
    }

    // Any argument left out keeps the current value, including `unknownFields`. The result goes
    // back through the constructor, so passed-in lists are copied again. For example, `copy(Size =
    // 3)` changes only `Size`.
    public fun copy(
        id: Long = this.id,
        urn: String = this.urn,
        description: String = this.description,
        adaptive: Boolean = this.adaptive,
        SoftSub: Boolean = this.SoftSub,
        Download: Boolean = this.Download,
        S: String = this.S,
        E: String = this.E,
        Color: Int = this.Color,
        Title: List<String> = this.Title,
        Size: Int = this.Size,
        ExtraInfo: List<String> = this.ExtraInfo,
        Social: Boolean = this.Social,
        vurn: String = this.vurn,
        LS: Boolean = this.LS,
        LSI: String = this.LSI,
        isDub: Boolean = this.isDub,
        DSTF: Boolean = this.DSTF,
        unknownFields: ByteString = this.unknownFields
    ): FileV2 = FileV2(id, urn, description, adaptive, SoftSub, Download, S, E, Color, Title, Size,
            ExtraInfo, Social, vurn, LS, LSI, isDub, DSTF, unknownFields)

    public companion object {
        // LENGTH_DELIMITED tells enclosing messages to embed this one as a length-prefixed byte
        // field. The type URL string identifies the message when it is packed inside another
        // message. The null argument means the message has no identity value, and the last
        // argument records the schema file name.
        @JvmField
        public val ADAPTER: ProtoAdapter<FileV2> = object : ProtoAdapter<FileV2>(
            FieldEncoding.LENGTH_DELIMITED,
            FileV2::class,
            "type.googleapis.com/PModel.FileV2",
            Syntax.PROTO_3,
            null,
            "FilesV2.proto"
        ) {
            // The total has to equal exactly what `encode` writes, because writers use it for
            // length prefixes. For example, with only `id = 1` set, the size is one key byte plus
            // one varint byte, giving 2. A `Title` of ["ab"] adds one key byte, one length byte
            // and two character bytes, giving 4.
            override fun encodedSize(`value`: FileV2): Int {
                var size = value.unknownFields.size
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
                if (value.urn != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.urn)
                if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                        value.description)
                if (value.adaptive != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
                        value.adaptive)
                if (value.SoftSub != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6,
                        value.SoftSub)
                if (value.Download != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7,
                        value.Download)
                if (value.S != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.S)
                if (value.E != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.E)
                if (value.Color != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.Color)
                // A repeated field adds a key, a length and a payload for each element, and
                // nothing for an empty list. That is why this line needs no guard.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.Title)
                if (value.Size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.Size)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.ExtraInfo)
                if (value.Social != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(14,
                        value.Social)
                if (value.vurn != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.vurn)
                if (value.LS != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.LS)
                // Tag 18 is counted before tag 17, matching the order in which `encode` writes
                // them. The sum does not depend on order, but keeping the same sequence makes the
                // two easier to check against each other.
                if (value.LSI != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.LSI)
                if (value.isDub != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(17,
                        value.isDub)
                if (value.DSTF != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(19,
                        value.DSTF)
                return size
            }

            // Fields go out in schema order, which is ascending tag order except that 18 comes
            // before 17. A field at its identity value is skipped, so a value set to 0, "" or
            // false reads back as the same default.
            override fun encode(writer: ProtoWriter, `value`: FileV2) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                if (value.urn != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.urn)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.description)
                if (value.adaptive != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                        value.adaptive)
                if (value.SoftSub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
                        value.SoftSub)
                if (value.Download != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
                        value.Download)
                if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.S)
                if (value.E != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.E)
                if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.Color)
                // The list is not guarded. Each element becomes a separate tag-11 string, so a
                // list of three strings produces three keys.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.Title)
                if (value.Size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.Size)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.ExtraInfo)
                if (value.Social != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.Social)
                if (value.vurn != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.vurn)
                if (value.LS != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.LS)
                if (value.LSI != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.LSI)
                if (value.isDub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isDub)
                if (value.DSTF != false) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.DSTF)
                // Unknown bytes are appended after all known fields, so a round trip keeps them,
                // though they move behind the known tags.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so every step runs in the opposite
            // order to the forward `encode`. This gives the same byte sequence. Writing
            // `unknownFields` first makes them land last, just as they do in the forward writer.
            override fun encode(writer: ReverseProtoWriter, `value`: FileV2) {
                writer.writeBytes(value.unknownFields)
                if (value.DSTF != false) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.DSTF)
                if (value.isDub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isDub)
                if (value.LSI != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.LSI)
                if (value.LS != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.LS)
                if (value.vurn != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.vurn)
                if (value.Social != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.Social)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.ExtraInfo)
                if (value.Size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.Size)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.Title)
                if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.Color)
                if (value.E != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.E)
                if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.S)
                if (value.Download != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7,
                        value.Download)
                if (value.SoftSub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6,
                        value.SoftSub)
                if (value.adaptive != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4,
                        value.adaptive)
                if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.description)
                if (value.urn != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.urn)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
            }

            // Each local starts at its proto3 default, so a tag missing from the input leaves that
            // default in place. A repeated scalar tag overwrites the earlier value, so the last
            // one wins. For example, tag 12 carrying 4 and then 9 gives `Size` = 9.
            override fun decode(reader: ProtoReader): FileV2 {
                var id: Long = 0L
                var urn: String = ""
                var description: String = ""
                var adaptive: Boolean = false
                var SoftSub: Boolean = false
                var Download: Boolean = false
                var S: String = ""
                var E: String = ""
                var Color: Int = 0
                // These lists are mutable because each tag-11 or tag-13 occurrence appends to
                // them. The constructor then copies them into read-only lists.
                val Title = mutableListOf<String>()
                var Size: Int = 0
                val ExtraInfo = mutableListOf<String>()
                var Social: Boolean = false
                var vurn: String = ""
                var LS: Boolean = false
                var LSI: String = ""
                var isDub: Boolean = false
                var DSTF: Boolean = false
                // `forEachTag` calls the block for each key until the message ends, then returns
                // the raw bytes gathered by `readUnknownField`. Those bytes include any tag 5 or
                // any tag above 19.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> urn = ProtoAdapter.STRING.decode(reader)
                        3 -> description = ProtoAdapter.STRING.decode(reader)
                        4 -> adaptive = ProtoAdapter.BOOL.decode(reader)
                        6 -> SoftSub = ProtoAdapter.BOOL.decode(reader)
                        7 -> Download = ProtoAdapter.BOOL.decode(reader)
                        8 -> S = ProtoAdapter.STRING.decode(reader)
                        9 -> E = ProtoAdapter.STRING.decode(reader)
                        10 -> Color = ProtoAdapter.INT32.decode(reader)
                        // Each occurrence appends, so input with tag 11 "a" followed by tag 11 "b"
                        // gives `Title` = ["a", "b"], kept in arrival order.
                        11 -> Title.add(ProtoAdapter.STRING.decode(reader))
                        12 -> Size = ProtoAdapter.INT32.decode(reader)
                        13 -> ExtraInfo.add(ProtoAdapter.STRING.decode(reader))
                        14 -> Social = ProtoAdapter.BOOL.decode(reader)
                        15 -> vurn = ProtoAdapter.STRING.decode(reader)
                        16 -> LS = ProtoAdapter.BOOL.decode(reader)
                        // Matching is by tag number, so the order of these branches has no effect.
                        // Input may present tags 17 and 18 in either order.
                        18 -> LSI = ProtoAdapter.STRING.decode(reader)
                        17 -> isDub = ProtoAdapter.BOOL.decode(reader)
                        19 -> DSTF = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments keep each decoded value tied to its own parameter, even though
                // `Title` and `ExtraInfo` are not properties of the constructor.
                return FileV2(
                    id = id,
                    urn = urn,
                    description = description,
                    adaptive = adaptive,
                    SoftSub = SoftSub,
                    Download = Download,
                    S = S,
                    E = E,
                    Color = Color,
                    Title = Title,
                    Size = Size,
                    ExtraInfo = ExtraInfo,
                    Social = Social,
                    vurn = vurn,
                    LS = LS,
                    LSI = LSI,
                    isDub = isDub,
                    DSTF = DSTF,
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps every declared field, because none is marked as redacted. It only
            // drops the unknown bytes, so values whose meaning this class cannot judge do not pass
            // through.
            override fun redact(`value`: FileV2): FileV2 = value.copy(
                unknownFields = ByteString.EMPTY)
        }

        // The creator rebuilds an instance from a parcel by decoding its bytes with `ADAPTER`, so
        // both sides of the parcel use the same wire format.
        @JvmField
        public val CREATOR: Parcelable.Creator<FileV2> = AndroidMessage.newCreator(ADAPTER)

        // Fixes the Java serialization version at 0.
        private const val serialVersionUID: Long = 0L
    }
}
