/*
 * Holds a proto3 message pairing an Int (tag 1) with a String (tag 2) as an immutable Android
 * message. A companion ADAPTER handles wire encoding, and CREATOR provides Parcel support. Both
 * fields use implicit presence: a value equal to its default, 0 or the empty string, is never
 * written, and a missing tag decodes back to that default, so an absent field cannot be told apart
 * from one set to the default. Unrecognised tags survive decoding as unknownFields and are written
 * back after the known fields.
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

class IntStringPair(
    first: Int = 0,
    second: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<IntStringPair, Nothing>(ADAPTER, unknownFields) {
    /**
     * OMIT_IDENTITY means 0 is left off the wire. The != 0 checks in encodedSize and in both
     * encode methods carry this out by hand.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val first: Int = first

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val second: String = second

    /**
     * Any argument left out keeps this message's value, and redact relies on this to replace only
     * unknownFields.
     */
    fun copy(
        first: Int = this.first,
        second: String = this.second,
        unknownFields: ByteString = this.unknownFields,
    ): IntStringPair = IntStringPair(
        first = first,
        second = second,
        unknownFields = unknownFields,
    )

    /**
     * unknownFields are part of equality, so equal first and second values alone do not make two
     * pairs equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntStringPair) return false
        return unknownFields == other.unknownFields &&
                first == other.first &&
                second == other.second
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not yet computed. For example, if
     * unknownFields hashes to 0, first is 2 and second is "" (whose hash is 0), the result is
     * (0*37+2)*37+0 = 74.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + first.hashCode()
            result = result * 37 + second.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Both fields are always printed, even at their defaults, and the string is not quoted, so an
     * empty second shows as "second=".
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "first=$first"
        result += "second=$second"
        return result.joinToString(prefix = "IntStringPair{", separator = ", ", postfix = "}")
    }

    @Deprecated("Builders are not available")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IntStringPair> = object : ProtoAdapter<IntStringPair>(
            FieldEncoding.LENGTH_DELIMITED,
            IntStringPair::class,
            "type.googleapis.com/PModel.IntStringPair",
            Syntax.PROTO_3,
            null,
            "PlayerCarry.proto"
        ) {
            // For example, first=1 and second="ab" take 2 bytes (tag plus value) and 4 bytes (tag,
            // length, two characters), 6 in all plus unknownFields. A negative first costs 11
            // bytes, because INT32 sign-extends to a ten-byte varint.
            override fun encodedSize(`value`: IntStringPair): Int {
                var size = value.unknownFields.size
                if (value.first != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.first)
                if (value.second != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.second)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: IntStringPair) {
                if (value.first != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.first)
                if (value.second != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.second)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer takes the fields in reverse order.
            override fun encode(writer: ReverseProtoWriter, `value`: IntStringPair) {
                // ReverseProtoWriter builds from the end, so writing unknownFields, then tag 2,
                // then tag 1 yields the forward layout.
                writer.writeBytes(value.unknownFields)
                if (value.second != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.second)
                if (value.first != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.first)
            }

            // If a tag occurs more than once, the last value read wins. Tags that never occur keep
            // the defaults 0 and "".
            override fun decode(reader: ProtoReader): IntStringPair {
                var first: Int = 0
                var second: String = ""
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> first = ProtoAdapter.INT32.decode(reader)
                        2 -> second = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return IntStringPair(
                    first = first,
                    second = second,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only unknownFields are removed; first and second pass through unchanged.
            override fun redact(`value`: IntStringPair): IntStringPair = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Lets Android rebuild pairs from a Parcel through ADAPTER.
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<IntStringPair> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
