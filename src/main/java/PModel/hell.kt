/*
 * Defines a proto3 message with eight scalar fields and its Wire adapter, which turns instances
 * into protobuf bytes and back. Encoding skips any field still at its default (empty string,
 * false, empty bytes, 0), so an all-default instance writes only its unknown fields. Decoding
 * starts every field at that same default, so skipped fields come back unchanged. Tags the adapter
 * doesn't handle are gathered into unknownFields while decoding and written back out on encode, so
 * a round trip keeps them. The same adapter backs the Parcelable creator.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString


/**
 * Each property maps to one proto tag from 1 to 8 in declaration order, and unknownFields holds
 * the raw bytes of any other tags read while decoding.
 */
class hell(

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY
    ) val h: String = "",

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY
    ) val v: Boolean = false,

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY
    ) val e: ByteString = ByteString.EMPTY,

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY
    ) val iss: Boolean = false,

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        schemaIndex = 4,
        label = WireField.Label.OMIT_IDENTITY
    ) val isp: Boolean = false,

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 5,
        label = WireField.Label.OMIT_IDENTITY
    ) val ish: String = "",


    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 6,
        label = WireField.Label.OMIT_IDENTITY
    ) val z: Int = 0,
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        schemaIndex = 7,
        label = WireField.Label.OMIT_IDENTITY
    ) val p: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<hell, Nothing>(
    ADAPTER,
    unknownFields
) {

    companion object {
        /**
         * One shared adapter serves every instance; LENGTH_DELIMITED means the message is embedded
         * in other messages as a length-prefixed record.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<hell> = object : ProtoAdapter<hell>(
            FieldEncoding.LENGTH_DELIMITED,
            hell::class,
            "type.googleapis.com/PModel.hell",
            Syntax.PROTO_3,
            null,
            "hell.proto"
        ) {
            // Sums the tagged size of each non-default field plus the raw unknown bytes, using the
            // same conditions as encode so the total matches what is written. For example, h =
            // "ab" costs 1 key byte + 1 length byte + 2 bytes = 4, v = true costs 2, p = 300 costs
            // 1 + 2 = 3, and z = -1 costs 1 + 10 because a negative INT32 is sign-extended to a
            // 10-byte varint.
            override fun encodedSize(value: hell): Int {
                var size = value.unknownFields.size
                if (value.h != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.h)
                if (value.v != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.v)
                if (value.e != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.e)
                if (value.iss != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.iss)
                if (value.isp != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isp)
                if (value.ish != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.ish)
                if (value.z != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.z)
                if (value.p != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.p)
                return size
            }

            // Known fields go out in ascending tag order and the unknown bytes are appended after
            // them. A decoded message whose unknown tags came first therefore re-encodes with
            // those tags last.
            override fun encode(writer: ProtoWriter, value: hell) {
                if (value.h != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.h)
                if (value.v != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.v)
                if (value.e != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.e)
                if (value.iss != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.iss)
                if (value.isp != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isp)
                if (value.ish != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ish)
                if (value.z != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.z)
                if (value.p != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.p)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer takes unknown fields first, then fields from the highest tag down.
            override fun encode(writer: ReverseProtoWriter, value: hell) {
                // Because the output is built back to front, the finished bytes read as tags 1
                // through 8 followed by the unknown fields, the same layout the forward encoder
                // produces.
                writer.writeBytes(value.unknownFields)
                if (value.p != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.p)
                if (value.z != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.z)
                if (value.ish != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ish)
                if (value.isp != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isp)
                if (value.iss != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.iss)
                if (value.e != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.e)
                if (value.v != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.v)
                if (value.h != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.h)
            }

            // A field absent from the input keeps its proto3 default. If a tag appears twice, the
            // later value overwrites the earlier one.
            override fun decode(reader: ProtoReader): hell {
                var h: String = ""
                var v: Boolean = false
                var e: ByteString = ByteString.EMPTY
                var iss: Boolean = false
                var isp: Boolean = false
                var ish: String = ""
                var z = 0
                var p = 0
                // The token must be passed to endMessageAndGetUnknownFields after the loop; that
                // call closes this message and returns the unknown bytes collected in between.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 at the end of this message. Branches match tags exactly,
                    // so listing 7 before 6 changes nothing, and any other tag is consumed by
                    // readUnknownField and kept.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> h = ProtoAdapter.STRING.decode(reader)
                        2 -> v = ProtoAdapter.BOOL.decode(reader)
                        3 -> e = ProtoAdapter.BYTES.decode(reader)
                        4 -> iss = ProtoAdapter.BOOL.decode(reader)
                        5 -> isp = ProtoAdapter.BOOL.decode(reader)
                        7 -> z = ProtoAdapter.INT32.decode(reader)
                        6 -> ish = ProtoAdapter.STRING.decode(reader)
                        8 -> p = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return hell(
                    h = h,
                    v = v,
                    e = e,
                    iss = iss,
                    isp = isp,
                    ish = ish,
                    z = z,
                    p = p,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field here is marked for redaction, so every value is kept and only the unknown
            // bytes are dropped.
            override fun redact(value: hell): hell = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        /**
         * Parcelable support is built from ADAPTER, so a parcelled instance travels as its
         * protobuf encoding and is rebuilt through decode.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<hell> = AndroidMessage.newCreator(ADAPTER)
    }

    // Hidden from Kotlin, and from Java it always throws AssertionError; new values come from the
    // constructor or copy.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Omitted arguments keep this instance's values, including its unknown bytes.
    fun copy(
        h: String = this.h,
        v: Boolean = this.v,
        e: ByteString = this.e,
        iss: Boolean = this.iss,
        isp: Boolean = this.isp,
        ish: String = this.ish,
        z: Int = this.z,
        p: Int = this.p,
        unknownFields: ByteString = this.unknownFields
    ): hell = hell(
        h,
        v,
        e,
        iss,
        isp,
        ish,
        z,
        p,
        unknownFields
    )

    // Unknown bytes count toward equality, so a decoded message carrying extra tags differs from
    // one built with the same eight field values.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is hell) return false
        if (unknownFields != other.unknownFields) return false
        if (h != other.h) return false
        if (v != other.v) return false
        if (e != other.e) return false
        if (iss != other.iss) return false
        if (isp != other.isp) return false
        if (ish != other.ish) return false
        if (z != other.z) return false
        if (p != other.p) return false
        return true
    }

    // Computed once and cached in the message's hashCode field.
    override fun hashCode(): Int {
        // A cached value of 0 means "not yet computed", so a hash that itself works out to 0 is
        // recomputed on every call. Starting from the unknown bytes' hash r, each field folds in
        // as r * 37 + its hash in tag order, and Int overflow wraps silently.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + h.hashCode()
            result = result * 37 + v.hashCode()
            result = result * 37 + e.hashCode()
            result = result * 37 + iss.hashCode()
            result = result * 37 + isp.hashCode()
            result = result * 37 + ish.hashCode()
            result = result * 37 + z.hashCode()
            result = result * 37 + p.hashCode()
            hashCode = result
        }
        return result
    }

    // All eight fields are listed, defaults included. Both string fields pass through sanitize,
    // and e prints through ByteString's own toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """h=${sanitize(h)}"""
        result += """v=$v"""
        result += """e=$e"""
        result += """iss=$iss"""
        result += """isp=$isp"""
        result += """ish=${sanitize(ish)}"""
        result += """z=$z"""
        result += """p=$p"""
        return result.joinToString(prefix = "hell{", separator = ", ", postfix = "}")
    }
}
