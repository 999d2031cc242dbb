/*
 * Models an immutable proto3 message with five fields: a Long-to-Int map FilesIndex (tag 1), a
 * repeated IntStringPair list Files (tag 2), an Int PlayebleIndex (tag 3), a repeated FileV2 list
 * PlayebleItems (tag 4) and an optional GenericTitle Title (tag 5). Encoding, decoding, sizing and
 * redaction are handed to PlayerCarryAdapter through the companion ADAPTER. That adapter is also
 * passed to AndroidMessage and used by CREATOR for parceling. The three collection arguments pass
 * through immutableCopyOf when the message is built, and the cached hash relies on the fields not
 * changing afterwards.
 */
package PModel

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import com.squareup.wire.internal.immutableCopyOf

class PlayerCarry(
    FilesIndex: Map<Long, Int> = emptyMap(),

    Files: List<IntStringPair> = emptyList(),

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val PlayebleIndex: Int = 0,

    PlayebleItems: List<FileV2> = emptyList(),

    @field:WireField(
        tag = 5,
        adapter = "PModel.GenericTitle#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val Title: GenericTitle? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PlayerCarry, Nothing>(ADAPTER, unknownFields) {
    /**
     * A map field has no label: each entry goes on the wire as its own tag-1 record, with an int64
     * key and an int32 value. An empty map writes nothing.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
        schemaIndex = 0,
    )
    val FilesIndex: Map<Long, Int> = immutableCopyOf("FilesIndex", FilesIndex)

    /**
     * Element order is kept through encode and decode.
     */
    @field:WireField(
        tag = 2,
        adapter = "PModel.IntStringPair#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 1
    )
    val Files: List<IntStringPair> = immutableCopyOf("Files", Files)

    /**
     * Repeated like Files; the FileV2 elements keep their wire order.
     */
    @field:WireField(
        tag = 4,
        adapter = "PModel.FileV2#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 3
    )
    val PlayebleItems: List<FileV2> = immutableCopyOf("PlayebleItems", PlayebleItems)

    @Deprecated(message = "Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin", level = DeprecationLevel.HIDDEN, replaceWith = ReplaceWith(expression = ""))
    override fun newBuilder(): Nothing {
        // Builders are unavailable here; use the constructor or copy.
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerCarry) return false
        // Maps and lists compare by content, and unknownFields take part in the comparison.
        return unknownFields == other.unknownFields &&
            FilesIndex == other.FilesIndex &&
            Files == other.Files &&
            PlayebleIndex == other.PlayebleIndex &&
            PlayebleItems == other.PlayebleItems &&
            Title == other.Title
    }

    override fun hashCode(): Int {
        // Computed once and stored in the base class's hashCode field; a stored 0 triggers a
        // recompute.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + FilesIndex.hashCode()
            result = result * 37 + Files.hashCode()
            result = result * 37 + PlayebleIndex.hashCode()
            result = result * 37 + PlayebleItems.hashCode()
            // A null Title contributes 0 to the hash.
            result = result * 37 + (Title?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Empty collections and a null Title are left out, while PlayebleIndex always appears,
        // even at 0. For example, a message with only PlayebleIndex=2 prints
        // PlayerCarry{PlayebleIndex=2}.
        if (FilesIndex.isNotEmpty()) result += """FilesIndex=$FilesIndex"""
        if (Files.isNotEmpty()) result += """Files=$Files"""
        result += """PlayebleIndex=$PlayebleIndex"""
        if (PlayebleItems.isNotEmpty()) result += """PlayebleItems=$PlayebleItems"""
        if (Title != null) result += """Title=$Title"""
        return result.joinToString(prefix = "PlayerCarry{", separator = ", ", postfix = "}")
    }

    /**
     * Goes through the constructor, so the collections pass through immutableCopyOf again.
     */
    fun copy(
        FilesIndex: Map<Long, Int> = this.FilesIndex,
        Files: List<IntStringPair> = this.Files,
        PlayebleIndex: Int = this.PlayebleIndex,
        PlayebleItems: List<FileV2> = this.PlayebleItems,
        Title: GenericTitle? = this.Title,
        unknownFields: ByteString = this.unknownFields
    ): PlayerCarry = PlayerCarry(FilesIndex, Files, PlayebleIndex, PlayebleItems, Title, unknownFields)

    companion object {
        // ADAPTER is declared before CREATOR, which reads it during companion initialization;
        // reversing the order would hand newCreator a null adapter.
        @JvmField
        val ADAPTER : ProtoAdapter<PlayerCarry> = PlayerCarryAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            PlayerCarry::class,
            Syntax.PROTO_3
        )

        @JvmField
        val CREATOR: Parcelable.Creator<PlayerCarry> = AndroidMessage.newCreator(ADAPTER)
    }
}
