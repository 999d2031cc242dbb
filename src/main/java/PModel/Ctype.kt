/*
 * Defines an immutable proto3 message whose only known field is a repeated list of ids messages
 * under tag 1, with any unrecognized bytes kept in unknownFields. The companion ADAPTER does all
 * wire work: encodedSize and both encode methods write the items and the preserved bytes, decode
 * loops over tags until the message ends, and redact strips unknown bytes and redacts each
 * element. CREATOR builds Parcelable support on that same ADAPTER, so parceling goes through the
 * protobuf encoding.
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
 * The constructor copies items into an immutable list, so later changes to the caller's list do
 * not show through; unknownFields holds bytes for tags this class does not know, so they survive
 * re-encoding.
 */
class Ctype(
    items: List<ids> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Ctype, Nothing>(ADAPTER, unknownFields) {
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
            Ctype = Ctype(items, unknownFields)

    /**
     * unknownFields are compared too, so two messages with equal items but different preserved
     * bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Ctype) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the inherited hashCode field; 0 means not computed yet.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Hashes are folded with multiplier 37, for example unknown hash 2 and items hash 5
            // give 2 * 37 + 5 = 79.
            result = result * 37 + items.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list prints as just Ctype{}.
        if (items.isNotEmpty()) result += "items=$items"
        return result.joinToString(prefix = "Ctype{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<Ctype> = object : ProtoAdapter<Ctype>(
            FieldEncoding.LENGTH_DELIMITED,
            Ctype::class,
            "type.googleapis.com/PModel.Ctype",
            Syntax.PROTO_3,
            null,
            "ctype.proto"
        )
        {
            public override fun encodedSize(`value`: Ctype): Int {
                var size = value.unknownFields.size
                // Each element adds its own tag and length prefix, and an empty list adds nothing.
                size += ids.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: Ctype) {
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so fields go in opposite order to yield the
            // same bytes as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: Ctype) {
                writer.writeBytes(value.unknownFields)
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            public override fun decode(reader: ProtoReader): Ctype {
                val items = mutableListOf<ids>()
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 once this message's bytes are used up.
                    if (tag == -1) break
                    when (tag) {
                        // Each tag-1 occurrence appends one element, keeping wire order.
                        1 -> items += ids.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Ctype(
                    items = items,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Drops unknown bytes and redacts every element through the element adapter.
            public override fun redact(`value`: Ctype): Ctype = value.copy(
                items = value.items.redactElements(
                        ids.ADAPTER), unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parceling writes and reads the bytes produced by ADAPTER.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<Ctype> = AndroidMessage.newCreator(ADAPTER)
    }
}
