/*
 * Wraps a repeated list of hellx messages under tag 1 in a proto3 message with its Wire adapter.
 * Each element is written as its own length-delimited tag-1 record, and decoding appends records
 * in the order they arrive. Unknown tags are kept in unknownFields and written back on encode.
 * Equality, hashing, copy and toString depend only on the list and the unknown bytes.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements


class hellix(
    items: List<hellx> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<hellix, Nothing>(
    ADAPTER,
    unknownFields
) {

    // Kept as an immutable copy of the list passed in.
    @field:WireField(
        tag = 1,
        adapter = "PModel.hellx#ADAPTER",
        schemaIndex = 0,
        label = WireField.Label.REPEATED
    )
    /**
     * The mutable list built in decode also passes through this copy, so it can't be changed
     * through this property.
     */
    val items: List<hellx> = immutableCopyOf("items", items)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<hellix> = object : ProtoAdapter<hellix>(
            FieldEncoding.LENGTH_DELIMITED,
            hellix::class,
            "type.googleapis.com/PModel.hellix",
            Syntax.PROTO_3,
            null,
            "hell.proto"
        ) {
            // An empty list adds 0 bytes. Otherwise each element costs a tag byte, a length varint
            // and its own encoded size, so two 3-byte elements add (1 + 1 + 3) * 2 = 10.
            override fun encodedSize(value: hellix): Int {
                var size = value.unknownFields.size
                size += hellx.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size
            }

            override fun encode(writer: ProtoWriter, value: hellix) {
                hellx.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            // The unknown bytes are written first and the repeated adapter emits the items
            // afterwards, so the final output lists the items in their original order ahead of the
            // unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: hellix) {
                writer.writeBytes(value.unknownFields)
                hellx.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            // Tag-1 records are appended even when other tags sit between them, so split runs of
            // items merge into one list. Input with no tag-1 records yields an empty list.
            override fun decode(reader: ProtoReader): hellix {
                val items = mutableListOf<hellx>()
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> items.add(hellx.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return hellix(
                    items = items,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Each element is redacted through hellx.ADAPTER, and the unknown bytes are dropped.
            override fun redact(value: hellix): hellix = value.copy(
                items = value.items.redactElements(hellx.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<hellix> = AndroidMessage.newCreator(ADAPTER)
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    fun copy(items: List<hellx> = this.items, unknownFields: ByteString = this.unknownFields): hellix =
        hellix(items, unknownFields)

    /**
     * List equality compares items pairwise in order, so the same elements in a different order
     * are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is hellix) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Uses the same caching as hell: the unknown bytes' hash times 37 plus the list hash, with 0
     * meaning not yet computed.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * An empty list prints as hellix{}, because the items entry is added only when the list has
     * elements.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (items.isNotEmpty()) result += """items=$items"""
        return result.joinToString(prefix = "hellix{", separator = ", ", postfix = "}")
    }
}
