package app.results

/** The value a callback that has nothing to report returns (MenuCallback): Kotlin's Unit. */
typealias VoidResult = Unit
