/*
 * Holds the Auth screen's inputs and its own state. The caller supplies the context, an
 * IntentSender result launcher, a fragment manager and the login and reload callbacks. Each
 * instance creates its own toast helper and p_2, plus two observable strings.
 */
package app.ads.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentManager
import androidx.media3.session.legacy.p_2
import app.toast.ToastHelper

/** نگهدارندهٔ وضعیت صفحهٔ Auth */
class AuthScreenState(
    val context: Context,
    val loginActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    val fragment: FragmentManager,
    val onLogin: () -> Unit,
    val onReloadActivity: () -> Unit
) {
    /**
     * The context passed in is the one this toast helper uses.
     */
    val messenger: ToastHelper = ToastHelper(context, 1)
    val sessionHelper: p_2 = p_2(18)

    /**
     * Starts as a row of dots until something writes a new value.
     */
    val placeholder: MutableState<String> = mutableStateOf(".......")
    val titlePreview: MutableState<String> = mutableStateOf("")

    // دسته‌بندی‌های عناوین (ثابت)
    val titleLanguages: List<String> = listOf("استفاده از عناوین انگلیسی", "استفاده از عناوین فارسی")
}
