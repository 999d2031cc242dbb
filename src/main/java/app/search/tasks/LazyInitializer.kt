/*
 * Runs as a no-argument function; invoking it has no effect, whatever the kind.
 */
package app.search.tasks

/**
 * Lazy initializers (R8 name). Kind 16 is SearchFragment's lazyHelper, which the fragment never
 * reads; it holds nothing.
 */
class LazyInitializer(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
