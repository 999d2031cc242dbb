/*
 * Small callbacks picked by kind in one when. Some only cast their argument; others hide a Back
 * view, build image URLs, start item fetches through ApiService, clear stored keys from the
 * ObjectBox store, halve a float or set AppState's update flag. Any kind not listed, such as 17 or
 * 28, throws IllegalArgumentException.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import app.api.ApiClient
import app.api.ApiService
import app.core.AppState
import keys.StoredKey as StorageKey

import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.R
import functions.BooleanCallback

import io.objectbox.BoxStore

class SplashActions(
    private val kind: Int,
) : BooleanCallback {
    /**
     * One class serves many small callbacks, chosen by kind; each branch casts p1
     * to the type its caller passes, so a wrong index throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? { when(kind) {
    // Kinds 0, 1, 2, 3, 5, 6, 9 and 10 only cast, so they still throw if p1 has the wrong type.
    0 -> { p1 as LinearLayout; return Unit }
    // Removes the Estuff entry from the BinKeyValue box and the Ecdn entry from the LongKeyValue
    // box, using each key's id as the entity id. It returns the int from Log.d.
    16 -> { val s = p1 as BoxStore; s.boxFor(BinKeyValue::class.java).remove(StorageKey.Estuff.keyId().toLong()); s.boxFor(LongKeyValue::class.java).remove(StorageKey.Ecdn.keyId().toLong()); return Log.d("Splash", "  ✓ Removed Ecdn") }
    // Creates a new ApiService from ApiClient's Retrofit on each call and returns the
    // fetchOtherItems result for id with 0. Kind 4 does the same with fetchItems.
    7 -> { val id = p1 as Int; val apiService: ApiService = ApiClient.getRetrofit().create(ApiService::class.java); return apiService.fetchOtherItems(id, 0) }
    // Worked: 3f returns 1.5f.
    27 -> { val f = p1 as Float; return f * 0.5f }
    9 -> { p1 as LinearLayout; return Unit }
    // Worked: "abc" gives the local URL plus /images300/names/abc.jpg. Kind 11 uses the titles
    // folder instead.
    12 -> { val it = p1 as String; return AppState.getLocalUrl() + "/images300/names/" + it + ".jpg" }
    // Kinds 8, 13 and 14 hide the Back layout when the view has one and do nothing otherwise.
    13 -> { val view = p1 as View; val findViewById_at = view.findViewById(R.id.Back) as LinearLayout?; if(findViewById_at != null) { findViewById_at.setVisibility(View.GONE) }; return Unit }
    8 -> { val view = p1 as View; val findViewById_at = view.findViewById(R.id.Back) as LinearLayout?; if(findViewById_at != null) { findViewById_at.setVisibility(View.GONE) }; return Unit }
    10 -> { p1 as ImageView; return Unit }
    6 -> { p1 as LinearLayout; return Unit }
    1 -> { p1 as LinearLayout; return Unit }
    3 -> { p1 as LinearLayout; return Unit }
    4 -> { val id = p1 as Int; val apiService: ApiService = ApiClient.getRetrofit().create(ApiService::class.java); return apiService.fetchItems(id, 0) }
    11 -> { val it = p1 as String; return AppState.getLocalUrl() + "/images300/titles/" + it + ".jpg" }
    5 -> { p1 as LinearLayout; return Unit }
    2 -> { p1 as LinearLayout; return Unit }
    14 -> { val view = p1 as View; val findViewById_at = view.findViewById(R.id.Back) as LinearLayout?; if(findViewById_at != null) { findViewById_at.setVisibility(View.GONE) }; return Unit }
    15 -> { val updateRequested = p1 as Boolean; AppState.updateRequested = updateRequested; return Unit }
    // Kinds 17, 18-26, 28 and the default arm are library arms (lambdas R8 merged in), moved whole
    // to SplashActionsLibrary.kt.
    else -> throw IllegalArgumentException("SplashActions kind $kind") } }
}
