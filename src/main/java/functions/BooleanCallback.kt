package functions

/**
 * A callback with one argument and a result; Java classes implement `Object invoke(Object)`.
 * Callers also name it `nh.BooleanCallback`, `callbacks.BooleanCallback` and
 * `app.functions.BooleanCallback`.
 */
interface BooleanCallback : (Any?) -> Any?
