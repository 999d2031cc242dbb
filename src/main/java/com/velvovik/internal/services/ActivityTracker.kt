/*
 * Tracks the front activity and the app's foreground state through lifecycle callbacks, which
 * attach registers. The front activity is held weakly, and getActivityOrNull hides an activity
 * that is finishing or destroyed. Tasks queued by postOnActivity run on the next resume. When the
 * started count falls to zero and later rises again, the app return is reported to AppServices.
 */
package com.velvovik.internal.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.velvovik.internal.content.screen.ScreenAdHelper
import com.velvovik.mediation.ContextService
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: the one in front (kept weakly), and tasks that wait for an
 * activity to appear.
 */
class ActivityTracker : ContextService, Application.ActivityLifecycleCallbacks {

    @Volatile
    private var app: Application? = null
    private var current: WeakReference<Activity>? = null
    private val waiting = ArrayList<Runnable>()
    /** Activities started and not stopped; back from 0 is the user returning to the app. */
    private var started = 0
    private var wentBackground = false

    fun attach(application: Application) {
        // The same application again returns early, so the callbacks are not registered twice.
        if (app === application) return
        app = application
        // Another application: none of its activities is known yet.
        current = null
        started = 0
        wentBackground = false
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun getApplication(): Application? = app

    override fun getActivityOrNull(): Activity? =
        current?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }

    /** Runs the task when the next activity resumes; false when the app is not known yet. */
    fun postOnActivity(task: Runnable): Boolean {
        // Tasks are refused before attach, since no callbacks are registered yet to run them.
        if (app == null) return false
        synchronized(waiting) { waiting.add(task) }
        return true
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        try {
            // Errors here are swallowed so that the waiting tasks below still run.
            ScreenAdHelper.checkActivityRestart(activity)
        } catch (_: Throwable) {
        }
        // The list is copied and cleared under the lock, then the tasks run outside it, so a task
        // that posts another queues it for the next resume.
        val tasks = synchronized(waiting) { waiting.toList().also { waiting.clear() } }
        tasks.forEach { it.run() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only fills an empty slot, so a newly created activity does not replace the one already
        // known.
        if (current?.get() == null) current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    override fun onActivityStarted(activity: Activity) {
        // Fires only on the step from 0 to 1 after an earlier stop down to zero, so the first
        // start after attach is not an app return.
        if (started++ == 0 && wentBackground) AppServices.appReturnManager.onAppReturn(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero for activities that were started before
        // attach.
        if (started > 0 && --started == 0) wentBackground = true
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
