package app.store

/**
 * Fixed keys of the key-value boxes (BinKeyValue, LongKeyValue): the signed-in session and the
 * search screen's chosen content types. Callers read a key as id() or key().
 */
enum class StoreKeys(private val key: Long) {
    AuthInfo(1),
    SearchTypeFilter(2);

    fun id(): Long = key

    fun key(): Long = key
}
