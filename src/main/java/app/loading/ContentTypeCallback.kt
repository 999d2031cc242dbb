/*
 * A Retrofit callback that turns the server's list into a dialog with one button per type. A
 * transport failure, a non-2xx answer and a missing or empty body each end with an error message
 * and no dialog. The picked type's id goes into a copy of the signed-in auth info with only
 * contentType changed. That copy is handed to MenuCallback with the same kind this callback was
 * built with.
 */
package app.loading

import PModel.Ctype
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.core.AppState
import app.menu.MenuCallback
import app.menu.MenuFragment
import app.tour.AlertDialogFragment
import app.tour.MessageLevel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server's content types for the menu's "content type" entry (kind 10): they are offered as
 * one button each; the one picked becomes the signed-in account's content type, which MenuCallback
 * makes current and the screen is rebuilt with. Failures and an empty list are reported.
 */
class ContentTypeCallback(private val menu: MenuFragment, private val kind: Int) : Callback<Ctype> {
    override fun onFailure(call: Call<Ctype>, t: Throwable) {
        menu.cacheStore.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
    }

    override fun onResponse(call: Call<Ctype>, response: Response<Ctype>) {
        if (!response.isSuccessful) {
            menu.cacheStore.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        // A null body counts the same as an empty list.
        val list = response.body()?.items.orEmpty()
        if (list.isEmpty()) {
            menu.cacheStore.show(MessageLevel.ERROR, "هیچ گزینه\u200cای برای نوع محتوا دریافت نشد.")
            return
        }
        val dialog = AlertDialogFragment()
        AlertDialogFragment.populateArguments(
            dialog,
            title = "انتخاب نوع محتوای نمایشی",
            buttonsInitializer = { view: View ->
                val row = view as LinearLayout
                row.orientation = LinearLayout.VERTICAL
                for (type in list) {
                    row.addView(Button(row.context).apply {
                        text = type.title1
                        setOnClickListener {
                            // Dismissed first, so the dialog closes even when no one is signed in
                            // any more.
                            dialog.dismiss()
                            val auth = AppState.authInfo
                            // Auth is read at click time, not when the list arrived, so a sign-out
                            // in between makes the pick do nothing.
                            if (auth != null) MenuCallback(menu, kind).invoke(auth.copy(contentType = type.id))
                        }
                    })
                }
            },
        )
        dialog.showSafely(menu.childFragmentManager, "ContentType")
    }
}
