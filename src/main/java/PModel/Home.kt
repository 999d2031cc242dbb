/*
 * Represents one Home message in memory and turns it into bytes and back through the companion
 * ADAPTER, which CREATOR also builds on for Parcel. Decoding reads tags until the message ends.
 * Each tag-1 record adds a HomeEntity to sections, tag 2 sets hasmove, and any other tag is kept
 * in unknownFields. Both encode paths write the same bytes, unknown fields included, so decoding
 * and then encoding keeps fields this class does not model. Instances are not changed after
 * construction: copy returns a new Home with some values replaced.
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
 * One page of the home feed: its sections (tag 1) and whether another page follows (hasmove,
 * tag 2).
 */
class Home(
    sections: List<HomeEntity> = emptyList(),
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val hasmove: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Home, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "PModel.HomeEntity#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Holds one element per tag-1 record, in the order read; an empty list writes nothing for tag
     * 1.
     */
    val sections: List<HomeEntity> = immutableCopyOf("sections", sections)

    /**
     * Always throws; build changed instances with copy instead.
     */
    @Deprecated("Builders are not supported")
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    public fun copy(
        sections: List<HomeEntity> = this.sections,
        hasmove: Boolean = this.hasmove,
        unknownFields: ByteString = this.unknownFields,
    ): Home = Home(sections, hasmove, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Home) return false
        // unknownFields takes part in equality, so two messages with the same sections and hasmove
        // but different unrecognised tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sections != other.sections) return false
        if (hasmove != other.hasmove) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means the cached hash is not computed yet, and a hash that really comes out as 0 is
        // recomputed on each call with the same result. For example, with unknownFields hash u,
        // sections hash s and hasmove false (hash 1237), the result is (u * 37 + s) * 37 + 1237.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + sections.hashCode()
            result = result * 37 + hasmove.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty sections list is left out of the text, while hasmove is always printed, so
        // Home() prints as Home{hasmove=false}.
        if (sections.isNotEmpty()) result += """sections=${sections.joinToString(prefix = "[", separator =
                ", ", postfix = "]")}"""
        result += """hasmove=$hasmove"""
        return result.joinToString(prefix = "Home{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<Home> = object : ProtoAdapter<Home>(
            FieldEncoding.LENGTH_DELIMITED,
            Home::class,
            "type.googleapis.com/PModel.Home",
            Syntax.PROTO_3,
            null,
            "Home.proto"
        ) {
            // Must count exactly the bytes that encode writes. A false hasmove is skipped as the
            // proto3 default, so a Home with no sections, hasmove false and no unknown fields has
            // size 0.
            public override fun encodedSize(`value`: Home): Int {
                var size = value.unknownFields.size
                size += HomeEntity.ADAPTER.asRepeated().encodedSizeWithTag(1, value.sections)
                if (value.hasmove != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.hasmove)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: Home) {
                HomeEntity.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sections)
                if (value.hasmove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasmove)
                writer.writeBytes(value.unknownFields)
            }
            // The reverse writer fills its buffer from the end, so the steps run in the opposite
            // order to the forward encode and give the same bytes.
            public override fun encode(writer: ReverseProtoWriter, `value`: Home) {
                writer.writeBytes(value.unknownFields)
                if (value.hasmove != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.hasmove)
                HomeEntity.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.sections)
            }

            public override fun decode(reader: ProtoReader): Home {
                val sections = mutableListOf<HomeEntity>()
                var hasmove: Boolean = false
                val unknownFields = reader.forEachTag { fieldTag ->
                    when (fieldTag) {
                        1 -> sections.add(HomeEntity.ADAPTER.decode(reader))
                        // A repeated tag 2 overwrites the earlier value, so the last one read
                        // wins; with no tag 2, hasmove stays false.
                        2 -> hasmove = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(fieldTag)
                    }
                }
                return Home(
                    sections = sections,
                    hasmove = hasmove,
                    unknownFields = unknownFields
                )
            }
            // Each section is redacted through HomeEntity.ADAPTER and unknown fields are dropped;
            // hasmove is copied unchanged.
            public override fun redact(`value`: Home): Home = value.copy(
                sections = value.sections.redactElements(HomeEntity.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Home> = AndroidMessage.newCreator(ADAPTER)
    }
}
