/*
 * Receives results the menu asked for: type 0 shows a String result in the cache label, while any
 * other type treats the result as an OAuth sign-in, stores it and posts it through
 * Interfaces.postInit.
 */
package app.menu

import PModel.OAuth
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.core.AppState
import functions.BooleanCallback
import app.results.VoidResult
import com.priridex.app.services.Interfaces

class MenuCallback(private val fragment: MenuFragment, private val type: Int) : BooleanCallback {
    override fun invoke(result: Any?): Any? {
        when (type) {
            0 -> fragment.cleanCacheText.text = "حذف حافظه کش: ${result as String}"
            else -> {
                val authInfo = result as OAuth
                AppState.authInfo = authInfo
                Interfaces.postInit(
                    authInfo.id,
                    authInfo.contentType,
                    authInfo.plan,
                    68
                )
                val fragmentActivity: FragmentActivity? = fragment.activity
                if (fragmentActivity != null) {
                    val intent: Intent = fragmentActivity.intent
                    // Relaunching the activity's own intent rebuilds MenuFragment, whose
                    // onCreateView picks its layout from AppState.authInfo; with no attached
                    // activity, nothing restarts.
                    fragmentActivity.finish()
                    fragment.startActivity(intent)
                }
            }
        }
        return VoidResult
    }
}
