/*
 * Defines an immutable proto3 message with an int id and four string fields, usable on Android as
 * a Parcelable through the Wire runtime. The companion ADAPTER does all wire-format work:
 * encodedSize and both encode paths skip any field that holds its default of 0 or an empty string,
 * and decode starts from those defaults and overwrites each field as its tag arrives. Tags it does
 * not know are kept as raw bytes in unknownFields, so they survive a decode and re-encode. equals
 * and hashCode cover every field plus unknownFields, while toString lists only the five declared
 * fields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * Every field is non-null and defaults to 0 or an empty string, so tti() with no arguments is the
 * message that encodes to no field bytes at all.
 */
class tti(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val title1: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val title2: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val img: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val title3: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<tti, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so the Nothing return type means the call never returns; derive a changed
   * message with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is tti) return false
    // unknownFields is compared first, so two messages with equal fields but different preserved
    // unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (title1 != other.title1) return false
    if (title2 != other.title2) return false
    if (img != other.img) return false
    if (title3 != other.title3) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is a cache field inherited from the base message, where 0 means not yet
    // computed; a result that really is 0 is simply recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, wrapping on overflow; a running
      // value r with id 5 becomes r*37+5.
      result = result * 37 + id
      result = result * 37 + title1.hashCode()
      result = result * 37 + title2.hashCode()
      result = result * 37 + img.hashCode()
      result = result * 37 + title3.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "id=$id"
    // String fields go through sanitize before they reach the text output; id is
    // printed as it is.
    result += "title1=${sanitize(title1)}"
    result += "title2=${sanitize(title2)}"
    result += "img=${sanitize(img)}"
    result += "title3=${sanitize(title3)}"
    return result.joinToString(prefix = "tti{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields; redact relies on
   * this to clear only that one field.
   */
  fun copy(
    id: Int = this.id,
    title1: String = this.title1,
    title2: String = this.title2,
    img: String = this.img,
    title3: String = this.title3,
    unknownFields: ByteString = this.unknownFields,
  ): tti = tti(id, title1, title2, img, title3, unknownFields)

  companion object {
    // LENGTH_DELIMITED is the encoding used when this message is nested inside another one; the
    // type URL and proto file name identify the schema.
    @JvmField
    val ADAPTER: ProtoAdapter<tti> = object : ProtoAdapter<tti>(
      FieldEncoding.LENGTH_DELIMITED, 
      tti::class, 
      "type.googleapis.com/PModel.tti", 
      Syntax.PROTO_3, 
      null, 
      "Modules/DoubleTitleImageCell.proto"
    ) {
      // Must give exactly the byte count that encode writes, so it repeats the same default
      // checks; id 150 at tag 1 costs a one-byte key plus a two-byte varint, 3 bytes, and title1
      // "abc" costs key, length byte and 3 bytes, 5 bytes.
      override fun encodedSize(value: tti): Int {
        var size = value.unknownFields.size
        if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
        if (value.title1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title1)
        if (value.title2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title2)
        if (value.img != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.img)
        if (value.title3 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.title3)
        return size
      }

      // Writes fields in ascending tag order and appends the preserved unknown bytes last.
      override fun encode(writer: ProtoWriter, value: tti) {
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
        if (value.title1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
        if (value.title2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
        if (value.img != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.img)
        if (value.title3 != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title3)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front, so the steps run in reverse: unknown bytes
      // written first end up last and tag 1 written last ends up first, matching the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: tti) {
        writer.writeBytes(value.unknownFields)
        if (value.title3 != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.title3)
        if (value.img != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.img)
        if (value.title2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title2)
        if (value.title1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title1)
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): tti {
        // Starting from defaults makes fields the encoder omitted decode back to 0 or an empty
        // string.
        var id = 0
        var title1 = ""
        var title2 = ""
        var img = ""
        var title3 = ""
        // The token marks where this message starts; reader.endMessageAndGetUnknownFields(token) uses it to collect any
        // skipped tags as unknownFields.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // If a tag occurs more than once, the last value read wins.
            1 -> id = ProtoAdapter.INT32.decode(reader)
            2 -> title1 = ProtoAdapter.STRING.decode(reader)
            3 -> title2 = ProtoAdapter.STRING.decode(reader)
            4 -> img = ProtoAdapter.STRING.decode(reader)
            5 -> title3 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Ends the message started by token and attaches any bytes skipped by readUnknownField as
        // unknownFields.
        return tti(id, title1, title2, img, title3, reader.endMessageAndGetUnknownFields(token))
      }

      // No field is marked as redacted, so all five values are kept and only the unknown bytes are
      // dropped.
      override fun redact(value: tti): tti = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    // Android looks up a static field named CREATOR for Parcelable types, and @JvmField exposes it
    // that way; parcel data is read through ADAPTER.
    @JvmField
    val CREATOR: Parcelable.Creator<tti> = AndroidMessage.newCreator(ADAPTER)
  }
}
