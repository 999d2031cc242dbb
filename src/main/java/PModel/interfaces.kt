/*
 * Holds a proto3 message made of an int32 id and a repeated list of interfacex messages,
 * converting it to and from protobuf bytes through the companion ADAPTER. Each list element is its
 * own tag-2 record, encoded, sized, decoded and redacted by interfacex.ADAPTER, so this adapter
 * relies on that one for all nested work. Unknown tags are kept in unknownFields on decode and
 * written back on encode. CREATOR moves instances through Android Parcels using the same adapter.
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
import com.squareup.wire.`internal`.redactElements

import okio.ByteString

/**
 * interfaces.proto
 */
public class interfaces(
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    tag = 1
  )
  public val id: Int = 0,
  items: List<interfacex> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<interfaces, Nothing>(ADAPTER, unknownFields) {
  /**
   * The constructor's items parameter goes through immutableCopyOf before being stored here as the
   * repeated tag-2 field.
   */
  @field:WireField(
    adapter = "PModel.interfacex#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
    tag = 2
  )
  public val items: List<interfacex> = immutableCopyOf("items", items)

  /**
   * Arguments default to the current values, so copy(id = 7) keeps the same items and
   * unknownFields.
   */
  public fun copy(
    id: Int = this.id,
    items: List<interfacex> = this.items,
    unknownFields: ByteString = this.unknownFields
  ): interfaces = interfaces(id, items, unknownFields)

  @Deprecated("Builders are not available for this message")
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is interfaces) return false
    // Unknown fields are compared first, so messages differing only in unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // A cached 0 means not yet computed, so a hash that is really 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id
      result = result * 37 + items.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    // id is always printed; items only when the list has elements.
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "interfaces{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<interfaces> = object : ProtoAdapter<interfaces>(
      FieldEncoding.LENGTH_DELIMITED, 
      interfaces::class, 
      "type.googleapis.com/PModel.interfaces", 
      Syntax.PROTO_3, 
      null, 
      "interfaces.proto"
    ) {
      override fun encodedSize(value: interfaces): Int {
        var size = value.unknownFields.size
        if (value.id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
        // Each element adds its own tag and length-prefixed size from interfacex.ADAPTER, so this
        // total has to match what encode writes.
        size += interfacex.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items)
        return size
      }

      override fun encode(writer: ProtoWriter, value: interfaces) {
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
        interfacex.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so the steps are reversed to keep id first and
      // unknown fields last in the output.
      override fun encode(writer: ReverseProtoWriter, value: interfaces) {
        writer.writeBytes(value.unknownFields)
        interfacex.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items)
        if (value.id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): interfaces {
        var id: Int = 0
        // Unlike the packed list in hellx, this list is allocated up front with no presizing.
        val items = mutableListOf<interfacex>()
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> id = ProtoAdapter.INT32.decode(reader)
            // Each tag-2 record holds one element and is appended in wire order.
            2 -> items.add(interfacex.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return interfaces(
          id = id,
          items = items,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Each element is redacted by interfacex.ADAPTER and unknownFields are cleared, while id is
      // kept.
      override fun redact(value: interfaces): interfaces = value.copy(
        items = value.items.redactElements(interfacex.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    @Suppress("Unused", "RESTRICTED_LEVEL_2_ACCESSOR")
    @JvmField
    public val CREATOR: Parcelable.Creator<interfaces> = AndroidMessage.newCreator(ADAPTER)
  }
}
