/*
 * Holds a list of GenericTitle entries and a hasmove flag as an immutable proto3 message, with
 * protobuf encoding, decoding, redaction and Android Parcelable support through Wire. The
 * companion ADAPTER does all byte-level work. encodedSize, both encode overloads and decode must
 * agree on tags 1 and 2. CREATOR reuses the same adapter. Bytes under unrecognised tags are kept
 * in unknownFields and written back out, so a decode-then-encode round trip keeps them.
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

class GetMore(
    items: List<GenericTitle> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val hasmove: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetMore, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "PModel.GenericTitle#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Tag 1 is repeated: each occurrence on the wire becomes one element, in order, and an empty
     * list writes no bytes.
     */
    val items: List<GenericTitle> = immutableCopyOf("items", items)

    /**
     * Always throws AssertionError; derive changed instances with copy instead.
     */
    @Deprecated("Builders are not supported")
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    public fun copy(
        items: List<GenericTitle> = this.items,
        hasmove: Boolean = this.hasmove,
        unknownFields: ByteString = this.unknownFields,
    ): GetMore = GetMore(items, hasmove, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is GetMore) return false
        // Unknown bytes take part in equality, so messages with equal items and hasmove but
        // different unrecognised fields are unequal.
        if (unknownFields != other.unknownFields) return false
        if (items != other.items) return false
        if (hasmove != other.hasmove) return false
        return true
    }

    public override fun hashCode(): Int {
        // A nonzero super.hashCode is a cached result; 0 means not yet computed. If the real hash
        // is 0, it is simply recomputed on each call. For example, with unknownFields hash u,
        // items hash i and hasmove false, the result is (u*37+i)*37+1237.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + items.hashCode()
            result = result * 37 + hasmove.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty items list is left out, while hasmove is printed even when false.
        if (items.isNotEmpty()) result += """items=${items.joinToString(prefix = "[", separator =
                ", ", postfix = "]")}"""
        result += """hasmove=$hasmove"""
        return result.joinToString(prefix = "GetMore{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<GetMore> = object : ProtoAdapter<GetMore>(
            FieldEncoding.LENGTH_DELIMITED,
            GetMore::class,
            "type.googleapis.com/PModel.GetMore",
            Syntax.PROTO_3,
            null,
            "GetMore.proto"
        ) {
            public override fun encodedSize(`value`: GetMore): Int {
                // Must equal the bytes encode writes: empty items cost nothing, and hasmove adds
                // its tag and value only when true.
                var size = value.unknownFields.size
                size += GenericTitle.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
                if (value.hasmove != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.hasmove)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: GetMore) {
                GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
                if (value.hasmove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasmove)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer emits fields from last to first.
            public override fun encode(writer: ReverseProtoWriter, `value`: GetMore) {
                // Unknown bytes go first here so that, once reversed, they land after items and
                // hasmove, matching the forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.hasmove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasmove)
                GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
            }

            public override fun decode(reader: ProtoReader): GetMore {
                val items = mutableListOf<GenericTitle>()
                var hasmove: Boolean = false
                // forEachTag returns the bytes gathered by readUnknownField for other tags. A
                // repeated tag 2 overwrites, so the last hasmove wins, and a missing one leaves
                // false.
                val unknownFields = reader.forEachTag { fieldTag ->
                    when (fieldTag) {
                        1 -> items.add(GenericTitle.ADAPTER.decode(reader))
                        2 -> hasmove = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(fieldTag)
                    }
                }
                return GetMore(
                    items = items,
                    hasmove = hasmove,
                    unknownFields = unknownFields
                )
            }

            // Each item is redacted by GenericTitle's adapter and unknown bytes are dropped;
            // hasmove is kept.
            public override fun redact(`value`: GetMore): GetMore = value.copy(
                items = value.items.redactElements(GenericTitle.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<GetMore> = AndroidMessage.newCreator(ADAPTER)
    }
}
