/*
 * Gives each single-record slot a fixed Long id, which callers pass as the record key when reading
 * or removing it from an object box. All four accessors return the same constructor value, so
 * callers may use whichever suits them.
 */
package keys

/**
 * The fixed ids under which the app keeps single records in its key-value boxes: the address
 * config (Estuff) and the sign-in (AuthInfo) in BinKeyValue, the CDN choice (Ecdn), the search
 * type filter (SearchTypeFilter), the remembered download group (DefaultSelectedDownloadGroup) and
 * the remembered download-manager action (RememberActionForDownloadManager) in LongKeyValue. Callers
 * read the id as id(), keyId(), key() or key; `app.storage.StorageKey`, `app.store.StoreKeys`,
 * `store.StoreKeys`, `store.PreferenceKey`, `settings.ContentKeys` and `SearchKeys` are other names
 * of this enum.
 */
enum class StoredKey(private val value: Long) {
    /**
     * The explicit numbers, not the declaration order, are the ids. Reordering constants is
     * harmless, but renumbering one leaves records saved under the old id unreachable.
     */
    Estuff(1),
    AuthInfo(2),
    Ecdn(3),
    SearchTypeFilter(4),
    DefaultSelectedDownloadGroup(5),
    RememberActionForDownloadManager(6);

    val key: Long get() = value

    fun id(): Long = value

    fun keyId(): Long = value

    fun key(): Long = value
}
