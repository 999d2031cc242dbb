/*
 * Dispatches a menu row click by the integer code MenuFragment assigns: 0 to 2 for the logged-out
 * layout, 3 for the cache row, and 4 to 12 for the logged-in layout. Most codes open an activity
 * or dialog, or enqueue an API call whose response callback holds the fragment. The logout branch
 * wipes local session state and restarts the activity before telling the server.
 */
package app.menu

import PModel.DynamicMessage
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.credentials.CredentialManager
import androidx.lifecycle.lifecycleScope
import app.actions.IntCallback
import app.api.ApiClient
import app.api.ApiService
import app.api.AuthApi
import app.api.DispatchTracker
import app.core.AppState
import app.core.AppUtils
import startup.CacheMaintainer
import app.download.ClearCacheCallback
import app.files.SessionFiles
import j1.MultiAdapter
import app.loading.ContentTypeCallback
import retrofit2.Call
import app.store.StoreKeys
import app.tour.AlertDialogFragment
import app.ui.callbacks.DialogFragmentLoader
import com.google.firebase.auth.FirebaseAuth
import com.inmobi.media.rr
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.R
import com.priridex.app.services.Interfaces
import com.priridex.app.services.MyFirebaseMessagingService
import com.priridex.app.services.PersistentService
import com.priridex.app.ui.Activities.AccountActivity
import com.priridex.app.ui.Activities.AuthActivity
import com.priridex.app.ui.Activities.DownloadActivity
import com.priridex.app.ui.Activities.FaqActivity
import com.priridex.app.ui.Activities.SettingsActivity
import kotlinx.coroutines.launch

class MenuClickListener(private val menu: MenuFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Codes 0 and 4, and likewise 1 and 5, do the same thing; the logged-out and logged-in
            // layouts just use separate codes.
            0 -> startDownload()
            1 -> startActivity(menu, FaqActivity::class.java)
            2 -> {
                val intent = Intent(menu.context, AuthActivity::class.java)
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (menu.context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // loginLauncher is registered in MenuFragment.onCreate, so its result callback
                // receives AuthActivity's result; onLoginClick runs right after the launch, not
                // after login completes.
                menu.loginLauncher.launch(intent)
                menu.onLoginClick.invoke()
            }
            3 -> {
                menu.cleanCacheText.text = "در حال پاکسازی کش..."
                // cacheUtils is assigned in onCreateView, the same place this listener is
                // attached, so it is set whenever this click can happen.
                menu.cacheUtils.o(menu.context, ClearCacheCallback(menu, 21))
            }
            4 -> startDownload()
            5 -> startActivity(menu, FaqActivity::class.java)
            6 -> {
                val downloadedFragment = AlertDialogFragment().apply {
                    populateArguments(
                        title = "فایل های دانلود شده",
                        layoutResId = R.layout.dialog_custom_fragment,
                        widthRatio = 0.95f,
                        loadCallback = DialogFragmentLoader(this, 9),
                        onClose = IntCallback(9)
                    )
                }
                // Shown on the fragment's child manager, so the dialog is tied to this fragment's
                // lifecycle rather than the activity's.
                downloadedFragment.show(menu.childFragmentManager, "VideoLibrary")
            }
            7 -> startActivity(menu, SettingsActivity::class.java)
            8 -> startActivity(menu, AccountActivity::class.java)
            9 -> { // changeAge
                val call: Call<DynamicMessage> = ApiClient.getClient().create(ApiService::class.java).changeAge()
                call.enqueue(MultiAdapter(menu, 7))
            }
            10 -> ApiClient.getClient().create(ApiService::class.java).changeContentType()
                .enqueue(ContentTypeCallback(menu, 10))
            11 -> { // DrmService
                PersistentService.startPersistentWorker(
                    menu.context,
                    rr(23),
                    IntCallback(8)
                )

                AppUtils.checkBatteryOptimization(
                    menu.requireActivity(),
                    rr(23)
                )
            }
            else -> { // Logout
                MyFirebaseMessagingService.receiveNotification()

                // Local state is cleared before the restart below: the stored auth entry and the
                // watched, like and watched-title boxes are removed, AppState.authInfo is nulled,
                // and postInit gets -1 for id, content type and plan, so the relaunched activity
                // builds the logged-out menu.
                CacheMaintainer.boxStore().boxFor(BinKeyValue::class.java).remove(StoreKeys.AuthInfo.id())
                CacheMaintainer.boxStore().boxFor(WatchedTitle::class.java).removeAll()
                CacheMaintainer.boxStore().boxFor(Like::class.java).removeAll()
                CacheMaintainer.boxStore().boxFor(Watched::class.java).removeAll()
                AppState.authInfo = null
                Interfaces.postInit(-1, -1, -1, 68)
                val fragmentActivity = menu.activity
                if (fragmentActivity != null) {
                    val intent = fragmentActivity.intent
                    fragmentActivity.finish()
                    menu.startActivity(intent)
                }
                // The server logout is sent after the restart, using AppState.cachedText; its
                // response goes to DispatchTracker, and the local logout does not wait for it.
                ApiClient.getClient().create(AuthApi::class.java).logout(AppState.cachedText)
                    .enqueue(DispatchTracker(23))
                FirebaseAuth.getInstance().signOut()
                val credentialManager = CredentialManager.create(menu.requireContext())
                // Runs in the fragment's lifecycleScope, so the coroutine is cancelled if the
                // fragment is destroyed before it finishes.
                menu.lifecycleScope.launch { c1_2(credentialManager, null, 19).invoke(this) }
                SessionFiles.clear()
            }
        }
    }

    private fun startDownload() {
        val intent = Intent(menu.context, DownloadActivity::class.java)
        menu.startActivity(intent)
    }

    private fun startActivity(menu: MenuFragment, activityClass: Class<*>) {
        menu.startActivity(Intent(menu.context, activityClass))
    }
}
