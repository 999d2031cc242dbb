/*
 * Holds a proto3 message of two Int32 values, Country (tag 1) and Count (tag 2), as an immutable
 * Android message, with a companion ADAPTER for wire encoding and a CREATOR for Parcels. Each
 * field uses implicit presence: 0 is never written, and a missing tag decodes as 0, so an unset
 * field reads the same as a zero one. Unrecognised tags are kept in unknownFields and written back
 * after the known fields.
 */
package PModel

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class ItemCounter(
    Country: Int = 0,
    Count: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ItemCounter, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY means a zero value is left off the wire. The != 0 checks in encodedSize and in
     * both encode methods apply this by hand.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val Country: Int = Country

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val Count: Int = Count

    /**
     * Any argument left out keeps the current value, so redact can swap out unknownFields alone.
     */
    fun copy(
        Country: Int = this.Country,
        Count: Int = this.Count,
        unknownFields: ByteString = this.unknownFields,
    ): ItemCounter = ItemCounter(
        Country = Country,
        Count = Count,
        unknownFields = unknownFields,
    )

    /**
     * unknownFields count toward equality as well as both counts.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ItemCounter) return false
        return unknownFields == other.unknownFields &&
                Country == other.Country &&
                Count == other.Count
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not yet computed. For example, if
     * unknownFields hashes to 0, Country is 3 and Count is 5, the result is (0*37+3)*37+5 = 116.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + Country.hashCode()
            result = result * 37 + Count.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Both values are printed even when 0, and unknownFields never are.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "Country=$Country"
        result += "Count=$Count"
        return result.joinToString(prefix = "ItemCounter{", separator = ", ", postfix = "}")
    }

    @Deprecated("Builders are not available")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ItemCounter> = object : ProtoAdapter<ItemCounter>(
            FieldEncoding.LENGTH_DELIMITED,
            ItemCounter::class,
            "type.googleapis.com/PModel.ItemCounter",
            Syntax.PROTO_3,
            null,
            "Preload.proto"
        ) {
            // For example, Country=1 takes 2 bytes (tag and one-byte varint), while Count=300
            // takes 3 bytes, because 300 needs a two-byte varint; the total is 5 plus
            // unknownFields. Negative values cost 11 bytes each.
            override fun encodedSize(`value`: ItemCounter): Int {
                var size = value.unknownFields.size
                if (value.Country != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.Country)
                if (value.Count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.Count)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: ItemCounter) {
                if (value.Country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.Country)
                if (value.Count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.Count)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer takes the fields in reverse order.
            override fun encode(writer: ReverseProtoWriter, `value`: ItemCounter) {
                // ReverseProtoWriter builds from the end, so this order produces the same bytes as
                // the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.Count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.Count)
                if (value.Country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.Country)
            }

            // A repeated tag overwrites the earlier value, and tags that never appear leave 0.
            override fun decode(reader: ProtoReader): ItemCounter {
                var Country: Int = 0
                var Count: Int = 0
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> Country = ProtoAdapter.INT32.decode(reader)
                        2 -> Count = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ItemCounter(
                    Country = Country,
                    Count = Count,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only unknownFields are cleared; both counts are kept.
            override fun redact(`value`: ItemCounter): ItemCounter = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Lets Android rebuild instances from a Parcel through ADAPTER.
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ItemCounter> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
