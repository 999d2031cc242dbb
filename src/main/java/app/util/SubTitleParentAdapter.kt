/*
 * Encodes and decodes SubTitleParent messages, a boolean status plus a repeated list of
 * SubtitleITems, in the protobuf wire format, and passes all constructor arguments unchanged to
 * ProtoAdapter. status is written only when true, each item goes under tag 2 through
 * SubtitleITems.ADAPTER, and unknown tags are kept as raw bytes.
 */
package app.util

import ElroRix.SubTitleParent
import ElroRix.SubtitleITems
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.reflect.KClass

class SubTitleParentAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<SubTitleParent>?,
  typeUrl: String?,
  syntax: Syntax,
  identity: SubTitleParent?,
  sourceFile: String?,
) : ProtoAdapter<SubTitleParent>(fieldEncoding, type, typeUrl, syntax, identity, sourceFile) {
  override fun encodedSize(value: SubTitleParent): Int {
    var size = value.unknownFields.size
    if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
    // asRepeated adds one tag-2 entry per element, so an empty list adds 0 bytes.
    size += SubtitleITems.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
    return size
  }

  override fun encode(writer: ProtoWriter, value: SubTitleParent) {
    if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
    SubtitleITems.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
    writer.writeBytes(value.unknownFields)
  }

  override fun encode(writer: ReverseProtoWriter, value: SubTitleParent) {
    writer.writeBytes(value.unknownFields)
    // Reverse writer order: unknown bytes first, then items, then status, so the finished output
    // matches the forward encode.
    SubtitleITems.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
    if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
  }

  override fun decode(reader: ProtoReader): SubTitleParent {
    var status = false
    val items = mutableListOf<SubtitleITems>()
    val token = reader.beginMessage()
    while (true) {
      when (val tag = reader.nextTag()) {
        -1 -> break
        1 -> status = ProtoAdapter.BOOL.decode(reader)
        // Each tag-2 occurrence appends one item, so the list keeps the order found in the bytes,
        // duplicates included.
        2 -> items += SubtitleITems.ADAPTER.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    return SubTitleParent(
      status = status,
      items = items,
      unknownFields = reader.endMessageAndGetUnknownFields(token)
    )
  }

  /**
   * Each item is redacted by its own adapter, status is kept, and unknown bytes are dropped.
   */
  override fun redact(value: SubTitleParent): SubTitleParent = SubTitleParent(
    items = value.items.redactElements(SubtitleITems.ADAPTER),
    status = value.status,
    unknownFields = ByteString.EMPTY
  )
}
