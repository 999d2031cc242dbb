package app.ui.callbacks

import com.priridex.app.ui.Activities.splash

class SplashTextHandler(
    val activity:splash,
    val variant:Int
):(String) -> Unit {
    // Every variant handles the text the same way.
    override fun invoke(text: String) {
        // Once magicExtract is set, incoming text is ignored.
        if (!activity.magicExtract) {
            // This strips every " / " first, then every remaining space, so "a / b c" becomes
            // "abc".
            splash.ext(activity, text.replace(" / ", "").replace(" ", ""))
        }
    }
}
