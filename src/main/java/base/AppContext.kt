/*
 * Gives code that has no Context the application context. get(), getContext() and context() all
 * return the same object from oskol.getAppContext().
 */
package base

import android.content.Context
import com.priridex.app.oskol

/**
 * The application's context, for code that has none at hand. Callers name it as get(),
 * getContext() or context(); `app.context.AppContext`, `dl.AppContext` and `core.AppContext` are
 * import aliases of this object.
 */
object AppContext {
    @JvmStatic
    fun get(): Context = oskol.getAppContext()

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun context(): Context = get()
}
