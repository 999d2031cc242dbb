/*
 * Holds a proto3 message with one integer and three string fields and serializes it with Wire. The
 * companion ADAPTER does all the binary work. encodedSize and both encode overloads skip any field
 * still at its default (0 or empty string), and decode rebuilds an instance from tags 1, 2, 3 and
 * 5. Any other tag is kept as unknownFields bytes, so it survives a round trip. equals, hashCode
 * and copy all include those unknown bytes, and CREATOR lets Android parcel instances through the
 * same adapter.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Field tags are 1, 2, 3 and 5. Tag 4 is not declared, so a tag-4 field on the wire ends up in
 * unknownFields. The defaults 0 and "" are the proto3 identity values, which OMIT_IDENTITY leaves
 * off the wire.
 */
class Rating(
    @field:WireField(
        tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0
    )
    val type: Int=0,

    @field:WireField(
        tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1
    )
    val r1: String="" ,

    @field:WireField(
        tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2
    )
    val r2: String="",

    @field:WireField(
        tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3
    )
    val uri: String="",

    unknownFields: ByteString = ByteString.EMPTY

) : com.squareup.wire.AndroidMessage<Rating, Nothing>(ADAPTER,unknownFields) {

    /**
     * Always throws AssertionError, so derive changed instances with copy instead.
     */
    @Deprecated("Builders are not available")
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Each omitted argument keeps the current value, so copy(r1 = "x") changes only r1 and keeps
     * the same unknown bytes.
     */
    fun copy(type: Int=this.type, r1: String=this.r1, r2: String=this.r2, uri: String=this.uri, unknownFields: ByteString=this.unknownFields): Rating  = Rating(type, r1, r2,uri, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Rating) return false
        // Unknown bytes take part in equality, so two messages that decode to the same four fields
        // but carried different unrecognized fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (r1 != other.r1) return false
        if (r2 != other.r2) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode is a cache inherited from the message base class, and 0 means not yet computed.
        // A hash that truly works out to 0 is therefore recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, so field order changes
            // the result, and Int overflow simply wraps.
            result = result * 37 + type
            result = result * 37 + r1.hashCode()
            result = result * 37 + r2.hashCode()
            result = result * 37 + uri.hashCode()

            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Every field is listed even when it holds its default, unlike RatingCluster.toString,
        // which omits null parts. The strings go through sanitize, while type is printed as is.
        result += "type=$type"
        result += """r1=${sanitize(r1)}"""
        result += """r2=${sanitize(r2)}"""
        result += """uri=${sanitize(uri)}"""

        return result.joinToString(", ", "Rating{", "}")
    }

    companion object {


        /**
         * Serialization version for the Java Serializable support of the message base class.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * This single adapter handles size, encoding, decoding and redaction and also backs
         * CREATOR. Every instance passes it to the base class constructor.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<Rating> = object : ProtoAdapter<Rating>(
            FieldEncoding.LENGTH_DELIMITED, Rating::class,
            "type.googleapis.com/PModel.Rating", Syntax.PROTO_3, null, "Modules/Rating.proto"
        ) {
            // Must agree byte for byte with encode, because length-delimited writers use this size
            // as the length prefix. For type = 3 and r1 = "ab": tag 1 costs 1 key byte plus 1
            // varint byte = 2, and tag 2 costs 1 key byte, 1 length byte and 2 data bytes = 4, so
            // the size is 6 plus any unknown bytes. A negative type takes a 10-byte varint.
            override fun encodedSize(value: Rating): Int {
                var size = value.unknownFields.size
                if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(
                    1,
                    value.type
                )
                if (value.r1 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.r1)
                if (value.r2 != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.r2)
                if (value.uri != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.uri)

                return size
            }

            // Writes fields in ascending tag order and appends the unknown bytes last. Each skip
            // condition must mirror the one in encodedSize.
            override fun encode(writer: ProtoWriter, value: Rating) {
                if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    1,
                    value.type
                )
                if (value.r1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.r1)
                if (value.r2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.r2)
                if (value.uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output from the end backwards. Writing the unknown bytes
            // first and the tags in descending order therefore yields the same byte sequence as
            // the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: Rating) {

                writer.writeBytes(value.unknownFields)
                  if (value.uri != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uri)
                if (value.r2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.r2)
                if (value.r1 != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.r1)
                if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(
                    writer,
                    1,
                    value.type
                )

            }

            // Locals start at the proto3 defaults, so a field missing from the input decodes as 0
            // or an empty string, just like a default-valued field that encode skipped.
            override fun decode(reader: ProtoReader): Rating {
                var type: Int = 0
                var r1: String = ""
                var r2: String = ""
                var uri: String = ""

                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message. A tag seen twice is decoded
                    // again, and the later value replaces the earlier one. Any other tag,
                    // including 4, is read by readUnknownField and buffered until
                    // endMessageAndGetUnknownFields collects it.
                    val tag = reader.nextTag()
                    when (tag) {
                        -1 -> break
                        1 -> type = ProtoAdapter.INT32.decode(reader)
                        2 -> r1 = ProtoAdapter.STRING.decode(reader)
                        3 -> r2 = ProtoAdapter.STRING.decode(reader)
                        5 -> uri = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Rating(
                    type = type,
                    r1 = r1,
                    r2 = r2,
                    uri = uri,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field is marked as redacted, so only the unknown bytes are dropped and all four
            // known fields are kept.
            override fun redact(value: Rating): Rating = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcelable creator that rebuilds instances through ADAPTER, so parcelling uses the same
         * binary format.
         */
        @JvmField
        val CREATOR = AndroidMessage.newCreator(ADAPTER)

    }
}
