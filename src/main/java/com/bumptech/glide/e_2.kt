package com.bumptech.glide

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
 */
object e_2 {
    /** The download job's note of where a file goes and whether through a SAF tree. */
    @JvmStatic
    fun n(path: String, useSaf: Boolean) {
        android.util.Log.d("Job", "destination $path (saf=$useSaf)")
    }

    @JvmStatic
    fun a(name: String, server: String?, onText: (String) -> Unit, onFailure: () -> Unit) {
        Thread {
            val text = try {
                val lookup = Lookup(name, Type.TXT)
                if (server != null) lookup.setResolver(SimpleResolver(server))
                lookup.run()?.filterIsInstance<TXTRecord>()?.joinToString(" / ") { it.strings.joinToString(" ") }
            } catch (e: Exception) {
                null
            }
            if (text.isNullOrEmpty()) onFailure() else onText(text)
        }.start()
    }
}
