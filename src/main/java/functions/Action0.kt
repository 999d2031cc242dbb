package functions

/**
 * A callback that takes nothing and returns a result (Unit for most callers): download units,
 * click and dismiss actions, remembered Compose lambdas. It is a Kotlin `() -> Any?`, so Java
 * classes implement `Object invoke()`. Callers that named it under other packages (nh,
 * app.functions, callbacks) import this one.
 */
interface Action0 : () -> Any?
