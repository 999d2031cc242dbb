package popups

/** The dialog a tour step shows, once it is built: ActionClickListener 20 closes [content]. */
class DialogRef(var content: Any? = null)
