/*
 * Defines an immutable proto3 message with one repeated field of ids messages under tag 1, plus
 * unrecognized bytes preserved in unknownFields. The companion ADAPTER handles encoding and
 * decoding: size and both encode methods cover the items and the preserved bytes, decode reads
 * tags until the message ends, and redact clears unknown bytes while redacting each element.
 * CREATOR builds Parcelable support on the same ADAPTER, so parceling reuses the protobuf bytes.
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
import okio.ByteString

/**
 * The constructor copies items into an immutable list, so the caller's list can change later
 * without affecting this message; unknownFields keeps bytes for tags this class does not know.
 */
class Faq(
    items: List<ids> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Faq, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "PModel.ids#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.REPEATED
    )
    val items: List<ids> = immutableCopyOf("items", items)

    @Deprecated("Builders are only available in a javaInterop build")
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public fun copy(items: List<ids> = this.items, unknownFields: ByteString = this.unknownFields):
            Faq = Faq(items, unknownFields)

    /**
     * unknownFields take part in the comparison, so equal items with different preserved bytes are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Faq) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the inherited hashCode field; 0 means not computed yet.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Hashes are folded with multiplier 37, for example unknown hash 3 and items hash 4
            // give 3 * 37 + 4 = 115.
            result = result * 37 + items.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list prints as just Faq{}.
        if (items.isNotEmpty()) result += "items=$items"
        return result.joinToString(prefix = "Faq{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<Faq> = object : ProtoAdapter<Faq>(
            FieldEncoding.LENGTH_DELIMITED,
            Faq::class,
            "type.googleapis.com/PModel.Faq",
            Syntax.PROTO_3,
            null,
            "Faq.proto"
        )
        {
            public override fun encodedSize(`value`: Faq): Int {
                var size = value.unknownFields.size
                // Every element adds its own tag and length prefix, and an empty list adds
                // nothing.
                size += ids.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: Faq) {
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written in opposite order because the reverse writer fills from the end,
            // giving the same bytes as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: Faq) {
                writer.writeBytes(value.unknownFields)
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            public override fun decode(reader: ProtoReader): Faq {
                val items = mutableListOf<ids>()
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 when this message's bytes run out.
                    if (tag == -1) break
                    when (tag) {
                        // Each tag-1 occurrence appends one element, keeping wire order.
                        1 -> items += ids.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Faq(
                    items = items,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Drops unknown bytes and redacts each element through the element adapter.
            public override fun redact(`value`: Faq): Faq = value.copy(
                items = value.items.redactElements(
                        ids.ADAPTER), unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parceling writes and reads the bytes produced by ADAPTER.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<Faq> = AndroidMessage.newCreator(ADAPTER)
    }
}
