/*
 * Routes the results of Retrofit and OkHttp requests by the integer in b_3. The field c holds the
 * owning screen or scope, and d holds a forwarded callback, a continuation lambda, a FileV2 or a
 * running Job. Case 26, the Retrofit else branch and both OkHttp callbacks first remove the call
 * from the owner's pendingCalls, then forward to d only while the owner is still alive. C and o
 * cancel the Job kept in d before launching a new block in the scope held by c. The companion
 * deletes directory trees, sums file sizes and formats the total cache size.
 */
package androidx.media3.session.legacy

import PModel.FileV2
import PModel.GenericTitle
import PModel.adProfile

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import androidx.compose.foundation.lazy.layout.v_2
import androidx.compose.foundation.lazy.layout.w_2

import com.velvovik.sdk.AdContentInfo
import com.priridex.app.R
import com.priridex.app.services.Interfaces
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.PlayerActivity
import com.priridex.app.ui.Activities.splash

import app.files.AdState
import app.core.AppState
import app.tour.MessageLevel
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Callback as RetrofitCallback

class p_2 : RetrofitCallback<Any?>, Callback {
	/**
	 * Selects the branch in every when below; it never changes after construction.
	 */
	@JvmField var b_3: Int = 0
	@JvmField var c: Any? = null
	@JvmField var d: Any? = null

	constructor(i: Int, o: Any?, o1: Any?) {
		b_3 = i
		c = o
		d = o1
	}

	companion object {
		@JvmStatic
		fun q(directory: File): Boolean {
			// Children are deleted depth-first, because a directory can only be removed once it is
			// empty; the first failed child returns false and leaves the remaining entries in
			// place.
			if (directory.isDirectory) {
				val files = directory.list()
				// list() gives null on an I/O error, in which case deleting the directory itself
				// is still attempted.
				if (files != null) {
					for (file in files) {
						val success = q(File(directory, file))
						if (!success) return false
					}
				}
			}
			return directory.delete()
		}

		@JvmStatic
		fun s(directory: File): Long {
			var size: Long = 0
			val files = directory.listFiles()
			// listFiles() is null for a plain file or an unreadable directory, so such a path
			// contributes 0 rather than its length.
			if (files != null) {
				for (file in files) {
					size += if (file.isDirectory) {
						s(file)
					} else {
						file.length()
					}
				}
			}
			return size
		}

		@JvmStatic
		fun t(context: Context): String {
			val cacheDir = context.cacheDir
			var totalSize = s(cacheDir)

			val externalCacheDir = context.externalCacheDir
			if (externalCacheDir != null) {
				totalSize += s(externalCacheDir)
			}

			// At most two decimals are kept and trailing zeros are dropped, so 2.50 prints as 2.5.
			val df: NumberFormat = DecimalFormat("#.##")
			var dataSize = totalSize.toDouble()
			var suffix = "بایت"

			// Each step divides only while the value still exceeds 1024: 3,500,000 bytes becomes
			// 3417.97, then 3.34 with the third suffix, while exactly 1024 stays in bytes.
			if (dataSize > 1024) {
				dataSize /= 1024
				suffix = "کیلوبایت"
			}
			if (dataSize > 1024) {
				dataSize /= 1024
				suffix = "مگابایت"
			}
			if (dataSize > 1024) {
				dataSize /= 1024
				suffix = "گیگابایت"
			}

			return df.format(dataSize) + " " + suffix
		}
	}

	fun C(cont: Context, n2: (Any?) -> Any?) {
		// Cancelling the earlier Job keeps at most one launched block per instance, and d is then
		// reused to hold the new Job.
		val job : Job? = d as Job?
		job?.cancel(null)
		d = (c as CoroutineScope).launch(block = w_2(n2,this,cont,null, 23))
	}

	override fun onFailure(r0: retrofit2.Call<Any?>, r1: Throwable) {
		when(b_3){
			19->{
				val callback = d as () -> Unit
				try {
					// If starting the config fetch throws, the callback is invoked here so the
					// caller still receives it.
					AppState.fetchConfig(c as AdContentInfo,callback)
				} catch (error: Throwable) {
					callback.invoke()
				}
			}

			25->{
				//ItemActivity
				val itemActivity: ItemActivity =
						c as ItemActivity
				itemActivity.loadingControl.hide()

				itemActivity.toast.show(
						MessageLevel.ERROR,
						itemActivity.getString(R.string.ConnectionError)
				)
			}

			26->{
				//ItemActivity
				val itemActivity: ItemActivity =
						c as ItemActivity
				// The call is removed before the liveness check, so it leaves pendingCalls even
				// when the result is not forwarded.
				itemActivity.pendingCalls.remove(r0)
				if (!itemActivity.isFinishing && !itemActivity.isDestroyed) {
					(d as RetrofitCallback<Any?>).onFailure(
							r0,
							r1
					)
				}
			}

			else->{
				//PlayerActivity
				val playerActivity: PlayerActivity =
						c as PlayerActivity
				playerActivity.pendingCalls.remove(r0)
				if (!playerActivity.isFinishing && !playerActivity.isDestroyed) {
					(d as RetrofitCallback<Any?>).onFailure(
							r0,
							r1
					)
				}
			}
		}
	}

