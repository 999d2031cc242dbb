/*
 * Holds a proto3 message with a bytes field under tag 1 and a packed int32 list under tag 2, and
 * converts it to and from protobuf bytes through the companion ADAPTER. On decode the reader is
 * read tag by tag until it signals the end. Tags the decoder does not know are kept in
 * unknownFields, and encode writes them back so they survive a round trip. Instances are
 * immutable: copy builds changed versions, and CREATOR moves them through Android Parcels by way
 * of the same adapter.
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
import com.squareup.wire.`internal`.immutableCopyOf

import okio.ByteString

/**
 * hell.proto
 */
public class hellx(
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "hell",
    schemaIndex = 0,
    tag = 1
  )
  public val PModel_hell: ByteString = ByteString.EMPTY,
  x: List<Int> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<hellx, Nothing>(ADAPTER, unknownFields) {
  /**
   * The constructor's x parameter is not stored directly; it passes through immutableCopyOf first,
   * and this annotation marks the list as packed under tag 2.
   */
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 1,
    tag = 2
  )
  public val x: List<Int> = immutableCopyOf("x", x)

  /**
   * Every argument defaults to this message's current value, so copy(x = listOf(1)) keeps
   * PModel_hell and unknownFields and replaces only the list.
   */
  public fun copy(
    PModel_hell: ByteString = this.PModel_hell,
    x: List<Int> = this.x,
    unknownFields: ByteString = this.unknownFields
  ): hellx = hellx(PModel_hell, x, unknownFields)

  /**
   * Always throws AssertionError; the constructor or copy is the way to make a changed message.
   */
  @Deprecated("Builders are not available for this message")
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is hellx) return false
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (PModel_hell != other.PModel_hell) return false
    if (x != other.x) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is simply recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + PModel_hell.hashCode()
      result = result * 37 + x.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """PModel_hell=$PModel_hell"""
    // PModel_hell is always printed, while x appears only when it has elements.
    if (x.isNotEmpty()) result += """x=$x"""
    return result.joinToString(prefix = "hellx{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<hellx> = object : ProtoAdapter<hellx>(
      FieldEncoding.LENGTH_DELIMITED, 
      hellx::class, 
      "type.googleapis.com/PModel.hellx", 
      Syntax.PROTO_3, 
      null, 
      "hell.proto"
    ) {
      override fun encodedSize(value: hellx): Int {
        var size = value.unknownFields.size
        // An empty ByteString is the proto3 default and adds nothing; a 3-byte value costs 1 tag
        // byte, 1 length byte and 3 data bytes, 5 in all.
        if (value.PModel_hell != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.PModel_hell)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(2, value.x)
        return size
      }

      override fun encode(writer: ProtoWriter, value: hellx) {
        if (value.PModel_hell != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.PModel_hell)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.x)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to the forward
      // encode and give the same byte order, with unknown fields last.
      override fun encode(writer: ReverseProtoWriter, value: hellx) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.x)
        if (value.PModel_hell != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.PModel_hell)
      }

      override fun decode(reader: ProtoReader): hellx {
        var PModel_hell: ByteString = ByteString.EMPTY
        var x: MutableList<Int>? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
            1 -> PModel_hell = ProtoAdapter.BYTES.decode(reader)
            2 -> {
              // The list stays null until the first tag-2 value, so a message without x allocates
              // nothing and gets emptyList below.
              if (x == null) {
                // Every packed int32 takes at least one byte, which bounds the initial capacity.
                val minimumByteSize = 1
                // Dividing the field's minimum byte length by one byte per element bounds the
                // count, e.g. a 6-byte packed run holds at most 6 values; the Long is capped at
                // Int.MAX_VALUE before narrowing.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                x = ArrayList(initialCapacity)
              }
              // Each pass decodes one int32 and appends it, keeping wire order.
              x.add(ProtoAdapter.INT32.decode(reader))
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return hellx(
          PModel_hell = PModel_hell,
          x = x ?: emptyList(),
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Only unknownFields are dropped; both known fields are kept unchanged.
      override fun redact(value: hellx): hellx = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @Suppress("Unused", "RESTRICTED_LEVEL_2_ACCESSOR")
    @JvmField
    public val CREATOR: Parcelable.Creator<hellx> = AndroidMessage.newCreator(ADAPTER)
  }
}
