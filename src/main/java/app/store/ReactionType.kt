/*
 * typeId is the number that syncTypes sends and store checks for each type.
 */
package app.store

/** The reaction types whose checksums the backend reports. */
enum class ReactionType(val typeId: Int) {
    Like(1),
    Played(2),
}
