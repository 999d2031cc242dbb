/*
 * Defines a proto3 filter message of ratings, content levels, genres, countries and sort and type
 * codes, with the Wire adapter that sizes, writes, reads and redacts it. Encoding goes through
 * ADAPTER: encodedSize must count the same fields that both encode methods write, and the two
 * writers put out identical bytes from opposite ends. decode rebuilds an instance field by field
 * and keeps unrecognised tags as raw bytes in unknownFields, which later encodes write back out.
 * Instances are immutable: callers change values through copy, parcel through CREATOR, and
 * equality and hashing cover every field plus unknownFields.
 */
package PModel

import android.os.Parcelable

import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf

import okio.ByteString

/**
 * Each field uses OMIT_IDENTITY, so a null message or a zero int is left off the wire and reads
 * back as that same default. Tags run 1 to 17 in declaration order, and schemaIndex is always the
 * tag minus one. Genres and Countries are plain constructor parameters rather than properties
 * because their properties are declared in the body, where they go through immutableCopyOf.
 */
class AdvanceFiler(
    @field:WireField(
        tag = 1,
        adapter = "PModel.PairData#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val PublishYear: PairData? = null,
    Genres: List<Int> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "PModel.RatingCluster#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val Imdb: RatingCluster? = null,
    @field:WireField(
        tag = 4,
        adapter = "PModel.RatingCluster#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val Meta: RatingCluster? = null,
    @field:WireField(
        tag = 5,
        adapter = "PModel.RatingCluster#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val Rotten: RatingCluster? = null,
    @field:WireField(
        tag = 6,
        adapter = "PModel.RatingCluster#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val MDL: RatingCluster? = null,
    @field:WireField(
        tag = 7,
        adapter = "PModel.RatingCluster#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val Mal: RatingCluster? = null,
    @field:WireField(
        tag = 8,
        adapter = "PModel.RatingCluster#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val Dizi: RatingCluster? = null,
    Countries: List<Int> = emptyList(),
    @field:WireField(
        tag = 10,
        adapter = "PModel.PairData#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    val Violence: PairData? = null,
    @field:WireField(
        tag = 11,
        adapter = "PModel.PairData#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val Profanity: PairData? = null,
    @field:WireField(
        tag = 12,
        adapter = "PModel.PairData#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11,
    )
    val Drugs: PairData? = null,
    @field:WireField(
        tag = 13,
        adapter = "PModel.PairData#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12,
    )
    val Frightening: PairData? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13,
    )
    val Sort: Int = 0,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14,
    )
    val type: Int = 0,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15,
    )
    val contentType: Int = 0,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16,
    )
    val checksum: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AdvanceFiler, Nothing>(ADAPTER, unknownFields) {
    // PACKED writes the genre ints as one length-delimited run under tag 2 instead of one tagged
    // entry per int.
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.PACKED,
        schemaIndex = 1,
    )
    // The property shadows the constructor parameter of the same name, and equals, hashCode,
    // toString and the adapter all read this property.
    val Genres: List<Int> = immutableCopyOf("Genres", Genres)

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.PACKED,
        schemaIndex = 8,
    )
    // Packed under tag 9 like Genres. Its schemaIndex 8 keeps it in tag order between Dizi and
    // Violence even though it is declared after them.
    val Countries: List<Int> = immutableCopyOf("Countries", Countries)

    // This always throws, so a changed instance has to come from copy or the constructor.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Fields are compared in declaration order and the first mismatch returns false. Two messages
    // with equal known fields but different retained unknown bytes are therefore unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdvanceFiler) return false
        if (unknownFields != other.unknownFields) return false
        if (PublishYear != other.PublishYear) return false
        if (Genres != other.Genres) return false
        if (Imdb != other.Imdb) return false
        if (Meta != other.Meta) return false
        if (Rotten != other.Rotten) return false
        if (MDL != other.MDL) return false
        if (Mal != other.Mal) return false
        if (Dizi != other.Dizi) return false
        if (Countries != other.Countries) return false
        if (Violence != other.Violence) return false
        if (Profanity != other.Profanity) return false
        if (Drugs != other.Drugs) return false
        if (Frightening != other.Frightening) return false
        if (Sort != other.Sort) return false
        if (type != other.type) return false
        if (contentType != other.contentType) return false
        if (checksum != other.checksum) return false
        return true
    }

    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash happens to be exactly 0 is recomputed on every call. Caching only works
    // because every field is immutable.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // Int overflow wrapping. For example, a running value of 2 followed by a field hash of
            // 5 gives 79. Null messages add 0.
            result = result * 37 + (PublishYear?.hashCode() ?: 0)
            result = result * 37 + Genres.hashCode()
            result = result * 37 + (Imdb?.hashCode() ?: 0)
            result = result * 37 + (Meta?.hashCode() ?: 0)
            result = result * 37 + (Rotten?.hashCode() ?: 0)
            result = result * 37 + (MDL?.hashCode() ?: 0)
            result = result * 37 + (Mal?.hashCode() ?: 0)
            result = result * 37 + (Dizi?.hashCode() ?: 0)
            result = result * 37 + Countries.hashCode()
            result = result * 37 + (Violence?.hashCode() ?: 0)
            result = result * 37 + (Profanity?.hashCode() ?: 0)
            result = result * 37 + (Drugs?.hashCode() ?: 0)
            result = result * 37 + (Frightening?.hashCode() ?: 0)
            // Int fields are added as their own value, so a field of 0 contributes nothing beyond
            // the multiply.
            result = result * 37 + Sort
            result = result * 37 + type
            result = result * 37 + contentType
            result = result * 37 + checksum
            hashCode = result
        }
        return result
    }

    // Null messages and empty lists are skipped. The four Int fields are always printed, even when
    // they are 0.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (PublishYear != null) result += """PublishYear=$PublishYear"""
        if (Genres.isNotEmpty()) result += """Genres=$Genres"""
        if (Imdb != null) result += """Imdb=$Imdb"""
        if (Meta != null) result += """Meta=$Meta"""
        if (Rotten != null) result += """Rotten=$Rotten"""
        if (MDL != null) result += """MDL=$MDL"""
        if (Mal != null) result += """Mal=$Mal"""
        if (Dizi != null) result += """Dizi=$Dizi"""
        if (Countries.isNotEmpty()) result += """Countries=$Countries"""
        if (Violence != null) result += """Violence=$Violence"""
        if (Profanity != null) result += """Profanity=$Profanity"""
        if (Drugs != null) result += """Drugs=$Drugs"""
        if (Frightening != null) result += """Frightening=$Frightening"""
        result += """Sort=$Sort"""
        result += """type=$type"""
        result += """contentType=$contentType"""
        result += """checksum=$checksum"""
        return result.joinToString(prefix = "AdvanceFiler{", separator = ", ", postfix = "}")
    }

    // Any argument left out keeps the current value, including unknownFields. The new list
    // arguments pass through the constructor's immutableCopyOf again. redact depends on this
    // method to replace only the nested messages and the unknown bytes.
    fun copy(
        PublishYear: PairData? = this.PublishYear,
        Genres: List<Int> = this.Genres,
        Imdb: RatingCluster? = this.Imdb,
        Meta: RatingCluster? = this.Meta,
        Rotten: RatingCluster? = this.Rotten,
        MDL: RatingCluster? = this.MDL,
        Mal: RatingCluster? = this.Mal,
        Dizi: RatingCluster? = this.Dizi,
        Countries: List<Int> = this.Countries,
        Violence: PairData? = this.Violence,
        Profanity: PairData? = this.Profanity,
        Drugs: PairData? = this.Drugs,
        Frightening: PairData? = this.Frightening,
        Sort: Int = this.Sort,
        type: Int = this.type,
        contentType: Int = this.contentType,
        checksum: Int = this.checksum,
        unknownFields: ByteString = this.unknownFields,
    ): AdvanceFiler = AdvanceFiler(PublishYear, Genres, Imdb, Meta, Rotten, MDL, Mal, Dizi, Countries,
            Violence, Profanity, Drugs, Frightening, Sort, type, contentType, checksum, unknownFields)

    companion object {
        // Declared LENGTH_DELIMITED, so when this message is nested in another one it is written
        // as a length prefix followed by its bytes.
        @JvmField
        val ADAPTER: ProtoAdapter<AdvanceFiler> = object : ProtoAdapter<AdvanceFiler>(
            FieldEncoding.LENGTH_DELIMITED, 
            AdvanceFiler::class, 
            "type.googleapis.com/PModel.AdvanceFiler", 
            PROTO_3, 
            null, 
            "Filter.proto"
        ) {
            // The result must match byte for byte what encode writes. Any field added to either
            // encode method needs a matching line here. For example, Sort = 3 costs 2 bytes: one
            // key byte for tag 14 and one varint byte for the value. checksum = 1 costs 3 bytes,
            // because the key for tag 17 needs two varint bytes. Fields that are 0 cost nothing.
            override fun encodedSize(value: AdvanceFiler): Int {
                // Retained unknown bytes are written back verbatim, so their raw length counts in
                // full.
                var size = value.unknownFields.size
                if (value.PublishYear != null) size += PairData.ADAPTER.encodedSizeWithTag(1, value.PublishYear)
                // The list is passed even when empty, leaving it to the packed adapter to decide
                // the cost, which for an empty list is no bytes at all.
                size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(2, value.Genres)
                if (value.Imdb != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(3, value.Imdb)
                if (value.Meta != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(4, value.Meta)
                if (value.Rotten != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(5, value.Rotten)
                if (value.MDL != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(6, value.MDL)
                if (value.Mal != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(7, value.Mal)
                if (value.Dizi != null) size += RatingCluster.ADAPTER.encodedSizeWithTag(8, value.Dizi)
                size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(9, value.Countries)
                if (value.Violence != null) size += PairData.ADAPTER.encodedSizeWithTag(10, value.Violence)
                if (value.Profanity != null) size += PairData.ADAPTER.encodedSizeWithTag(11, value.Profanity)
                if (value.Drugs != null) size += PairData.ADAPTER.encodedSizeWithTag(12, value.Drugs)
                if (value.Frightening != null) size += PairData.ADAPTER.encodedSizeWithTag(13, value.Frightening)
                if (value.Sort != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(14, value.Sort)
                if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(15, value.type)
                if (value.contentType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.contentType)
                if (value.checksum != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(17, value.checksum)
                return size
            }

            // Fields are written in ascending tag order, skipping nulls and zeros, and the
            // retained unknown bytes come last.
            override fun encode(writer: ProtoWriter, value: AdvanceFiler) {
                if (value.PublishYear != null) PairData.ADAPTER.encodeWithTag(writer, 1, value.PublishYear)
                // The packed lists are not null-checked because they are never null. Only
                // emptiness matters.
                ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.Genres)
                if (value.Imdb != null) RatingCluster.ADAPTER.encodeWithTag(writer, 3, value.Imdb)
                if (value.Meta != null) RatingCluster.ADAPTER.encodeWithTag(writer, 4, value.Meta)
                if (value.Rotten != null) RatingCluster.ADAPTER.encodeWithTag(writer, 5, value.Rotten)
                if (value.MDL != null) RatingCluster.ADAPTER.encodeWithTag(writer, 6, value.MDL)
                if (value.Mal != null) RatingCluster.ADAPTER.encodeWithTag(writer, 7, value.Mal)
                if (value.Dizi != null) RatingCluster.ADAPTER.encodeWithTag(writer, 8, value.Dizi)
                ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 9, value.Countries)
                if (value.Violence != null) PairData.ADAPTER.encodeWithTag(writer, 10, value.Violence)
                if (value.Profanity != null) PairData.ADAPTER.encodeWithTag(writer, 11, value.Profanity)
                if (value.Drugs != null) PairData.ADAPTER.encodeWithTag(writer, 12, value.Drugs)
                if (value.Frightening != null) PairData.ADAPTER.encodeWithTag(writer, 13, value.Frightening)
                if (value.Sort != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.Sort)
                if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.type)
                if (value.contentType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.contentType)
                if (value.checksum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.checksum)
                // Unrecognised fields from an earlier decode go after the known ones, so a
                // decode-then-encode round trip keeps them.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backwards, so each step here is the
            // mirror of the forward encode. Writing unknownFields first places them last, and
            // writing tag 17 down to 1 leaves the bytes in ascending order. Both writers therefore
            // produce the same output.
            override fun encode(writer: ReverseProtoWriter, value: AdvanceFiler) {
                writer.writeBytes(value.unknownFields)
                if (value.checksum != 0) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.checksum)
                if (value.contentType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.contentType)
                if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.type)
                if (value.Sort != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.Sort)
                if (value.Frightening != null) PairData.ADAPTER.encodeWithTag(writer, 13, value.Frightening)
                if (value.Drugs != null) PairData.ADAPTER.encodeWithTag(writer, 12, value.Drugs)
                if (value.Profanity != null) PairData.ADAPTER.encodeWithTag(writer, 11, value.Profanity)
                if (value.Violence != null) PairData.ADAPTER.encodeWithTag(writer, 10, value.Violence)
                ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 9, value.Countries)
                if (value.Dizi != null) RatingCluster.ADAPTER.encodeWithTag(writer, 8, value.Dizi)
                if (value.Mal != null) RatingCluster.ADAPTER.encodeWithTag(writer, 7, value.Mal)
                if (value.MDL != null) RatingCluster.ADAPTER.encodeWithTag(writer, 6, value.MDL)
                if (value.Rotten != null) RatingCluster.ADAPTER.encodeWithTag(writer, 5, value.Rotten)
                if (value.Meta != null) RatingCluster.ADAPTER.encodeWithTag(writer, 4, value.Meta)
                if (value.Imdb != null) RatingCluster.ADAPTER.encodeWithTag(writer, 3, value.Imdb)
                ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.Genres)
                if (value.PublishYear != null) PairData.ADAPTER.encodeWithTag(writer, 1, value.PublishYear)
            }

            // Every local starts at its identity value, so a tag absent from the input yields
            // null, 0 or an empty list. That matches the omission rules used when writing.
            override fun decode(reader: ProtoReader): AdvanceFiler {
                var PublishYear: PairData? = null
                var Genres: MutableList<Int>? = null
                var Imdb: RatingCluster? = null
                var Meta: RatingCluster? = null
                var Rotten: RatingCluster? = null
                var MDL: RatingCluster? = null
                var Mal: RatingCluster? = null
                var Dizi: RatingCluster? = null
                var Countries: MutableList<Int>? = null
                var Violence: PairData? = null
                var Profanity: PairData? = null
                var Drugs: PairData? = null
                var Frightening: PairData? = null
                var Sort: Int = 0
                var type: Int = 0
                var contentType: Int = 0
                var checksum: Int = 0
                // forEachTag calls the block once per field read and returns the bytes collected
                // by readUnknownField. Those bytes become unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated singular tag overwrites the earlier value. For example, tag
                        // 14 read as 4 and then as 9 leaves Sort = 9. Nested messages are likewise
                        // replaced, not merged.
                        1 -> PublishYear = PairData.ADAPTER.decode(reader)
                        // The branch runs once per int, whether the ints arrive packed or as
                        // separately tagged entries, and each call appends one value to the list.
                        2 -> {
                            // The list is created only on the first element, so the capacity
                            // estimate is made once per message for this field.
                            if (Genres == null) {
                                // every packed int32 takes at least one byte
                                val minimumByteSize = 1
                                // The reader's minimum length for the next field is divided by the
                                // one-byte floor per int to bound how many ints can follow. A
                                // reported 12 bytes gives a capacity of 12. The Long is capped at
                                // Int.MAX_VALUE before conversion so that a huge length cannot
                                // overflow the Int.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                Genres = ArrayList(initialCapacity)
                            }
                            // The non-null assertion holds because the block above assigns the
                            // list whenever it is still null.
                            Genres!!.add(ProtoAdapter.INT32.decode(reader))
                        }
                        3 -> Imdb = RatingCluster.ADAPTER.decode(reader)
                        4 -> Meta = RatingCluster.ADAPTER.decode(reader)
                        5 -> Rotten = RatingCluster.ADAPTER.decode(reader)
                        6 -> MDL = RatingCluster.ADAPTER.decode(reader)
                        7 -> Mal = RatingCluster.ADAPTER.decode(reader)
                        8 -> Dizi = RatingCluster.ADAPTER.decode(reader)
                        9 -> {
                            // Same capacity logic as Genres, applied to tag 9.
                            if (Countries == null) {
                                // every packed int32 takes at least one byte
                                val minimumByteSize = 1
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                Countries = ArrayList(initialCapacity)
                            }
                            Countries!!.add(ProtoAdapter.INT32.decode(reader))
                        }
                        10 -> Violence = PairData.ADAPTER.decode(reader)
                        11 -> Profanity = PairData.ADAPTER.decode(reader)
                        12 -> Drugs = PairData.ADAPTER.decode(reader)
                        13 -> Frightening = PairData.ADAPTER.decode(reader)
                        // The scalar tags 14 to 17 are read as int32. A value of 0 read here looks
                        // the same as an absent tag.
                        14 -> Sort = ProtoAdapter.INT32.decode(reader)
                        15 -> type = ProtoAdapter.INT32.decode(reader)
                        16 -> contentType = ProtoAdapter.INT32.decode(reader)
                        17 -> checksum = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Lists that never appeared become empty lists, which meet the non-null List
                // parameters of the constructor.
                return AdvanceFiler(
                    PublishYear = PublishYear,
                    Genres = Genres ?: emptyList(),
                    Imdb = Imdb,
                    Meta = Meta,
                    Rotten = Rotten,
                    MDL = MDL,
                    Mal = Mal,
                    Dizi = Dizi,
                    Countries = Countries ?: emptyList(),
                    Violence = Violence,
                    Profanity = Profanity,
                    Drugs = Drugs,
                    Frightening = Frightening,
                    Sort = Sort,
                    type = type,
                    contentType = contentType,
                    checksum = checksum,
                    unknownFields = unknownFields
                )
            }

            // Only nested messages are passed through their own redact, and absent ones stay null.
            // The Int fields and the Genres and Countries lists are kept as they are.
            // unknownFields is cleared because its contents cannot be inspected field by field.
            override fun redact(value: AdvanceFiler): AdvanceFiler = value.copy(
                PublishYear = value.PublishYear?.let(PairData.ADAPTER::redact),
                Imdb = value.Imdb?.let(RatingCluster.ADAPTER::redact),
                Meta = value.Meta?.let(RatingCluster.ADAPTER::redact),
                Rotten = value.Rotten?.let(RatingCluster.ADAPTER::redact),
                MDL = value.MDL?.let(RatingCluster.ADAPTER::redact),
                Mal = value.Mal?.let(RatingCluster.ADAPTER::redact),
                Dizi = value.Dizi?.let(RatingCluster.ADAPTER::redact),
                Violence = value.Violence?.let(PairData.ADAPTER::redact),
                Profanity = value.Profanity?.let(PairData.ADAPTER::redact),
                Drugs = value.Drugs?.let(PairData.ADAPTER::redact),
                Frightening = value.Frightening?.let(PairData.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parceling serializes through ADAPTER, so the Parcel carries the same proto bytes as
        // encode, unknown fields included.
        @JvmField
        val CREATOR: Parcelable.Creator<AdvanceFiler> = AndroidMessage.newCreator(ADAPTER)

        // Fixes the serialization version at 0, so Java serialization does not derive a version
        // from the class shape.
        private const val serialVersionUID: Long = 0L
    }
}
