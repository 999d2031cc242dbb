package app.download

import app.menu.MenuCallback
import app.menu.MenuFragment
import app.tour.MessageLevel
import functions.BooleanCallback

/**
 * Hears whether the menu's cache clearing (p_2.o) worked. Kind 21 is the menu's "clear cache"
 * entry: it says how it went and has the cache size worked out again for the entry's label.
 */
class ClearCacheCallback(private val menu: MenuFragment, private val kind: Int) : BooleanCallback {
    override fun invoke(cleared: Any?): Any? {
        if (cleared == true) {
            menu.cacheStore.show(MessageLevel.SUCCESS, "حافظه کش پاک شد")
        } else {
            menu.cacheStore.show(MessageLevel.ERROR, "پاکسازی کامل حافظه کش انجام نشد")
        }
        menu.cacheUtils.C(menu.context, MenuCallback(menu, 0))
        return Unit
    }
}
