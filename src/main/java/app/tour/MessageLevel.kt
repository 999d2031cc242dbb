/*
 * ToastHelper shows ERROR long and the others short; ToastLevel aliases this enum.
 */
package app.tour

/** How a message shown to the user reads: a success, a note, a warning or an error. */
enum class MessageLevel {
    SUCCESS,
    INFO,
    WARNING,
    ERROR,
}

typealias ToastLevel = MessageLevel
