/*
 * Performs PlayerCarry's protobuf work. decode gathers fields into mutable collectors and then
 * builds the message. The forward encode writes tags 1 to 5 in order, and the reverse encode
 * writes them back to front for a ReverseProtoWriter. encodedSize mirrors the forward encode's
 * conditions so its count matches the bytes written. The type URL and source file name are fixed
 * here, while the field encoding and syntax come from the PlayerCarry companion.
 */
package PModel

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString
import com.squareup.wire.internal.redactElements

class PlayerCarryAdapter(
        fieldEncoding: FieldEncoding,
        type: KClass<PlayerCarry>,
        syntax: Syntax
    ): ProtoAdapter<PlayerCarry>(fieldEncoding, type,"type.googleapis.com/PModel.PlayerCarry",
        syntax,
        null,
        "PlayerCarry.proto"
    ) {

    /**
     * Each Files and PlayebleItems element is redacted by its own adapter, Title is redacted only
     * when present, and unknown fields are dropped. FilesIndex and PlayebleIndex are kept
     * unchanged.
     */
    override fun redact(value: PlayerCarry): PlayerCarry = value.copy(
        Files = value.Files.redactElements(IntStringPair.ADAPTER),
        PlayebleItems = value.PlayebleItems.redactElements(FileV2.ADAPTER),
        Title = value.Title?.let { GenericTitle.ADAPTER.redact(it) },
        unknownFields = ByteString.EMPTY
    )

    /**
     * Built on first use, as an adapter for map entries with an int64 key and an int32 value.
     */
    private val FilesIndexAdapter: ProtoAdapter<Map<Long, Int>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT32)
    }

    override fun decode(reader: ProtoReader): PlayerCarry {
        val FilesIndex = mutableMapOf<Long, Int>()
        val Files = mutableListOf<IntStringPair>()
        var PlayebleIndex: Int = 0
        val PlayebleItems = mutableListOf<FileV2>()
        var Title: GenericTitle? = null
        val unknownFields = reader.forEachTag { tag ->
            when (tag) {
                // Each tag-1 record carries one entry, and += merges it in, so a repeated key
                // keeps the later value.
                1 -> FilesIndex += FilesIndexAdapter.decode(reader)
                2 -> Files.add(IntStringPair.ADAPTER.decode(reader))
                3 -> PlayebleIndex = ProtoAdapter.INT32.decode(reader)
                4 -> PlayebleItems.add(FileV2.ADAPTER.decode(reader))
                // A later Title occurrence replaces an earlier one instead of merging with it.
                5 -> Title = GenericTitle.ADAPTER.decode(reader)
                else -> reader.readUnknownField(tag)
            }
        }
        return PlayerCarry(
            FilesIndex = FilesIndex,
            Files = Files,
            PlayebleIndex = PlayebleIndex,
            PlayebleItems = PlayebleItems,
            Title = Title,
            unknownFields = unknownFields
        )
    }

    /**
     * The map and repeated adapters write nothing for empty collections, so only PlayebleIndex and
     * Title need explicit checks. INT32 resolves through ProtoAdapter's companion because this
     * class extends ProtoAdapter.
     */
    override fun encode(writer: ProtoWriter, value: PlayerCarry) {
        FilesIndexAdapter.encodeWithTag(writer, 1, value.FilesIndex)
        IntStringPair.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Files)
        // Zero is skipped, as proto3 requires for a scalar.
        if (value.PlayebleIndex != 0) INT32.encodeWithTag(writer, 3, value.PlayebleIndex)
        FileV2.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.PlayebleItems)
        if (value.Title != null) GenericTitle.ADAPTER.encodeWithTag(writer, 5, value.Title)
        writer.writeBytes(value.unknownFields)
    }

    override fun encode(writer: ReverseProtoWriter, value: PlayerCarry) {
        // Reverse order of the forward encode, giving the same final byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.Title != null) GenericTitle.ADAPTER.encodeWithTag(writer, 5, value.Title)
        FileV2.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.PlayebleItems)
        if (value.PlayebleIndex != 0) INT32.encodeWithTag(writer, 3, value.PlayebleIndex)
        IntStringPair.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.Files)
        FilesIndexAdapter.encodeWithTag(writer, 1, value.FilesIndex)
    }

    /**
     * Uses the same skip conditions as encode; any mismatch would make an enclosing message's
     * length prefix wrong.
     */
    override fun encodedSize(value: PlayerCarry): Int {
        var size = value.unknownFields.size
        size += FilesIndexAdapter.encodedSizeWithTag(1, value.FilesIndex)
        size += IntStringPair.ADAPTER.asRepeated().encodedSizeWithTag(2, value.Files)
        if (value.PlayebleIndex != 0) size += INT32.encodedSizeWithTag(3, value.PlayebleIndex)
        size += FileV2.ADAPTER.asRepeated().encodedSizeWithTag(4, value.PlayebleItems)
        if (value.Title != null) size += GenericTitle.ADAPTER.encodedSizeWithTag(5, value.Title)
        return size
    }

}
