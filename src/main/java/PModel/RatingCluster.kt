/*
 * Holds a proto3 message made of two optional nested PairData values, tags 1 and 2, and serializes
 * it with Wire. A null part means absent. The companion ADAPTER leaves null parts out of the size
 * and both encode paths and delegates every present part to PairData.ADAPTER. decode leaves any
 * part missing from the input as null. Unrecognized tags are kept as unknownFields bytes, which
 * equals, hashCode and copy include and which redact clears while also redacting each nested part.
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
import okio.ByteString

/**
 * Both parts default to null, which is how absence is represented; there is no non-null empty
 * default.
 */
class RatingCluster(
    @field:WireField(
        tag = 1, adapter = "PModel.PairData#ADAPTER", label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val PartOn: PairData? = null,

    @field:WireField(
        tag = 2, adapter = "PModel.PairData#ADAPTER", label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val PartTwo: PairData? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : com.squareup.wire.AndroidMessage<RatingCluster, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws AssertionError, so use copy to derive modified instances.
     */
    @Deprecated("Builders are not available")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Omitted arguments keep the current values, so the new instance refers to the same PairData
     * objects as the original.
     */
    fun copy(
        PartOn: PairData? = this.PartOn,
        PartTwo: PairData? = this.PartTwo,
        unknownFields: ByteString = this.unknownFields
    ): RatingCluster = RatingCluster(PartOn, PartTwo, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RatingCluster) return false

        // Compares the unknown bytes first, then each part through PairData equality, where two
        // nulls count as equal.
        if (unknownFields != other.unknownFields) return false
        if (PartOn != other.PartOn) return false
        if (PartTwo != other.PartTwo) return false

        return true
    }

    override fun hashCode(): Int {

        // Uses the inherited hashCode cache, where 0 means not computed, and a null part adds 0.
        // With unknown hash u and part hash h, PartOn alone gives u*1369 + 37h while PartTwo alone
        // gives u*1369 + h, so the two cases differ whenever h is nonzero.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (PartOn?.hashCode() ?: 0)
            result = result * 37 + (PartTwo?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {

        val result = mutableListOf<String>()
        // Only present parts are listed, so a message with both parts null prints RatingCluster{}.
        if (PartOn != null) result += """PartOn=$PartOn"""
        if (PartTwo != null) result += """PartTwo=$PartTwo"""
        return result.joinToString(", ", "RatingCluster{", "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField

        val ADAPTER: ProtoAdapter<RatingCluster> = object : ProtoAdapter<RatingCluster>(
            FieldEncoding.LENGTH_DELIMITED, RatingCluster::class,
            "type.googleapis.com/PModel.RatingCluster", Syntax.PROTO_3, null, "Filter.proto"
        ) {
            // Each present part adds PairData's tagged size, which covers its key, length prefix
            // and body. This total must match what encode writes.
            override fun encodedSize(value: RatingCluster): Int {

                var size = value.unknownFields.size
                if (value.PartOn != null) size += PairData.ADAPTER.encodedSizeWithTag(1, value.PartOn)
                if (value.PartTwo != null) size += PairData.ADAPTER.encodedSizeWithTag(2, value.PartTwo)
                return size
            }

            // Forward order is tag 1, then tag 2, then the unknown bytes.
            override fun encode(writer: ProtoWriter, value: RatingCluster) {
 if (value.PartOn != null) PairData.ADAPTER.encodeWithTag(writer, 1, value.PartOn)
                if (value.PartTwo != null) PairData.ADAPTER.encodeWithTag(writer, 2, value.PartTwo)
                writer.writeBytes(value.unknownFields)
            }

            // Mirrors the forward encode in reverse order because ReverseProtoWriter prepends,
            // which gives identical output bytes.
            override fun encode(writer: ReverseProtoWriter, value: RatingCluster) {

                writer.writeBytes(value.unknownFields)
                 if (value.PartTwo != null) PairData.ADAPTER.encodeWithTag(writer, 2, value.PartTwo)
                if (value.PartOn != null) PairData.ADAPTER.encodeWithTag(writer, 1, value.PartOn)

            }

            override fun decode(reader: ProtoReader): RatingCluster {

                var PartOn: PairData? = null
                var PartTwo: PairData? = null
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> PartOn = PairData.ADAPTER.decode(reader)
                        2 -> PartTwo = PairData.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RatingCluster(
                    PartOn = PartOn,
                    PartTwo = PartTwo,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Unlike Rating.redact, this also walks into each present part through
            // PairData.ADAPTER.redact, so that type's redaction applies to nested values; null
            // parts stay null.
            override fun redact(value: RatingCluster): RatingCluster {


                return value.copy(
                    PartOn = value.PartOn?.let { PairData.ADAPTER.redact(it) },
                    PartTwo = value.PartTwo?.let { PairData.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }
        }

        /**
         * Parcelable creator backed by ADAPTER, so parcels carry the same encoding as encode
         * produces.
         */
        @JvmField
        val CREATOR = AndroidMessage.newCreator(ADAPTER)
    }
}
