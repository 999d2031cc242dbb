/*
 * Captures the launching intent's extras once, at construction; the value is null when the intent
 * carried none.
 */
package controls

import android.app.Activity
import android.os.Bundle

/**
 * The external-player API of the launching intent: its extras (e.g. "return_result", which asks
 * for a com.mxtech.intent.result.VIEW result when the player closes).
 */
class PlayerApi(activity: Activity) {
    val extras: Bundle? = activity.intent.extras
}
