/*
 * Models an immutable Wire AndroidMessage that holds a status flag, a list of SubtitleITems and
 * any unknown proto fields. Reading and writing go through the companion ADAPTER, a
 * SubTitleParentAdapter set up for length-delimited proto3. CREATOR reuses that adapter to give
 * Android Parcel support, and equals, hashCode and toString all read the same three values.
 */
package ElroRix

import android.os.Parcelable
import app.util.SubTitleParentAdapter
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements

class SubTitleParent(
    items: List<SubtitleITems>,
    @JvmField val status: Boolean,
    unknownFields: ByteString
): AndroidMessage<SubTitleParent,Nothing>(ADAPTER,unknownFields)
{
    /**
     * Items are passed through immutableCopyOf under the name "Items" before being stored.
     */
    @JvmField
    val items: List<SubtitleITems> = immutableCopyOf("Items", items)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SubTitleParent) return false
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // result that happens to be 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + status.hashCode()
            result = result * 37 + items.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
    // Status is always shown and Items only when the list is non-empty, so status true with no
    // items gives SubTitleParent{Status=true}.
    return buildList{
        add("Status=$status")
        if(items.isNotEmpty()){
            add("Items=$items")
        }
    }.joinToString(", ","SubTitleParent{","}")
}
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    companion object
    {
        @JvmField
        val ADAPTER: ProtoAdapter<SubTitleParent> = SubTitleParentAdapter(
            FieldEncoding.LENGTH_DELIMITED
            ,SubTitleParent::class
            , "type.googleapis.com/ElroRix.SubTitleParent"
            , Syntax.PROTO_3
            , null
            ,"SubtitleApiModel.proto")
        // CREATOR must stay after ADAPTER, because companion properties are initialized in order
        // and newCreator would otherwise receive null.
        @JvmField
        val CREATOR: Parcelable.Creator<SubTitleParent> = AndroidMessage.newCreator(ADAPTER)
    }
}
