package startup

import android.util.Log
import app.text.StringCipher

/** The key the ad listener hands over once the ad SDK is up (CasInitListener), decoded. */
@Volatile
var initializedKey: String? = null
    private set

/**
 * Called by CasInitListener in the app's main process once the ad SDK has initialised, with a key
 * the app keeps encoded. The key goes through the app's cipher (StringCipher) and is kept.
 */
fun initialize(encodedKey: String) {
    initializedKey = StringCipher.decrypt(encodedKey)
    Log.d("oskol", "post-ads key set")
}
