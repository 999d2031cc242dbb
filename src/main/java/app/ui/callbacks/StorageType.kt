/*
 * Declaration order sets each ordinal, so reordering changes any value derived from ordinal.
 */
package app.ui.callbacks

/** Where a new download group keeps its files: the app's own storage, or a public folder. */
enum class StorageType {
    INTERNAL,
    DOWNLOAD,
    MOVIES,
}
