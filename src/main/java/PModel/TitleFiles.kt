/*
 * Models a title's file information, an optional GroupInfo plus three flags, and turns it into
 * proto3 bytes and back through the companion ADAPTER. A field holding its default, null or false,
 * is never written, so decoding an absent field gives that same default and the two cannot be told
 * apart. Encoding puts the known tags first and the preserved unknown bytes after them, and
 * CREATOR reuses ADAPTER for Android Parcels. equals and hashCode include the unknown bytes, so a
 * decoded value only equals a constructed one when both carry the same unrecognised tags.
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
import okio.ByteString


/**
 * OMIT_IDENTITY on each field means its default value (null for Items, false for each flag) is
 * left out when encoding.
 */
class TitleFiles(
    @field:WireField(
        tag = 1,
        adapter = "PModel.GroupInfo#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val Items: GroupInfo? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val Downloadable: Boolean = false,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val MultiGroup: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val Banner: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TitleFiles, Nothing>(ADAPTER, unknownFields) {
    /**
     * Calling this always throws AssertionError, so values are changed through copy.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Items is compared with GroupInfo's own equals, and null matches only null; the unknown bytes
     * must also match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TitleFiles) return false
        if (unknownFields != other.unknownFields) return false
        if (Items != other.Items) return false
        if (Downloadable != other.Downloadable) return false
        if (MultiGroup != other.MultiGroup) return false
        if (Banner != other.Banner) return false
        return true
    }

    /**
     * A null Items adds 0, and each flag adds its Boolean hash, 1231 for true and 1237 for false.
     * The result is cached in super.hashCode with 0 as not computed.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (Items?.hashCode() ?: 0)
            result = result * 37 + Downloadable.hashCode()
            result = result * 37 + MultiGroup.hashCode()
            result = result * 37 + Banner.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The flags are always printed and Items only when set, so a default value prints as
     * TitleFiles{Downloadable=false, MultiGroup=false, Banner=false}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (Items != null) result += """Items=$Items"""
        result += """Downloadable=$Downloadable"""
        result += """MultiGroup=$MultiGroup"""
        result += """Banner=$Banner"""
        return result.joinToString(prefix = "TitleFiles{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this object's value, including the unknown bytes.
     */
    fun copy(
        Items: GroupInfo? = this.Items,
        Downloadable: Boolean = this.Downloadable,
        MultiGroup: Boolean = this.MultiGroup,
        Banner: Boolean = this.Banner,
        unknownFields: ByteString = this.unknownFields
    ): TitleFiles = TitleFiles(Items, Downloadable, MultiGroup, Banner, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TitleFiles> = object : ProtoAdapter<TitleFiles>(
            FieldEncoding.LENGTH_DELIMITED,
            TitleFiles::class,
            "type.googleapis.com/PModel.TitleFiles",
            Syntax.PROTO_3,
            null,
            "Files.proto") {
            // Only non-default fields count. For example, with just Downloadable true and no
            // unknown bytes, the size is 2: one key byte for tag 2 and one byte for the bool.
            override fun encodedSize(value: TitleFiles): Int {
                var size = value.unknownFields.size
                if (value.Items != null) size += GroupInfo.ADAPTER.encodedSizeWithTag(1, value.Items)
                if (value.Downloadable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.Downloadable)
                if (value.MultiGroup != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.MultiGroup)
                if (value.Banner != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.Banner)
                return size
            }

            // The guards match those in encodedSize, so the bytes written agree with the size
            // reported; the order is tag 1 through tag 4, then the unknown bytes.
            override fun encode(writer: ProtoWriter, value: TitleFiles) {
                if (value.Items != null) GroupInfo.ADAPTER.encodeWithTag(writer, 1,
                        value.Items)
                if (value.Downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Downloadable)
                if (value.MultiGroup != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.MultiGroup)
                if (value.Banner != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.Banner)
                writer.writeBytes(value.unknownFields)
            }

            // Runs in the opposite order, because the reverse writer fills from the end, which
            // yields the same layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: TitleFiles) {
                writer.writeBytes(value.unknownFields)
                if (value.Banner != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.Banner)
                if (value.MultiGroup != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.MultiGroup)
                if (value.Downloadable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Downloadable)
                if (value.Items != null) GroupInfo.ADAPTER.encodeWithTag(writer, 1,
                        value.Items)
            }

            // The locals start at the field defaults, so a missing tag decodes to null or false;
            // when a tag repeats, the last value read replaces earlier ones, including a whole
            // GroupInfo under tag 1.
            override fun decode(reader: ProtoReader): TitleFiles {
                var items: GroupInfo? = null
                var downloadable = false
                var multiGroup = false
                var banner = false
                // This token is paired with endMessageAndGetUnknownFields, which ends the message
                // and returns the unrecognised tags seen in the loop.
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> items = GroupInfo.ADAPTER.decode(reader)
                        2 -> downloadable = ProtoAdapter.BOOL.decode(reader)
                        3 -> multiGroup = ProtoAdapter.BOOL.decode(reader)
                        4 -> banner = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TitleFiles(
                    Items = items,
                    Downloadable = downloadable,
                    MultiGroup = multiGroup,
                    Banner = banner,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only Items is redacted, through GroupInfo's adapter; the three flags are kept, and
            // the unknown bytes are cleared.
            override fun redact(value: TitleFiles): TitleFiles {
                return value.copy(
                    Items = value.Items?.let { GroupInfo.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }
        }

        // Parcels built by this creator are encoded and decoded through ADAPTER.
        @JvmField
        val CREATOR: Parcelable.Creator<TitleFiles> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
