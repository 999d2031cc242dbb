/*
 * Holds two lists of WatchDataType records, Watches under tag 1 and Likes under tag 2, and turns
 * them into proto3 bytes and back through the companion ADAPTER. Encoding writes the known fields
 * first and then the raw unknown bytes kept from decoding, so tags this schema does not know
 * survive a round trip. CREATOR is built on ADAPTER, so an Android Parcel carries the same
 * protobuf encoding. equals, hashCode and toString all cover both lists, and equals and hashCode
 * also cover the unknown bytes.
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


/**
 * The constructor lists are stored as read-only copies, and unknownFields holds the encoded bytes
 * of any tags that decode did not recognise.
 */
class SyncStuff(
    Watches: List<WatchDataType> = emptyList(),
    Likes: List<WatchDataType> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SyncStuff, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "PModel.WatchDataType#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0
    )
    /**
     * The constructor list is passed through immutableCopyOf with the field name before it is stored; empty
     * when nothing was decoded.
     */
    val Watches: List<WatchDataType> = immutableCopyOf("Watches", Watches)

    /**
     * Stored through immutableCopyOf like Watches, and read and written with the same
     * WatchDataType adapter, under tag 2.
     */
    @field:WireField(
        tag = 2,
        adapter = "PModel.WatchDataType#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    val Likes: List<WatchDataType> = immutableCopyOf("Likes", Likes)

    /**
     * Calling this always throws AssertionError, so new values are made with copy or the
     * constructor.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * The unknown bytes are part of equality, so two messages with identical lists but different
     * unrecognised tags compare unequal; the lists compare element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SyncStuff) return false
        if (unknownFields != other.unknownFields) return false
        if (Watches != other.Watches) return false
        if (Likes != other.Likes) return false
        return true
    }

    /**
     * The result is cached in super.hashCode, with 0 meaning not yet computed; a hash that happens
     * to come out as 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + Watches.hashCode()
            result = result * 37 + Likes.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Empty lists are left out, so a message with no Watches and no Likes prints as SyncStuff{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (Watches.isNotEmpty()) result += """Watches=$Watches"""
        if (Likes.isNotEmpty()) result += """Likes=$Likes"""
        return result.joinToString(prefix = "SyncStuff{", separator = ", ", postfix = "}")
    }

    /**
     * The new lists go through the constructor again, so they are copied into read-only lists as
     * well.
     */
    fun copy(
        Watches: List<WatchDataType> = this.Watches,
        Likes: List<WatchDataType> = this.Likes,
        unknownFields: ByteString = this.unknownFields
    ): SyncStuff = SyncStuff(Watches, Likes, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SyncStuff> = object : ProtoAdapter<SyncStuff>(
            FieldEncoding.LENGTH_DELIMITED,
            SyncStuff::class,
            "type.googleapis.com/PModel.SyncStuff",
            Syntax.PROTO_3,
            null,
            "sync.proto") {
            // An empty list adds 0; otherwise each element adds its own tagged, length-prefixed
            // size, on top of the unknown bytes.
            override fun encodedSize(value: SyncStuff): Int {
                var size = value.unknownFields.size
                size += WatchDataType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Watches)
                size += WatchDataType.ADAPTER.asRepeated().encodedSizeWithTag(2, value.Likes)
                return size
            }

            // Writes tag 1, then tag 2, then the preserved unknown bytes, and stays in step with
            // encodedSize.
            override fun encode(writer: ProtoWriter, value: SyncStuff) {
                WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Watches)
                WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Likes)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite
            // order to give the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: SyncStuff) {
                writer.writeBytes(value.unknownFields)
                WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Likes)
                WatchDataType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Watches)
            }

            // Each occurrence of tag 1 or tag 2 appends one element, so interleaved tags are still
            // grouped per list in arrival order.
            override fun decode(reader: ProtoReader): SyncStuff {
                val watches = mutableListOf<WatchDataType>()
                val likes = mutableListOf<WatchDataType>()
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message, and any other tag is skipped
                    // but recorded as unknown.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> watches.add(WatchDataType.ADAPTER.decode(reader))
                        2 -> likes.add(WatchDataType.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The token from beginMessage has to be handed back here to close the message and
                // collect the unknown bytes.
                return SyncStuff(watches, likes, reader.endMessageAndGetUnknownFields(token))
            }

            // Each element is redacted by WatchDataType.ADAPTER, and the unknown bytes are
            // dropped.
            override fun redact(value: SyncStuff): SyncStuff = value.copy(
                Watches = value.Watches.redactElements(WatchDataType.ADAPTER),
                Likes = value.Likes.redactElements(WatchDataType.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SyncStuff> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
