/*
 * Waits 1.5 seconds, then for type 1 with a non-null payload parses the JSON as a string map and,
 * on the main dispatcher, runs r_2 with the activity and the "_id" value. If that parse or
 * dispatch throws, o_2 runs on the main dispatcher instead. Other types do nothing, and an
 * exception outside the inner block ends the routine quietly.
 */
package app.home

import androidx.lifecycle.r_2
import b1.o_2
import com.google.gson.Gson
import com.priridex.app.ui.compose.preview.NewHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DeepLinkRoutine(
    private val type: Int,
    private val json: String?,
    private val homeActivity: NewHomeActivity
) {
    suspend fun run() {
        try {
            delay(1500L)
            when (type) {
                1 -> json?.let {
                    // Falls back when the payload can't be read or opening the item fails
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val map = Gson().fromJson(it, Map::class.java) as Map<String, String>
                        // A map with no "_id" key does nothing and does not reach the fallback.
                        map["_id"]?.let { id ->
                            withContext(Dispatchers.Main, r_2(homeActivity, id, null, 14))
                        }
                    } catch (_: Exception) {
                        withContext(Dispatchers.Main, o_2(homeActivity, null, 7))
                    }
                }

                else -> {}
            }
        } catch (_: Exception) {
        }
    }
}
