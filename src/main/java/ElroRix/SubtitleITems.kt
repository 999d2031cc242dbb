/*
 * Models one subtitle entry as an immutable Wire AndroidMessage with owner, deaf flag, link, fps,
 * language, a list of keys and any unknown proto fields. The secondary constructors fill the
 * remaining values with fixed defaults, so callers can supply only a link, an owner, an optional
 * language and keys. Serialization runs through the companion ADAPTER, a SubtitleITemsAdapter
 * configured for length-delimited proto3, and CREATOR builds Parcel support from that same
 * adapter.
 */
package ElroRix

import android.os.Parcelable
import app.util.SubtitleITemsAdapter
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize

class SubtitleITems(
    @JvmField val owner:Int,
    @JvmField val deaf:Boolean,
    @JvmField val link:String,
    @JvmField val fps:Double,
    @JvmField val language:Int,
    keys:List<String>,
    unknownFields: ByteString):AndroidMessage<SubtitleITems,Nothing>(ADAPTER,unknownFields){

    /**
     * Keys are passed through immutableCopyOf under the name "Keys" before being stored.
     */
    @JvmField
    val keys: List<String> = immutableCopyOf("Keys", keys)

    /**
     * Builds an entry from a link and keys, with owner defaulting to 0, deaf false, fps 0.0,
     * language 0 and no unknown fields; callers that need a language must use the four-argument
     * constructor below.
     */
    constructor(
        link: String
        ,owner:Int=0
        ,keys: List<String>):this(owner,false,link,0.00,0,keys,ByteString.EMPTY)

    /** A subtitle with its language code; deaf false, fps 0.0, no unknown fields. */
    constructor(link: String, owner: Int, language: Int, keys: List<String>) :
        this(owner, false, link, 0.00, language, keys, ByteString.EMPTY)

    /**
     * Two entries are equal only when the unknown fields and all six declared fields match, so
     * entries that differ only in unrecognized wire data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SubtitleITems) return false
        if (unknownFields != other.unknownFields) return false
        if (owner != other.owner) return false
        if (deaf != other.deaf) return false
        if (link != other.link) return false
        if (fps != other.fps) return false
        if (language != other.language) return false
        if (keys != other.keys) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds unknownFields and the six fields in declaration order with multiplier 37, caching
        // the total in the inherited hashCode field, where 0 marks it as not yet computed.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + owner.hashCode()
            result = result * 37 + deaf.hashCode()
            result = result * 37 + link.hashCode()
            result = result * 37 + fps.hashCode()
            result = result * 37 + language.hashCode()
            result = result * 37 + keys.hashCode()
            hashCode = result
        }
        return result
    }
    override fun toString(): String {
        // For owner 3, link a, defaults elsewhere and no keys, this yields SubtitleITems{Owner=3,
        // Deaf=false, Link=a, Fps=0.0, Language=0}; the link is printed as is.
        return buildList{
            add("Owner=$owner")
            add("Deaf=$deaf")
            add("Link=$link")
            add("Fps=$fps")
            add("Language=$language")
            // Keys are omitted from the text when empty and are otherwise rendered through sanitize
            // rather than printed directly.
            if(keys.isNotEmpty()){
                add("Keys=" + sanitize(keys))
            }
        }.joinToString(", ","SubtitleITems{","}")
    }

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    companion object{
        @JvmField
        val ADAPTER: ProtoAdapter<SubtitleITems> = SubtitleITemsAdapter(
            FieldEncoding.LENGTH_DELIMITED
            , SubtitleITems::class
            , "type.googleapis.com/ElroRix.SubtitleITems"
            , Syntax.PROTO_3
            , null
            ,"SubtitleApiModel.proto"
        )
        /**
         * Declared after ADAPTER because companion properties initialize in order, and newCreator
         * reads ADAPTER at that moment.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubtitleITems> = AndroidMessage.newCreator(ADAPTER)
    }
}
