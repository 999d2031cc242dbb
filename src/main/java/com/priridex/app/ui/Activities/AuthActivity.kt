/*
 * Runs the sign-in screen for both TV and phone layouts: onCreate picks the layout, reads the
 * device details, decides which buttons show from the preload flags and wires each button to an
 * AuthClickListener code. A sign-in ends up in one of three server calls (Google account token,
 * Credential Manager token, or e-mail and password), and their callbacks fill authData.
 * verifyAccess then asks for a birth date and a content type if either is missing.
 * saveAuthAndSubscribe stores the result, subscribes to messaging topics and hands over to
 * AppState.init.
 */
package com.priridex.app.ui.Activities

import PModel.OAuth
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.inmobi.media.ip
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.R
import com.priridex.app.oskol
import com.priridex.app.services.MyFirebaseMessagingService
import com.unity3d.services.core.webview.b
import app.ui.callbacks.AuthClickHandler
import app.ui.callbacks.AuthClickListener
import app.ui.callbacks.AuthLoginCallback
import app.ui.callbacks.AuthSessionCallback
import app.ui.callbacks.AuthStep
import app.ui.callbacks.SliderComposables
import app.core.AppState
import app.download.LoadingDialog
import app.store.StoreKeys
import app.tour.MessageLevel
import startup.CacheMaintainer
import app.api.ApiClient
import app.api.AuthApi
import dialogs.DialogFactory
import app.toast.ToastHelper
import java.net.URLEncoder

class AuthActivity : AppCompatActivity() {

