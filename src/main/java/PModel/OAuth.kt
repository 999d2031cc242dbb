/*
 * Defines an immutable proto3 message with thirteen scalar fields and the adapter that converts it
 * to and from wire bytes. The companion's ADAPTER does all the byte work. encodedSize and both
 * encode overloads skip any field equal to its default. decode rebuilds an instance from tags 1
 * through 13 and keeps any other tag as raw unknown bytes. CREATOR reuses the same adapter for
 * Parcelable support, and equality, hashing and printing cover all thirteen fields plus the
 * unknown bytes.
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
import okio.ByteString


class OAuth(
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    tag = 1
  )
  val status: Boolean = false,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    tag = 2
  )
  val birth: Boolean = false,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
    tag = 3
  )
  val contentType: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
    tag = 4
  )
  val id: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
    tag = 5
  )
  val plan: Int = 0,
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
    tag = 6
  )
  val carry: String = "",
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
    tag = 7
  )
  val Name: String = "",
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
    tag = 8
  )
  val Family: String = "",
  @WireField(
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 8,
		tag = 9
  )
  val IsGetter: Boolean = false,
  @WireField(
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 9,
		tag = 10
  )
  val IsWacher: Boolean = false,
  @WireField(
		adapter = "com.squareup.wire.ProtoAdapter#INT32",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 10,
		tag = 11
  )
  val Age: Int = 0,
  @WireField(
		adapter = "com.squareup.wire.ProtoAdapter#BOOL",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 11,
		tag = 12
  )
  val Vip: Boolean = false,
  @WireField(
		adapter = "com.squareup.wire.ProtoAdapter#INT32",
		label = WireField.Label.OMIT_IDENTITY,
		schemaIndex = 12,
		tag = 13
  )
  val VipLevel: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<OAuth, Nothing>(ADAPTER, unknownFields) {

	// Builds a new instance rather than mutating, and every parameter defaults to the current
	// value, so copy(Vip = true) changes only that field and keeps the unknown bytes.
	public fun copy(
		status: Boolean = this.status,
		birth: Boolean = this.birth,
		contentType: Int = this.contentType,
		id: Int = this.id,
		plan: Int = this.plan,
		carry: String = this.carry,
		Name: String = this.Name,
		Family: String = this.Family,
		IsGetter: Boolean = this.IsGetter,
		IsWacher: Boolean = this.IsWacher,
		Age: Int = this.Age,
		Vip: Boolean = this.Vip,
		VipLevel: Int = this.VipLevel,
		unknownFields: ByteString = this.unknownFields
	): OAuth = OAuth(status, birth, contentType, id, plan, carry, Name, Family, IsGetter, IsWacher, Age, Vip, VipLevel, unknownFields)
	
	// Two messages with identical declared fields but different unknown bytes are not equal, so a
	// decoded copy of a message that carried extra tags differs from one built directly.
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is OAuth) return false
		// Checked first because comparing the byte strings can reject a mismatch before the
		// field-by-field chain runs.
		if (unknownFields != other.unknownFields) return false
		return status == other.status &&
			birth == other.birth &&
			contentType == other.contentType &&
			id == other.id &&
			plan == other.plan &&
			carry == other.carry &&
			Name == other.Name &&
			Family == other.Family &&
			IsGetter == other.IsGetter &&
			IsWacher == other.IsWacher &&
			Age == other.Age &&
			Vip == other.Vip &&
			VipLevel == other.VipLevel
		}
	
	// Combines the unknown bytes and the fields in declaration order with multiplier 37, matching
	// the fields that equals compares, so equal messages always hash alike.
	override fun hashCode(): Int {
		var result = hashCode
		// The inherited hashCode field starts at 0 and acts as an empty cache, so a combination
		// that genuinely comes out as 0 is recomputed on every call instead of being stored.
		if (result == 0) {
			result = unknownFields.hashCode()
			result = result * 37 + status.hashCode()
			result = result * 37 + birth.hashCode()
			result = result * 37 + contentType.hashCode()
			result = result * 37 + id.hashCode()
			result = result * 37 + plan.hashCode()
			result = result * 37 + carry.hashCode()
			result = result * 37 + Name.hashCode()
			result = result * 37 + Family.hashCode()
			result = result * 37 + IsGetter.hashCode()
			result = result * 37 + IsWacher.hashCode()
			result = result * 37 + Age.hashCode()
			result = result * 37 + Vip.hashCode()
			result = result * 37 + VipLevel.hashCode()
		hashCode = result
		}
		return result
	}

	// Strings are printed without quotes, so an empty carry shows as "carry=" and a default
	// message prints every field rather than omitting defaults.
	public override fun toString(): String {
		val result = mutableListOf<String>()
		result += """status=${status}"""
		result += """birth=${birth}"""
		result += """contentType=${contentType}"""
		result += """id=${id}"""
		result += """plan=${plan}"""
		result += """carry=${carry}"""
		result += """Name=${Name}"""
		result += """Family=${Family}"""
		result += """IsGetter=${IsGetter}"""
		result += """IsWacher=${IsWacher}"""
		result += """Age=${Age}"""
		result += """Vip=${Vip}"""
		result += """VipLevel=${VipLevel}"""
		return result.joinToString(prefix = "OAuth{", separator = ", ", postfix = "}")
	}

	// Hidden from Kotlin callers and always throws, so instances are changed only through copy.
	@Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
	public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

	public companion object {
		// Length-delimited because a message nested inside another message is written with a
		// length prefix. The proto3 syntax setting matches the identity-omitting labels on the
		// fields.
		@JvmField
		public val ADAPTER: ProtoAdapter<OAuth> = object : ProtoAdapter<OAuth>(
			FieldEncoding.LENGTH_DELIMITED,
			type = OAuth::class,
			typeUrl = "type.googleapis.com/PModel.OAuth",
			syntax = Syntax.PROTO_3,
			identity = null,
			sourceFile = "Oauth.proto"
		) {
			// Must skip exactly the same fields as encode, since writers size buffers and length
			// prefixes from this value. For example, status = true adds 2 bytes (a 1-byte key plus
			// a 1-byte value), and id = 150 adds 3 bytes (a 1-byte key plus a 2-byte varint).
			public override fun encodedSize(`value`: OAuth): Int {
				// Unknown bytes are counted as is, because they are re-emitted verbatim.
				var size = `value`.unknownFields.size
				if (`value`.status != false) {
					size += ProtoAdapter.BOOL.encodedSizeWithTag(1, `value`.status)
				}
				if (`value`.birth != false) {
					size += ProtoAdapter.BOOL.encodedSizeWithTag(2, `value`.birth)
				}
				if (`value`.contentType != 0) {
					// INT32 uses plain varints, so a negative contentType costs a 10-byte value
					// plus its key.
					size += ProtoAdapter.INT32.encodedSizeWithTag(3, `value`.contentType)
				}
				if (`value`.id != 0) {
					size += ProtoAdapter.INT32.encodedSizeWithTag(4, `value`.id)
				}
				if (`value`.plan != 0) {
					size += ProtoAdapter.INT32.encodedSizeWithTag(5, `value`.plan)
				}
				if (`value`.carry != "") {
					size += ProtoAdapter.STRING.encodedSizeWithTag(6, `value`.carry)
				}
				if (`value`.Name != "") {
					size += ProtoAdapter.STRING.encodedSizeWithTag(7, `value`.Name)
				}
				if (`value`.Family != "") {
					size += ProtoAdapter.STRING.encodedSizeWithTag(8, `value`.Family)
				}
				if (`value`.IsGetter != false) {
					size += ProtoAdapter.BOOL.encodedSizeWithTag(9, `value`.IsGetter)
				}
				if (`value`.IsWacher != false) {
					size += ProtoAdapter.BOOL.encodedSizeWithTag(10, `value`.IsWacher)
				}
				if (`value`.Age != 0) {
					size += ProtoAdapter.INT32.encodedSizeWithTag(11, `value`.Age)
				}
				if (`value`.Vip != false) {
					size += ProtoAdapter.BOOL.encodedSizeWithTag(12, `value`.Vip)
				}
				if (`value`.VipLevel != 0) {
					size += ProtoAdapter.INT32.encodedSizeWithTag(13, `value`.VipLevel)
				}
				return size
				}
				
				// Writes the known fields in ascending tag order and then appends the unknown
				// bytes, so tags from an unknown source end up after tag 13 even if they came
				// earlier in the input.
				public override fun encode(writer: ProtoWriter, `value`: OAuth) {
				if (`value`.status != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 1, `value`.status)
				}
				if (`value`.birth != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 2, `value`.birth)
				}
				if (`value`.contentType != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 3, `value`.contentType)
				}
				if (`value`.id != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 4, `value`.id)
				}
				if (`value`.plan != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.plan)
				}
				if (`value`.carry != "") {
					ProtoAdapter.STRING.encodeWithTag(writer, 6, `value`.carry)
				}
				if (`value`.Name != "") {
					ProtoAdapter.STRING.encodeWithTag(writer, 7, `value`.Name)
				}
				if (`value`.Family != "") {
					ProtoAdapter.STRING.encodeWithTag(writer, 8, `value`.Family)
				}
				if (`value`.IsGetter != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 9, `value`.IsGetter)
				}
				if (`value`.IsWacher != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 10, `value`.IsWacher)
				}
				if (`value`.Age != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 11, `value`.Age)
				}
				if (`value`.Vip != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 12, `value`.Vip)
				}
				if (`value`.VipLevel != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 13, `value`.VipLevel)
				}
				writer.writeBytes(`value`.unknownFields)
				}

				// The reverse writer takes the unknown fields first, then the fields in descending tag order.
				public override fun encode(writer: ReverseProtoWriter, `value`: OAuth) {
				// ReverseProtoWriter fills its buffer from the end, so writing these first places
				// them last in the output, giving the same byte layout as the forward encode.
				writer.writeBytes(`value`.unknownFields)
				if (`value`.VipLevel != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 13, `value`.VipLevel)
				}
				if (`value`.Vip != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 12, `value`.Vip)
				}
				if (`value`.Age != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 11, `value`.Age)
				}
				if (`value`.IsWacher != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 10, `value`.IsWacher)
				}
				if (`value`.IsGetter != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 9, `value`.IsGetter)
				}
				if (`value`.Family != "") {
					ProtoAdapter.STRING.encodeWithTag(writer, 8, `value`.Family)
				}
				if (`value`.Name != "") {
					ProtoAdapter.STRING.encodeWithTag(writer, 7, `value`.Name)
				}
				if (`value`.carry != "") {
					ProtoAdapter.STRING.encodeWithTag(writer, 6, `value`.carry)
				}
				if (`value`.plan != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 5, `value`.plan)
				}
				if (`value`.id != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 4, `value`.id)
				}
				if (`value`.contentType != 0) {
					ProtoAdapter.INT32.encodeWithTag(writer, 3, `value`.contentType)
				}
				if (`value`.birth != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 2, `value`.birth)
				}
				if (`value`.status != false) {
					ProtoAdapter.BOOL.encodeWithTag(writer, 1, `value`.status)
				}
			}

			// Every local starts at its proto3 default, so any tag missing from the input leaves
			// that default in the result.
			public override fun decode(reader: ProtoReader): OAuth {
				var status: Boolean = false
				var birth: Boolean = false
				var contentType: Int = 0
				var id: Int = 0
				var plan: Int = 0
				var carry: String = ""
				var Name: String = ""
				var Family: String = ""
				var IsGetter: Boolean = false
				var IsWacher: Boolean = false
				var Age: Int = 0
				var Vip: Boolean = false
				var VipLevel: Int = 0

				// The token returned here must be passed back to endMessageAndGetUnknownFields for
				// the reader to close this message's scope.
				val unknownFields = reader.beginMessage()
				while (true) {
					// nextTag returns -1 at the end of this message's bytes. If a known tag
					// appears twice, the later value overwrites the earlier one.
					when (val tag = reader.nextTag()) {
						-1 -> break
						1 -> status = ProtoAdapter.BOOL.decode(reader)
						2 -> birth = ProtoAdapter.BOOL.decode(reader)
						3 -> contentType = ProtoAdapter.INT32.decode(reader)
						4 -> id = ProtoAdapter.INT32.decode(reader)
						5 -> plan = ProtoAdapter.INT32.decode(reader)
						6 -> carry = ProtoAdapter.STRING.decode(reader)
						7 -> Name = ProtoAdapter.STRING.decode(reader)
						8 -> Family = ProtoAdapter.STRING.decode(reader)
						9 -> IsGetter = ProtoAdapter.BOOL.decode(reader)
						10 -> IsWacher = ProtoAdapter.BOOL.decode(reader)
						11 -> Age = ProtoAdapter.INT32.decode(reader)
						12 -> Vip = ProtoAdapter.BOOL.decode(reader)
						13 -> VipLevel = ProtoAdapter.INT32.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}

				// Because endMessageAndGetUnknownFields is called here, it runs only after the
				// loop has consumed every field.
				return OAuth(
				status = status,
				birth = birth,
				contentType = contentType,
				id = id,
				plan = plan,
				carry = carry,
				Name = Name,
				Family = Family,
				IsGetter = IsGetter,
				IsWacher= IsWacher,
				Age= Age,
				Vip= Vip,
				VipLevel= VipLevel,
				unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
				)
			}

			// No field is marked as redacted, so every declared value, including Name, Family and
			// Age, passes through unchanged. Only the unknown bytes are dropped.
			public override fun redact(`value`: OAuth): OAuth = `value`.copy(
				unknownFields = ByteString.EMPTY
			)
		}
		
		// Fixed at 0 so the serialized form does not depend on a computed class hash.
		private const val serialVersionUID: Long = 0L
		
		// Parcels carry the adapter's encoded bytes and are decoded with ADAPTER. Because
		// companion properties initialize in order, this declaration must stay below ADAPTER.
		@JvmField
		public val CREATOR: Parcelable.Creator<OAuth> = AndroidMessage.newCreator(ADAPTER)
	}
}
