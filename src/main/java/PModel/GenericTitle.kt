/*
 * Defines an immutable proto3 message that the Wire runtime turns into protobuf bytes and back,
 * and that Android can carry as a Parcelable. The primary constructor and the body properties hold
 * 26 known fields plus unknownFields. ADAPTER in the companion measures, writes (forward and
 * reverse) and reads those fields, and CREATOR rebuilds parcels through ADAPTER. Scalar fields
 * left at their default are never written, so decoding an absent field gives back the same
 * default. Adding or renumbering a field means editing the constructor, equals, hashCode,
 * toString, copy, encodedSize, both encode methods and decode together, with the same tag
 * everywhere.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Scalar fields are constructor vals marked OMIT_IDENTITY, so the adapter skips any that equal
 * their default: 0, 0.0f, false or an empty string. The five list parameters are plain arguments
 * that the class body turns into properties. tag is the number on the wire, and schemaIndex is the
 * zero-based declaration position, so here it is always one less than the tag. unknownFields holds
 * the raw bytes of tags this class does not recognise, and encoding writes them back.
 */
public class GenericTitle(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val persian: String = "",
  titles: List<String> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val Year: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val contenttype: Int = 0,
  genres: List<Int> = emptyList(),
  country: List<Int> = emptyList(),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val rank: Float = 0.0f,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val votes: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val img: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val contentrating: Int = 0,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val MustSee: Boolean = false,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val MetaScore: Float = 0.0f,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  public val UserScore: Float = 0.0f,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
  )
  public val TomatoMeter: Int = 0,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  public val Audience: Int = 0,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  public val Description: String = "",
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  public val LatestChange: String = "",
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 18,
  )
  public val Language: Int = 0,
  Tags: List<Keyval> = emptyList(),
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 20,
  )
  public val BgColor: String = "",
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 21,
  )
  public val isDub: Boolean = false,
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 22,
  )
  public val S: String = "",
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 23,
  )
  public val E: String = "",
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 24,
  )
  public val Q: String = "",
  orgtitles: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GenericTitle, Nothing>(ADAPTER, unknownFields) {
  // Each string in titles is written as its own tagged, length-delimited record under tag 3. For
  // example, ["a","b"] costs 3 bytes each (key, length, one char), 6 bytes in all. The public
  // property holds what immutableCopyOf returns for the constructor argument. Decode passes its
  // mutable list in here.
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  public val titles: List<String> = immutableCopyOf("titles", titles)

  // Unlike the string lists, the ints are packed: one key, one length, then the varints back to
  // back. For example, genres [1,2,300] is 1 key byte + 1 length byte + 1 + 1 + 2 bytes (300 needs
  // two varint bytes), 6 bytes in all.
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 5,
  )
  public val genres: List<Int> = immutableCopyOf("genres", genres)

  // Uses the same packed layout and the same decode presizing as genres, but under tag 7.
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 6,
  )
  public val country: List<Int> = immutableCopyOf("country", country)

  // Every Keyval element becomes its own length-delimited record under tag 20, sized, written and
  // read by Keyval.ADAPTER. redact also runs each element through that adapter.
  @field:WireField(
    tag = 20,
    adapter = "PModel.Keyval#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 19,
  )
  public val Tags: List<Keyval> = immutableCopyOf("Tags", Tags)

  // Has the highest known tag, so forward encode writes it last among the known fields and reverse
  // encode writes it first after unknownFields. Its layout matches titles.
  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 25,
  )
  public val orgtitles: List<String> = immutableCopyOf("orgtitles", orgtitles)

  // Every call throws AssertionError, so there is no builder path. Make changed instances with
  // copy instead.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Returns true from the identity shortcut, then false on the first mismatch. unknownFields comes
  // first, so two messages that differ only in unrecognised bytes are not equal. Lists compare
  // element by element in order.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GenericTitle) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (persian != other.persian) return false
    if (titles != other.titles) return false
    if (Year != other.Year) return false
    if (contenttype != other.contenttype) return false
    if (genres != other.genres) return false
    if (country != other.country) return false
    if (rank != other.rank) return false
    if (votes != other.votes) return false
    if (img != other.img) return false
    if (contentrating != other.contentrating) return false
    if (MustSee != other.MustSee) return false
    if (MetaScore != other.MetaScore) return false
    if (UserScore != other.UserScore) return false
    if (TomatoMeter != other.TomatoMeter) return false
    if (Audience != other.Audience) return false
    if (Description != other.Description) return false
    if (LatestChange != other.LatestChange) return false
    if (Language != other.Language) return false
    if (Tags != other.Tags) return false
    if (BgColor != other.BgColor) return false
    if (isDub != other.isDub) return false
    if (S != other.S) return false
    if (E != other.E) return false
    if (Q != other.Q) return false
    if (orgtitles != other.orgtitles) return false
    return true
  }

  // Caches the result in the inherited hashCode field, with 0 meaning not yet computed. If the
  // real hash works out to 0, it is computed again on every call. Each step multiplies the running
  // value by 37 and adds the next field's hash, starting from unknownFields. For example, a
  // running value of 2 followed by a field hash of 5 gives 79. Caching only holds because every
  // property is a val.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + persian.hashCode()
      result = result * 37 + titles.hashCode()
      result = result * 37 + Year.hashCode()
      result = result * 37 + contenttype.hashCode()
      result = result * 37 + genres.hashCode()
      result = result * 37 + country.hashCode()
      result = result * 37 + rank.hashCode()
      result = result * 37 + votes.hashCode()
      result = result * 37 + img.hashCode()
      result = result * 37 + contentrating.hashCode()
      result = result * 37 + MustSee.hashCode()
      result = result * 37 + MetaScore.hashCode()
      result = result * 37 + UserScore.hashCode()
      result = result * 37 + TomatoMeter.hashCode()
      result = result * 37 + Audience.hashCode()
      result = result * 37 + Description.hashCode()
      result = result * 37 + LatestChange.hashCode()
      result = result * 37 + Language.hashCode()
      result = result * 37 + Tags.hashCode()
      result = result * 37 + BgColor.hashCode()
      result = result * 37 + isDub.hashCode()
      result = result * 37 + S.hashCode()
      result = result * 37 + E.hashCode()
      result = result * 37 + Q.hashCode()
      result = result * 37 + orgtitles.hashCode()
      hashCode = result
    }
    return result
  }

  // Always prints scalar fields, even at their defaults, but prints lists only when they are
  // non-empty. String values and string lists pass through sanitize first, while int lists and
  // Tags use their default toString. An instance with id 7 and empty lists starts
  // "GenericTitle{id=7, persian=" and has no titles, genres, country, Tags or orgtitles entries.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=$id"""
    result += """persian=${sanitize(persian)}"""
    if (titles.isNotEmpty()) result += """titles=${sanitize(titles)}"""
    result += """Year=$Year"""
    result += """contenttype=$contenttype"""
    if (genres.isNotEmpty()) result += """genres=$genres"""
    if (country.isNotEmpty()) result += """country=$country"""
    result += """rank=$rank"""
    result += """votes=$votes"""
    result += """img=${sanitize(img)}"""
    result += """contentrating=$contentrating"""
    result += """MustSee=$MustSee"""
    result += """MetaScore=$MetaScore"""
    result += """UserScore=$UserScore"""
    result += """TomatoMeter=$TomatoMeter"""
    result += """Audience=$Audience"""
    result += """Description=${sanitize(Description)}"""
    result += """LatestChange=${sanitize(LatestChange)}"""
    result += """Language=$Language"""
    if (Tags.isNotEmpty()) result += """Tags=$Tags"""
    result += """BgColor=${sanitize(BgColor)}"""
    result += """isDub=$isDub"""
    result += """S=${sanitize(S)}"""
    result += """E=${sanitize(E)}"""
    result += """Q=${sanitize(Q)}"""
    if (orgtitles.isNotEmpty()) result += """orgtitles=${sanitize(orgtitles)}"""
    return result.joinToString(prefix = "GenericTitle{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to the current value, so callers name only what changes. Passed lists
  // go through the constructor again and are wrapped by immutableCopyOf. unknownFields is kept
  // unless overridden.
  public fun copy(
    id: Long = this.id,
    persian: String = this.persian,
    titles: List<String> = this.titles,
    Year: Int = this.Year,
    contenttype: Int = this.contenttype,
    genres: List<Int> = this.genres,
    country: List<Int> = this.country,
    rank: Float = this.rank,
    votes: Int = this.votes,
    img: String = this.img,
    contentrating: Int = this.contentrating,
    MustSee: Boolean = this.MustSee,
    MetaScore: Float = this.MetaScore,
    UserScore: Float = this.UserScore,
    TomatoMeter: Int = this.TomatoMeter,
    Audience: Int = this.Audience,
    Description: String = this.Description,
    LatestChange: String = this.LatestChange,
    Language: Int = this.Language,
    Tags: List<Keyval> = this.Tags,
    BgColor: String = this.BgColor,
    isDub: Boolean = this.isDub,
    S: String = this.S,
    E: String = this.E,
    Q: String = this.Q,
    orgtitles: List<String> = this.orgtitles,
    unknownFields: ByteString = this.unknownFields,
  ): GenericTitle = GenericTitle(id, persian, titles, Year, contenttype, genres, country, rank, votes,
      img, contentrating, MustSee, MetaScore, UserScore, TomatoMeter, Audience, Description,
      LatestChange, Language, Tags, BgColor, isDub, S, E, Q, orgtitles, unknownFields)

  // ADAPTER is declared as a @JvmField so Java code and the Wire runtime can reach it as a static
  // field. The annotations name it for the list properties, and CREATOR depends on it, so it must
  // be initialised before CREATOR, as the declaration order here ensures.
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GenericTitle> = object : ProtoAdapter<GenericTitle>(
      FieldEncoding.LENGTH_DELIMITED, 
      GenericTitle::class, 
      "type.googleapis.com/PModel.GenericTitle", 
      Syntax.PROTO_3, 
      null, 
      "Modules/GenericTitle.proto"
    ) {
      // Must apply exactly the same skip conditions and tags as both encode methods, or the
      // declared length would not match the bytes written. Starts from the length of the preserved
      // unknownFields.
      public override fun encodedSize(`value`: GenericTitle): Int {
        var size = value.unknownFields.size
        // For id 5, this adds 2 bytes: one key byte for tag 1 and one varint byte.
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.persian != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.persian)
        // Has no guard because an empty list adds nothing; each element adds its own key and
        // length prefix.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.titles)
        if (value.Year != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.Year)
        if (value.contenttype != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.contenttype)
        // An empty packed list adds nothing, while a non-empty one adds a single key and length
        // prefix for the whole list.
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(6, value.genres)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(7, value.country)
        if (value.rank != 0.0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.rank)
        if (value.votes != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.votes)
        if (value.img != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.img)
        if (value.contentrating != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11,
            value.contentrating)
        if (value.MustSee != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.MustSee)
        if (value.MetaScore != 0.0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(13,
            value.MetaScore)
        if (value.UserScore != 0.0f) size += ProtoAdapter.FLOAT.encodedSizeWithTag(14,
            value.UserScore)
        if (value.TomatoMeter != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(15,
            value.TomatoMeter)
        if (value.Audience != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.Audience)
        if (value.Description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17,
            value.Description)
        if (value.LatestChange != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18,
            value.LatestChange)
        if (value.Language != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(19, value.Language)
        size += Keyval.ADAPTER.asRepeated().encodedSizeWithTag(20, value.Tags)
        if (value.BgColor != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.BgColor)
        if (value.isDub != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(22, value.isDub)
        if (value.S != "") size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.S)
        if (value.E != "") size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.E)
        if (value.Q != "") size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.Q)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(26, value.orgtitles)
        return size
      }

      // Writes the fields in ascending tag order, skipping default scalars and writing lists
      // without a check, then appends unknownFields last.
      public override fun encode(writer: ProtoWriter, `value`: GenericTitle) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.persian != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.persian)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.titles)
        if (value.Year != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.Year)
        if (value.contenttype != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.contenttype)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 6, value.genres)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 7, value.country)
        if (value.rank != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.rank)
        if (value.votes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.votes)
        if (value.img != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.img)
        if (value.contentrating != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11,
            value.contentrating)
        if (value.MustSee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.MustSee)
        if (value.MetaScore != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.MetaScore)
        if (value.UserScore != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.UserScore)
        if (value.TomatoMeter != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.TomatoMeter)
        if (value.Audience != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.Audience)
        if (value.Description != "") ProtoAdapter.STRING.encodeWithTag(writer, 17,
            value.Description)
        if (value.LatestChange != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
            value.LatestChange)
        if (value.Language != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.Language)
        Keyval.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.Tags)
        if (value.BgColor != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.BgColor)
        if (value.isDub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.isDub)
        if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 23, value.S)
        if (value.E != "") ProtoAdapter.STRING.encodeWithTag(writer, 24, value.E)
        if (value.Q != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.Q)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 26, value.orgtitles)
        // Placing these bytes after the known fields keeps unrecognised data in the output, so it
        // survives a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so fields are written in
      // descending tag order with unknownFields first. The finished bytes then come out in the
      // same order as the forward encode. The skip conditions must match that method and
      // encodedSize.
      public override fun encode(writer: ReverseProtoWriter, `value`: GenericTitle) {
        // Written first, so these bytes end up last in the output.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 26, value.orgtitles)
        if (value.Q != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.Q)
        if (value.E != "") ProtoAdapter.STRING.encodeWithTag(writer, 24, value.E)
        if (value.S != "") ProtoAdapter.STRING.encodeWithTag(writer, 23, value.S)
        if (value.isDub != false) ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.isDub)
        if (value.BgColor != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.BgColor)
        Keyval.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.Tags)
        if (value.Language != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.Language)
        if (value.LatestChange != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
            value.LatestChange)
        if (value.Description != "") ProtoAdapter.STRING.encodeWithTag(writer, 17,
            value.Description)
        if (value.Audience != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.Audience)
        if (value.TomatoMeter != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.TomatoMeter)
        if (value.UserScore != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.UserScore)
        if (value.MetaScore != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 13, value.MetaScore)
        if (value.MustSee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.MustSee)
        if (value.contentrating != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11,
            value.contentrating)
        if (value.img != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.img)
        if (value.votes != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.votes)
        if (value.rank != 0.0f) ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.rank)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 7, value.country)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 6, value.genres)
        if (value.contenttype != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.contenttype)
        if (value.Year != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.Year)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.titles)
        if (value.persian != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.persian)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      // Starts every field at its proto3 default and overwrites or appends as tags arrive, so any
      // absent field keeps its default. genres and country stay null until their tag is first
      // seen, so no list is allocated when they are absent.
      public override fun decode(reader: ProtoReader): GenericTitle {
        var id: Long = 0L
        var persian: String = ""
        val titles: MutableList<String> = mutableListOf()
        var Year: Int = 0
        var contenttype: Int = 0
        var genres: MutableList<Int>? = null
        var country: MutableList<Int>? = null
        var rank: Float = 0.0f
        var votes: Int = 0
        var img: String = ""
        var contentrating: Int = 0
        var MustSee: Boolean = false
        var MetaScore: Float = 0.0f
        var UserScore: Float = 0.0f
        var TomatoMeter: Int = 0
        var Audience: Int = 0
        var Description: String = ""
        var LatestChange: String = ""
        var Language: Int = 0
        val Tags: MutableList<Keyval> = mutableListOf()
        var BgColor: String = ""
        var isDub: Boolean = false
        var S: String = ""
        var E: String = ""
        var Q: String = ""
        val orgtitles: MutableList<String> = mutableListOf()
        // forEachTag calls the lambda once per record and returns the bytes collected by
        // readUnknownField for tags not listed here.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag appears more than once, the later value overwrites the earlier one.
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> persian = ProtoAdapter.STRING.decode(reader)
            // A repeated tag appends instead, so the values keep the order they had in the input.
            3 -> titles.add(ProtoAdapter.STRING.decode(reader))
            4 -> Year = ProtoAdapter.INT32.decode(reader)
            5 -> contenttype = ProtoAdapter.INT32.decode(reader)
            6 -> {
              // Presize from the packed field's byte length, at least one byte per value.
              if (genres == null) {
                // Dividing by 1 reflects the minimum of one byte per varint. A 5-byte packed block
                // reserves room for 5 values, even if it holds only three (for example 1, 2, 300).
                // coerceAtMost keeps the Long-to-Int conversion from overflowing on huge lengths.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                genres = ArrayList(initialCapacity)
              }
              // The !! cannot fail because the block above has just set genres if it was null.
              genres!!.add(ProtoAdapter.INT32.decode(reader))
            }
            7 -> {
              if (country == null) {
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                country = ArrayList(initialCapacity)
              }
              country!!.add(ProtoAdapter.INT32.decode(reader))
            }
            8 -> rank = ProtoAdapter.FLOAT.decode(reader)
            9 -> votes = ProtoAdapter.INT32.decode(reader)
            10 -> img = ProtoAdapter.STRING.decode(reader)
            11 -> contentrating = ProtoAdapter.INT32.decode(reader)
            12 -> MustSee = ProtoAdapter.BOOL.decode(reader)
            13 -> MetaScore = ProtoAdapter.FLOAT.decode(reader)
            14 -> UserScore = ProtoAdapter.FLOAT.decode(reader)
            15 -> TomatoMeter = ProtoAdapter.INT32.decode(reader)
            16 -> Audience = ProtoAdapter.INT32.decode(reader)
            17 -> Description = ProtoAdapter.STRING.decode(reader)
            18 -> LatestChange = ProtoAdapter.STRING.decode(reader)
            19 -> Language = ProtoAdapter.INT32.decode(reader)
            // Each Tags record is decoded in full by Keyval.ADAPTER before it is added.
            20 -> Tags.add(Keyval.ADAPTER.decode(reader))
            21 -> BgColor = ProtoAdapter.STRING.decode(reader)
            22 -> isDub = ProtoAdapter.BOOL.decode(reader)
            23 -> S = ProtoAdapter.STRING.decode(reader)
            24 -> E = ProtoAdapter.STRING.decode(reader)
            25 -> Q = ProtoAdapter.STRING.decode(reader)
            26 -> orgtitles.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Any packed list that never appeared becomes an empty list. The remaining lists are
        // handed over as built, and the constructor wraps each one through immutableCopyOf.
        return GenericTitle(
          id = id,
          persian = persian,
          titles = titles,
          Year = Year,
          contenttype = contenttype,
          genres = genres ?: listOf(),
          country = country ?: listOf(),
          rank = rank,
          votes = votes,
          img = img,
          contentrating = contentrating,
          MustSee = MustSee,
          MetaScore = MetaScore,
          UserScore = UserScore,
          TomatoMeter = TomatoMeter,
          Audience = Audience,
          Description = Description,
          LatestChange = LatestChange,
          Language = Language,
          Tags = Tags,
          BgColor = BgColor,
          isDub = isDub,
          S = S,
          E = E,
          Q = Q,
          orgtitles = orgtitles,
          unknownFields = unknownFields
        )
      }

      // Returns a copy with id reset to 0, every Tags element redacted through Keyval.ADAPTER, and
      // unknownFields dropped. All other fields are left as they are.
      public override fun redact(`value`: GenericTitle): GenericTitle = value.copy(
        id = 0L,
        Tags = value.Tags.redactElements((Keyval.ADAPTER)),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels are written and read through ADAPTER, so a parcel carries the same bytes and the
    // same field rules as the protobuf encoding.
    @JvmField
    public val CREATOR: Parcelable.Creator<GenericTitle> = AndroidMessage.newCreator(ADAPTER)

    // Fixes the Java serialization version identifier for this class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
