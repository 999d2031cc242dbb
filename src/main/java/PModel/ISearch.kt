/*
 * Holds a proto3 message made of three repeated fields (GenericTitle, ids and tti entries) as an
 * immutable Android message, and its companion ADAPTER converts it to and from wire bytes.
 * Decoding gathers each tag's elements into mutable lists and hands them to the constructor, which
 * stores them through immutableCopyOf. Size computation and both encoders walk the same three tags
 * using each element type's own adapter. Tags it does not recognise are kept as unknownFields
 * bytes and written back after the known fields, so a decode followed by an encode keeps them.
 * CREATOR builds Parcel support from ADAPTER.
 */
package PModel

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

class ISearch(
    Titles: List<GenericTitle> = emptyList(),
    Keywords: List<ids> = emptyList(),
    People: List<tti> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ISearch, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "PModel.GenericTitle#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 0,
    )
    /**
     * Tag 1 appears on the wire once per element, so a list of n titles produces n tagged entries
     * rather than one packed block.
     */
    val Titles: List<GenericTitle> = immutableCopyOf("Titles", Titles)

    @WireField(
        tag = 2,
        adapter = "PModel.ids#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1,
    )
    val Keywords: List<ids> = immutableCopyOf("Keywords", Keywords)

    @WireField(
        tag = 3,
        adapter = "PModel.tti#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 2,
    )
    val People: List<tti> = immutableCopyOf("People", People)

    /**
     * Returns a new message and leaves this one unchanged. Any argument left out keeps the current
     * value, including unknownFields, which lets redact replace only the parts it names.
     */
    fun copy(
        Titles: List<GenericTitle> = this.Titles,
        Keywords: List<ids> = this.Keywords,
        People: List<tti> = this.People,
        unknownFields: ByteString = this.unknownFields,
    ): ISearch = ISearch(
        Titles = Titles,
        Keywords = Keywords,
        People = People,
        unknownFields = unknownFields,
    )

    /**
     * unknownFields are part of equality, so two messages with identical lists but different
     * unrecognised bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ISearch) return false
        return unknownFields == other.unknownFields &&
                Titles == other.Titles &&
                Keywords == other.Keywords &&
                People == other.People
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
     * hash that really is 0 is recomputed on every call. Fields are mixed with the multiplier 37.
     * For example, if unknownFields hashes to 0 and each list hashes to 1, the result is
     * ((0*37+1)*37+1)*37+1 = 1407.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + Titles.hashCode()
            result = result * 37 + Keywords.hashCode()
            result = result * 37 + People.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Empty lists are left out, so a message with no entries prints as ISearch{}. unknownFields
     * are never printed.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (!Titles.isEmpty()) result += "Titles=$Titles"
        if (!Keywords.isEmpty()) result += "Keywords=$Keywords"
        if (!People.isEmpty()) result += "People=$People"
        return result.joinToString(prefix = "ISearch{", separator = ", ", postfix = "}")
    }

    /**
     * Always throws AssertionError, so build instances with the constructor or copy instead.
     */
    @Deprecated("Builders are not available")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ISearch> = object : ProtoAdapter<ISearch>(
            FieldEncoding.LENGTH_DELIMITED,
            ISearch::class,
            "type.googleapis.com/PModel.ISearch",
            Syntax.PROTO_3,
            null,
            "Search.proto"
        ) {
            // The total is unknownFields' byte count plus each repeated field's tagged size. It
            // must equal what both encode methods write, so any change here must be matched in
            // them.
            override fun encodedSize(`value`: ISearch): Int {
                var size = value.unknownFields.size
                size += GenericTitle.ADAPTER.asRepeated().encodedSizeWithTag(1, value.Titles)
                size += ids.ADAPTER.asRepeated().encodedSizeWithTag(2, value.Keywords)
                size += tti.ADAPTER.asRepeated().encodedSizeWithTag(3, value.People)
                return size
            }

            // Known fields go out in tag order 1, 2, 3, and the unknownFields bytes are appended
            // last, unchanged.
            override fun encode(writer: ProtoWriter, `value`: ISearch) {
                GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Titles)
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Keywords)
                tti.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.People)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer takes the fields in reverse order.
            override fun encode(writer: ReverseProtoWriter, `value`: ISearch) {
                // ReverseProtoWriter fills its buffer from the end, so writing unknownFields first
                // and then tags 3, 2, 1 produces the same byte layout as the forward encode.
                writer.writeBytes(value.unknownFields)
                tti.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.People)
                ids.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Keywords)
                GenericTitle.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.Titles)
            }

            // Each occurrence of tag 1, 2 or 3 appends one element, so entries keep their wire
            // order. An input with no fields yields three empty lists.
            override fun decode(reader: ProtoReader): ISearch {
                val Titles = mutableListOf<GenericTitle>()
                val Keywords = mutableListOf<ids>()
                val People = mutableListOf<tti>()
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> Titles.add(GenericTitle.ADAPTER.decode(reader))
                        2 -> Keywords.add(ids.ADAPTER.decode(reader))
                        3 -> People.add(tti.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // endMessageAndGetUnknownFields closes the message opened with token and returns
                // the bytes that readUnknownField set aside.
                return ISearch(
                    Titles = Titles,
                    Keywords = Keywords,
                    People = People,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Each list is passed through its element adapter's redact, and unknownFields are
            // dropped entirely.
            override fun redact(`value`: ISearch): ISearch = value.copy(
                Titles = value.Titles.redactElements(GenericTitle.ADAPTER),
                Keywords = value.Keywords.redactElements(ids.ADAPTER),
                People = value.People.redactElements(tti.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // Lets Android rebuild instances from a Parcel by way of ADAPTER.
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ISearch> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
