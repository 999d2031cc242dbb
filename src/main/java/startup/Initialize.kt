/*
 * Records that the ad SDK is up by decoding the key it hands over and raising the app-wide
 * initialized flag.
 */
package startup

import android.util.Log
import app.text.StringCipher
import com.priridex.app.oskol

/** The key the ad listener hands over once the ad SDK is up (CasInitListener), decoded. */
@Volatile
var initializedKey: String? = null
    private set

/**
 * Called by CasInitListener in the app's main process once the ad SDK has initialised, with a key
 * the app keeps encoded. The key goes through the app's cipher (StringCipher) and is kept, and
 * the app counts as initialized, so the ad SDK and the tunnel are not started again.
 */
fun initialize(encodedKey: String) {
    // Whatever StringCipher.decrypt returns is stored as it is.
    initializedKey = StringCipher.decrypt(encodedKey)
    oskol.initialized = true
    Log.d("oskol", "post-ads key set")
}
