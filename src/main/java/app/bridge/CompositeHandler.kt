package app.bridge

import PModel.adProfile
import app.files.AdState
import app.core.AppState
import com.priridex.app.ui.Activities.splash
import java.io.IOException
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import PModel.PreLoad
import androidx.fragment.app.FragmentActivity
import app.pager.ActionInvoker

/**
 * Shared implementation of several callbacks; [kind] selects the role and [target] holds its state.
 */
class CompositeHandler : retrofit2.Callback<Any?>,
    Callback {
    /**
     * Chooses which of the implemented roles this instance plays; each override assumes target has
     * the matching type.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /** Kind 18's caller-side continuation (AppState.init's onReady). */
    @JvmField
    var onReady: (() -> Unit)? = null

    /**
     * Kind 18: the callback of AppState.init's preload request; [target] is the activity that asked.
     */
    constructor(kind: Int, activity: FragmentActivity, onReady: () -> Unit) {
        this.kind = kind
        this.target = activity
        this.onReady = onReady
    }

    /**
     * On call failure, configuration is fetched with the callback; if even that throws, the
     * callback runs directly so the caller is never left waiting.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, e: Throwable) {
        if (kind == 18) {
            // No preload: AppState.retryLoad tells the user and asks again 2 s later.
            AppState.retryLoad(target as FragmentActivity, onReady!!)
            return
        }
        val callback = target as () -> Unit
        try {
            AppState.fetchConfig(callback)
        } catch (e2: Throwable) {
            callback()
        }
    }

    /**
     * The startup flow continues after a network failure unless the activity has already finished.
     */
    override fun onFailure(call: Call, e: IOException) {
        val activity = target as splash
        if (activity.finished) {
            return
        }
        e.message
        activity.startupFlow.proceed()
    }

    /**
     * A successful page whose meta tag holds a non-empty verification token applies it and stops
     * here; every other outcome, including an empty body, continues the startup flow.
     */
    override fun onResponse(call: Call, response: Response) {
        val activity = target as splash
        val flow = activity.startupFlow
        if (activity.finished) {
            return
        }
        if (response.isSuccessful) {
            val body = response.body
            val html = body?.string()
            if (html != null) {
                val matcher = Pattern.compile(
                    """<meta\s+property=["']google-site-verification["']\s+content=["']([^"']+)["']""",
                    Pattern.CASE_INSENSITIVE
                ).matcher(html)
                if (matcher.find()) {
                    val token = matcher.group(1)
                    if (token != null && token.length > 0) {
                        splash.applyVerification(activity, token)
                        return
                    }
                }
            }
            flow.proceed()
            return
        }
        flow.proceed()
    }

    /**
     * An unsuccessful response triggers a configuration fetch; otherwise the profile is
     * saved. The callback runs in every path, including after an exception.
     */
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        if (kind == 18) {
            val activity = target as FragmentActivity
            val preLoad = response.body() as PreLoad?
            // A refused or empty answer counts as a failure and is retried like one.
            if (!response.isSuccessful || preLoad == null) {
                AppState.retryLoad(activity, onReady!!)
                return
            }
            AppState.preLoad = preLoad
            // The update notice comes first (if a newer version is offered); ActionInvoker kind 4
            // then reads the stored sign-in in the background, clears requesting and runs onReady.
            AppState.showUpdateDialog(activity, ActionInvoker(4, onReady!!))
            return
        }
        val callback = target as () -> Unit
        try {
            if (!response.isSuccessful) {
                AppState.fetchConfig(callback)
                return
            } else {
                AdState.save(response.body() as adProfile?)
            }
        } catch (e: Throwable) {
            try {
                AppState
            } finally {
                callback()
            }
            return
        }
        callback()
    }

}