    // ── ثابت‌ها و توابع استاتیک ────────────────────────────────────────────────
    companion object {
        /**
         * Used both as the QR margin in generateQrCode and as the contentType value that makes
         * verifyAccess open the content dialog.
         */
        const val ZERO = 0

        /**
         * Encodes text as a QR code using ISO-8859-1 and the lowest error-correction level, then
         * paints the bit matrix pixel by pixel. Characters outside that charset cannot be encoded
         * as themselves, so callers pass URL-encoded text such as botLink.
         */
        fun generateQrCode(text: String): Bitmap {
            val writer = QRCodeWriter()
            val hints = hashMapOf<EncodeHintType, Any>(
                EncodeHintType.CHARACTER_SET to "ISO-8859-1",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L,
                EncodeHintType.MARGIN to ZERO
            )
            // The bitmap takes its size from the returned matrix rather than from the requested
            // 250, so the image is never smaller than 250 by 250 and grows if the code needs more
            // modules.
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 250, 250, hints)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // ماژول‌های پر شفاف، بقیه سفید
            for (x in 0 until width) for (y in 0 until height) {
                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) 0 else -1)
            }
            return bitmap
        }

        /**
         * Hides the loading dialog first, since showLoading is always true. Only a
         * CustomCredential of the Google ID token type goes on to loginWithGoogleToken. A token
         * that fails to parse and any other credential type each end with an error toast instead.
         */
        fun handleCredentialResponse(activity: AuthActivity, res: GetCredentialResponse) {
            if (activity.showLoading) activity.Loading.hide()
            val credential = res.credential
            if (credential is CustomCredential &&
                credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                try {
                    val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
                    activity.loginWithGoogleToken(idToken)
                } catch (e: GoogleIdTokenParsingException) {
                    activity.toast.show(MessageLevel.ERROR, "توکن برگشتی نامعتبر است.")
                }
            } else {
                activity.toast.show(MessageLevel.ERROR, "نوع اعتباردهی نامعتبر است.")
            }
        }
    }

    /**
     * A constant true, so every `if (showLoading)` branch runs, and requestData and the
     * skipVisible arguments are always true.
     */
    val showLoading = true

    // ── Views ──────────────────────────────────────────────────────────────────
    lateinit var TAuth   : ConstraintLayout
    /**
     * The guest button; onCreate shows it only when the preload enables guest login.
     */
    lateinit var GST     : ConstraintLayout
    lateinit var GAuth   : ConstraintLayout
    lateinit var GAuthOld: ConstraintLayout


    // ── State ──────────────────────────────────────────────────────────────────
    var authData : OAuth?          = null
    /**
     * These lateinit fields are assigned in onCreate, so the login methods can only be used after
     * onCreate has run.
     */
    lateinit var credentialManager : CredentialManager
    lateinit var toast: ToastHelper
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    lateinit var Loading: LoadingDialog
    /**
     * manufacturer, model and androidVersion come straight from Build. deviceName is derived from
     * manufacturer and model in onCreate.
     */
    lateinit var manufacturer: String
    lateinit var model: String
    lateinit var deviceName: String
    lateinit var androidVersion: String

    // ── Names the callbacks use ────────────────────────────────────────────────
    /** The sign-in the server returned, as the callbacks name it. */
    var oAuth: OAuth?
        get() = authData
        set(value) { authData = value }
    /**
     * Read-only alias of showLoading under the name the callbacks use.
     */
    val loadingShown get() = showLoading
    /**
     * Without this JvmName, the getter of `loading` and the getter of `Loading` would both compile
     * to getLoading and clash on the JVM.
     */
    @get:JvmName("loadingDialog")
    val loading get() = Loading
    /** Whether the content-type dialog offers its skip button (as the birth dialog's skipVisible). */
    val requestData get() = showLoading
    /** The launcher of Google's sign-in screen (legacy GoogleSignIn). */
    val googleSignInLauncher get() = activityLauncher
    /** The e-mail field of the open sign-in dialog. */
    var usernameField: EditText? = null
    /** The bot's address for this device's registration, built in onCreate. */
    var botLink = ""

    // ── لایف‌سایکل ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The TV layout holds a QR image (iv_qr_code) that the phone branch below never looks up.
        if (oskol.isTv) setContentView(R.layout.activity_auth_tv)
        else      setContentView(R.layout.activity_auth)

        toast = ToastHelper(this, 1)
        credentialManager = CredentialManager.create(this)

        GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(getString(R.string.default_web_client_id))
            .setAutoSelectEnabled(false)
            .build()

        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)
        Loading = LoadingDialog(this, 16)
        Loading.hide()

        toast = ToastHelper(this, 1)

        manufacturer   = Build.MANUFACTURER
        model          = Build.MODEL
        // The check is case-sensitive. Manufacturer "acme" with model "acme X1" gives "Acme X1".
        // Model "ACME X1" does not match, so it gives "Acme ACME X1".
        deviceName     = if (model.startsWith(manufacturer, ignoreCase = false)) {
            model.replaceFirstChar { it.uppercaseChar() }  // مدل خودش با نام سازنده شروع می‌شود
        } else {
            manufacturer.replaceFirstChar { it.uppercaseChar() } + " " + model
        }
        androidVersion = Build.VERSION.RELEASE

        GAuth          = findViewById<ConstraintLayout>(R.id.btn_google)
        GAuthOld       = findViewById<ConstraintLayout>(R.id.btn_googleold)
        TAuth          = findViewById<ConstraintLayout>(R.id.btn_telegram)
        GST            = findViewById<ConstraintLayout>(R.id.btn_gst)

        // ── دکمه مهمان ──
        if (AppState.getPreLoad().EnableGuestLogin) {
            GST.visibility = View.VISIBLE
        } else {
            GST.visibility = View.GONE
        }
        GST.setOnClickListener(AuthClickListener(this, 3))

        // The bot's address, with this device's registration as its start parameter: the TV shows
        // it as a QR code, a phone opens it from the Telegram steps (AuthClickListener.openBot).
        val user = "register-" + AppState.cachedText
        // An empty BotUrl falls back to a built-in default. For cachedText "ab c", the start
        // parameter becomes "register-ab+c", because URLEncoder turns spaces into plus signs.
        val botUrl = AppState.getPreLoad().BotUrl.ifEmpty { "https://t.me/example_auth_bot" }
        val qrContent = "$botUrl?start=${URLEncoder.encode(user, "UTF-8")}"
        botLink = qrContent

        // On TV and on phone alike, a CDN setup hides the e-mail button and never gives it a
        // listener. The TV reads its own preload flags to hide the e-mail and legacy Google
        // buttons, and uses listener codes 4 and 6 where the phone uses 5 and 2.
        if (oskol.isTv) {
            val emailButton = findViewById<ConstraintLayout>(R.id.btn_Email)
            if (!AppState.isCdn()) {
                Gson().toJson(AppState.getPreLoad().HideTvEmailAuth)
                Gson().toJson(AppState.getPreLoad().HideTvGoogleAuth)
                if (AppState.getPreLoad().HideTvEmailAuth) emailButton.visibility = View.GONE
                if (AppState.getPreLoad().HideTvGoogleAuth) GAuthOld.visibility = View.GONE
                val h = AuthClickListener(this, 4)
                emailButton.setOnClickListener(h)
            } else {
                emailButton.visibility = View.GONE
            }
            val qrImageView = findViewById<ImageView>(R.id.iv_qr_code)
            TAuth.setOnClickListener(AuthClickListener(this, 6))
            // If encoding throws, the exception is dropped and the QR image stays empty, while the
            // rest of the screen works as before.
            try {
                qrImageView.setImageBitmap(generateQrCode(qrContent))
            } catch (e: Exception) {}
        } else {
            // The phone branch reads the HideTvEmailAuth flag as well, so one preload flag hides
            // the e-mail button on both layouts.
            val emailButton = findViewById<ConstraintLayout>(R.id.btn_Email)
            if (!AppState.isCdn()) {
                if (AppState.getPreLoad().HideTvEmailAuth) emailButton.visibility = View.GONE
                val h = AuthClickListener(this, 5)
                emailButton.setOnClickListener(h)
            } else {
                emailButton.visibility = View.GONE
            }
            TAuth.setOnClickListener(AuthClickListener(this, 2))
        }

        GAuth.setOnClickListener(AuthClickListener(this, 1))

        // registerForActivityResult must run before the activity starts, which is why the launcher
        // is created here. The legacy Google button is wired right after it, and the click reaches
        // the launcher through googleSignInLauncher.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), b(this, 9))
        GAuthOld.setOnClickListener(AuthClickListener(this, 0))
    }

    // ── جریان احراز هویت ───────────────────────────────────────────────────────

    fun verifyAccess() {
        // Steps run in a fixed order: birth date first, then content type, then saving. Each
        // dialog returns without saving, so saveAuthAndSubscribe is reached here only when both
        // details are already present. Otherwise saving depends on the dialog's onSet path.
        if (!authData?.birth!!) {
            val dialogFactory = DialogFactory(this)
            SliderComposables.showBirthDialog(
                activity         = this,
                slider           = dialogFactory,
                authData         = authData,
                onReceiveResult  = null,
                skipVisible      = showLoading,
                onSet            = ip(11, this, AuthStep(this, 0)),
            )
            return
        }
        // A contentType of ZERO means none has been chosen. Any other value skips this dialog.
        authData?.let { data ->
            if (data.contentType == ZERO) {
                val dialogFactory = DialogFactory(this)
                SliderComposables.showContentDialog(
                    activity        = this,
                    slider          = dialogFactory,
                    authData        = data,
                    skipVisible     = showLoading,
                    onSet           = ip(10, this, AuthClickHandler(this, 0)),
                )
                return
            }
        }
        saveAuthAndSubscribe()
    }

    /** The server accepted the sign-in (oAuth): birth date and content type are checked next. */
    fun onAuthorized() = verifyAccess()

    /** The last missing detail (content type) has been set: the sign-in is saved. */
    fun onAuthenticated() = saveAuthAndSubscribe()

    fun bindUsernameField(field: EditText?) {
        usernameField = field
    }

    /**
     * Writes authData, encoded by its ADAPTER, into the BinKeyValue box under the AuthInfo key,
     * replacing any earlier sign-in stored there. authData must be non-null by now.
     */
    fun saveAuthAndSubscribe() {
        CacheMaintainer.boxStore.boxFor(BinKeyValue::class.java).put(
            BinKeyValue(
                StoreKeys.AuthInfo.id(),
                OAuth.ADAPTER.encode(authData!!)
            )
        )
        // The topics add up: contentType n subscribes g1 through gn, so 3 gives g1, g2 and g3. A
        // value of 0, a negative value or one above 5 subscribes to none.
        if (authData!!.contentType > 0) {
            when (authData!!.contentType) {
                1 -> { MyFirebaseMessagingService.subscribeTopic("g1") }
                2 -> { MyFirebaseMessagingService.subscribeTopic("g1")
                    MyFirebaseMessagingService.subscribeTopic("g2") }
                3 -> { MyFirebaseMessagingService.subscribeTopic("g1")
                    MyFirebaseMessagingService.subscribeTopic("g2")
                    MyFirebaseMessagingService.subscribeTopic("g3") }
                4 -> { MyFirebaseMessagingService.subscribeTopic("g1")
                    MyFirebaseMessagingService.subscribeTopic("g2")
                    MyFirebaseMessagingService.subscribeTopic("g3")
                    MyFirebaseMessagingService.subscribeTopic("g4") }
                5 -> { MyFirebaseMessagingService.subscribeTopic("g1")
                    MyFirebaseMessagingService.subscribeTopic("g2")
                    MyFirebaseMessagingService.subscribeTopic("g3")
                    MyFirebaseMessagingService.subscribeTopic("g4")
                    MyFirebaseMessagingService.subscribeTopic("g5") }
            }
        }
        // Saving and subscribing come before AppState.init, so the stored sign-in is already in
        // place when initialisation begins.
        AppState.init(this, AuthStep(this, 1))
    }

    // ── Google Sign-In ─────────────────────────────────────────────────────────

    fun handleGoogleSignIn(completedTask: Task<GoogleSignInAccount>) {
        // getResult throws ApiException when the Google sign-in failed. The catch then drops it,
        // so no loading dialog appears and no request is sent.
        try {
            // The request's response goes to AuthSessionCallback code 0, while
            // loginWithGoogleToken uses code 1.
            val account = completedTask.getResult(ApiException::class.java)
            Loading.show()
            val api = ApiClient.instance2.create(AuthApi::class.java)
            val token = account.idToken.toString()
            val did = AppState.cachedText

            api.loginWithGoogle(
                idToken      = token,
                deviceId     = did,
                deviceName   = manufacturer,
                deviceModel  = model,
                osVersion    = androidVersion,
                        fcmToken     = MyFirebaseMessagingService.deviceId(this)
            ).enqueue (AuthSessionCallback(this, 0))
        } catch (e: ApiException) {
            e.toString()
        }
    }

    // ── ابزارهای کمکی ──────────────────────────────────────────────────────────

    fun hideKeyboard(view: EditText?) {
        view?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Shows the loading dialog, sends the credentials with this device's details, and leaves the
     * response to AuthLoginCallback. Only an exception thrown while building or enqueueing the
     * call is handled here: it hides the dialog and shows an error toast.
     */
    fun loginWithCredentials(email: String, password: String) {
        if (showLoading) Loading.show("در حال ورود...")
        // NoClassDefFoundError is an Error and not an Exception, so it needs its own catch. Any
        // failure leaves the token null, which is then sent as an empty string.
        val fcmToken: String? =
            try {
                MyFirebaseMessagingService.deviceId(this)
            } catch (e: NoClassDefFoundError) {
                null
            } catch (e: Exception) {
                null
            }

        try {
            val apiService = ApiClient.instance2.create(AuthApi::class.java)
            val call = apiService.loginWithCredentials(
                email        = email,
                password     = password,
                deviceId     = AppState.cachedText,
                deviceName   = deviceName,
                deviceModel  = model,
                osVersion    = androidVersion,
                fcmToken     = fcmToken ?: ""
            )
            call.enqueue (AuthLoginCallback(this, 1))
        } catch (e: Exception) {
            if (showLoading) Loading.hide()
            toast.show(MessageLevel.ERROR, "Authentication error")
        }
    }

    /**
     * Called from handleCredentialResponse once a Google ID token has been parsed. Unlike
     * loginWithCredentials, it has no try block, so an exception from the FCM lookup or from
     * enqueueing reaches the caller with the loading dialog still showing.
     */
    fun loginWithGoogleToken(idToken: String) {
        if (showLoading) Loading.show()
        val apiService = ApiClient.instance2.create(AuthApi::class.java)
        apiService.loginWithGoogleToken(
            idToken      = idToken,
            deviceId     = AppState.cachedText,
            deviceName   = deviceName,
            deviceModel  = model,
            osVersion    = androidVersion,
            fcmToken     = MyFirebaseMessagingService.deviceId(this)
        ).enqueue(AuthSessionCallback(this, 1))
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty username, then
     * empty password, then password length. The username's format is not checked.
     */
    fun validateCredentials(username: String, password: String): Boolean {
        if (username.isEmpty()) {
            Toast.makeText(this, "لطفاً نام کاربری را وارد کنید", Toast.LENGTH_SHORT).show()
            return false
        }
        if (password.isEmpty()) {
            Toast.makeText(this, "لطفاً رمز عبور را وارد کنید", Toast.LENGTH_SHORT).show()
            return false
        }
        // "abc12" has 5 characters and is rejected. Any 6-character password passes.
        if (password.length < 6) {
            Toast.makeText(this, "رمز عبور باید حداقل ۶ کاراکتر باشد", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
