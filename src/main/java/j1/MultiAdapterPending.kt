// App arms of the R8-merged j1.MultiAdapter that need AuthScreenState (a Compose screen kept out,
// PLAN.md kind 3), moved here whole (lines as they were; imports in MultiAdapterLibrary.kt) so that
// MultiAdapter can compile for the menu's birth-date call (kind 7): every kind but 7 of onCallFailed
// (the "else" of its when) and of handleResponse. They go back into MultiAdapter's `when`s once
// AuthScreenState exists; README keeps this file out.
package j1

	// onCallFailed, else:
			else -> ToastHelper.show(
				(target as AuthScreenState).messenger,
				MessageLevel.ERROR,
				"سرور موفق به پردازش اطلاعات نشد .."
			)

	// handleResponse, else:
			else -> {
				val screenState = target as AuthScreenState
				val responses = response.raw
				if (!responses.successful) {
					ToastHelper.show(
						screenState.messenger,
						MessageLevel.ERROR,
						"سرور موفق به پردازش اطلاعات نشد .."
					)
				} else {
					val message = response.body as DynamicMessage?
					if (message != null) {
						if (message.getStatus()) {
							val fragment = screenState.fragment
							// With no fragment the settings dialog cannot be hosted, so an error
							// toast is shown instead.
							if (fragment != null) {
								AuthActivity.classInit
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
