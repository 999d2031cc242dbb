/*
 * Wire ProtoAdapter for SubtitleITems. encodedSize, both encode methods and decode share one tag
 * table. Scalar fields that equal their default (0, false, empty string, 0.0) are left off the
 * wire, so decoding restores those defaults. Unknown fields read in decode are kept and written
 * back out; redact drops only them.
 */
package app.util

import ElroRix.SubtitleITems
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import kotlin.reflect.KClass

/**
 * Adapter for SubtitleITems, with the skip-default rules of SubTitleParentAdapter. Tags follow the
 * field order: Owner 1, Deaf 2, Link 3, Fps 4, Language 5, Keys 6.
 */
class SubtitleITemsAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<SubtitleITems>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: SubtitleITems?,
  sourceFile: String?,
) : ProtoAdapter<SubtitleITems>(fieldEncoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun encodedSize(value: SubtitleITems): Int {
    // The size starts from the kept unknown bytes, so it matches what encode writes after the
    // known fields.
    var size = value.unknownFields.size
    // A default-valued field adds nothing; for example, owner 0 contributes 0 bytes, exactly as
    // encode skips it.
    if (value.owner != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.owner)
    if (value.deaf) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.deaf)
    if (value.link != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.link)
    if (value.fps != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.fps)
    if (value.language != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.language)
    // The repeated keys need no guard: an empty list adds 0, and each key adds its own tag, length
    // and bytes.
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.keys)
    return size
  }

  override fun encode(writer: ProtoWriter, value: SubtitleITems) {
    if (value.owner != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owner)
    if (value.deaf) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.deaf)
    if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link)
    if (value.fps != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.fps)
    if (value.language != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.language)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.keys)
    // The unknown fields are written last, after all the known tags.
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: SubtitleITems) {
    // ReverseProtoWriter fills from the end. So fields go in reverse tag order with the unknown
    // bytes first, which gives the same byte layout as the forward encode.
    writer.writeBytes(value.unknownFields)
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.keys)
    if (value.language != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.language)
    if (value.fps != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.fps)
    if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link)
    if (value.deaf) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.deaf)
    if (value.owner != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owner)
  }

  override fun decode(reader: ProtoReader): SubtitleITems {
    // The locals start at the defaults, which stand for any field absent from the input.
    var owner = 0
    var deaf = false
    var link = ""
    var fps = 0.0
    var language = 0
    val keys = mutableListOf<String>()
    // The token from beginMessage must be passed to endMessageAndGetUnknownFields. That call
    // closes this message and collects whatever readUnknownField kept.
    val token = reader.beginMessage()
    while (true) {
      when (val tag = reader.nextTag()) {
        -1 -> break
        // If a scalar tag appears more than once, the last value read wins.
        1 -> owner = ProtoAdapter.INT32.decode(reader)
        2 -> deaf = ProtoAdapter.BOOL.decode(reader)
        3 -> link = ProtoAdapter.STRING.decode(reader)
        4 -> fps = ProtoAdapter.DOUBLE.decode(reader)
        5 -> language = ProtoAdapter.INT32.decode(reader)
        // Each tag-6 entry appends one string, so keys keep their wire order and repeated values
        // are kept.
        6 -> keys += ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return SubtitleITems(owner, deaf, link, fps, language, keys, reader.endMessageAndGetUnknownFields(token))
  }

  /**
   * Only the unknown fields are dropped; link, keys and the other fields are copied unchanged.
   */
  override fun redact(value: SubtitleITems): SubtitleITems =
    SubtitleITems(value.owner, value.deaf, value.link, value.fps, value.language, value.keys, ByteString.EMPTY)
}
