package app.files

import com.priridex.app.oskol

/**
 * The files kept for the current session: the app's cache folder (responses and images fetched
 * under the previous sign-in). Cleared when the user signs in.
 */
object SessionFiles {
    fun clear() {
        oskol.getAppContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
