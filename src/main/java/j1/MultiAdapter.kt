/*
 * Acts as both a Retrofit callback for DynamicMessage calls and a FragmentHost. The integer kind
 * chooses how the stored target is cast. For kind 7 the target is a MenuFragment: a successful
 * reply with Status true turns its first three values into a timestamp and opens the birth date
 * picker, and failures show error toasts. Other kinds show failure toasts through an
 * AuthScreenState target and ignore responses.
 */
package j1

import PModel.DynamicMessage

import androidx.fragment.app.FragmentManager

import com.priridex.app.ui.Activities.PlayerActivity

import app.core.AppState

import app.ui.callbacks.AuthDialogs

import ib.FragmentProvider

import app.ui.host.FragmentHost

import app.files.DateConverter

import l3.SimpleCallback

import app.toast.ToastHelper

import app.tour.MessageLevel

import app.menu.MenuFragment

import app.ads.ui.AuthScreenState

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultiAdapter : FragmentHost, Callback<DynamicMessage>
{
	val target: Any?
	val kind: Int

	constructor(target: Any?, kind: Int) {
		this.target = target
		this.kind = kind
	}

	constructor(fragActivity: PlayerActivity) {
		target = fragActivity.intent.extras
		kind = 5
	}

	/**
	 * Kind 2 stores the manager itself so getFragmentManager can cast it back.
	 */
	constructor(fragmentManagerX: FragmentManager) {
		target = fragmentManagerX
		kind = 2
	}
	override fun onFailure(call: Call<DynamicMessage>, t: Throwable) {
		when (kind) {
			7 -> {
				ToastHelper.show(
					(target as MenuFragment).cacheStore,
					MessageLevel.ERROR,
					"سرور موفق به پردازش اطلاعات نشد .."
				)
			}
			else -> ToastHelper.show(
				(target as AuthScreenState).messenger,
				MessageLevel.ERROR,
				"سرور موفق به پردازش اطلاعات نشد .."
			)
		}
	}


	override fun getFragmentManager(): FragmentManager? {
		return target as FragmentManager
	}


	override fun onResponse(call: Call<DynamicMessage>, response: Response<DynamicMessage>) {
		when (kind) {
			7 -> {
				val menuFragment = target as MenuFragment
				val res = response.raw()
				// An HTTP error status in the raw response skips reading the body and shows the
				// fixed error toast.
				if (!res.isSuccessful) {
					ToastHelper.show(
						menuFragment.cacheStore,
						MessageLevel.ERROR,
						"سرور موفق به پردازش اطلاعات نشد .."
					)
				} else {
					val message = response.body()
					if (message != null) {
						if (message.Status) {
							val tours = message.values
							// values must start with three numbers, read as year, month and day.
							// Fewer entries make the indexing throw, and non-numbers fail the
							// cast.
							val yearId = tours[0] as Number
							val monthId = tours[1] as Number
							val dayId = tours[2] as Number
							val result = DateConverter.toTimestamp(
								yearId.toInt(),
								monthId.toInt(),
								dayId.toInt()
							)

							AuthDialogs.showBirthDatePicker(
								menuFragment.context,
								FragmentProvider(menuFragment.menuFragment),
								AppState.currentUser,
								result,
								false,
								SimpleCallback(10)
							)
						} else {
							// A false Status shows the server's own Message instead of the fixed
							// text.
							ToastHelper.show(
								menuFragment.cacheStore,
								MessageLevel.ERROR,
								message.Message
							)
						}
					} else {
						ToastHelper.show(
							menuFragment.cacheStore,
							MessageLevel.ERROR,
							"سرور موفق به پردازش اطلاعات نشد .."
						)
					}
				}
			}
		}
	}
}
