/*
 * Holds two proto3 int32 fields, From (tag 1) and To (tag 2), as an immutable Wire Android
 * message. The companion ADAPTER encodes, decodes, sizes and redacts it, and CREATOR lets it cross
 * a Parcel through that same adapter. A zero value is never written, because proto3 treats zero as
 * absent, and a missing tag decodes back to 0. Tags the adapter does not recognise are kept in
 * unknownFields and written out again, so a decode and re-encode round trip keeps them. The hash
 * is cached in the base class's hashCode field, which is sound because every field is immutable.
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

class PairData(
    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 1,
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val From: Int = 0,

    @field:WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        tag = 2,
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val To: Int = 0,

    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PairData, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError; build instances with the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PairData) return false
        // Unknown bytes count toward equality, so two messages with equal From and To but
        // different unknownFields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (From != other.From) return false
        if (To != other.To) return false
        return true
    }

    override fun hashCode(): Int {
        // A stored value of 0 means the hash has not been computed yet, so a message whose real
        // hash is 0 recomputes it on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // With h as the unknownFields hash, From=1 and To=2 give (h*37+1)*37+2, since an Int's
            // hashCode is the value itself.
            result = result * 37 + From.hashCode()
            result = result * 37 + To.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        result += "From=$From"
        result += "To=$To"
        // From=3, To=5 prints PairData{From=3, To=5}; unknownFields are not shown.
        return result.joinToString(prefix = "PairData{", separator = ", ", postfix = "}")
    }

    fun copy(
        From: Int = this.From,
        To: Int = this.To,
        unknownFields: ByteString = this.unknownFields
    ): PairData = PairData(From, To, unknownFields)

    companion object {
        @JvmField
        val ADAPTER : ProtoAdapter<PairData> = object : ProtoAdapter<PairData>(
            FieldEncoding.LENGTH_DELIMITED,
            PairData::class,
            "type.googleapis.com/PModel.PairData",
            Syntax.PROTO_3,
            null,
            "Filter.proto"
        ) {
            // Must equal the exact byte count that encode writes, because an enclosing message
            // uses it as this message's length prefix. For From=1, To=0 the result is 2 (one tag
            // byte and a one-byte varint) plus the unknown bytes. A negative int32 is
            // sign-extended to a 10-byte varint.
            override fun encodedSize(value: PairData): Int {
                var size = value.unknownFields.size
                if (value.From != 0) {
                    size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.From)
                }
                if (value.To != 0) {
                    size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.To)
                }
                return size
            }

            override fun encode(writer: ProtoWriter, value: PairData) {
                if (value.From != 0) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.From)
                }
                if (value.To != 0) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.To)
                }
                // Unknown fields go after the known tags.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse:
            // unknown bytes, then To, then From. The output has the same byte order as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: PairData) {
                writer.writeBytes(value.unknownFields)
                if (value.To != 0) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.To)
                }
                if (value.From != 0) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.From)
                }
            }

            override fun decode(reader: ProtoReader): PairData {
                var From: Int = 0
                var To: Int = 0
                // Reads every field to the end of the message and returns the bytes of any field
                // passed to readUnknownField. If a tag appears twice, the last value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> From = ProtoAdapter.INT32.decode(reader)
                        2 -> To = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PairData(
                    From = From,
                    To = To,
                    unknownFields = unknownFields
                )
            }

            // Clears only unknownFields; From and To are kept as they are.
            override fun redact(value: PairData): PairData = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PairData> = AndroidMessage.newCreator(ADAPTER)
    }
}
