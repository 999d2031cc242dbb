/*
 * Holds one protobuf3 record of the PModel.File type as an immutable Android message and converts
 * it to and from the protobuf wire format. The companion ADAPTER does the work: encodedSize and
 * the two encode overloads write only non-default scalars plus every repeated entry, decode
 * rebuilds an instance tag by tag, and the Parcelable CREATOR goes through the same ADAPTER.
 * equals, hashCode, toString and copy cover all eighteen declared fields plus the preserved
 * unknown bytes. Any tag the adapter does not know is kept in unknownFields, so decoding and
 * re-encoding keeps it.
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
import com.squareup.wire.WireField.Label
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Scalar fields use OMIT_IDENTITY, so 0, "" and false are never written and decode back to the
 * same defaults. No field uses tag 5, so a tag-5 entry ends up in unknownFields. LSI has tag 18
 * but schemaIndex 15, ahead of isDub (tag 17, schemaIndex 16). Every method below follows that
 * schema order, not tag order.
 */
@Suppress("NAME_SHADOWING")
class File(
	@field:WireField(
		tag = 1,
		adapter = "com.squareup.wire.ProtoAdapter#INT64",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 0,
	)
	val id: Long = 0L,

	@field:WireField(
		tag = 2,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 1,
	)
	val urn: String = "",

	@field:WireField(
		tag = 3,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 2,
	)
	val description: String = "",

	@field:WireField(
		tag = 4,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 3,
	)
	val adaptive: Boolean = false,

	@field:WireField(
		tag = 6,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 4,
	)
	val SoftSub: Boolean = false,

	@field:WireField(
		tag = 7,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 5,
	)
	val Download: Boolean = false,

	@field:WireField(
		tag = 8,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 6,
	)
	val S: String = "",

	@field:WireField(
		tag = 9,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 7,
	)
	val E: String = "",

	@field:WireField(
		tag = 10,
		adapter = "com.squareup.wire.ProtoAdapter#INT32",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 8,
	)
	val Color: Int = 0,

	Title: List<String> = listOf(),

	@field:WireField(
		tag = 12,
		adapter = "com.squareup.wire.ProtoAdapter#INT32",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 10,
	)
	val Size: Int = 0,

	ExtraInfo: List<String> = listOf(),

	@field:WireField(
		tag = 14,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 12,
	)
	val Social: Boolean = false,

	@field:WireField(
		tag = 15,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 13,
	)
	val vurn: String = "",

	@field:WireField(
		tag = 16,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 14,
	)
	val LS: Boolean = false,

	@field:WireField(
		tag = 18,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 15,
	)
	val LSI: String = "",

	@field:WireField(
		tag = 17,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 16,
	)
	val isDub: Boolean = false,

	@field:WireField(
		tag = 19,
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = Label.OMIT_IDENTITY,
		schemaIndex = 17,
	)
	val DSTF: Boolean = false,

	unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<File, Nothing>(ADAPTER, unknownFields) {
	// Title is a plain constructor parameter, so this annotated property is what the adapter
	// reads. It is a repeated field: each element becomes its own tag-11 entry, and an empty list
	// writes nothing.
	@field:WireField(
		tag = 11,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.REPEATED,
		schemaIndex = 9,
	)
	// The property holds the list returned by immutableCopyOf, not the caller's list object. The
	// "Title" argument only names the field for that helper's error messages.
	val Title: List<String> = immutableCopyOf("Title", Title)

	// Built the same way as Title, with tag 13. A decoded ExtraInfo keeps the order in which its
	// tag-13 entries appeared on the wire.
	@field:WireField(
		tag = 13,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		label = Label.REPEATED,
		schemaIndex = 11,
	)
	val ExtraInfo: List<String> = immutableCopyOf("ExtraInfo", ExtraInfo)

	// Always throws, so code that changes a value must call copy instead of newBuilder.
	override fun newBuilder(): Nothing = throw AssertionError(
		"Builders are deprecated and only available in a javaInterop build; " +
			"see https://square.github.io/wire/wire_compiler/#kotlin",
	)

	// unknownFields is compared as well. Two instances with the same known fields but different
	// preserved bytes are therefore not equal.
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is File) return false
		if (unknownFields != other.unknownFields) return false
		if (id != other.id) return false
		if (urn != other.urn) return false
		if (description != other.description) return false
		if (adaptive != other.adaptive) return false
		if (SoftSub != other.SoftSub) return false
		if (Download != other.Download) return false
		if (S != other.S) return false
		if (E != other.E) return false
		if (Color != other.Color) return false
		if (Title != other.Title) return false
		if (Size != other.Size) return false
		if (ExtraInfo != other.ExtraInfo) return false
		if (Social != other.Social) return false
		if (vurn != other.vurn) return false
		if (LS != other.LS) return false
		if (LSI != other.LSI) return false
		if (isDub != other.isDub) return false
		if (DSTF != other.DSTF) return false
		return true
	}

	// The result is cached in the inherited hashCode slot, where 0 means "not computed yet". Each
	// step multiplies by 37 and then adds the next field's hash. For example, if unknownFields
	// hashes to 1 and id is 2, the value after the id step is 1*37+2 = 39. If the final sum
	// happens to be 0, it is recomputed on every call. The cache is sound only because all fields
	// are immutable.
	override fun hashCode(): Int {
		var result = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + id.hashCode()
			result = result * 37 + urn.hashCode()
			result = result * 37 + description.hashCode()
			result = result * 37 + adaptive.hashCode()
			result = result * 37 + SoftSub.hashCode()
			result = result * 37 + Download.hashCode()
			result = result * 37 + S.hashCode()
			result = result * 37 + E.hashCode()
			result = result * 37 + Color.hashCode()
			result = result * 37 + Title.hashCode()
			result = result * 37 + Size.hashCode()
			result = result * 37 + ExtraInfo.hashCode()
			result = result * 37 + Social.hashCode()
			result = result * 37 + vurn.hashCode()
			result = result * 37 + LS.hashCode()
			result = result * 37 + LSI.hashCode()
			result = result * 37 + isDub.hashCode()
			result = result * 37 + DSTF.hashCode()
			super.hashCode = result
		}
		return result
	}

	// String fields go through sanitize before they are embedded. The two lists are listed only
	// when they are non-empty, while every scalar appears even at its default. The output has the
	// form File{id=0, urn=, ...}.
	override fun toString(): String {
		val result = mutableListOf<String>()
		result += "id=$id"
		result += """urn=${sanitize(urn)}"""
		result += """description=${sanitize(description)}"""
		result += """adaptive=$adaptive"""
		result += """SoftSub=$SoftSub"""
		result += """Download=$Download"""
		result += """S=${sanitize(S)}"""
		result += """E=${sanitize(E)}"""
		result += """Color=$Color"""
		if (Title.isNotEmpty()) result += """Title=${sanitize(Title)}"""
		result += """Size=$Size"""
		if (ExtraInfo.isNotEmpty()) result += """ExtraInfo=${sanitize(ExtraInfo)}"""
		result += """Social=$Social"""
		result += """vurn=${sanitize(vurn)}"""
		result += """LS=$LS"""
		result += """LSI=${sanitize(LSI)}"""
		result += """isDub=$isDub"""
		result += """DSTF=$DSTF"""
		return result.joinToString(
			prefix = "File{",
			separator = ", ",
			postfix = "}",
		)
	}

	// Each parameter defaults to the current value, so callers name only the fields they change.
	// The new File runs immutableCopyOf again on both lists.
	fun copy(
		id: Long = this.id,
		urn: String = this.urn,
		description: String = this.description,
		adaptive: Boolean = this.adaptive,
		SoftSub: Boolean = this.SoftSub,
		Download: Boolean = this.Download,
		S: String = this.S,
		E: String = this.E,
		Color: Int = this.Color,
		Title: List<String> = this.Title,
		Size: Int = this.Size,
		ExtraInfo: List<String> = this.ExtraInfo,
		Social: Boolean = this.Social,
		vurn: String = this.vurn,
		LS: Boolean = this.LS,
		LSI: String = this.LSI,
		isDub: Boolean = this.isDub,
		DSTF: Boolean = this.DSTF,
		unknownFields: ByteString = this.unknownFields,
	): File = File(
		id,
		urn,
		description,
		adaptive,
		SoftSub,
		Download,
		S,
		E,
		Color,
		Title,
		Size,
		ExtraInfo,
		Social,
		vurn,
		LS,
		LSI,
		isDub,
		DSTF,
		unknownFields,
	)

	// ADAPTER is the single codec for this type. Both the parcel CREATOR and redact depend on it.
	companion object {
		@JvmField
		val ADAPTER: ProtoAdapter<File> = object : ProtoAdapter<File>(
			FieldEncoding.LENGTH_DELIMITED, 
			File::class, 
			"type.googleapis.com/PModel.File", 
			Syntax.PROTO_3, 
			null, 
			"Files.proto"
		) {
			// This size must match exactly what encode writes, so it uses the same conditions in
			// the same order. For example, id=1 and urn="ab" with no unknown bytes gives 2 bytes
			// for tag 1 (key 0x08 plus varint 1) and 4 bytes for tag 2 (key, length, two bytes), 6
			// in total.
			override fun encodedSize(value: File): Int {
				var size = value.unknownFields.size
				if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
				if (value.urn != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.urn)
				if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
				if (value.adaptive) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.adaptive)
				if (value.SoftSub) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.SoftSub)
				if (value.Download) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.Download)
				if (value.S != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.S)
				if (value.E != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.E)
				// INT32 values are varints. A negative Color or Size is sign-extended to 10 bytes,
				// so with its key it costs 11 bytes.
				if (value.Color != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.Color)
				// The repeated size adds one key, one length and the UTF-8 bytes for each element,
				// and it is zero for an empty list, which is why no guard is needed.
				size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.Title)
				if (value.Size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.Size)
				size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.ExtraInfo)
				if (value.Social) size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.Social)
				if (value.vurn != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.vurn)
				if (value.LS) size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.LS)
				if (value.LSI != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.LSI)
				if (value.isDub) size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.isDub)
				if (value.DSTF) size += ProtoAdapter.BOOL.encodedSizeWithTag(19, value.DSTF)
				return size
			}

			// Fields are written in schema order, and the preserved unknown bytes are appended
			// after all known fields. A parser reading this output takes the last value for a
			// repeated scalar tag.
			override fun encode(writer: ProtoWriter, value: File) {
				if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
				if (value.urn != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.urn)
				if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
				if (value.adaptive) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.adaptive)
				if (value.SoftSub) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.SoftSub)
				if (value.Download) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.Download)
				if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.S)
				if (value.E != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.E)
				if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.Color)
				ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.Title)
				if (value.Size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.Size)
				ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.ExtraInfo)
				if (value.Social) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.Social)
				if (value.vurn != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.vurn)
				if (value.LS) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.LS)
				if (value.LSI != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.LSI)
				if (value.isDub) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isDub)
				if (value.DSTF) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.DSTF)
				writer.writeBytes(value.unknownFields)
			}

			// ReverseProtoWriter fills its buffer from the end backwards. Steps run in the exact
			// reverse of the forward encode, so the unknown bytes come first here and the final
			// byte layout is the same as the forward path.
			override fun encode(writer: ReverseProtoWriter, value: File) {
				writer.writeBytes(value.unknownFields)
				if (value.DSTF) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.DSTF)
				if (value.isDub) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isDub)
				if (value.LSI != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.LSI)
				if (value.LS) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.LS)
				if (value.vurn != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.vurn)
				if (value.Social) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.Social)
				ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.ExtraInfo)
				if (value.Size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.Size)
				ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.Title)
				if (value.Color != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.Color)
				if (value.E != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.E)
				if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.S)
				if (value.Download) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.Download)
				if (value.SoftSub) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.SoftSub)
				if (value.adaptive) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.adaptive)
				if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description)
				if (value.urn != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.urn)
				if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
			}

			// Each variable starts at the protobuf default, so an absent tag leaves the field at
			// 0, "" or false. A scalar tag seen twice keeps its last value, while tags 11 and 13
			// append each occurrence to their lists.
			override fun decode(reader: ProtoReader): File {
				val title = mutableListOf<String>()
				val extraInfo = mutableListOf<String>()
				val token = reader.beginMessage()
				var id = 0L
				var urn = ""
				var description = ""
				var adaptive = false
				var softSub = false
				var download = false
				var s = ""
				var e = ""
				var size = 0
				var color = 0
				var social = false
				var vurn = ""
				var ls = false
				var lsi = ""
				var isDub = false
				var dstf = false
				while (true) {
					// nextTag returns -1 at the end of this message's bytes, which ends the loop.
					when (val tag = reader.nextTag()) {
						-1 -> break
						1 -> id = ProtoAdapter.INT64.decode(reader)
						2 -> urn = ProtoAdapter.STRING.decode(reader)
						3 -> description = ProtoAdapter.STRING.decode(reader)
						4 -> adaptive = ProtoAdapter.BOOL.decode(reader)
						6 -> softSub = ProtoAdapter.BOOL.decode(reader)
						7 -> download = ProtoAdapter.BOOL.decode(reader)
						8 -> s = ProtoAdapter.STRING.decode(reader)
						9 -> e = ProtoAdapter.STRING.decode(reader)
						10 -> color = ProtoAdapter.INT32.decode(reader)
						11 -> title.add(ProtoAdapter.STRING.decode(reader))
						12 -> size = ProtoAdapter.INT32.decode(reader)
						13 -> extraInfo.add(ProtoAdapter.STRING.decode(reader))
						14 -> social = ProtoAdapter.BOOL.decode(reader)
						15 -> vurn = ProtoAdapter.STRING.decode(reader)
						16 -> ls = ProtoAdapter.BOOL.decode(reader)
						18 -> lsi = ProtoAdapter.STRING.decode(reader)
						17 -> isDub = ProtoAdapter.BOOL.decode(reader)
						19 -> dstf = ProtoAdapter.BOOL.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				// endMessageAndGetUnknownFields needs the token from beginMessage, and it returns
				// the bytes gathered by readUnknownField for tags this switch does not handle.
				return File(
					id = id,
					urn = urn,
					description = description,
					adaptive = adaptive,
					SoftSub = softSub,
					Download = download,
					S = s,
					E = e,
					Color = color,
					Title = title,
					Size = size,
					ExtraInfo = extraInfo,
					Social = social,
					vurn = vurn,
					LS = ls,
					LSI = lsi,
					isDub = isDub,
					DSTF = dstf,
					unknownFields = reader.endMessageAndGetUnknownFields(token)
				)
			}

			// No field is marked as redacted, so all known values stay. Only unknownFields is
			// cleared, which means a redacted copy never equals an original that carried unknown
			// bytes.
			override fun redact(value: File): File = value.copy(
				Title = value.Title,
				ExtraInfo = value.ExtraInfo,
				unknownFields = ByteString.EMPTY
			)
		}

		// Parceling writes the ADAPTER encoding of the instance, and unparceling decodes it. Any
		// change to tags or the decode switch therefore also changes the parcel format.
		@JvmField
		val CREATOR: Parcelable.Creator<File> = AndroidMessage.newCreator(ADAPTER)

		// Fixed at 0L, so Java serialization does not compute its own version value from the class
		// shape.
		private const val serialVersionUID: Long = 0L
	}
}
