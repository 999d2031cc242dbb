/*
 * Wires the sign-in form inside a given root view. It finds the username and password fields and
 * the login and close buttons, focuses the username field and posts a ShowKeyboardRunnable to it.
 * It then attaches key and click listeners built from the activity and loginHandler, each with a
 * mode number tied to the chosen wiring. Every lookup is nullable and each call is a safe call, so
 * a layout lacking an id just skips that view's steps.
 */
package app.ui.callbacks

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.tour.AlertDialogFragment

import com.google.android.material.textfield.TextInputEditText
import com.priridex.app.R
import com.priridex.app.ui.Activities.AuthActivity

/**
 * fragmentManager is an Int selector: 0 picks the plain wiring, and any other value picks the
 * wiring with explicit focus navigation.
 */
class AuthFocusSetup(
    private val activity: AuthActivity,
    private val loginHandler: AlertDialogFragment,
    private val fragmentManager: Int,
) : (Any?) -> Any? {
    /**
     * p1 must be a View or the cast throws ClassCastException. A found view of a class other than
     * its cast also throws, while a missing id gives null. The result is always Unit.
     */
    override fun invoke(p1: Any?): Any? { val root_view = p1 as View; when(fragmentManager) {
    // Mode 0 passes 0 to every helper and keeps the default focus order. The other branch also
    // sets next-focus ids: username down to password, password down to login, and login and close
    // linked right and left. It makes both buttons focusable in touch mode and gives the login
    // button, close button and password field EnterKeyClickListener modes 1, 2 and 3.
    0 -> { val username_view = root_view.findViewById(R.id.et_username) as TextInputEditText?; val password_view = root_view.findViewById(R.id.et_password) as TextInputEditText?; val btn_login_view = root_view.findViewById(R.id.btn_login) as ConstraintLayout?; val btn_close_view = root_view.findViewById(R.id.btn_close) as ConstraintLayout?; username_view?.requestFocus(); username_view?.post(ShowKeyboardRunnable(activity, username_view, 0)); username_view?.setOnKeyListener(UsernameKeyListener(password_view, 0)); password_view?.setOnKeyListener(EnterKeyClickListener(btn_login_view, 0)); val button_click_listener_callback = ButtonClickListener(username_view, password_view, activity, loginHandler, 0); btn_login_view?.setOnClickListener(button_click_listener_callback); val on_close_callback = SignInCloseClickListener(activity, username_view, loginHandler, 0); btn_close_view?.setOnClickListener(on_close_callback); return Unit }
    else -> { val username_view = root_view.findViewById(R.id.et_username) as TextInputEditText?; val password_view = root_view.findViewById(R.id.et_password) as TextInputEditText?; val btn_login_view = root_view.findViewById(R.id.btn_login) as ConstraintLayout?; val btn_close_view = root_view.findViewById(R.id.btn_close) as ConstraintLayout?; username_view?.requestFocus(); username_view?.post(ShowKeyboardRunnable(activity, username_view, 1)); username_view?.setNextFocusDownId(R.id.et_password); password_view?.setNextFocusDownId(R.id.btn_login); password_view?.setNextFocusUpId(R.id.et_username); val button_click_listener_callback = ButtonClickListener(username_view, password_view, activity, loginHandler, 1); btn_login_view?.setNextFocusRightId(R.id.btn_close); btn_login_view?.setNextFocusUpId(R.id.et_password); btn_login_view?.setFocusable(true); btn_login_view?.setFocusableInTouchMode(true); btn_login_view?.setOnClickListener(button_click_listener_callback); btn_login_view?.setOnKeyListener(EnterKeyClickListener(btn_login_view, 1)); val on_close_callback = SignInCloseClickListener(activity, username_view, loginHandler, 1); btn_close_view?.setNextFocusLeftId(R.id.btn_login); btn_close_view?.setNextFocusUpId(R.id.et_password); btn_close_view?.setFocusable(true); btn_close_view?.setFocusableInTouchMode(true); btn_close_view?.setOnClickListener(on_close_callback); btn_close_view?.setOnKeyListener(EnterKeyClickListener(btn_close_view, 2)); username_view?.setOnKeyListener(UsernameKeyListener(password_view, 1)); password_view?.setOnKeyListener(EnterKeyClickListener(btn_login_view, 3)); return Unit } } }
}
