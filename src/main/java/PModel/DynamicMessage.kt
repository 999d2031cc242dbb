/*
 * Holds a proto3 message with a boolean flag, a single string, a repeated string list and a packed
 * list of 32-bit ints under tags 1 to 4, plus preserved unknown bytes. The companion ADAPTER
 * sizes, encodes and decodes it; the two scalar fields are left off the wire when they hold false
 * or the empty string, so after decoding an unset field cannot be told from one set to its
 * default. Decoding collects each field into locals tag by tag and builds one instance at the end.
 * CREATOR reuses ADAPTER for Parcelable support.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Status and Message are stored as given, while Messages and values are copied into immutable
 * lists in the class body, so the caller's lists can change later without affecting this message.
 */
class DynamicMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    )
    val Status: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY
    )
    val Message: String = "",
    Messages: List<String> = emptyList(),
    values: List<Int> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DynamicMessage, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.REPEATED
    )
    val Messages: List<String> = immutableCopyOf("Messages", Messages)

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 3,
        label = WireField.Label.PACKED
    )
    /**
     * The PACKED label puts all ints into one length-delimited field instead of one tag per value.
     */
    val values: List<Int> = immutableCopyOf("values", values)

    @Deprecated("Builders are only available in a javaInterop build")
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Any field not passed keeps its current value, and the result goes through the constructor
     * like any new instance.
     */
    public fun copy(
        Status: Boolean = this.Status,
        Message: String = this.Message,
        Messages: List<String> = this.Messages,
        values: List<Int> = this.values,
        unknownFields: ByteString = this.unknownFields
    ): DynamicMessage = DynamicMessage(Status, Message, Messages, values, unknownFields)

    /**
     * All four fields and the preserved unknown bytes must match for two messages to be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DynamicMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (Status != other.Status) return false
        if (Message != other.Message) return false
        if (Messages != other.Messages) return false
        if (values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the inherited hashCode field; 0 means not computed yet.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + Status.hashCode()
            result = result * 37 + Message.hashCode()
            result = result * 37 + Messages.hashCode()
            // Fields are folded in declaration order with multiplier 37, so reordering these lines
            // changes every stored hash value.
            result = result * 37 + values.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Status and Message are printed even at their defaults, while empty lists are left out;
        // string content passes through sanitize before joining.
        result += "Status=$Status"
        result += """Message=${sanitize(Message)}"""
        if (Messages.isNotEmpty()) result += """Messages=${sanitize(Messages)}"""
        if (values.isNotEmpty()) result += "values=$values"
        return result.joinToString(prefix = "DynamicMessage{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<DynamicMessage> = object : ProtoAdapter<DynamicMessage>(
            FieldEncoding.LENGTH_DELIMITED,
            DynamicMessage::class,
            "type.googleapis.com/PModel.DynamicMessage",
            Syntax.PROTO_3,
            null,
            "DynamicMessage.proto"
        )
        {
            public override fun encodedSize(`value`: DynamicMessage): Int {
                var size = value.unknownFields.size
                // Defaults add no bytes here, just as encode skips them, so size and written bytes
                // agree; a message with false, the empty string and two empty lists has size equal
                // to unknownFields.size.
                if (value.Status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.Status)
                if (value.Message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.Message)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.Messages)
                // A packed list costs one tag, one length prefix and the varint bytes of each int,
                // and an empty list costs nothing.
                size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(4, value.values)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: DynamicMessage) {
                if (value.Status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.Status)
                if (value.Message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.Message)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.Messages)
                ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 4, value.values)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written in reverse tag order because the reverse writer fills its buffer
            // from the end.
            public override fun encode(writer: ReverseProtoWriter, `value`: DynamicMessage) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 4, value.values)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.Messages)
                if (value.Message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.Message)
                if (value.Status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.Status)
            }

            public override fun decode(reader: ProtoReader): DynamicMessage {
                var Status: Boolean = false
                var Message: String = ""
                val Messages = mutableListOf<String>()
                // values stays null until a tag-4 field shows up, so the list is only allocated
                // when needed and sized for that field.
                var values: MutableList<Int>? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> Status = ProtoAdapter.BOOL.decode(reader)
                        2 -> Message = ProtoAdapter.STRING.decode(reader)
                        3 -> Messages += ProtoAdapter.STRING.decode(reader)
                        // Each decode call reads one int, and the loop returns here for the next
                        // one in the same field.
                        4 -> {
                            if (values == null) {
                                // Presize from the remaining field length, at least one byte per element.
                                val minimumByteSize = 1
                                // The remaining length is a Long; with 12 bytes left, capacity is
                                // 12, and the cap keeps the conversion to Int from overflowing.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                values = ArrayList(initialCapacity)
                            }
                            values.add(ProtoAdapter.INT32.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A message with no tag 4 gets an empty list, and unknown tags skipped above come
                // back here as bytes.
                return DynamicMessage(
                    Status = Status,
                    Message = Message,
                    Messages = Messages,
                    values = values ?: emptyList(),
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Only the preserved bytes are cleared; the four known fields are kept unchanged.
            public override fun redact(`value`: DynamicMessage): DynamicMessage =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Parceling writes and reads the bytes produced by ADAPTER.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<DynamicMessage> = AndroidMessage.newCreator(ADAPTER)
    }
}
