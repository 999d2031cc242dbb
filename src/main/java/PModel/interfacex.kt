/*
 * Keeps a message whose whole content is raw bytes. Decoding stores every tag it meets in
 * unknownFields, and both encode paths write those bytes back unchanged, so ADAPTER and CREATOR
 * pass the message through intact.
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
import okio.ByteString

/**
 * interfaces.proto: the element of interfaces.items and interfacess.Stack. No caller reads a field
 * of it, so every field it carries is kept as unknown fields and written back unchanged.
 */
public class interfacex(
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<interfacex, Nothing>(ADAPTER, unknownFields) {
  @Deprecated("Builders are not available for this message")
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean =
    other === this || (other is interfacex && unknownFields == other.unknownFields)

  /**
   * The hash is not cached, so it is recomputed from the bytes on each call; it agrees with
   * equals, which also compares only unknownFields.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The text is the same for every instance, whatever bytes it holds.
   */
  override fun toString(): String = "interfacex{}"

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<interfacex> = object : ProtoAdapter<interfacex>(
      FieldEncoding.LENGTH_DELIMITED,
      interfacex::class,
      "type.googleapis.com/PModel.interfacex",
      Syntax.PROTO_3,
      null,
      "interfaces.proto"
    ) {
      override fun encodedSize(value: interfacex): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: interfacex) = writer.writeBytes(value.unknownFields)

      override fun encode(writer: ReverseProtoWriter, value: interfacex) = writer.writeBytes(value.unknownFields)

      override fun decode(reader: ProtoReader): interfacex {
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields, which
        // returns the bytes collected since then.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // nextTag returns -1 at the end of this message, which ends the loop.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return interfacex(reader.endMessageAndGetUnknownFields(token))
      }

      // Redaction drops everything, since all of the content lives in unknown fields.
      override fun redact(value: interfacex): interfacex = interfacex()
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<interfacex> = AndroidMessage.newCreator(ADAPTER)
  }
}
