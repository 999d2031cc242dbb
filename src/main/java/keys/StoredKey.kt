package keys

/**
 * The fixed ids under which the app keeps single records in its key-value boxes: the address
 * config (Estuff) and the sign-in (AuthInfo) in BinKeyValue, the CDN choice (Ecdn) and the search
 * type filter (SearchTypeFilter) in LongKeyValue. Callers read the id as id(), keyId() or key();
 * `app.storage.StorageKey`, `app.store.StoreKeys`, `store.StoreKeys` and `SearchKeys` are other
 * names of this enum.
 */
enum class StoredKey(private val value: Long) {
    Estuff(1),
    AuthInfo(2),
    Ecdn(3),
    SearchTypeFilter(4);

    fun id(): Long = value

    fun keyId(): Long = value

    fun key(): Long = value
}
