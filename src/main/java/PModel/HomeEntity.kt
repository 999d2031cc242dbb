/*
 * Represents one HomeEntity message, a section of the home feed, and converts it through the
 * companion ADAPTER, which Home uses for each of its sections. type and title follow the proto3
 * rule that a default value (0 or the empty string) is not written. A field absent from the bytes
 * decodes back to that default, so defaults survive a round trip. Each tag-3 record becomes one
 * GenericTitle in recently, decoded by GenericTitle.ADAPTER. Unrecognised tags are kept in
 * unknownFields and written after the known fields.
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
 * One section of the home feed: its kind (type, tag 1), heading (title, tag 2) and titles
 * (recently, tag 3).
 */
class HomeEntity(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val type: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val title: String = "",
    recently: List<GenericTitle> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<HomeEntity, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 3,
        adapter = "PModel.GenericTitle#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 2,
    )
    /**
     * Keeps the order of the tag-3 records as they were read.
     */
    val recently: List<GenericTitle> = immutableCopyOf("recently", recently)

    @Deprecated("Builders are not supported")
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    public fun copy(
        type: Int = this.type,
        title: String = this.title,
        recently: List<GenericTitle> = this.recently,
        unknownFields: ByteString = this.unknownFields,
    ): HomeEntity = HomeEntity(type, title, recently, unknownFields)

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is HomeEntity) return false
        // Unknown fields take part in equality, so differences in unrecognised tags make two
        // otherwise equal sections unequal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (recently != other.recently) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = super.hashCode
        // A zero cache means the hash is not computed yet. For example, type 3, title "" (hash 0)
        // and an empty recently list (hash 1) with an unknownFields hash of h give ((h * 37 + 3) *
        // 37 + 0) * 37 + 1.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + title.hashCode()
            result = result * 37 + recently.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=$type"""
        // The title goes through sanitize before printing; type is always shown, and recently only
        // when it has elements.
        result += """title=${com.squareup.wire.internal.sanitize(title)}"""
        if (recently.isNotEmpty()) result += """recently=${recently.joinToString(prefix = "[", separator =
                ", ", postfix = "]")}"""
        return result.joinToString(prefix = "HomeEntity{", separator = ", ", postfix = "}")
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<HomeEntity> = object : ProtoAdapter<HomeEntity>(
            FieldEncoding.LENGTH_DELIMITED,
            HomeEntity::class,
            "type.googleapis.com/PModel.HomeEntity",
            Syntax.PROTO_3,
            null,
            "Home.proto"
        ) {
            public override fun encodedSize(`value`: HomeEntity): Int {
                var size = value.unknownFields.size
                // A negative type still counts as non-zero and is written; protobuf encodes a
                // negative int32 as a ten-byte varint, and this size includes it.
                if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                // The check compares by value, so any empty title is skipped.
                if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                size += GenericTitle.ADAPTER.asRepeated().encodedSizeWithTag(3, value.recently)
                return size
            }

            // Forward order: tags 1, 2 and 3 ascending, then the raw unknown bytes.
            public override fun encode(writer: ProtoWriter, `value`: HomeEntity) {
                if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.recently)
                writer.writeBytes(value.unknownFields)
            }

            // The steps run in reverse because the reverse writer prepends; the resulting bytes
            // match the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: HomeEntity) {
                writer.writeBytes(value.unknownFields)
                GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.recently)
                if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
                if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type)
            }

            public override fun decode(reader: ProtoReader): HomeEntity {
                var type: Int = 0
                var title: String = ""
                val recently = mutableListOf<GenericTitle>()
                val unknownFields = reader.forEachTag { fieldTag ->
                    when (fieldTag) {
                        // A repeated tag 1 or 2 overwrites the earlier value, so the last value
                        // read is kept.
                        1 -> type = ProtoAdapter.INT32.decode(reader)
                        2 -> title = ProtoAdapter.STRING.decode(reader)
                        3 -> recently.add(GenericTitle.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(fieldTag)
                    }
                }
                return HomeEntity(
                    type = type,
                    title = title,
                    recently = recently,
                    unknownFields = unknownFields
                )
            }

            // type and title are kept as they are; only the elements of recently are redacted, and
            // unknown fields are dropped.
            public override fun redact(`value`: HomeEntity): HomeEntity = value.copy(
                recently = value.recently.redactElements(GenericTitle.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<HomeEntity> = AndroidMessage.newCreator(ADAPTER)
    }
}
