// The app arm of the R8-merged j1.MultiAdapter for AuthScreenState's account request, moved here
// whole (lines as they were; imports in MultiAdapterLibrary.kt): every kind but 7 of handleResponse
// (the "else" of its when). It goes back into MultiAdapter's `when` once what it calls exists:
// AuthDialogs.showBirthDateSettings is written nowhere, and AuthUpdateCallback (kept out) needs
// ContentRefresh.refresh(), the refresh of the Compose home (NewHomeActivity, kept out). README
// keeps this file out.
package j1

	// handleResponse, else:
			else -> {
				// The cast throws ClassCastException if this arm is reached with a target that is
				// not an AuthScreenState.
				val screenState = target as AuthScreenState
				val responses = response.raw
				// An unsuccessful HTTP response shows the generic failure toast without reading
				// the body.
				if (!responses.successful) {
					ToastHelper.show(
						screenState.messenger,
						MessageLevel.ERROR,
						"سرور موفق به پردازش اطلاعات نشد .."
					)
				} else {
					// A null body falls through to the same generic toast as an unsuccessful
					// response (the last else below).
					val message = response.body as DynamicMessage?
					if (message != null) {
						// A true status opens the birth-date dialog. A false one shows the
						// server's own message, so the user sees why the request was refused.
						if (message.getStatus()) {
							val fragment = screenState.fragment
							// With no fragment the settings dialog cannot be hosted, so an error
							// toast is shown instead.
							if (fragment != null) {
								AuthActivity.classInit
								// The dialog gets a MultiAdapter built around the fragment and the
								// current AppState. Its result comes back through
								// AuthUpdateCallback kind 1, which holds this screen state.
								AuthDialogs.showBirthDateSettings(
									screenState.context,
									MultiAdapter(fragment),
									AppState.current,
									false,
									AuthUpdateCallback(screenState, 1)
								)
							} else {
								ToastHelper.show(
									screenState.messenger,
									MessageLevel.ERROR,
									"خطا در نمایش تنظیمات تاریخ تولد - Provider missing"
								)
							}
						} else {
							// The message is passed as the server sent it, with no fallback text
							// if it is empty.
							ToastHelper.show(
								screenState.messenger,
								MessageLevel.ERROR, message.getMessage()
							)
						}
					} else {
						ToastHelper.show(
							screenState.messenger,
							MessageLevel.ERROR,
							"سرور موفق به پردازش اطلاعات نشد .."
						)
					}
				}
			}
