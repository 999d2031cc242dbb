package functions

/**
 * A callback that takes one value and returns a result: filters answer a boxed Boolean (for
 * example the download framework's tag filters), listeners answer Unit.
 */
fun interface BooleanCallback {
    operator fun invoke(value: Any): Any?
}
