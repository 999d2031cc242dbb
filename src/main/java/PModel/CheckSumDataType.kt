/*
 * Models one checksum record, an id plus two 64-bit values named Last and sum, as an immutable
 * proto3 Wire message with its unknown fields. The companion ADAPTER follows proto3 rules by
 * skipping any field equal to zero, both when computing the size and in both encoders. Decode
 * starts each field at zero, so absent and zero values read back alike. encodedSize must skip
 * exactly the fields the encoders skip, or the length prefixes a parent such as CheckSum writes
 * will not match the bytes.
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

class CheckSumDataType(
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
        tag = 1) val id: Int = 0,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
        tag = 2) val Last: Long = 0L,
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT64",label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
        tag = 3) val sum: Long = 0L,
    unknownFields: ByteString = ByteString.EMPTY): AndroidMessage<CheckSumDataType,Nothing>(
    ADAPTER, unknownFields
) {
    /**
     * Returns a new record with only the named values replaced; redact uses it to clear
     * unknownFields alone.
     */
    fun copy(
        id: Int = this.id,
        Last: Long = this.Last,
        sum:Long = this.sum,
        unknownFields: ByteString = this.unknownFields
    ):CheckSumDataType{
        return CheckSumDataType(id,Last,sum,unknownFields)
    }
    /**
     * Unknown fields take part in equality, so records with equal id, Last and sum but different
     * unrecognized wire data compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckSumDataType) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (Last != other.Last) return false
        if (sum != other.sum) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + Last.hashCode()
            result = result * 37 + sum.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * All three values are always printed, even when zero, e.g. CheckSumDataType{id=0, Last=0,
     * sum=0} for a default record.
     */
    override fun toString(): String {
        return buildList {
            add("id=$id")
            add("Last=$Last")
            add("sum=$sum")
        }.joinToString(", ","CheckSumDataType{","}")
    }

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    companion object {
        private const val serialVersionUID: Long = 0L
        @JvmField
        val ADAPTER: ProtoAdapter<CheckSumDataType> = object : ProtoAdapter<CheckSumDataType>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckSumDataType::class,
                "type.googleapis.com/PModel.CheckSumDataType",
                Syntax.PROTO_3,
                null,
                "sync.proto"
            ) {
            // With id 5, Last 0 and sum 300, this gives 2 bytes for tag 1, nothing for Last, and 3
            // bytes for tag 3 since 300 needs a two-byte varint, so 5 plus the unknown-field
            // bytes; a negative id costs 11 bytes because INT32 sign-extends to a ten-byte varint.
            override fun encodedSize(value: CheckSumDataType): Int {
                var size = value.unknownFields.size
                if(value.id != 0)
                    size += ProtoAdapter.INT32.encodedSizeWithTag(1,value.id)
                if(value.Last != 0L)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(2,value.Last)
                if(value.sum != 0L)
                    size += ProtoAdapter.INT64.encodedSizeWithTag(3,value.sum)
                return size

            }

            override fun encode(
                writer: ProtoWriter,
                value: CheckSumDataType
            ) {
                if(value.id != 0)
                    ProtoAdapter.INT32.encodeWithTag(writer,1,value.id)
                if(value.Last != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer,2,value.Last)
                if(value.sum != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer,3,value.sum)
                writer.writeBytes(value.unknownFields)
            }
            override fun encode(
                writer: ReverseProtoWriter,
                value: CheckSumDataType
            ) {
                // Written in reverse, with unknown fields first and tags from 3 down to 1, so the
                // finished output reads tags 1, 2, 3 and then unknown fields, like the forward
                // encoder.
                writer.writeBytes(value.unknownFields)
                if(value.sum != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer,3,value.sum)
                if(value.Last != 0L)
                    ProtoAdapter.INT64.encodeWithTag(writer,2,value.Last)
                if(value.id != 0)
                    ProtoAdapter.INT32.encodeWithTag(writer,1, value.id)
            }


            override fun decode(reader: ProtoReader): CheckSumDataType {
                var id = 0
                var last = 0L
                var sum = 0L
                val endToken = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    // A tag that repeats overwrites the earlier value, so the last occurrence
                    // wins; tags other than 1, 2 and 3 are kept as unknown fields.
                    when (tag) {
                        1 -> id = ProtoAdapter.INT32.decode(reader)
                        2 -> last = ProtoAdapter.INT64.decode(reader)
                        3 -> sum = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckSumDataType(id, last, sum, reader.endMessageAndGetUnknownFields(endToken))
            }

            // No field is marked redacted, so id, Last and sum pass through unchanged and only the
            // unknown fields are dropped.
            override fun redact(
                value: CheckSumDataType
            ): CheckSumDataType = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }
        @JvmField
        val CREATOR: Parcelable.Creator<CheckSumDataType> = AndroidMessage.newCreator(ADAPTER)
    }
}
