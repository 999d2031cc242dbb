package app.store

/**
 * The fixed keys of the key-value boxes under the name the sign-in, menu and search callers use:
 * one enum with the start-up config's (Estuff), so the sign-in (AuthInfo) no longer lands on the
 * config's BinKeyValue id.
 */
typealias StoreKeys = keys.StoredKey
