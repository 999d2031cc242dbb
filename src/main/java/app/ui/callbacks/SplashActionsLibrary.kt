/*
 * Dispatches one argument by kind. Most kinds cast it to the type that kind expects, then pass it
 * on with a flag of 0 or 1, return one of its fields, or return true. Kinds 18 to 22 instead throw
 * the error Errors.fromValue builds from it. A mismatched type fails the cast with
 * ClassCastException.
 */
package app.ui.callbacks

import app.util.Errors

/**
 * SplashActions' library arms (Compose semantics and drawing lambdas R8 merged into it, over
 * obfuscated Compose internals `i3.*`, `i0.g2_2`, `y2.c1_2`, `i1.t0_2`, and `Errors.fromValue`),
 * moved here whole; kept out of the build (README).
 */
class SplashActionsLibrary(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? { when(kind) {
    26 -> { val status_icon = p1 as i3.y_2; i3.w_2.c(status_icon, 1); return Unit }
    // Only the cast runs here, so this kind does nothing beyond checking the argument's type.
    17 -> { p1 as y2.c1_2; return Unit }
    24 -> return (p1 as i0.g2_2).f
    23 -> return (p1 as i0.g2_2).e
    25 -> { val status_icon = p1 as i3.y_2; i3.w_2.c(status_icon, 0); return Unit }
    28 -> { val status_icon = p1 as i3.y_2; i3.w_2.c(status_icon, 0); return Unit }
    // These indexes always throw, turning p1 into an error through Errors.fromValue.
    19, 20, 21, 18, 22 -> throw Errors.fromValue(p1)
    else -> { p1 as i1.t0_2; return true } } }
}
