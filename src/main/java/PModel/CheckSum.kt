/*
 * Models a list of CheckSumDataType records as an immutable Wire message whose only field is
 * repeated tag 1, and supplies the adapter that sizes, encodes, decodes and redacts it. Encoding
 * writes every item under tag 1 and then the preserved unknown fields. Decoding collects items in
 * arrival order and gathers every other tag into unknown fields, so a round trip keeps data this
 * schema does not know. CREATOR reuses ADAPTER for Android Parcel support.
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

class CheckSum(
    items: List<CheckSumDataType> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY):
    AndroidMessage<CheckSum,Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 1 is repeated, so each element is written as its own tag 1 record rather than one packed
     * block; the stored list is immutable, so callers change it only through copy.
     */
    @WireField(
        adapter = "PModel.CheckSumDataType#ADAPTER"
        ,label = WireField.Label.REPEATED,
        schemaIndex = 0,
        tag = 1)
    val items: List<CheckSumDataType> = immutableCopyOf("items", items)

    /**
     * Returns a new CheckSum in which any argument left out keeps its current value; for example,
     * copy(items = emptyList()) keeps the unknown fields.
     */
    fun copy(items: List<CheckSumDataType> = this.items,unknownFields: ByteString = this.unknownFields): CheckSum {
        return CheckSum(items, unknownFields)
    }
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckSum) return false
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        return buildList {
            if(items.isNotEmpty())
                add("items=$items")
        }.joinToString(", ","CheckSum{","}")
    }

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<CheckSum> = object : ProtoAdapter<CheckSum> (
            FieldEncoding.LENGTH_DELIMITED,
            CheckSum::class,
            "type.googleapis.com/PModel.CheckSum",
            Syntax.PROTO_3,
            null,
            "sync.proto"
        ) {
            // Adds the raw unknown-field bytes to the size of each item's tag, length prefix and
            // body, so an empty list with no unknown fields measures 0 bytes.
            override fun encodedSize(value: CheckSum): Int {
                var size = value.unknownFields.size
                size += CheckSumDataType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                return size

            }

            override fun encode(
                writer: ProtoWriter,
                value: CheckSum
            ) {
                CheckSumDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills from the end backwards, so writing unknown fields first
            // places them after the items in the output, matching the forward encode above.
            override fun encode(
                writer: ReverseProtoWriter,
                value: CheckSum
            ) {
                writer.writeBytes(value.unknownFields)
                CheckSumDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }


            // Each tag 1 record is decoded and appended in arrival order; any other tag is handed
            // to reader.readUnknownField, and what it reads is returned as unknown fields through
            // reader.endMessageAndGetUnknownFields(endToken).
            override fun decode(reader: ProtoReader): CheckSum {
                val items = mutableListOf<CheckSumDataType>()
                val endToken = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> items.add(
                            CheckSumDataType.ADAPTER.decode(
                                reader
                            )
                        )

                        else -> reader.readUnknownField(tag)
                    }
                }
                // Input with no tags at all gives a CheckSum with no items and empty unknown
                // fields.
                return CheckSum(items, reader.endMessageAndGetUnknownFields(endToken))
            }

            // Redaction runs each item through CheckSumDataType.ADAPTER.redact and drops all
            // unknown fields.
            override fun redact(
                value: CheckSum
            ): CheckSum = value.copy(
                items = value.items.redactElements(CheckSumDataType.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
        @JvmField
        val CREATOR: Parcelable.Creator<CheckSum> = AndroidMessage.newCreator(ADAPTER)
    }
}
