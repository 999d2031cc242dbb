/*
 * A single suspending sync pass; as a fun interface it can be written as a lambda.
 */
package sync

/** What c1_2 21 runs in its coroutine: one sync pass. */
fun interface Synchronizer {
    suspend fun sync()
}