	fun o(context: Context, nh: (Any?) -> Any? ) {
		val oldAsync: Job? = d as Job?
		oldAsync?.cancel(null)
		d = (c as CoroutineScope).launch(block = v_2(nh,this,context,null))
	}

	override fun onFailure(call: Call, e: IOException) {
		when(b_3){
			else->{
				val it = c as splash
				// OkHttp delivers async callbacks on its own threads, so pendingCalls is touched
				// only under callsLock.
				synchronized(it.callsLock) {
					it.pendingCalls.remove(call)
				}
				if (!(c as splash).destroyed) {
					(d as Callback).onFailure(call, e)
				}
			}
		}

	}

	@Throws(IOException::class)
	override fun onResponse(call: Call, response: Response) {
		when(b_3){
			else -> {
				val it = c as splash
				synchronized(it.callsLock) {
					it.pendingCalls.remove(call)
				}

				if (!(c as splash).destroyed) {
					(d as Callback).onResponse(call,response)
				}
			}
		}

	}

	override fun onResponse(r0: retrofit2.Call<Any?>, r1: retrofit2.Response<Any?>) {
		when (b_3) {
			19 -> {
				val callback = d as () -> Unit
				// The callback runs in finally, after success or an exception alike; on a
				// server-side failure it is handed to the config fetch instead.
				var handedOff = false
				try {
					if (!r1.isSuccessful) {
						AppState.fetchConfig(c as AdContentInfo,callback)
						handedOff = true
					} else {
						val profile: adProfile? = r1.body() as adProfile?
						AdState.setProfile(profile)
						// A null body still reaches setProfile, while the VIP fields keep their
						// earlier values.
						if (profile != null) {
							AppState.vip=profile.Vip
							Interfaces.setVIP(AppState.vip)
							AppState.vipLevel = profile.VipLevel
							Interfaces.setVIPlevel(AppState.vipLevel)
						}
					}
				} catch (error: Throwable) {
					// failures are ignored; the callback still runs
				} finally {
					if (!handedOff) {
						callback.invoke()
					}
				}
			}

			25 -> {
				//ItemActivity
				val itemActivity: ItemActivity =
						c as ItemActivity
				// The loader is hidden before either outcome is reported.
				itemActivity.loadingControl.hide()
				if (!r1.isSuccessful) {
					itemActivity.toast.show(
							MessageLevel.ERROR,
							itemActivity.getString(R.string.ServerError)
					)
				} else {
					val body = r1.body() as String?
					if (body == "false") {
						itemActivity.toast.show(
								MessageLevel.INFO,
								itemActivity.getString(R.string.NeedTime)
						)

					} else {
						val intent = Intent(itemActivity, PlayerActivity::class.java)

						val uid=(d as FileV2).LSI + "/" + body

						val nf = FileV2(0L, uid, "", false, false, false, "", "", 0, emptyList(), 0, emptyList(), false,
								"", false, "", false, true)
						if (Build.VERSION.SDK_INT >= 33) {
							intent.putExtra("File",nf as Parcelable)
						} else {
							intent.putExtra("File",nf as Parcelable)
						}

						// genericTitle must already be set, or !! throws before the player starts.
						val title: GenericTitle = itemActivity.genericTitle!!
						intent.putExtra("Tid",title.id)
						itemActivity.startActivity(intent)
					}
				}
			}

			26 -> {
				//ItemActivity
				val itemActivity: ItemActivity =
						c as ItemActivity
				itemActivity.pendingCalls.remove(r0)
				if (!itemActivity.isFinishing && !itemActivity.isDestroyed) {
					(d as RetrofitCallback<Any?>).onResponse(
							r0,
							r1
					)
				}
			}

			else -> {
				//PlayerActivity
				val playerActivity: PlayerActivity= c as PlayerActivity
				playerActivity.pendingCalls.remove(r0)
				if (!playerActivity.isFinishing && !playerActivity.isDestroyed) {
					(d as RetrofitCallback<Any?>).onResponse(
							r0,
							r1
					)
				}
			}
		}

	}

	/**
	 * Leaves d null, which C and o treat as no earlier job; branches that call through d need the
	 * three-argument constructor.
	 */
	constructor(o: Any?, i: Int) {
		b_3 = i
		c = o
	}

	/**
	 * Only 18 gives c a main-thread scope; 17 and any other value leave c and d null.
	 */
	constructor(i: Int) {
		b_3 = i
		when (i) {
			17 -> {
			}
			18 -> {
				c = CoroutineScope(Dispatchers.Main)
			}
		}
	}
}
