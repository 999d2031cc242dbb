/*
 * Static helpers called from the splash, the download job and the title page. The DNS lookup is
 * the only one that leaves the calling thread, and its callbacks come back on that worker thread.
 */
package com.bumptech.glide

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.tour.AlertDialogFragment
import com.priridex.app.R
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.TXTRecord
import org.xbill.DNS.Type

/**
 * R8 name (app code that R8 moved into Glide's package): the DNS TXT lookup behind the splash's
 * address sources. a(name, server, onText, onFailure) asks server (the system's resolver when
 * null) for name's TXT records on a thread of its own. The records come back as one text, a
 * record's strings joined by " " and the records by " / " (SplashTextHandler strips both); no
 * record, or any error, runs onFailure instead. n(path, useSaf) logs a download's destination.
 * h(activity, manager, open) is the title page's note after files are queued.
 */
object e_2 {
    /** Files were queued: says so and offers the download manager, which [open] shows. */
    @JvmStatic
    fun h(activity: FragmentActivity, manager: FragmentManager, open: () -> Unit) {
        // The dialog is created first so that the button's click handler can dismiss this same
        // instance.
        val dialog = AlertDialogFragment()
        AlertDialogFragment.populateArguments(
            dialog,
            text = activity.getString(R.string.queued_text_item),
            buttonsInitializer = { view: View ->
                (view as LinearLayout).addView(Button(activity).apply {
                    setText(R.string.open_downloads_item)
                    setOnClickListener {
                        // Because the dialog is dismissed before open() runs, the note is already
                        // closing when the download manager is shown.
                        dialog.dismiss()
                        open()
                    }
                })
            },
        )
        dialog.showSafely(manager, "queued")
    }

    /** The download job's note of where a file goes and whether through a SAF tree. */
    @JvmStatic
    fun n(path: String, useSaf: Boolean) {
        android.util.Log.d("Job", "destination $path (saf=$useSaf)")
    }

    @JvmStatic
    fun a(name: String, server: String?, onText: (String) -> Unit, onFailure: () -> Unit) {
        // DNS queries block, and Android forbids network work on the main thread, so each call
        // runs the lookup on a new thread.
        Thread {
            val text = try {
                val lookup = Lookup(name, Type.TXT)
                // With no server given, the Lookup keeps its default resolver, which is the
                // system's.
                if (server != null) lookup.setResolver(SimpleResolver(server))
                // run() returns null when there is no answer. Records ("a", "b") and ("c") become
                // "a b / c".
                lookup.run()?.filterIsInstance<TXTRecord>()?.joinToString(" / ") { it.strings.joinToString(" ") }
            } catch (e: Exception) {
                // Any exception, such as one from a malformed name or an unreachable server,
                // counts as no text.
                null
            }
            // Exactly one callback runs, and it runs on the worker thread, so callers must switch
            // to the main thread before touching views. An empty joined text also counts as
            // failure.
            if (text.isNullOrEmpty()) onFailure() else onText(text)
        }.start()
    }
}
