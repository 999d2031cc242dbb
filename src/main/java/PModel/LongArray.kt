/*
 * Represents a proto3 message holding group_ids, a repeated int64 list under tag 1 written in
 * packed form, and converts it to and from the protobuf wire format and Android parcels. The
 * companion ADAPTER performs size calculation, encoding, decoding and redaction, and CREATOR
 * parcels through it. Inside package PModel this class name takes precedence over Kotlin's
 * built-in LongArray, so code here that names LongArray gets this message type.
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
import okio.ByteString

class LongArray(
    group_ids: List<Long> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<LongArray, Nothing>(ADAPTER, unknownFields) {

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = WireField.Label.PACKED,
        jsonName = "groupIds",
        schemaIndex = 0
    )
    /**
     * The constructor argument goes through immutableCopyOf before it is exposed, and every other
     * member reads this property rather than the parameter.
     */
    val group_ids: List<Long> = immutableCopyOf("group_ids", group_ids)

    @Deprecated(
        message = "Builders are not available in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LongArray) return false
        if (unknownFields != other.unknownFields) return false
        // List equality is element by element and depends on order, so [1, 2] and [2, 1] differ.
        if (group_ids != other.group_ids) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + group_ids.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so such a message prints as "LongArray{}" whatever unknown
        // fields it holds.
        if (group_ids.isNotEmpty()) result += """group_ids=$group_ids"""
        return result.joinToString(prefix = "LongArray{", separator = ", ", postfix = "}")
    }

    fun copy(
        group_ids: List<Long> = this.group_ids,
        unknownFields: ByteString = this.unknownFields
    ): LongArray = LongArray(group_ids, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LongArray> = object : ProtoAdapter<LongArray>(
            FieldEncoding.LENGTH_DELIMITED, 
            LongArray::class, 
            "type.googleapis.com/PModel.LongArray", 
            Syntax.PROTO_3, 
            null, 
            "FilesV2.proto"
        ) {
            override fun encodedSize(value: LongArray): Int {
                var size = value.unknownFields.size
                // Packed form puts every value in one length-delimited record under tag 1, instead
                // of one tagged record per value.
                size += ProtoAdapter.INT64.asPacked().encodedSizeWithTag(1, value.group_ids)
                return size
            }

            override fun encode(writer: ProtoWriter, value: LongArray) {
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 1, value.group_ids)
                writer.writeBytes(value.unknownFields)
            }

            // Unknown bytes go first because the reverse writer prepends, which leaves the packed
            // list ahead of them, as in the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: LongArray) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 1, value.group_ids)
            }

            override fun decode(reader: ProtoReader): LongArray {
                // Stays null until tag 1 appears, so a message without the field allocates no list
                // and ends with emptyList().
                var group_ids: MutableList<Long>? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> {
                            // Each varint int64 takes at least one byte, so the bytes left in the
                            // field bound how many values it holds. For example, 10 remaining
                            // bytes allow at most 10 values and give capacity 10. The cap keeps a
                            // huge length from overflowing the Int that ArrayList takes.
                            if (group_ids == null) {
                                // Pre-size the list from the remaining field length, capped at Int.MAX_VALUE
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                group_ids = ArrayList(initialCapacity)
                            }
                            // Each pass through this branch decodes one value and appends it, so
                            // repeated tag 1 records build up in the order they are read.
                            group_ids!!.add(ProtoAdapter.INT64.decode(reader))
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LongArray(group_ids = group_ids ?: emptyList(), unknownFields = unknownFields)
            }

            // Only unknownFields are dropped; group_ids is kept as is.
            override fun redact(value: LongArray): LongArray = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LongArray> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
