/*
 * Defines an immutable proto3 message of 23 fields and the ProtoAdapter that measures, writes and
 * reads it. Scalar and string fields are constructor properties, while every list is copied into
 * an immutable list in the class body. ADAPTER is the only path between objects and bytes:
 * encodedSize must agree with both encode overloads, and decode rebuilds an instance through the
 * same constructor. Fields the schema does not know are carried in unknownFields and written back
 * out on encode. The hash code is cached in the AndroidMessage superclass, and CREATOR lets
 * instances travel in an Android Parcel through ADAPTER.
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
import okio.ByteString as Bytes
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

/**
 * Proto3 message with implicit presence. A scalar equal to its default (0, 0L, false or "") is
 * never written, so after a round trip an explicit 0 cannot be told apart from an unset field.
 * Lists are kept as separate properties in the class body so that each is copied through
 * immutableCopyOf when the object is built.
 */
class ItemDetail(
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
    tag = 1,
  )
  val country: Int = 0,
  language: List<Int> = emptyList(),
  genre: List<Int> = emptyList(),
  category: List<ids> = emptyList(),
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
    tag = 5,
  )
  val runtime: Int = 0,
  network: List<tti> = emptyList(),
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
    tag = 7,
  )
  val airday: Int = 0,
  creator: List<tti> = emptyList(),
  director: List<tti> = emptyList(),
  people: List<tti> = emptyList(),
  recommended: List<tti> = emptyList(),
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
    tag = 12,
  )
  val comment: String = "",
  rating: List<Rating> = emptyList(),
  ListingRank: List<tti> = emptyList(),
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
    tag = 15,
  )
  val MustSee: Boolean = false,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
    tag = 16,
  )
  val status: Int = 0,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
    tag = 17,
  )
  val hasbg: Boolean = false,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
    tag = 18,
  )
  val trailer: String = "",
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 18,
    tag = 19,
  )
  val tServer: Int = 0,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 19,
    tag = 20,
  )
  val tUrl: String = "",
  message: List<String> = emptyList(),
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 21,
    tag = 22,
  )
  val Budget: Long = 0L,
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 22,
    tag = 23,
  )
  val Revenue: Long = 0L,
  unknownFields: Bytes = Bytes.EMPTY,
) : AndroidMessage<ItemDetail, Nothing>(ADAPTER, unknownFields) {
  // The label PACKED makes the whole list one length-delimited record under tag 2 instead of one
  // record per element. schemaIndex is the zero-based declaration position, while tag is the wire
  // field number, and throughout this class each tag equals schemaIndex + 1.
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 1,
    tag = 2,
  )
  val language: List<Int> = immutableCopyOf("language", language)

  // Like language, genre is packed, so changing either label changes the wire layout and must
  // match every peer that reads tag 3.
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 2,
    tag = 3,
  )
  val genre: List<Int> = immutableCopyOf("genre", genre)

  // Message elements cannot be packed, so REPEATED writes each ids element as its own
  // tag-plus-length record under tag 4, and the decoder appends them in arrival order.
  @field:WireField(
    adapter = "PModel.ids#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
    tag = 4,
  )
  val category: List<ids> = immutableCopyOf("category", category)

  @field:WireField(
    adapter = "PModel.tti#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5,
    tag = 6,
  )
  val network: List<tti> = immutableCopyOf("network", network)

  @field:WireField(
    adapter = "PModel.tti#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 7,
    tag = 8,
  )
  val creator: List<tti> = immutableCopyOf("creator", creator)

  @field:WireField(
    adapter = "PModel.tti#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 8,
    tag = 9,
  )
  val director: List<tti> = immutableCopyOf("director", director)

  @field:WireField(
    adapter = "PModel.tti#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 9,
    tag = 10,
  )
  val people: List<tti> = immutableCopyOf("people", people)

  @field:WireField(
    adapter = "PModel.tti#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 10,
    tag = 11,
  )
  val recommended: List<tti> = immutableCopyOf("recommended", recommended)

  @field:WireField(
    adapter = "PModel.Rating#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 12,
    tag = 13,
  )
  val rating: List<Rating> = immutableCopyOf("rating", rating)

  @field:WireField(
    adapter = "PModel.tti#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 13,
    tag = 14,
  )
  val ListingRank: List<tti> = immutableCopyOf("ListingRank", ListingRank)

  // Strings cannot be packed, so each element of message is its own tag-21 record; an empty string
  // element is still written, unlike the scalar string fields, which are skipped when equal to "".
  @field:WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 20,
    tag = 21,
  )
  val message: List<String> = immutableCopyOf("message", message)

  // Always throws, so no builder exists for this class; new values come from the constructor or
  // from copy.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ItemDetail) return false
    // unknownFields takes part in equality, so two messages with identical known fields are
    // unequal when they were decoded from bytes with different unrecognised tags.
    if (unknownFields != other.unknownFields) return false
    if (country != other.country) return false
    if (language != other.language) return false
    if (genre != other.genre) return false
    if (category != other.category) return false
    if (runtime != other.runtime) return false
    if (network != other.network) return false
    if (airday != other.airday) return false
    if (creator != other.creator) return false
    if (director != other.director) return false
    if (people != other.people) return false
    if (recommended != other.recommended) return false
    if (comment != other.comment) return false
    if (rating != other.rating) return false
    if (ListingRank != other.ListingRank) return false
    if (MustSee != other.MustSee) return false
    if (status != other.status) return false
    if (hasbg != other.hasbg) return false
    if (trailer != other.trailer) return false
    if (tServer != other.tServer) return false
    if (tUrl != other.tUrl) return false
    if (message != other.message) return false
    if (Budget != other.Budget) return false
    if (Revenue != other.Revenue) return false
    return true
  }

  override fun hashCode(): Int {
    // The superclass field caches the hash; 0 means not yet computed, so an object whose computed
    // hash happens to be 0 is rehashed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in declaration order with multiplier 37; reordering these lines changes
      // hash values but not equality.
      result = result * 37 + country.hashCode()
      result = result * 37 + language.hashCode()
      result = result * 37 + genre.hashCode()
      result = result * 37 + category.hashCode()
      result = result * 37 + runtime.hashCode()
      result = result * 37 + network.hashCode()
      result = result * 37 + airday.hashCode()
      result = result * 37 + creator.hashCode()
      result = result * 37 + director.hashCode()
      result = result * 37 + people.hashCode()
      result = result * 37 + recommended.hashCode()
      result = result * 37 + comment.hashCode()
      result = result * 37 + rating.hashCode()
      result = result * 37 + ListingRank.hashCode()
      result = result * 37 + MustSee.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + hasbg.hashCode()
      result = result * 37 + trailer.hashCode()
      result = result * 37 + tServer.hashCode()
      result = result * 37 + tUrl.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + Budget.hashCode()
      result = result * 37 + Revenue.hashCode()
      super.hashCode = result
    }
    return result
  }

  // Scalars are always listed, even at their default values, while lists appear only when they are
  // non-empty. String values go through sanitize before being joined.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """country=$country"""
    if (language.isNotEmpty()) result += """language=$language"""
    if (genre.isNotEmpty()) result += """genre=$genre"""
    if (category.isNotEmpty()) result += """category=$category"""
    result += """runtime=$runtime"""
    if (network.isNotEmpty()) result += """network=$network"""
    result += """airday=$airday"""
    if (creator.isNotEmpty()) result += """creator=$creator"""
    if (director.isNotEmpty()) result += """director=$director"""
    if (people.isNotEmpty()) result += """people=$people"""
    if (recommended.isNotEmpty()) result += """recommended=$recommended"""
    result += """comment=${sanitize(comment)}"""
    if (rating.isNotEmpty()) result += """rating=$rating"""
    if (ListingRank.isNotEmpty()) result += """ListingRank=$ListingRank"""
    result += """MustSee=$MustSee"""
    result += """status=$status"""
    result += """hasbg=$hasbg"""
    result += """trailer=${sanitize(trailer)}"""
    result += """tServer=$tServer"""
    result += """tUrl=${sanitize(tUrl)}"""
    // Unlike the other lists, message is passed through sanitize because its elements are strings.
    if (message.isNotEmpty()) result += """message=${sanitize(message)}"""
    result += """Budget=$Budget"""
    result += """Revenue=$Revenue"""
    // With every list empty the output starts as ItemDetail{country=0, runtime=0, airday=0, ...}
    // and lists the remaining scalars in the same order.
    return result.joinToString(prefix = "ItemDetail{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to the current value and goes back through the primary constructor, so
  // list arguments are copied through immutableCopyOf again and unknownFields is kept unless
  // replaced.
  fun copy(
    country: Int = this.country,
    language: List<Int> = this.language,
    genre: List<Int> = this.genre,
    category: List<ids> = this.category,
    runtime: Int = this.runtime,
    network: List<tti> = this.network,
    airday: Int = this.airday,
    creator: List<tti> = this.creator,
    director: List<tti> = this.director,
    people: List<tti> = this.people,
    recommended: List<tti> = this.recommended,
    comment: String = this.comment,
    rating: List<Rating> = this.rating,
    ListingRank: List<tti> = this.ListingRank,
    MustSee: Boolean = this.MustSee,
    status: Int = this.status,
    hasbg: Boolean = this.hasbg,
    trailer: String = this.trailer,
    tServer: Int = this.tServer,
    tUrl: String = this.tUrl,
    message: List<String> = this.message,
    Budget: Long = this.Budget,
    Revenue: Long = this.Revenue,
    unknownFields: Bytes = this.unknownFields,
  ): ItemDetail = ItemDetail(country, language, genre, category, runtime, network, airday, creator,
      director, people, recommended, comment, rating, ListingRank, MustSee, status, hasbg, trailer,
      tServer, tUrl, message, Budget, Revenue, unknownFields)

  companion object {
    // The adapter is constructed with LENGTH_DELIMITED because an embedded ItemDetail is written
    // as a length-prefixed blob, with the proto3 syntax, a null identity value and the type URL
    // used when the message is packed in an Any.
    @JvmField
    public val ADAPTER: ProtoAdapter<ItemDetail> = object :
        ProtoAdapter<ItemDetail>(
      FieldEncoding.LENGTH_DELIMITED, 
      ItemDetail::class, 
      "type.googleapis.com/PModel.ItemDetail", 
      Syntax.PROTO_3, 
      null, 
      "ItemDetail.proto"
    ) {
      // Must apply exactly the same skip conditions as both encode overloads, since a parent
      // message writes this size as the length prefix before the bytes. Example: country = 1 only
      // gives 0 + 2 = 2 bytes, one for the key of tag 1 and one for the varint 1.
      override fun encodedSize(`value`: ItemDetail): Int {
        var size = value.unknownFields.size
        if (value.country != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.country)
        // The packed adapter adds nothing for an empty list. For language = [1, 300] it counts a
        // 1-byte key, a 1-byte length and a 3-byte payload (1 byte for 1, 2 bytes for 300), giving
        // 5.
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(2, value.language)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(3, value.genre)
        size += ids.ADAPTER.asRepeated().encodedSizeWithTag(4, value.category)
        if (value.runtime != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.runtime)
        size += tti.ADAPTER.asRepeated().encodedSizeWithTag(6, value.network)
        if (value.airday != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.airday)
        size += tti.ADAPTER.asRepeated().encodedSizeWithTag(8, value.creator)
        size += tti.ADAPTER.asRepeated().encodedSizeWithTag(9, value.director)
        size += tti.ADAPTER.asRepeated().encodedSizeWithTag(10, value.people)
        size += tti.ADAPTER.asRepeated().encodedSizeWithTag(11, value.recommended)
        if (value.comment != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.comment)
        size += Rating.ADAPTER.asRepeated().encodedSizeWithTag(13, value.rating)
        size += tti.ADAPTER.asRepeated().encodedSizeWithTag(14, value.ListingRank)
        if (value.MustSee != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.MustSee)
        // From tag 16 upward the key (tag shifted left by 3) reaches 128 and takes two varint
        // bytes, so status = 1 costs 3 bytes while runtime = 1 at tag 5 costs 2. A negative INT32
        // is sign-extended to a 10-byte varint, so status = -1 costs 12 bytes.
        if (value.status != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.status)
        if (value.hasbg != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.hasbg)
        if (value.trailer != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.trailer)
        if (value.tServer != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(19, value.tServer)
        if (value.tUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.tUrl)
        // Each string element adds its own key, length and UTF-8 bytes, and an empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(21, value.message)
        if (value.Budget != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(22, value.Budget)
        if (value.Revenue != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(23, value.Revenue)
        return size
      }

      // Writes fields in ascending tag order and skips scalars and strings equal to their
      // defaults; lists are always passed, and their adapters write nothing when they are empty.
      override fun encode(writer: ProtoWriter, `value`: ItemDetail) {
        if (value.country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.country)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.language)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.genre)
        ids.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.category)
        if (value.runtime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.runtime)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.network)
        if (value.airday != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.airday)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.creator)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.director)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.people)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.recommended)
        if (value.comment != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.comment)
        Rating.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rating)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.ListingRank)
        if (value.MustSee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.MustSee)
        if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.status)
        if (value.hasbg != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.hasbg)
        if (value.trailer != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.trailer)
        if (value.tServer != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.tServer)
        if (value.tUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.tUrl)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.message)
        if (value.Budget != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 22, value.Budget)
        if (value.Revenue != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 23, value.Revenue)
        // Unknown fields go after every known field, so bytes carried over from a newer schema are
        // passed on unchanged.
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter builds output from the end backward, so calls run in the opposite
      // order of the forward encoder to produce the same bytes. This lets each nested length be
      // known before its prefix is written.
      override fun encode(writer: ReverseProtoWriter, `value`: ItemDetail) {
        // Written first here so that it lands last in the output, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.Revenue != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 23, value.Revenue)
        if (value.Budget != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 22, value.Budget)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.message)
        if (value.tUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.tUrl)
        if (value.tServer != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.tServer)
        if (value.trailer != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.trailer)
        if (value.hasbg != false) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.hasbg)
        if (value.status != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.status)
        if (value.MustSee != false) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.MustSee)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.ListingRank)
        Rating.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.rating)
        if (value.comment != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.comment)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.recommended)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.people)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.director)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.creator)
        if (value.airday != 0) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.airday)
        tti.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.network)
        if (value.runtime != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.runtime)
        ids.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.category)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 3, value.genre)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 2, value.language)
        if (value.country != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.country)
      }

      // Reads tags until nextTag returns -1. Repeated scalar tags overwrite the earlier value, so
      // the last occurrence wins, while list tags append, and absent fields keep the defaults set
      // below.
      override fun decode(reader: ProtoReader): ItemDetail {
        val category = mutableListOf<ids>()
        val network = mutableListOf<tti>()
        val creator = mutableListOf<tti>()
        val director = mutableListOf<tti>()
        val people = mutableListOf<tti>()
        val recommended = mutableListOf<tti>()
        val rating = mutableListOf<Rating>()
        val ListingRank = mutableListOf<tti>()
        val message = mutableListOf<String>()
        var country = 0
        var runtime = 0
        var airday = 0
        var comment = ""
        var MustSee = false
        var status = 0
        var hasbg = false
        var trailer = ""
        var tServer = 0
        var tUrl = ""
        var Budget = 0L
        var Revenue = 0L
        // The token pairs with endMessageAndGetUnknownFields after the loop; that call must close
        // this same message.
        val token = reader.beginMessage()
        // These two lists stay null until their tag is seen, so a message without language or
        // genre allocates nothing for them and the constructor receives emptyList().
        var language: MutableList<Int>? = null
        var genre: MutableList<Int>? = null
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // An INT32 arrives as a varint, and a negative value is read back from its 10-byte
            // sign-extended form.
            1 -> country = ProtoAdapter.INT32.decode(reader)
            2 -> {
              if (language == null) {
                // Pre-size from the bytes left in the packed field, capped at Int.MAX_VALUE
                val minimumByteSize = 1
                // Every varint takes at least one byte, so the remaining byte count is an upper
                // bound on the element count. A 5-byte payload holding [1, 300] reserves 5 slots
                // for 2 elements.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                language = ArrayList(initialCapacity)
              }
              // In a packed span the reader returns tag 2 once per element, so each visit decodes
              // one value. An unpacked tag-2 record also lands here and appends a single element.
              language.add(ProtoAdapter.INT32.decode(reader))
            }
            3 -> {
              if (genre == null) {
                // Same pre-sizing as language: one byte is the smallest possible INT32 varint, so
                // the division gives the largest element count the span could hold.
                val minimumByteSize = 1
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                genre = ArrayList(initialCapacity)
              }
              genre.add(ProtoAdapter.INT32.decode(reader))
            }
            // Each tag-4 record holds one length-delimited ids message decoded by its own adapter;
            // records for the same tag need not be adjacent and are appended in arrival order.
            4 -> category.add(ids.ADAPTER.decode(reader))
            5 -> runtime = ProtoAdapter.INT32.decode(reader)
            6 -> network.add(tti.ADAPTER.decode(reader))
            7 -> airday = ProtoAdapter.INT32.decode(reader)
            8 -> creator.add(tti.ADAPTER.decode(reader))
            9 -> director.add(tti.ADAPTER.decode(reader))
            10 -> people.add(tti.ADAPTER.decode(reader))
            11 -> recommended.add(tti.ADAPTER.decode(reader))
            12 -> comment = ProtoAdapter.STRING.decode(reader)
            13 -> rating.add(Rating.ADAPTER.decode(reader))
            14 -> ListingRank.add(tti.ADAPTER.decode(reader))
            15 -> MustSee = ProtoAdapter.BOOL.decode(reader)
            16 -> status = ProtoAdapter.INT32.decode(reader)
            17 -> hasbg = ProtoAdapter.BOOL.decode(reader)
            18 -> trailer = ProtoAdapter.STRING.decode(reader)
            19 -> tServer = ProtoAdapter.INT32.decode(reader)
            20 -> tUrl = ProtoAdapter.STRING.decode(reader)
            21 -> message.add(ProtoAdapter.STRING.decode(reader))
            22 -> Budget = ProtoAdapter.INT64.decode(reader)
            23 -> Revenue = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Collects every tag handled by readUnknownField in the else branch, so encode can write
        // them back and equals compares them.
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        // The mutable lists built above are handed to the constructor, which copies each of them
        // into an immutable list.
        return ItemDetail(
          country = country,
          language = language ?: emptyList(),
          genre = genre ?: emptyList(),
          category = category,
          runtime = runtime,
          network = network,
          airday = airday,
          creator = creator,
          director = director,
          people = people,
          recommended = recommended,
          comment = comment,
          rating = rating,
          ListingRank = ListingRank,
          MustSee = MustSee,
          status = status,
          hasbg = hasbg,
          trailer = trailer,
          tServer = tServer,
          tUrl = tUrl,
          message = message,
          Budget = Budget,
          Revenue = Revenue,
          unknownFields = unknownFields
        )
      }

      // Only the message-typed lists are redacted, element by element, through each element type's
      // adapter. The Int and String lists, the scalars and the strings are kept as they are, and
      // unknownFields is cleared because its contents cannot be inspected.
      override fun redact(`value`: ItemDetail): ItemDetail = value.copy(
        category = value.category.redactElements(ids.ADAPTER),
        network = value.network.redactElements(tti.ADAPTER),
        creator = value.creator.redactElements(tti.ADAPTER),
        director = value.director.redactElements(tti.ADAPTER),
        people = value.people.redactElements(tti.ADAPTER),
        recommended = value.recommended.redactElements(tti.ADAPTER),
        rating = value.rating.redactElements(Rating.ADAPTER),
        ListingRank = value.ListingRank.redactElements(tti.ADAPTER),
        unknownFields = Bytes.EMPTY
      )
    }

    // Parcels an instance by writing its ADAPTER encoding and rebuilds it by decoding those bytes,
    // so Parcel transport follows the same wire rules as encode and decode.
    @JvmField
    val CREATOR: Parcelable.Creator<ItemDetail> = AndroidMessage.newCreator(ADAPTER)

    // Fixes the Java serialization version id at 0 for this class.
    private const val serialVersionUID: Long = 0L
  }
}
