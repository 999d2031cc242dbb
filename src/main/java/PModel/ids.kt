/*
 * Holds a proto3 message with an int32 id and two strings, title1 and title2, under tags 1 to 3,
 * and moves it between objects and protobuf bytes through the companion ADAPTER. Fields at their
 * defaults, 0 or the empty string, are left out of the encoding, and decode restores those
 * defaults for any tag that is absent. Tags the decoder does not know are kept in unknownFields
 * and written back after the known fields. CREATOR carries instances through Android Parcels using
 * the same adapter.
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

/**
 * Modules/IdString.proto
 */
public class ids(
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    tag = 1
  )
  public val id: Int = 0,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    tag = 2
  )
  public val title1: String = "",
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
    tag = 3
  )
  public val title2: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ids, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each argument defaults to the current value, so copy(title2 = "b") keeps id, title1 and
   * unknownFields.
   */
  public fun copy(
    id: Int = this.id,
    title1: String = this.title1,
    title2: String = this.title2,
    unknownFields: ByteString = this.unknownFields
  ): ids = ids(id, title1, title2, unknownFields)

  /**
   * Always throws AssertionError; changed messages come from the constructor or copy.
   */
  @Deprecated("Builders are not available for this message")
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ids) return false
    // Unknown fields take part in equality, so identical known fields are not enough for two
    // messages to be equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (title1 != other.title1) return false
    if (title2 != other.title2) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A cached value of 0 means not yet computed, so a hash that is truly 0 is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // The id is mixed in as its raw Int; with an unknownFields hash h and id 5 the running value
      // becomes h * 37 + 5, and overflow wraps as plain Int arithmetic.
      result = result * 37 + id
      result = result * 37 + title1.hashCode()
      result = result * 37 + title2.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are printed even at their defaults, unlike list fields elsewhere that are
    // skipped when empty.
    result += """id=$id"""
    result += """title1=$title1"""
    result += """title2=$title2"""
    return result.joinToString(prefix = "ids{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ids> = object : ProtoAdapter<ids>(
      FieldEncoding.LENGTH_DELIMITED, 
      ids::class, 
      "type.googleapis.com/PModel.ids", 
      Syntax.PROTO_3, 
      null, 
      "Modules/IdString.proto"
    ) {
      override fun encodedSize(value: ids): Int {
        var size = value.unknownFields.size
        // A nonzero int32 costs a tag byte plus its varint: id = 1 takes 2 bytes, while a negative
        // id is sign-extended to a 10-byte varint, 11 bytes in all.
        if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
        if (value.title1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title1)
        if (value.title2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title2)
        // With every field at its default and no unknown fields the size is 0, so such a message
        // encodes to no bytes.
        return size
      }

      // Writes the fields in tag order and then the unknown bytes; encodedSize must count exactly
      // what this writes.
      override fun encode(writer: ProtoWriter, value: ids) {
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
        if (value.title1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
        if (value.title2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so the fields go in reverse tag order to
      // match the forward layout.
      override fun encode(writer: ReverseProtoWriter, value: ids) {
        writer.writeBytes(value.unknownFields)
        if (value.title2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
        if (value.title1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ids {
        // These defaults stand for any tag missing from the input, matching what encode leaves
        // out.
        var id: Int = 0
        var title1: String = ""
        var title2: String = ""
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // A repeated tag overwrites the earlier value, so the last occurrence in the bytes
            // wins.
            1 -> id = ProtoAdapter.INT32.decode(reader)
            2 -> title1 = ProtoAdapter.STRING.decode(reader)
            3 -> title2 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ids(
          id = id,
          title1 = title1,
          title2 = title2,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Redaction clears only unknownFields; id and both titles are copied as they are.
      override fun redact(value: ids): ids = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @Suppress("Unused", "RESTRICTED_LEVEL_2_ACCESSOR")
    @JvmField
    public val CREATOR: Parcelable.Creator<ids> = AndroidMessage.newCreator(ADAPTER)
  }
}
