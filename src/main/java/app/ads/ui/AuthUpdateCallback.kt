/*
 * Handles an updated OAuth value after an auth change; the class is itself a function taking
 * OAuth, so it can be passed straight in as a callback. The mode given at construction picks the
 * branch. Mode 0 stores the result and shows a toast about a birth-date change. Any other mode
 * stores it, calls Interfaces.postInit, shows a content-type toast and refreshes content.
 */
package app.ads.ui

import PModel.OAuth
import app.core.AppState
import app.files.ContentRefresh
import app.tour.MessageLevel
import com.priridex.app.services.Interfaces
import app.toast.ToastHelper

class AuthUpdateCallback(
    private val host: AuthScreenState,
    private val mode: Int
) : (OAuth) -> Unit {
    override fun invoke(p1: OAuth) {
        val result = p1
        when (mode) {
            0 -> {
                AppState.authInfo = result
                ToastHelper.show(
                    toastHelper = host.messenger,
                    messageLevel = MessageLevel.SUCCESS,
                    message = "تاریخ تولد با موفقیت تغییر یافت"
                )
            }
            else -> {
                AppState.authInfo = result

                // Runs only after AppState.authInfo holds the new result, and is given that
                // result's id, contentType and plan.
                Interfaces.postInit(
                    userName = result.id,
                    type = result.contentType,
                    code = result.plan
                )

                ToastHelper.show(
                    toastHelper = host.messenger,
                    messageLevel = MessageLevel.SUCCESS,
                    message = "نوع محتوا با موفقیت تغییر یافت"
                )

                // Runs last, after the state update and the toast.
                ContentRefresh.refresh()
            }
        }
    }
}
