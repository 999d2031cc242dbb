/*
 * Describes a tree of groups as an immutable proto3 message, with Wire-based encoding, decoding,
 * redaction and Parcelable support. Each node carries title strings, nested child nodes of the
 * same type, File entries, scalar flags and counters, and extra strings. The companion ADAPTER
 * recurses into Child through GroupInfo.ADAPTER and into Files through File.ADAPTER, so one call
 * handles a whole subtree. encodedSize and both encode overloads must list the same nine tags
 * under the same omission rules, or length prefixes will disagree with the bytes written.
 * Unrecognised tags are kept in unknownFields and written back out.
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
 * Scalars are stored straight from the constructor; the four list parameters become the properties
 * declared in the body. Nothing here ties FilesCount to Files.size, so each holds whatever the
 * sender wrote.
 */
class GroupInfo(
    Title: List<String> = emptyList(),
    Child: List<GroupInfo> = emptyList(),
    Files: List<File> = emptyList(),
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val Color: Int = 0,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val Downloadable: Boolean = false,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val x265: Boolean = false,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val Description: String = "",
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val FilesCount: Int = 0,
    ExtraInfo: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GroupInfo, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Tag 1 is repeated, so titles keep their wire order; tag 1 "a" followed by tag 1 "b" decodes
     * to [a, b].
     */
    val Title: List<String> = immutableCopyOf("Title", Title)

    @field:WireField(
        tag = 2,
        adapter = "PModel.GroupInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    /**
     * Child entries are whole GroupInfo messages, which makes the type recursive. Equality,
     * hashing, printing, encoding and redaction all descend through every level of this list.
     */
    val Child: List<GroupInfo> = immutableCopyOf("Child", Child)

    @field:WireField(
        tag = 3,
        adapter = "PModel.File#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 2,
    )
    val Files: List<File> = immutableCopyOf("Files", Files)

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 8,
    )
    val ExtraInfo: List<String> = immutableCopyOf("ExtraInfo", ExtraInfo)

    /**
     * Always throws AssertionError; use copy to derive changed instances.
     */
    @Deprecated("Builders are not supported")
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Every argument defaults to the current value, so copy(Color = 3) changes only Color and
     * keeps the unknown bytes.
     */
    public fun copy(
        Title: List<String> = this.Title,
        Child: List<GroupInfo> = this.Child,
        Files: List<File> = this.Files,
        Color: Int = this.Color,
        Downloadable: Boolean = this.Downloadable,
        x265: Boolean = this.x265,
        Description: String = this.Description,
        FilesCount: Int = this.FilesCount,
        ExtraInfo: List<String> = this.ExtraInfo,
        unknownFields: ByteString = this.unknownFields,
    ): GroupInfo = GroupInfo(Title, Child, Files, Color, Downloadable, x265, Description,
            FilesCount, ExtraInfo, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // All nine fields plus unknownFields must match. Child and Files compare element by
        // element, which descends into nested nodes.
        return if (other is GroupInfo) unknownFields == other.unknownFields && Title == other.Title &&
        Child == other.Child && Files == other.Files && Color == other.Color && Downloadable ==
                other.Downloadable && x265 == other.x265 && Description == other.Description &&
        FilesCount == other.FilesCount && ExtraInfo == other.ExtraInfo else false
    }

    /**
     * A nonzero super.hashCode is a cached result and is returned at once. Otherwise the hash is
     * built in field order with a multiplier of 37 and stored. A computed value of 0 is rebuilt on
     * every call, giving the same value.
     */
    public override fun hashCode(): Int = super.hashCode.takeIf { it != 0 } ?: run {
            var result = unknownFields.hashCode()
            result = result * 37 + Title.hashCode()
            // Child.hashCode asks each child for its own hash, which fills each child's cache as
            // well.
            result = result * 37 + Child.hashCode()
            result = result * 37 + Files.hashCode()
            result = result * 37 + Color.hashCode()
            result = result * 37 + Downloadable.hashCode()
            result = result * 37 + x265.hashCode()
            result = result * 37 + Description.hashCode()
            result = result * 37 + FilesCount.hashCode()
            result = result * 37 + ExtraInfo.hashCode()
            super.hashCode = result
            result
        }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings go through sanitize before printing. Empty lists are skipped, but every scalar,
        // including an empty Description, is always shown.
        if (Title.isNotEmpty()) result += """Title=${sanitize(Title)}"""
        // Children print through their own toString, so deep trees produce long nested output.
        if (Child.isNotEmpty()) result += """Child=$Child"""
        if (Files.isNotEmpty()) result += """Files=$Files"""
        result += """Color=$Color"""
        result += """Downloadable=$Downloadable"""
        result += """x265=$x265"""
        result += """Description=${sanitize(Description)}"""
        result += """FilesCount=$FilesCount"""
        if (ExtraInfo.isNotEmpty()) result += """ExtraInfo=${sanitize(ExtraInfo)}"""
        return result.joinToString(prefix = "GroupInfo{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<GroupInfo> = object : ProtoAdapter<GroupInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            GroupInfo::class,
            "type.googleapis.com/PModel.GroupInfo",
            Syntax.PROTO_3,
            null,
            "Files.proto"
        ) {
            public override fun encodedSize(`value`: GroupInfo): Int {
                // Scalars equal to their proto3 default (0, false, empty string) add nothing. A
                // negative INT32 is sign-extended to a ten-byte varint, so Color = -1 costs one
                // tag byte plus ten value bytes, eleven in all.
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.Title)
                // Sizes every nested child and, through it, that child's whole subtree.
                size += GroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.Child)
                size += File.ADAPTER.asRepeated().encodedSizeWithTag(3, value.Files)
                if (value.Color != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.Color)
                if (value.Downloadable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
                        value.Downloadable)
                if (value.x265 != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.x265)
                if (value.Description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
                        value.Description)
                if (value.FilesCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.FilesCount)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.ExtraInfo)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: GroupInfo) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.Title)
                GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Child)
                File.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.Files)
                if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.Color)
                if (value.Downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
                        value.Downloadable)
                if (value.x265 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.x265)
                if (value.Description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.Description)
                if (value.FilesCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.FilesCount)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.ExtraInfo)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer emits fields from last to first.
            public override fun encode(writer: ReverseProtoWriter, `value`: GroupInfo) {
                // The reverse writer fills from the end, so unknown bytes and tag 9 come first
                // here. The finished output then reads tags 1 to 9 followed by the unknown bytes,
                // the same as the forward encode.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.ExtraInfo)
                if (value.FilesCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.FilesCount)
                if (value.Description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.Description)
                if (value.x265 != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.x265)
                if (value.Downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
                        value.Downloadable)
                if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.Color)
                File.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.Files)
                GroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Child)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.Title)
            }

            public override fun decode(reader: ProtoReader): GroupInfo {
                val Title = mutableListOf<String>()
                val Child = mutableListOf<GroupInfo>()
                val Files = mutableListOf<File>()
                var Color: Int = 0
                var Downloadable: Boolean = false
                var x265: Boolean = false
                var Description: String = ""
                var FilesCount: Int = 0
                val ExtraInfo = mutableListOf<String>()
                // Tags may arrive in any order. Repeated tags 1, 2, 3 and 9 append one element per
                // occurrence. Scalar tags 4 to 8 overwrite, so the last value seen wins, and an
                // absent tag keeps its default.
                val unknownFields = reader.forEachTag { fieldTag ->
                    when (fieldTag) {
                        1 -> Title.add(ProtoAdapter.STRING.decode(reader))
                        // Decodes a nested node by recursion, so nesting depth on the wire sets
                        // the call depth here.
                        2 -> Child.add(GroupInfo.ADAPTER.decode(reader))
                        3 -> Files.add(File.ADAPTER.decode(reader))
                        4 -> Color = ProtoAdapter.INT32.decode(reader)
                        5 -> Downloadable = ProtoAdapter.BOOL.decode(reader)
                        6 -> x265 = ProtoAdapter.BOOL.decode(reader)
                        7 -> Description = ProtoAdapter.STRING.decode(reader)
                        8 -> FilesCount = ProtoAdapter.INT32.decode(reader)
                        9 -> ExtraInfo.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(fieldTag)
                    }
                }
                return GroupInfo(
                    Title = Title,
                    Child = Child,
                    Files = Files,
                    Color = Color,
                    Downloadable = Downloadable,
                    x265 = x265,
                    Description = Description,
                    FilesCount = FilesCount,
                    ExtraInfo = ExtraInfo,
                    unknownFields = unknownFields
                )
            }

            // Child and Files elements are redacted through their own adapters, recursing down the
            // tree, and unknown bytes are dropped. Titles, Description, ExtraInfo and the scalars
            // pass through unchanged.
            public override fun redact(`value`: GroupInfo): GroupInfo = value.copy(
                Child = value.Child.redactElements(GroupInfo.ADAPTER),
                Files = value.Files.redactElements(File.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcelling writes and reads the message through ADAPTER's protobuf encoding.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupInfo> = AndroidMessage.newCreator(ADAPTER)
    }
}
