/*
 * Represents a proto3 message that pairs an int32 key (tag 1) with a string value (tag 2), and
 * converts it to and from the protobuf wire format and Android parcels. The companion ADAPTER does
 * all size calculation, encoding, decoding and redaction. CREATOR parcels through that same
 * adapter. Instances are immutable, and copy builds changed versions. Bytes under tags not known
 * here are kept in unknownFields, so they survive a decode followed by a re-encode.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Both fields use OMIT_IDENTITY, so a zero Key or an empty Value is left off the wire and reads
 * back as that same default. For example, Key=0 with Value="" encodes to nothing but its unknown
 * fields.
 */
class Keyval(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val Key: Int = 0,

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val Value: String = "",

    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Keyval, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Builders are not available in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, so instances are changed only through copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The retained unknown bytes must match as well as Key and Value, so the same pair decoded
     * from inputs carrying different extra fields compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Keyval) return false
        if (unknownFields != other.unknownFields) return false
        if (Key != other.Key) return false
        if (Value != other.Value) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field is a cache in which 0 means not yet computed. A result that
        // is itself 0 is recomputed on every call but stays correct.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + Key
            result = result * 37 + Value.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "Key=$Key"
        result += "Value=${sanitize(Value)}"
        return result.joinToString(prefix = "Keyval{", separator = ", ", postfix = "}")
    }

    fun copy(
        Key: Int = this.Key,
        Value: String = this.Value,
        unknownFields: ByteString = this.unknownFields
    ): Keyval = Keyval(Key, Value, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Keyval> = object : ProtoAdapter<Keyval>(
            FieldEncoding.LENGTH_DELIMITED, 
            Keyval::class, 
            "type.googleapis.com/PModel.Keyval", 
            Syntax.PROTO_3, 
            null, 
            "Modules/GenericTitle.proto"
        ) {
            // The skip conditions here must match both encode methods, so the reported size equals
            // the bytes actually written; counting a field that encode skips would give a wrong
            // length.
            override fun encodedSize(value: Keyval): Int {
                var size = value.unknownFields.size
                if (value.Key != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.Key)
                if (value.Value != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.Value)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Keyval) {
                if (value.Key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.Key)
                if (value.Value != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.Value)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so writing unknown fields first and Key last
            // yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Keyval) {
                writer.writeBytes(value.unknownFields)
                if (value.Value != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.Value)
                if (value.Key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.Key)
            }

            override fun decode(reader: ProtoReader): Keyval {
                // Starting from the proto3 defaults makes absent fields decode to 0 and "". If a
                // tag repeats, the later value overwrites the earlier one.
                var Key = 0
                var Value = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> Key = ProtoAdapter.INT32.decode(reader)
                        2 -> Value = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Keyval(Key = Key, Value = Value, unknownFields = unknownFields)
            }

            // Only unknownFields are dropped; Key and Value come back unchanged.
            override fun redact(value: Keyval): Keyval = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Keyval> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
