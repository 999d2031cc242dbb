/*
 * Hosts the TV filter's Compose content. It turns a chosen filter into a results page by encoding
 * the filter into the endpoint extra of MoreTitleActivity.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.ui.callbacks.FilterScreenTvContent

/**
 * The advanced filter screen on a TV (opened by AwesomeFilterFragment's filter button): a Compose
 * host whose content is FilterScreenTvContent, the theme around the filter sections.
 */
class FilterActivityTV : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { FilterScreenTvContent(this, 0).invoke(currentComposer, 0) }
    }

    /** Shows the titles that match [filter] the way the app shows a backend list of titles. */
    fun showResults(filter: PModel.AdvanceFiler) {
        // The filter is encoded to bytes with its ADAPTER and then to base64url, so it fits in the
        // endpoint as one text. The endpoint becomes "filter/" followed by that text.
        startActivity(
            Intent(this, MoreTitleActivity::class.java)
                .putExtra("endpoint", "filter/" + PModel.AdvanceFiler.ADAPTER.encodeByteString(filter).base64Url())
                .putExtra("title", "نتایج فیلتر پیشرفته")
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
