/*
 * Defines an immutable proto3 message that holds an int key, four repeated fields (two of nested
 * messages and two of raw bytes) and two longs, and reads and writes it as protobuf and through
 * Android Parcels. The companion ADAPTER does all size calculation, encoding, decoding and
 * redaction, and CREATOR reuses it. decode rebuilds instances through the constructor and keeps
 * tags it does not recognise as unknownFields, so writing the message back out preserves them.
 * equals, hashCode and toString cover every field plus unknownFields.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * Scalars marked OMIT_IDENTITY are not written when they hold their default of 0 or 0L, so a
 * decoded zero cannot be told apart from an absent field.
 */
public class interfacess(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val key: Int = 0,
  items: List<interfaces> = emptyList(),
  HsN: List<ByteString> = emptyList(),
  Stack: List<interfacex> = emptyList(),
  Cpis: List<ByteString> = emptyList(),
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  public val hash: Long = 0L,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  public val TimeStamp: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<interfacess, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "PModel.interfaces#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  /**
   * decode passes its mutable lists straight into the constructor, and immutableCopyOf is what
   * produces the read-only list exposed here; the same holds for the other three lists.
   */
  public val items: List<interfaces> = immutableCopyOf("items", items)

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REPEATED,
    schemaIndex = 2
  )
  public val HsN: List<ByteString> = immutableCopyOf("HsN", HsN)

  @field:WireField(
    tag = 4,
    adapter = "PModel.interfacex#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3
  )
  public val Stack: List<interfacex> = immutableCopyOf("Stack", Stack)

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REPEATED,
    schemaIndex = 4
  )
  public val Cpis: List<ByteString> = immutableCopyOf("Cpis", Cpis)

  /**
   * Always throws, so a changed instance has to be made with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Every parameter defaults to the current value, so copy(hash = 5L) changes only hash and keeps
   * the other fields, unknownFields included.
   */
  public fun copy(
    key: Int = this.key,
    items: List<interfaces> = this.items,
    HsN: List<ByteString> = this.HsN,
    Stack: List<interfacex> = this.Stack,
    Cpis: List<ByteString> = this.Cpis,
    hash: Long = this.hash,
    TimeStamp: Long = this.TimeStamp,
    unknownFields: ByteString = this.unknownFields,
  ): interfacess = interfacess(key, items, HsN, Stack, Cpis, hash, TimeStamp, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is interfacess) return false
    // Two messages whose known fields match but whose unknown bytes differ are unequal.
    if (unknownFields != other.unknownFields) return false
    if (key != other.key) return false
    if (items != other.items) return false
    if (HsN != other.HsN) return false
    if (Stack != other.Stack) return false
    if (Cpis != other.Cpis) return false
    if (hash != other.hash) return false
    if (TimeStamp != other.TimeStamp) return false
    return true
  }

  override fun hashCode(): Int {
    // Memoized in the inherited Message field
    var result = super.hashCode
    // Zero means not yet computed. A real result of 0 is recomputed on each call, which costs time
    // but gives the same answer.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, so reordering
      // these lines changes the resulting numbers.
      result = result * 37 + key.hashCode()
      result = result * 37 + items.hashCode()
      result = result * 37 + HsN.hashCode()
      result = result * 37 + Stack.hashCode()
      result = result * 37 + Cpis.hashCode()
      result = result * 37 + hash.hashCode()
      result = result * 37 + TimeStamp.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // key, hash and TimeStamp are printed even when they are zero, while the lists appear only
    // when they are non-empty.
    result += """key=$key"""
    if (items.isNotEmpty()) result += """items=$items"""
    if (HsN.isNotEmpty()) result += """HsN=$HsN"""
    if (Stack.isNotEmpty()) result += """Stack=$Stack"""
    if (Cpis.isNotEmpty()) result += """Cpis=$Cpis"""
    result += """hash=$hash"""
    result += """TimeStamp=$TimeStamp"""
    return result.joinToString(prefix = "interfacess{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<interfacess> = object :
        ProtoAdapter<interfacess>(
      FieldEncoding.LENGTH_DELIMITED, 
      interfacess::class, 
      "type.googleapis.com/PModel.interfacess", 
      Syntax.PROTO_3, 
      null, 
      "interfaces.proto"
    ) {
      // Has to count exactly what encode writes, using the same zero checks. Repeated adapters add
      // nothing for empty lists. For example, key = 1 with everything else at its default gives
      // one tag byte plus one varint byte, 2 bytes.
      override fun encodedSize(value: interfacess): Int {
        var size = value.unknownFields.size
        if (value.key != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.key)
        size += interfaces.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
        size += ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(3, value.HsN)
        size += interfacex.ADAPTER.asRepeated().encodedSizeWithTag(4, value.Stack)
        size += ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(5, value.Cpis)
        if (value.hash != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.hash)
        if (value.TimeStamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.TimeStamp)
        return size
      }

      // Writes fields in ascending tag order and appends unknownFields last.
      override fun encode(writer: ProtoWriter, value: interfacess) {
        if (value.key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.key)
        interfaces.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 3, value.HsN)
        interfacex.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.Stack)
        ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 5, value.Cpis)
        if (value.hash != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.hash)
        if (value.TimeStamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.TimeStamp)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its output from the end backwards, so the calls run in reverse:
      // unknownFields first, then tags from 11 down to 1. The bytes come out in the same order as
      // the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: interfacess) {
        writer.writeBytes(value.unknownFields)
        if (value.TimeStamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.TimeStamp)
        if (value.hash != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.hash)
        ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 5, value.Cpis)
        interfacex.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.Stack)
        ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 3, value.HsN)
        interfaces.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        if (value.key != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.key)
      }

      override fun decode(reader: ProtoReader): interfacess {
        var key: Int = 0
        val items = mutableListOf<interfaces>()
        val HsN = mutableListOf<ByteString>()
        val Stack = mutableListOf<interfacex>()
        val Cpis = mutableListOf<ByteString>()
        var hash: Long = 0L
        var TimeStamp: Long = 0L
        // Runs once per field read. A repeated tag appends, so elements keep their wire order, and
        // a repeated scalar tag overwrites, so the last value wins. Any other tag, such as 6 to 9
        // or anything above 11, is kept in the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> key = ProtoAdapter.INT32.decode(reader)
            2 -> items.add(interfaces.ADAPTER.decode(reader))
            3 -> HsN.add(ProtoAdapter.BYTES.decode(reader))
            4 -> Stack.add(interfacex.ADAPTER.decode(reader))
            5 -> Cpis.add(ProtoAdapter.BYTES.decode(reader))
            10 -> hash = ProtoAdapter.INT64.decode(reader)
            11 -> TimeStamp = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return interfacess(
          key = key,
          items = items,
          HsN = HsN,
          Stack = Stack,
          Cpis = Cpis,
          hash = hash,
          TimeStamp = TimeStamp,
          unknownFields = unknownFields
        )
      }

      // Only the nested message lists are passed through their own adapters' redaction. The byte
      // lists and scalars are kept as they are, and unknown fields are dropped.
      override fun redact(`value`: interfacess): interfacess = value.copy(
        items = value.items.redactElements(interfaces.ADAPTER),
        Stack = value.Stack.redactElements(interfacex.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels are read through ADAPTER, so the parcel form of this class follows the protobuf
     * encoding above.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<interfacess> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
