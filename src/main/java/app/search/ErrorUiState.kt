package app.search

/**
 * Carries only a message string for the failure case.
 */
internal data class Error(
    val message: String
) :
    PickerChangeListener()
