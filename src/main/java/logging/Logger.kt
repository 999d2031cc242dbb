/*
 * Writes debug messages to Logcat under the fixed tag "Player".
 */
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun log(message: String) {
        Log.d("Player", message)
    }
}
