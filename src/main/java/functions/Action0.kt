package functions

/** A callback with no arguments and no result; Java classes implement `Object invoke()`. */
interface Action0 : () -> Unit
