/*
 * Three bodiless callbacks; an implementer must supply all three, even ignored ones.
 */
package app.loader

/** The outcome of loading an image into a view (the title page's poster). */
interface ClickCallback {
    fun onSuccess()
    fun onError()
    fun onCancel()
}
