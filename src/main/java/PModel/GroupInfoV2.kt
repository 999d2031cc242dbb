/*
 * Models a tree of groups as an immutable proto3 message: each GroupInfoV2 holds repeated titles,
 * nested child groups of its own type, FileV2 entries, extra strings and a set of scalar flags,
 * counts, strings and bytes. The companion ADAPTER is the single codec; decode reads tags into
 * local defaults and builds an instance, while both encode overloads and encodedSize walk the same
 * fields and skip any scalar equal to its default. Unrecognised tags are kept in unknownFields and
 * written back out, so a decode then encode keeps them. CREATOR sends the same protobuf encoding
 * through Android Parcels.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The four list parameters are plain constructor arguments, not properties, because the class body
 * re-declares them as properties built with immutableCopyOf. Every scalar default (0, false, ""
 * and empty bytes) equals the proto3 identity value. OMIT_IDENTITY means that value is never
 * written, so after a round trip an absent field and one set to its default look the same.
 */
class GroupInfoV2(
    Title: List<String> = emptyList(),
    Child: List<GroupInfoV2> = emptyList(),
    Files: List<FileV2> = emptyList(),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val Color: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val Downloadable: Boolean = false,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val x265: Boolean = false,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val Description: String = "",
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val FilesCount: Int = 0,
    ExtraInfo: List<String> = emptyList(),
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val id: Long = 0L,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val SoftSub: Boolean = false,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11
    )
    val isDub: Boolean = false,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12
    )
    val isOriginal: Boolean = false,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13
    )
    val isCensored: Boolean = false,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14
    )
    val isHDR: Boolean = false,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15
    )
    val isDts: Boolean = false,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16
    )
    val isDolbyVision: Boolean = false,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 17
    )
    val SceenSize: Int = 0,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 18
    )
    val avgSize: Int = 0,
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 19
    )
    val S: String = "",
    @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 20
    )
    val LatestE: String = "",
    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 21
    )
    val ColorIndicator: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<GroupInfoV2, Nothing>(ADAPTER, unknownFields) {
    // Repeated string field with tag 1. Each element is written as its own tag-1 record, and
    // decode appends one element for each record it finds.
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    // The property shadows the constructor parameter of the same name and holds the list that
    // immutableCopyOf returns, so code that reads Title gets that list and not the caller's
    // argument.
    val Title: List<String> = immutableCopyOf("Title", Title)

    // The adapter string names this class's own companion ADAPTER, which makes the message
    // recursive: a child group can hold further children, and nothing here limits how deep the
    // nesting goes.
    @field:WireField(
        tag = 2,
        adapter = "PModel.GroupInfoV2#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    // Reading Child on an instance gives that instance's direct children only; deeper levels sit
    // inside each child's own Child list.
    val Child: List<GroupInfoV2> = immutableCopyOf("Child", Child)

    // Elements are encoded and decoded by FileV2.ADAPTER. Each FileV2 element is written as a
    // length-delimited record under tag 3.
    @field:WireField(
        tag = 3,
        adapter = "PModel.FileV2#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 2
    )
    // Like Title, this property is built from the same-named constructor argument through
    // immutableCopyOf.
    val Files: List<FileV2> = immutableCopyOf("Files", Files)

    // Tag 9 lies between FilesCount (8) and id (10), and the encoders keep that tag order. It is
    // declared in the body only because list parameters are wrapped there.
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 8
    )
    // Repeated strings under tag 9. Because the field is repeated, it has no OMIT_IDENTITY check:
    // an empty list simply produces no records.
    val ExtraInfo: List<String> = immutableCopyOf("ExtraInfo", ExtraInfo)

    // Always throws AssertionError, so no builder exists in this build. Use copy with named
    // arguments to derive a changed instance.
    @Deprecated("Builders are deprecated")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Checks equality field by field and returns false at the first difference. Lists are compared
    // element by element, and that comparison recurses through the Child trees.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GroupInfoV2) return false
        // unknownFields are compared too. Two messages with identical known fields but different
        // preserved unknown bytes are therefore not equal.
        if (unknownFields != other.unknownFields) return false
        if (Title != other.Title) return false
        if (Child != other.Child) return false
        if (Files != other.Files) return false
        if (Color != other.Color) return false
        if (Downloadable != other.Downloadable) return false
        if (x265 != other.x265) return false
        if (Description != other.Description) return false
        if (FilesCount != other.FilesCount) return false
        if (ExtraInfo != other.ExtraInfo) return false
        if (id != other.id) return false
        if (SoftSub != other.SoftSub) return false
        if (isDub != other.isDub) return false
        if (isOriginal != other.isOriginal) return false
        if (isCensored != other.isCensored) return false
        if (isHDR != other.isHDR) return false
        if (isDts != other.isDts) return false
        if (isDolbyVision != other.isDolbyVision) return false
        if (SceenSize != other.SceenSize) return false
        if (avgSize != other.avgSize) return false
        if (S != other.S) return false
        if (LatestE != other.LatestE) return false
        if (ColorIndicator != other.ColorIndicator) return false
        return true
    }

    // Uses the inherited hashCode field as a cache, with 0 meaning not yet computed. If the mix
    // itself comes out as 0, the value is recomputed on every call. The fields feed the same order
    // as in equals, so equal messages give equal hashes.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // Int overflow wrapping silently. For example, a running value of 1 followed by a
            // field hash of 2 gives 1*37+2 = 39.
            result = result * 37 + Title.hashCode()
            result = result * 37 + Child.hashCode()
            result = result * 37 + Files.hashCode()
            result = result * 37 + Color.hashCode()
            result = result * 37 + Downloadable.hashCode()
            result = result * 37 + x265.hashCode()
            result = result * 37 + Description.hashCode()
            result = result * 37 + FilesCount.hashCode()
            result = result * 37 + ExtraInfo.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + SoftSub.hashCode()
            result = result * 37 + isDub.hashCode()
            result = result * 37 + isOriginal.hashCode()
            result = result * 37 + isCensored.hashCode()
            result = result * 37 + isHDR.hashCode()
            result = result * 37 + isDts.hashCode()
            result = result * 37 + isDolbyVision.hashCode()
            result = result * 37 + SceenSize.hashCode()
            result = result * 37 + avgSize.hashCode()
            result = result * 37 + S.hashCode()
            result = result * 37 + LatestE.hashCode()
            result = result * 37 + ColorIndicator.hashCode()
            // Storing the result here means later calls return at the check above without touching
            // the lists. This is sound only because every field is a val and the lists come from
            // immutableCopyOf.
            hashCode = result
        }
        return result
    }

    // Builds a "GroupInfoV2{name=value, ...}" string. The four lists appear only when non-empty,
    // while scalars are always printed, even at their defaults. unknownFields never appear in the
    // output.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // The string lists go through sanitize before printing. Child and Files use the elements'
        // own toString, so a deep tree prints recursively.
        if (Title.isNotEmpty()) result += """Title=${sanitize(Title)}"""
        if (Child.isNotEmpty()) result += """Child=$Child"""
        if (Files.isNotEmpty()) result += """Files=$Files"""
        result += """Color=$Color"""
        result += """Downloadable=$Downloadable"""
        result += """x265=$x265"""
        result += """Description=$Description"""
        result += """FilesCount=$FilesCount"""
        if (ExtraInfo.isNotEmpty()) result += """ExtraInfo=${sanitize(ExtraInfo)}"""
        result += """id=$id"""
        result += """SoftSub=$SoftSub"""
        result += """isDub=$isDub"""
        result += """isOriginal=$isOriginal"""
        result += """isCensored=$isCensored"""
        result += """isHDR=$isHDR"""
        result += """isDts=$isDts"""
        result += """isDolbyVision=$isDolbyVision"""
        result += """SceenSize=$SceenSize"""
        result += """avgSize=$avgSize"""
        result += """S=$S"""
        result += """LatestE=$LatestE"""
        result += """ColorIndicator=$ColorIndicator"""
        return result.joinToString(prefix = "GroupInfoV2{", separator = ", ", postfix = "}")
    }

    // Defaults every argument to the current value, so copy(isHDR = true) changes one field and
    // keeps the rest, unknownFields included. The result passes through the primary constructor,
    // so list arguments are wrapped by immutableCopyOf again.
    fun copy(
        Title: List<String> = this.Title,
        Child: List<GroupInfoV2> = this.Child,
        Files: List<FileV2> = this.Files,
        Color: Int = this.Color,
        Downloadable: Boolean = this.Downloadable,
        x265: Boolean = this.x265,
        Description: String = this.Description,
        FilesCount: Int = this.FilesCount,
        ExtraInfo: List<String> = this.ExtraInfo,
        id: Long = this.id,
        SoftSub: Boolean = this.SoftSub,
        isDub: Boolean = this.isDub,
        isOriginal: Boolean = this.isOriginal,
        isCensored: Boolean = this.isCensored,
        isHDR: Boolean = this.isHDR,
        isDts: Boolean = this.isDts,
        isDolbyVision: Boolean = this.isDolbyVision,
        SceenSize: Int = this.SceenSize,
        avgSize: Int = this.avgSize,
        S: String = this.S,
        LatestE: String = this.LatestE,
        ColorIndicator: ByteString = this.ColorIndicator,
        unknownFields: ByteString = this.unknownFields
    ): GroupInfoV2 = GroupInfoV2(
        Title,
        Child,
        Files,
        Color,
        Downloadable,
        x265,
        Description,
        FilesCount,
        ExtraInfo,
        id,
        SoftSub,
        isDub,
        isOriginal,
        isCensored,
        isHDR,
        isDts,
        isDolbyVision,
        SceenSize,
        avgSize,
        S,
        LatestE,
        ColorIndicator,
        unknownFields
    )

    // The "PModel.GroupInfoV2#ADAPTER" strings in the WireField annotations refer to the ADAPTER
    // member below.
    companion object {
        // @JvmField exposes ADAPTER as a static field. The arguments select the length-delimited
        // wire type, the type URL used when the message is packed into an Any, proto3 syntax, no
        // identity instance and the source schema file name.
        @JvmField
        val ADAPTER: ProtoAdapter<GroupInfoV2> = object : ProtoAdapter<GroupInfoV2>(
            FieldEncoding.LENGTH_DELIMITED,
            GroupInfoV2::class,
            "type.googleapis.com/PModel.GroupInfoV2",
            Syntax.PROTO_3,
            null,
            "FilesV2.proto"
        ) {
            // Returns a copy with unknownFields dropped and each child group and file passed
            // through its own adapter's redact. Every other field, including Description and the
            // strings, is kept unchanged.
            override fun redact(value: GroupInfoV2): GroupInfoV2 = value.copy(
                Child = value.Child.redactElements(GroupInfoV2.ADAPTER),
                Files = value.Files.redactElements(FileV2.ADAPTER),
                unknownFields = ByteString.EMPTY
            )

            // Must return exactly the byte count that encode writes, so every condition here
            // mirrors the one in both encode overloads; changing one without the other would
            // corrupt the length prefix of any enclosing message. Worked case: Color = 5 adds 2
            // bytes, one key byte (4<<3 = 32) plus one varint byte.
            override fun encodedSize(value: GroupInfoV2): Int {
                var size = value.unknownFields.size
                // Repeated fields add one tag-and-length record per element, and an empty list
                // adds 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.Title)
                size += GroupInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(2, value.Child)
                size += FileV2.ADAPTER.asRepeated().encodedSizeWithTag(3, value.Files)
                // A negative Int32 is sign-extended to a 10-byte varint, so Color = -1 costs 11
                // bytes rather than 2.
                if (value.Color != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.Color)
                if (value.Downloadable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.Downloadable)
                if (value.x265 != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.x265)
                if (value.Description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.Description)
                if (value.FilesCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.FilesCount)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.ExtraInfo)
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.id)
                if (value.SoftSub != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.SoftSub)
                if (value.isDub != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.isDub)
                if (value.isOriginal != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.isOriginal)
                if (value.isCensored != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.isCensored)
                if (value.isHDR != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.isHDR)
                if (value.isDts != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.isDts)
                // From tag 16 onward the key needs two varint bytes, because 16<<3 = 128 no longer
                // fits in seven bits. A true flag here therefore costs 3 bytes, where tags 5 to 15
                // cost 2.
                if (value.isDolbyVision != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.isDolbyVision)
                if (value.SceenSize != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(18, value.SceenSize)
                if (value.avgSize != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(19, value.avgSize)
                if (value.S != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.S)
                if (value.LatestE != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.LatestE)
                // For tag 22 the key is (22<<3)|2 = 178, which takes two bytes, followed by the
                // length varint and the raw bytes. Empty bytes add nothing.
                if (value.ColorIndicator != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(22, value.ColorIndicator)
                return size
            }

            // The reverse writer receives fields from last to first
            override fun encode(writer: ReverseProtoWriter, value: GroupInfoV2) {
                // unknownFields are written first in this reverse pass so that they end up after
                // every known field, matching the forward encode below.
                writer.writeBytes(value.unknownFields)
                if (value.ColorIndicator != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 22, value.ColorIndicator)
                if (value.LatestE != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.LatestE)
                if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.S)
                if (value.avgSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.avgSize)
                if (value.SceenSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.SceenSize)
                if (value.isDolbyVision != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isDolbyVision)
                if (value.isDts != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.isDts)
                if (value.isHDR != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.isHDR)
                if (value.isCensored != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isCensored)
                if (value.isOriginal != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.isOriginal)
                if (value.isDub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.isDub)
                if (value.SoftSub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.SoftSub)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.id)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.ExtraInfo)
                if (value.FilesCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.FilesCount)
                if (value.Description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.Description)
                if (value.x265 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.x265)
                if (value.Downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.Downloadable)
                if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.Color)
                // The three lists come last here so that, once the output is reversed, tags 1, 2
                // and 3 lead the message as they do in the forward writer.
                FileV2.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.Files)
                GroupInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Child)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.Title)
            }

            // Writes fields in ascending tag order. Scalars equal to their defaults are skipped,
            // and each list element gets its own tagged record.
            override fun encode(writer: ProtoWriter, value: GroupInfoV2) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.Title)
                GroupInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Child)
                FileV2.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.Files)
                if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.Color)
                if (value.Downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.Downloadable)
                if (value.x265 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.x265)
                if (value.Description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.Description)
                if (value.FilesCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.FilesCount)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.ExtraInfo)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.id)
                if (value.SoftSub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.SoftSub)
                if (value.isDub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.isDub)
                if (value.isOriginal != false) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.isOriginal)
                if (value.isCensored != false) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.isCensored)
                if (value.isHDR != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.isHDR)
                if (value.isDts != false) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.isDts)
                if (value.isDolbyVision != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isDolbyVision)
                if (value.SceenSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.SceenSize)
                if (value.avgSize != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.avgSize)
                if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.S)
                if (value.LatestE != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.LatestE)
                if (value.ColorIndicator != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 22, value.ColorIndicator)
                // Unknown fields are appended last, so bytes this code did not recognise on decode
                // are written back unchanged after the known fields.
                writer.writeBytes(value.unknownFields)
            }

            // Starts every field at its proto3 default, so any tag missing from the input leaves
            // that default in place. Repeated tags append, while a scalar tag seen twice keeps
            // only the last value read.
            override fun decode(reader: ProtoReader): GroupInfoV2 {
                val Title = mutableListOf<String>()
                val Child = mutableListOf<GroupInfoV2>()
                val Files = mutableListOf<FileV2>()
                var Color: Int = 0
                var Downloadable: Boolean = false
                var x265: Boolean = false
                var Description: String = ""
                var FilesCount: Int = 0
                val ExtraInfo = mutableListOf<String>()
                var id: Long = 0L
                var SoftSub: Boolean = false
                var isDub: Boolean = false
                var isOriginal: Boolean = false
                var isCensored: Boolean = false
                var isHDR: Boolean = false
                var isDts: Boolean = false
                var isDolbyVision: Boolean = false
                var SceenSize: Int = 0
                var avgSize: Int = 0
                var S: String = ""
                var LatestE: String = ""
                var ColorIndicator: ByteString = ByteString.EMPTY
                // The token from beginMessage must be handed to endMessageAndGetUnknownFields
                // below; that pairing closes this nested message and collects the unknown fields
                // buffered for it.
                val token = reader.beginMessage()
                while (true) {
                    // A nextTag result of -1 means the message's bytes are used up and ends the
                    // loop. Any tag not listed, such as 23, goes to readUnknownField and is kept
                    // rather than failing the decode.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> Title.add(ProtoAdapter.STRING.decode(reader))
                        // Decodes a nested group through this same adapter, so nesting depth
                        // becomes call-stack depth.
                        2 -> Child.add(GroupInfoV2.ADAPTER.decode(reader))
                        3 -> Files.add(FileV2.ADAPTER.decode(reader))
                        4 -> Color = ProtoAdapter.INT32.decode(reader)
                        5 -> Downloadable = ProtoAdapter.BOOL.decode(reader)
                        6 -> x265 = ProtoAdapter.BOOL.decode(reader)
                        7 -> Description = ProtoAdapter.STRING.decode(reader)
                        8 -> FilesCount = ProtoAdapter.INT32.decode(reader)
                        9 -> ExtraInfo.add(ProtoAdapter.STRING.decode(reader))
                        10 -> id = ProtoAdapter.INT64.decode(reader)
                        11 -> SoftSub = ProtoAdapter.BOOL.decode(reader)
                        12 -> isDub = ProtoAdapter.BOOL.decode(reader)
                        13 -> isOriginal = ProtoAdapter.BOOL.decode(reader)
                        14 -> isCensored = ProtoAdapter.BOOL.decode(reader)
                        15 -> isHDR = ProtoAdapter.BOOL.decode(reader)
                        16 -> isDts = ProtoAdapter.BOOL.decode(reader)
                        17 -> isDolbyVision = ProtoAdapter.BOOL.decode(reader)
                        18 -> SceenSize = ProtoAdapter.INT32.decode(reader)
                        19 -> avgSize = ProtoAdapter.INT32.decode(reader)
                        20 -> S = ProtoAdapter.STRING.decode(reader)
                        21 -> LatestE = ProtoAdapter.STRING.decode(reader)
                        22 -> ColorIndicator = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Passes the mutable lists built above; the constructor's immutableCopyOf step
                // gives the instance its own lists.
                return GroupInfoV2(
                    Title = Title,
                    Child = Child,
                    Files = Files,
                    Color = Color,
                    Downloadable = Downloadable,
                    x265 = x265,
                    Description = Description,
                    FilesCount = FilesCount,
                    ExtraInfo = ExtraInfo,
                    id = id,
                    SoftSub = SoftSub,
                    isDub = isDub,
                    isOriginal = isOriginal,
                    isCensored = isCensored,
                    isHDR = isHDR,
                    isDts = isDts,
                    isDolbyVision = isDolbyVision,
                    SceenSize = SceenSize,
                    avgSize = avgSize,
                    S = S,
                    LatestE = LatestE,
                    ColorIndicator = ColorIndicator,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }
        }

        // The Parcelable creator from AndroidMessage.newCreator, built on ADAPTER, so a
        // GroupInfoV2 crosses a Parcel in its protobuf encoding.
        @JvmField
        val CREATOR: Parcelable.Creator<GroupInfoV2> = AndroidMessage.newCreator(ADAPTER)

        // A fixed serialVersionUID of 0 for Java serialization of the message.
        private const val serialVersionUID: Long = 0
    }
}
