/*
 * Only invokes the onFinish callback; it takes no job and changes no state.
 */
package com.priridex.app.Downloader.model

internal suspend fun finishJobDelete(onFinish: () -> Unit) {
    onFinish()
}
