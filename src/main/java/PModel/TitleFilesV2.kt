/*
 * Holds a proto3 message made of an optional nested GroupInfoV2, three boolean flags and a map
 * from 64-bit keys to LongArray messages, together with the companion adapter that sizes, encodes,
 * decodes and redacts it. Bytes come in through ADAPTER.decode, which builds the instance through
 * the constructor. Bytes go out through encodedSize and then encode, so both must skip exactly the
 * same fields. Unrecognised tags survive the round trip in unknownFields.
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

/**
 * Every non-map property uses OMIT_IDENTITY, so a null Items or a false flag is never written, and
 * after decoding an absent field looks the same as one set to its default.
 */
class TitleFilesV2(
  @field:WireField(
    tag = 1,
    adapter = "PModel.GroupInfoV2#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val Items: GroupInfoV2? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val Downloadable: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "GroupInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val PModel_GroupInfo: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val Banner: Boolean = false,
  InfoMap: Map<Long, LongArray> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TitleFilesV2, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 5,
    keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
    adapter = "PModel.LongArray#ADAPTER",
    schemaIndex = 4,
  )
  /**
   * The constructor argument is stored as a read-only copy, so later changes to the map passed in
   * do not reach this message. Both copy and decode go through this step.
   */
  val InfoMap: Map<Long, LongArray> = immutableCopyOf("InfoMap", InfoMap)

  @kotlin.Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = kotlin.DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes take part in equality, so a message decoded from input with extra tags differs
   * from one built with the same known fields.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TitleFilesV2) return false
    if (unknownFields != other.unknownFields) return false
    if (Items != other.Items) return false
    if (Downloadable != other.Downloadable) return false
    if (PModel_GroupInfo != other.PModel_GroupInfo) return false
    if (Banner != other.Banner) return false
    if (InfoMap != other.InfoMap) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored 0 means the hash is not yet computed. The mixed result is then saved in the base
    // class for later calls, though a hash that really is 0 is recomputed every time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (Items?.hashCode() ?: 0)
      result = result * 37 + Downloadable.hashCode()
      result = result * 37 + PModel_GroupInfo.hashCode()
      result = result * 37 + Banner.hashCode()
      result = result * 37 + InfoMap.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null Items and an empty InfoMap are left out, while the flags always appear, e.g.
    // TitleFilesV2{Downloadable=true, PModel_GroupInfo=false, Banner=false}.
    if (Items != null) result += "Items=" + Items
    result += "Downloadable=" + Downloadable
    result += "PModel_GroupInfo=" + PModel_GroupInfo
    result += "Banner=" + Banner
    if (InfoMap.isNotEmpty()) result += "InfoMap=" + InfoMap
    return result.joinToString(prefix = "TitleFilesV2{", separator = ", ", postfix = "}")
  }

  fun copy(
    Items: GroupInfoV2? = this.Items,
    Downloadable: Boolean = this.Downloadable,
    PModel_GroupInfo: Boolean = this.PModel_GroupInfo,
    Banner: Boolean = this.Banner,
    InfoMap: Map<Long, LongArray> = this.InfoMap,
    unknownFields: ByteString = this.unknownFields,
  ): TitleFilesV2 = TitleFilesV2(Items, Downloadable, PModel_GroupInfo, Banner, InfoMap, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TitleFilesV2> = object : ProtoAdapter<TitleFilesV2>(
      FieldEncoding.LENGTH_DELIMITED, 
      TitleFilesV2::class, 
      "type.googleapis.com/PModel.TitleFilesV2", 
      Syntax.PROTO_3, 
      null, 
      "FilesV2.proto"
    ) {
      // Built on first use. Each map entry is written as its own tag-5 record holding an INT64 key
      // and a LongArray value, and an empty map writes nothing.
      private val InfoMapAdapter: ProtoAdapter<Map<Long, LongArray>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, LongArray.ADAPTER)
      }

      // Must count exactly what encode writes. Downloadable=true alone gives 2 bytes, one for the
      // tag-2 key and one for the value, and an empty InfoMap adds 0.
      override fun encodedSize(value: TitleFilesV2): Int {
        var size = value.unknownFields.size
        if (value.Items != null) size += GroupInfoV2.ADAPTER.encodedSizeWithTag(1, value.Items)
        if (value.Downloadable) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.Downloadable)
        if (value.PModel_GroupInfo) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.PModel_GroupInfo)
        if (value.Banner) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.Banner)
        size += InfoMapAdapter.encodedSizeWithTag(5, value.InfoMap)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TitleFilesV2) {
        if (value.Items != null) GroupInfoV2.ADAPTER.encodeWithTag(writer, 1, value.Items)
        if (value.Downloadable) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Downloadable)
        if (value.PModel_GroupInfo) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.PModel_GroupInfo)
        if (value.Banner) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.Banner)
        InfoMapAdapter.encodeWithTag(writer, 5, value.InfoMap)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: TitleFilesV2) {
        // This writer fills its buffer from the end, so the steps run in the reverse of the
        // forward encode to produce the same byte order.
        writer.writeBytes(value.unknownFields)
        InfoMapAdapter.encodeWithTag(writer, 5, value.InfoMap)
        if (value.Banner) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.Banner)
        if (value.PModel_GroupInfo) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.PModel_GroupInfo)
        if (value.Downloadable) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Downloadable)
        if (value.Items != null) GroupInfoV2.ADAPTER.encodeWithTag(writer, 1, value.Items)
      }

      override fun decode(reader: ProtoReader): TitleFilesV2 {
        // Each local starts at its proto3 default, so a tag missing from the input leaves null,
        // false or an empty map, and a repeated scalar or Items tag keeps the last value read.
        var Items: GroupInfoV2? = null
        var Downloadable: Boolean = false
        var PModel_GroupInfo: Boolean = false
        var Banner: Boolean = false
        val InfoMap = mutableMapOf<Long, LongArray>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> Items = GroupInfoV2.ADAPTER.decode(reader)
            2 -> Downloadable = ProtoAdapter.BOOL.decode(reader)
            3 -> PModel_GroupInfo = ProtoAdapter.BOOL.decode(reader)
            4 -> Banner = ProtoAdapter.BOOL.decode(reader)
            // Every tag-5 record is merged into one map, so a key seen twice keeps its later
            // value.
            5 -> InfoMap.putAll(InfoMapAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return TitleFilesV2(
          Items = Items,
          Downloadable = Downloadable,
          PModel_GroupInfo = PModel_GroupInfo,
          Banner = Banner,
          InfoMap = InfoMap,
          unknownFields = unknownFields
        )
      }

      // Clears unknown bytes and redacts Items and each map value through their own adapters. The
      // boolean flags and map keys are kept unchanged.
      override fun redact(value: TitleFilesV2): TitleFilesV2 = value.copy(
        Items = value.Items?.let(GroupInfoV2.ADAPTER::redact),
        InfoMap = value.InfoMap.mapValues { LongArray.ADAPTER.redact(it.value) },
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<TitleFilesV2> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
