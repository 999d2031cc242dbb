package functions

/**
 * A callback that takes nothing and returns a result (Unit for most callers): download units,
 * click and dismiss actions, remembered Compose lambdas. Callers that named it under other
 * packages (nh, app.functions, callbacks) import this one.
 */
fun interface Action0 {
    operator fun invoke(): Any?
}
