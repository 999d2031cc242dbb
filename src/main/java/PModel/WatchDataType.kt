/*
 * Holds one record of five numeric fields, three 64-bit and two 32-bit, as an immutable proto3
 * message, with a companion adapter that sizes, writes, reads and redacts it. Writing runs
 * encodedSize and then encode, and reading runs decode into the constructor. encodedSize and both
 * encode methods test each field against zero in the same way. Tags outside 1 to 5 are kept as raw
 * bytes in unknownFields and written back after the known fields.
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
 * All five fields omit their zero value on the wire, so zero and absent mean the same thing after
 * decoding.
 */
class WatchDataType(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val fid: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val length: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val last: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val on: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<WatchDataType, Nothing>(ADAPTER, unknownFields) {
  @kotlin.Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = kotlin.DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WatchDataType) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (fid != other.fid) return false
    if (length != other.length) return false
    if (last != other.last) return false
    if (on != other.on) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached in the base class. Because 0 marks it as unset, a real hash of 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + fid.hashCode()
      result = result * 37 + length.hashCode()
      result = result * 37 + last.hashCode()
      result = result * 37 + on.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the wire format, every field is printed even when 0, e.g. WatchDataType{id=0, fid=0,
    // length=0, last=0, on=0}.
    result += "id=" + id
    result += "fid=" + fid
    result += "length=" + length
    result += "last=" + last
    result += "on=" + on
    return result.joinToString(prefix = "WatchDataType{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance and leaves this one unchanged, since every property is read-only.
   */
  fun copy(
    id: Long = this.id,
    fid: Long = this.fid,
    length: Int = this.length,
    last: Int = this.last,
    on: Long = this.on,
    unknownFields: ByteString = this.unknownFields,
  ): WatchDataType = WatchDataType(id, fid, length, last, on, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WatchDataType> = object : ProtoAdapter<WatchDataType>(
      FieldEncoding.LENGTH_DELIMITED, 
      WatchDataType::class, 
      "type.googleapis.com/PModel.WatchDataType", 
      Syntax.PROTO_3, 
      null, 
      "sync.proto"
    ) {
      // For example, id=300 alone costs 3 bytes: one for the tag-1 key and two for the varint 300.
      // A negative length or last costs 11 bytes, because INT32 sign-extends negatives to a
      // 10-byte varint.
      override fun encodedSize(value: WatchDataType): Int {
        var size = value.unknownFields.size
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.fid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.fid)
        if (value.length != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.length)
        if (value.last != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.last)
        if (value.on != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.on)
        return size
      }

      override fun encode(writer: ProtoWriter, value: WatchDataType) {
        // Writes the known fields in ascending tag order and then the raw unknown bytes, so known
        // fields come first whatever order they arrived in.
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.fid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fid)
        if (value.length != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.length)
        if (value.last != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.last)
        if (value.on != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.on)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: WatchDataType) {
        // The reverse writer builds from the end, so this order yields the same bytes as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.on != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.on)
        if (value.last != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.last)
        if (value.length != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.length)
        if (value.fid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.fid)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): WatchDataType {
        var id: Long = 0L
        var fid: Long = 0L
        var length: Int = 0
        var last: Int = 0
        var on: Long = 0L
        // Unset tags keep their zero starting values. A tag that appears more than once keeps the
        // last value read, and any other tag is copied into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> fid = ProtoAdapter.INT64.decode(reader)
            3 -> length = ProtoAdapter.INT32.decode(reader)
            4 -> last = ProtoAdapter.INT32.decode(reader)
            5 -> on = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return WatchDataType(
          id = id,
          fid = fid,
          length = length,
          last = last,
          on = on,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; all five numeric fields are kept as they are.
      override fun redact(value: WatchDataType): WatchDataType = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<WatchDataType> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
