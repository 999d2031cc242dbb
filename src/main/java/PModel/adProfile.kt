/*
 * Defines an immutable proto3 message of twenty scalar fields (ints and booleans), a ProtoAdapter
 * that converts it to and from the protobuf wire format, and a Parcelable creator that lets it
 * cross Android parcels. ADAPTER.decode builds an instance, using defaults for missing tags and
 * keeping unrecognized tags as unknownFields. Encoding runs through encodedSize and one of the two
 * encode methods, and all three skip every field that holds its default. Instances change only
 * through copy, since newBuilder always throws. equals, hashCode and toString walk the fields in
 * tag order, and hashCode caches its result in the inherited hashCode property.
 */
package PModel

import android.os.Parcelable
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each constructor property maps to the tag in its WireField annotation, and schemaIndex follows
 * declaration order. OMIT_IDENTITY means a field equal to 0 or false is treated as absent and
 * never written, so a receiver cannot tell an explicit zero from a missing field. unknownFields
 * holds the raw bytes of tags this class does not know. Renumbering a tag breaks compatibility
 * with bytes already stored or sent. Adding a field needs matching branches in encodedSize, both
 * encode methods, decode, equals, hashCode, toString and copy.
 */
class adProfile(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val TodayAds: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val Today: Boolean = false,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val DayMinus1: Boolean = false,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3
    )
    val DayMinus2: Boolean = false,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4
    )
    val DayMinus3: Boolean = false,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5
    )
    val Coins: Int = 0,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val adAssignments: Int = 0,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val IReq: Int = 0,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8
    )
    val IRes: Int = 0,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val NextADSneedVPN: Boolean = false,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val NextADSavailable: Boolean = false,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11
    )
    val AdsLast7Days: Int = 0,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12
    )
    val AdsLast14Days: Int = 0,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 13
    )
    val AdsLast21Days: Int = 0,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 14
    )
    val DayMinus4: Boolean = false,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15
    )
    val DayMinus5: Boolean = false,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 16
    )
    val DayMinus6: Boolean = false,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 17
    )
    val DayMinus7: Boolean = false,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 18
    )
    val Vip: Boolean = false,
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 19
    )
    val VipLevel: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY
) : com.squareup.wire.AndroidMessage<adProfile, Nothing>(ADAPTER, unknownFields) {
    // Always throws, so no builder exists for this type; derive changed instances with copy
    // instead.
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Returns true only when other is an adProfile whose unknownFields bytes and all twenty field
    // values match. The identity check short-circuits comparison with itself. Two messages that
    // differ only in the unrecognized tags they carried count as unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is adProfile) return false
        if (unknownFields != other.unknownFields) return false
        if (TodayAds != other.TodayAds) return false
        if (Today != other.Today) return false
        if (DayMinus1 != other.DayMinus1) return false
        if (DayMinus2 != other.DayMinus2) return false
        if (DayMinus3 != other.DayMinus3) return false
        if (Coins != other.Coins) return false
        if (adAssignments != other.adAssignments) return false
        if (IReq != other.IReq) return false
        if (IRes != other.IRes) return false
        if (NextADSneedVPN != other.NextADSneedVPN) return false
        if (NextADSavailable != other.NextADSavailable) return false
        if (AdsLast7Days != other.AdsLast7Days) return false
        if (AdsLast14Days != other.AdsLast14Days) return false
        if (AdsLast21Days != other.AdsLast21Days) return false
        if (DayMinus4 != other.DayMinus4) return false
        if (DayMinus5 != other.DayMinus5) return false
        if (DayMinus6 != other.DayMinus6) return false
        if (DayMinus7 != other.DayMinus7) return false
        if (Vip != other.Vip) return false
        if (VipLevel != other.VipLevel) return false
        return true
    }

    // Computes the hash once and stores it in the inherited hashCode property, where 0 means not
    // yet computed; caching is valid because every property is a val. A hash that happens to come
    // out as 0 is recomputed on every call. Each step multiplies by 37 and adds the next field,
    // ints directly and booleans through Boolean.hashCode (1231 for true, 1237 for false on the
    // JVM), and Int overflow wraps silently. With a running value r, TodayAds = 5 gives r * 37 +
    // 5, then Today = true gives (r * 37 + 5) * 37 + 1231.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + TodayAds
            result = result * 37 + Today.hashCode()
            result = result * 37 + DayMinus1.hashCode()
            result = result * 37 + DayMinus2.hashCode()
            result = result * 37 + DayMinus3.hashCode()
            result = result * 37 + Coins
            result = result * 37 + adAssignments
            result = result * 37 + IReq
            result = result * 37 + IRes
            result = result * 37 + NextADSneedVPN.hashCode()
            result = result * 37 + NextADSavailable.hashCode()
            result = result * 37 + AdsLast7Days
            result = result * 37 + AdsLast14Days
            result = result * 37 + AdsLast21Days
            result = result * 37 + DayMinus4.hashCode()
            result = result * 37 + DayMinus5.hashCode()
            result = result * 37 + DayMinus6.hashCode()
            result = result * 37 + DayMinus7.hashCode()
            result = result * 37 + Vip.hashCode()
            result = result * 37 + VipLevel
            hashCode = result
        }
        return result
    }

    // Lists every known field in tag order, including those at their defaults, and leaves out
    // unknownFields. A default instance therefore prints as adProfile{TodayAds=0, Today=false,
    // ..., VipLevel=0}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """TodayAds=$TodayAds"""
        result += """Today=$Today"""
        result += """DayMinus1=$DayMinus1"""
        result += """DayMinus2=$DayMinus2"""
        result += """DayMinus3=$DayMinus3"""
        result += """Coins=$Coins"""
        result += """adAssignments=$adAssignments"""
        result += """IReq=$IReq"""
        result += """IRes=$IRes"""
        result += """NextADSneedVPN=$NextADSneedVPN"""
        result += """NextADSavailable=$NextADSavailable"""
        result += """AdsLast7Days=$AdsLast7Days"""
        result += """AdsLast14Days=$AdsLast14Days"""
        result += """AdsLast21Days=$AdsLast21Days"""
        result += """DayMinus4=$DayMinus4"""
        result += """DayMinus5=$DayMinus5"""
        result += """DayMinus6=$DayMinus6"""
        result += """DayMinus7=$DayMinus7"""
        result += """Vip=$Vip"""
        result += """VipLevel=$VipLevel"""
        return result.joinToString(prefix = "adProfile{", separator = ", ", postfix = "}")
    }

    // Returns a new instance with the named arguments replaced and every other field,
    // unknownFields included, taken from this one. For example, copy(Coins = 10) keeps the
    // unrecognized tags, so re-encoding the result still emits them.
    fun copy(
        TodayAds: Int = this.TodayAds,
        Today: Boolean = this.Today,
        DayMinus1: Boolean = this.DayMinus1,
        DayMinus2: Boolean = this.DayMinus2,
        DayMinus3: Boolean = this.DayMinus3,
        Coins: Int = this.Coins,
        adAssignments: Int = this.adAssignments,
        IReq: Int = this.IReq,
        IRes: Int = this.IRes,
        NextADSneedVPN: Boolean = this.NextADSneedVPN,
        NextADSavailable: Boolean = this.NextADSavailable,
        AdsLast7Days: Int = this.AdsLast7Days,
        AdsLast14Days: Int = this.AdsLast14Days,
        AdsLast21Days: Int = this.AdsLast21Days,
        DayMinus4: Boolean = this.DayMinus4,
        DayMinus5: Boolean = this.DayMinus5,
        DayMinus6: Boolean = this.DayMinus6,
        DayMinus7: Boolean = this.DayMinus7,
        Vip: Boolean = this.Vip,
        VipLevel: Int = this.VipLevel,
        unknownFields: ByteString = this.unknownFields
    ): adProfile = adProfile(TodayAds, Today, DayMinus1, DayMinus2, DayMinus3, Coins,
        adAssignments, IReq, IRes, NextADSneedVPN, NextADSavailable, AdsLast7Days, AdsLast14Days,
        AdsLast21Days, DayMinus4, DayMinus5, DayMinus6, DayMinus7, Vip, VipLevel, unknownFields)

    companion object {
        // Pins the Java serialization version of this class to a fixed value instead of one
        // derived from its members.
        private const val serialVersionUID: Long = 0L

        // Single shared adapter that the base class uses for encoding and decoding and that
        // CREATOR uses for parcels. LENGTH_DELIMITED is how the message is framed when nested
        // inside another message. The type URL is the name that identifies it inside a
        // google.protobuf.Any.
        @JvmField
        val ADAPTER: ProtoAdapter<adProfile> = object : ProtoAdapter<adProfile>(
            FieldEncoding.LENGTH_DELIMITED,
            adProfile::class,
            "type.googleapis.com/PModel.adProfile",
            Syntax.PROTO_3,
            null,
            "adProfile.proto"
        ) {
            // Must return exactly the number of bytes encode writes, so its skip conditions must
            // match encode's one for one; a writer that sizes nested messages relies on this. Each
            // present field costs a tag key plus its value. TodayAds = 5 at tag 1 takes 1 key byte
            // and 1 varint byte. Vip = true at tag 19 takes 3, since 19 << 3 = 152 needs a 2-byte
            // key. A negative int such as Coins = -1 is sign-extended to a 10-byte varint, 11 with
            // its key. The unknownFields length is added as is because those bytes are written
            // back unchanged.
            override fun encodedSize(value: adProfile): Int {
                var size = value.unknownFields.size
                if (value.TodayAds != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
                    value.TodayAds)
                if (value.Today) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.Today)
                if (value.DayMinus1) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
                    value.DayMinus1)
                if (value.DayMinus2) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
                    value.DayMinus2)
                if (value.DayMinus3) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
                    value.DayMinus3)
                if (value.Coins != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.Coins)
                if (value.adAssignments != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7,
                    value.adAssignments)
                if (value.IReq != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.IReq)
                if (value.IRes != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.IRes)
                if (value.NextADSneedVPN) size += ProtoAdapter.BOOL.encodedSizeWithTag(10,
                    value.NextADSneedVPN)
                if (value.NextADSavailable) size += ProtoAdapter.BOOL.encodedSizeWithTag(11,
                    value.NextADSavailable)
                if (value.AdsLast7Days != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12,
                    value.AdsLast7Days)
                if (value.AdsLast14Days != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(13,
                    value.AdsLast14Days)
                if (value.AdsLast21Days != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(14,
                    value.AdsLast21Days)
                if (value.DayMinus4) size += ProtoAdapter.BOOL.encodedSizeWithTag(15,
                    value.DayMinus4)
                if (value.DayMinus5) size += ProtoAdapter.BOOL.encodedSizeWithTag(16,
                    value.DayMinus5)
                if (value.DayMinus6) size += ProtoAdapter.BOOL.encodedSizeWithTag(17,
                    value.DayMinus6)
                if (value.DayMinus7) size += ProtoAdapter.BOOL.encodedSizeWithTag(18,
                    value.DayMinus7)
                if (value.Vip) size += ProtoAdapter.BOOL.encodedSizeWithTag(19, value.Vip)
                if (value.VipLevel != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(20,
                    value.VipLevel)
                return size
            }

            // Writes present fields in ascending tag order and appends the preserved unknownFields
            // last. A round trip therefore keeps unrecognized tags, though they move after the
            // known ones. A message whose fields are all default and which has no unknown fields
            // encodes to zero bytes.
            override fun encode(writer: ProtoWriter, value: adProfile) {
                if (value.TodayAds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.TodayAds)
                if (value.Today) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Today)
                if (value.DayMinus1) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.DayMinus1)
                if (value.DayMinus2) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.DayMinus2)
                if (value.DayMinus3) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.DayMinus3)
                if (value.Coins != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.Coins)
                if (value.adAssignments != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7,
                    value.adAssignments)
                if (value.IReq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.IReq)
                if (value.IRes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.IRes)
                if (value.NextADSneedVPN) ProtoAdapter.BOOL.encodeWithTag(writer, 10,
                    value.NextADSneedVPN)
                if (value.NextADSavailable) ProtoAdapter.BOOL.encodeWithTag(writer, 11,
                    value.NextADSavailable)
                if (value.AdsLast7Days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12,
                    value.AdsLast7Days)
                if (value.AdsLast14Days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13,
                    value.AdsLast14Days)
                if (value.AdsLast21Days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14,
                    value.AdsLast21Days)
                if (value.DayMinus4) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.DayMinus4)
                if (value.DayMinus5) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.DayMinus5)
                if (value.DayMinus6) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.DayMinus6)
                if (value.DayMinus7) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.DayMinus7)
                if (value.Vip) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.Vip)
                if (value.VipLevel != 0) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.VipLevel)
                writer.writeBytes(value.unknownFields)
            }

            // Mirrors the forward encode for a writer that fills its buffer from the end backward.
            // Writing unknownFields first and then tags 20 down to 1 yields the same byte order as
            // the forward version: tag 1 first and unknown bytes last. Any change to field order
            // or skip conditions must be made in both methods.
            override fun encode(writer: ReverseProtoWriter, value: adProfile) {
                writer.writeBytes(value.unknownFields)
                if (value.VipLevel != 0) ProtoAdapter.INT32.encodeWithTag(writer, 20,
                    value.VipLevel)
                if (value.Vip) ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.Vip)
                if (value.DayMinus7) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.DayMinus7)
                if (value.DayMinus6) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.DayMinus6)
                if (value.DayMinus5) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.DayMinus5)
                if (value.DayMinus4) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.DayMinus4)
                if (value.AdsLast21Days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14,
                    value.AdsLast21Days)
                if (value.AdsLast14Days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13,
                    value.AdsLast14Days)
                if (value.AdsLast7Days != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12,
                    value.AdsLast7Days)
                if (value.NextADSavailable) ProtoAdapter.BOOL.encodeWithTag(writer, 11,
                    value.NextADSavailable)
                if (value.NextADSneedVPN) ProtoAdapter.BOOL.encodeWithTag(writer, 10,
                    value.NextADSneedVPN)
                if (value.IRes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.IRes)
                if (value.IReq != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.IReq)
                if (value.adAssignments != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7,
                    value.adAssignments)
                if (value.Coins != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.Coins)
                if (value.DayMinus3) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.DayMinus3)
                if (value.DayMinus2) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.DayMinus2)
                if (value.DayMinus1) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.DayMinus1)
                if (value.Today) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.Today)
                if (value.TodayAds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.TodayAds)
            }

            // Locals start at the proto3 defaults, so any tag absent from the input leaves 0 or
            // false, matching the fields that encode omits. A tag that appears more than once
            // overwrites the earlier value, so the last occurrence wins.
            override fun decode(reader: ProtoReader): adProfile {
                var TodayAds = 0
                var Today = false
                var DayMinus1 = false
                var DayMinus2 = false
                var DayMinus3 = false
                var Coins = 0
                var adAssignments = 0
                var IReq = 0
                var IRes = 0
                var NextADSneedVPN = false
                var NextADSavailable = false
                var AdsLast7Days = 0
                var AdsLast14Days = 0
                var AdsLast21Days = 0
                var DayMinus4 = false
                var DayMinus5 = false
                var DayMinus6 = false
                var DayMinus7 = false
                var Vip = false
                var VipLevel = 0
                // forEachTag reads tags until the message ends and returns the bytes that
                // readUnknownField collected. An unrecognized tag such as 21 is kept this way
                // rather than dropped, and encode writes it out again.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // INT32 decoding keeps the low 32 bits of the varint, so the 10-byte form
                        // of -1 reads back as -1.
                        1 -> TodayAds = ProtoAdapter.INT32.decode(reader)
                        2 -> Today = ProtoAdapter.BOOL.decode(reader)
                        3 -> DayMinus1 = ProtoAdapter.BOOL.decode(reader)
                        4 -> DayMinus2 = ProtoAdapter.BOOL.decode(reader)
                        5 -> DayMinus3 = ProtoAdapter.BOOL.decode(reader)
                        6 -> Coins = ProtoAdapter.INT32.decode(reader)
                        7 -> adAssignments = ProtoAdapter.INT32.decode(reader)
                        8 -> IReq = ProtoAdapter.INT32.decode(reader)
                        9 -> IRes = ProtoAdapter.INT32.decode(reader)
                        10 -> NextADSneedVPN = ProtoAdapter.BOOL.decode(reader)
                        11 -> NextADSavailable = ProtoAdapter.BOOL.decode(reader)
                        12 -> AdsLast7Days = ProtoAdapter.INT32.decode(reader)
                        13 -> AdsLast14Days = ProtoAdapter.INT32.decode(reader)
                        14 -> AdsLast21Days = ProtoAdapter.INT32.decode(reader)
                        15 -> DayMinus4 = ProtoAdapter.BOOL.decode(reader)
                        16 -> DayMinus5 = ProtoAdapter.BOOL.decode(reader)
                        17 -> DayMinus6 = ProtoAdapter.BOOL.decode(reader)
                        18 -> DayMinus7 = ProtoAdapter.BOOL.decode(reader)
                        19 -> Vip = ProtoAdapter.BOOL.decode(reader)
                        20 -> VipLevel = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments send each local to its same-named property, whatever the
                // parameter order.
                return adProfile(
                    TodayAds = TodayAds,
                    Today = Today,
                    DayMinus1 = DayMinus1,
                    DayMinus2 = DayMinus2,
                    DayMinus3 = DayMinus3,
                    Coins = Coins,
                    adAssignments = adAssignments,
                    IReq = IReq,
                    IRes = IRes,
                    NextADSneedVPN = NextADSneedVPN,
                    NextADSavailable = NextADSavailable,
                    AdsLast7Days = AdsLast7Days,
                    AdsLast14Days = AdsLast14Days,
                    AdsLast21Days = AdsLast21Days,
                    DayMinus4 = DayMinus4,
                    DayMinus5 = DayMinus5,
                    DayMinus6 = DayMinus6,
                    DayMinus7 = DayMinus7,
                    Vip = Vip,
                    VipLevel = VipLevel,
                    unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so every known value survives and only the unrecognized
            // bytes are dropped. Redacted output therefore holds nothing this class cannot
            // describe.
            override fun redact(value: adProfile): adProfile = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcelable factory that Android uses to rebuild instances from a Parcel. It is built on
        // ADAPTER, so a parcel carries the same encoded bytes as the wire form.
        @JvmField
        val CREATOR: Parcelable.Creator<adProfile> =
            com.squareup.wire.AndroidMessage.newCreator(ADAPTER)
    }
}
