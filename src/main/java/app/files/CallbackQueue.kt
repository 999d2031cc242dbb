package app.files

/** Actions run in turn, one a tick, while not paused (TaskRunnable's rotation). */
interface CallbackQueue {
    var paused: Boolean
    val actions: List<Any?>
    var index: Int
}
