package app.ui.callbacks

import PModel.GenericTitle
import android.content.Context
import app.api.ApiClient
import app.api.ApiService
import app.toast.ToastHelper
import app.tour.MessageLevel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the two-argument constructor sets host and cache. With the no-argument constructor every
 * callback below hits a null cast and throws. (The two-argument constructor and the cache arms of
 * the merged class are in TitleResponseCallbackLibrary.kt.)
 */
class TitleResponseCallback : Callback<GenericTitle> {
    var maxSize: Long = 0L
    var host: Any? = null
    var cache: Any? = null

    constructor()

    override fun onFailure(call: Call<GenericTitle>, error: Throwable) {
        val message = error.message
        (host as ToastHelper).show(MessageLevel.ERROR, "خطا در خواندن اطلاعات از سرور")

    }

    override fun onResponse(call: Call<GenericTitle>, response: Response<GenericTitle>) {
        val helper = host as ToastHelper

        if (!response.isSuccessful) {
            helper.show(MessageLevel.ERROR, "خطا در دریافت اطلاعات عنوان")
            return
        }

        val title: GenericTitle = response.body() ?: run {
            helper.show(MessageLevel.ERROR, "اطلاعات نامعتبر")
            return
        }

        // A successful first response starts a second request for the same title id. The player
        // launch then happens in PlayerLaunchCallback.
        val apiService = ApiClient.getRetrofit().create(ApiService::class.java)
        val call3 = apiService.getTitle(title.id)
        // The cache field holds an LruCache, so this cast to Context depends on that class being a
        // Context.
        val callback = PlayerLaunchCallback<PModel.TitleFilesV2>(helper, maxSize, title, cache as Context)
        call3.enqueue(callback)
    }

}
