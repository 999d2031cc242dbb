// Library arms of the R8-merged androidx.media3.session.legacy.p_2, moved here whole (lines as
// they were): media session and playback state, view-to-window matrix, Compose animation and
// cancellation, Glide animated-image decode and bitmap encoder, media3 bitmap loader and
// manifest parser, appcompat action-mode callback, Retrofit's OkHttp call bridge (kind 22),
// Room/Work database helpers and file lock, content-capture ids, and the library branches of
// the Int constructor. They call obfuscated library internals that no served library exposes;
// README keeps this file out of the build.
package androidx.media3.session.legacy

import app.download.g2_2
import android.app.PendingIntent
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.Choreographer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.compose.foundation.lazy.layout.d1
import androidx.compose.runtime.x2_2
import androidx.core.view.e1
import androidx.core.view.n1_2
import androidx.core.view.t0_2
import androidx.transition.i0_2
import androidx.work.impl.WorkDatabase_Impl
import b3.h1_2
import b3.m0_2
import bc.b0_2
import com.applovin.impl.j9_2
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import dl.d0_2
import g6.j0_2
import g6.r1_2
import gm.p0_2
import gm.y0_2
import h2.e0_2
import h2.z_2
import ik.c0_2
import ik.c2_2
import ik.f0_2
import ik.u1_2
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.Objects
import java.util.concurrent.Executor
import ub.y_2
/**
 * Every constructor stores a kind number in b_3 and fills the slots c and d with values whose
 * types depend on that kind. Each method casts c and d to what its own kind stored, so a method
 * called on an instance built for another kind fails with ClassCastException.
 */
class p_2 :
		g7.r_2, q.a_2, androidx.compose.runtime.i_2,
		j6.d_2, h1_2, sb.l_2, gm.h_2,
		gm.g_2, Callback {
		companion object {
		@JvmStatic
		@Throws(IOException::class)
		fun p(
				source: ImageDecoder.Source,
				width: Int,
				height: Int,
				options: sb.i_2): b0_2 {
			// Only an AnimatedImageDrawable is accepted; a still image decoded from the source
			// fails with IOException.
			val drawable: Drawable = ImageDecoder.decodeDrawable(source, ac.d_2(width, height, options))
			if (drawable is AnimatedImageDrawable) {
				return b0_2(drawable, 2)
			}
			throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
		}
		}


	/**
	 * Works on a session whose c holds an l_2. The new state is stored in g first, then sent to
	 * every remote callback, then turned into a platform PlaybackState for the MediaSession.
	 */
	fun A(newState: PlaybackStateCompat) {
		val self: l_2 = c as l_2
		self.g = newState
		// Remote callbacks are notified under the session lock; each dead or forbidden callback is
		// logged and skipped so the others still get the state.
		synchronized(self.d) {
			// The loop runs from the last index down, so three registered callbacks are visited as
			// 2, 1, 0. finishBroadcast after the loop closes the broadcast even when some
			// callbacks threw, because those exceptions are caught inside the loop.
			for (i in self.f.beginBroadcast() - 1 downTo 0) {
				val cb : b = self.f.getBroadcastItem(i) as b
				try {
					cb.b(newState)
				} catch (e: RemoteException){
					j6.b.d("Dead object in setPlaybackState.", e)
				} catch (e: SecurityException) {
					j6.b.d("Dead object in setPlaybackState.", e)
				}
			}
			self.f.finishBroadcast()
		}

		val session: MediaSession = self.a
		// The platform PlaybackState is built once and cached in m, so repeated calls with the
		// same object reuse it.
		if (newState.m == null) {
			val stateObj = PlaybackState.Builder()
			stateObj.setState(
					newState.b, newState.c,
					newState.e, newState.i)
			stateObj.setBufferedPosition(newState.d)
			stateObj.setActions(newState.f)
			stateObj.setErrorMessage(newState.h)
			// Each compat custom action passes its b, c and d to the platform builder and its e as
			// extras; an action whose build returns null is left out.
			for (customAction in newState.j as List<*>) {
				val compatCustomAction = customAction as PlaybackStateCompat.CustomAction
				val actionObj = PlaybackState.CustomAction.Builder(
						compatCustomAction.b,
						compatCustomAction.c, compatCustomAction.d
				)
				actionObj.setExtras(compatCustomAction.e)
				val platformAction = actionObj.build()
				if (platformAction != null) {
					stateObj.addCustomAction(platformAction)
				}
			}
			stateObj.setActiveQueueItemId(newState.k)
			stateObj.setExtras(newState.l)
			newState.m = stateObj.build()
		}
		// Whether it was built just now or on an earlier call, the cached m is what the platform
		// session receives.
		session.setPlaybackState(newState.m)
	}

	/**
	 * Recurses to the root first so the output matrix accumulates transforms from the window down
	 * to this view: parent scroll, then offset, then the view's own matrix.
	 */
	fun B(view: View, output: FloatArray) {
		// c is the FloatArray given to the kind-11 constructor and d is its two-int buffer. The
		// same scratch array serves every level of the recursion; this works because the recursive
		// call finishes before this level touches the array.
		val matrix = c as FloatArray
		val parent: ViewParent? = view.parent
		if (parent is View) {
			B(parent, output)
			// Scroll offsets are negated because content scrolled by 10 pixels sits 10 pixels up
			// or left, so scrollY 10 contributes -10.
			val scrollX: Float = -view.scrollX.toFloat()
			val scrollY: Float = -view.scrollY.toFloat()
			e0_2.d(matrix)
			e0_2.h(matrix, scrollX, scrollY)
			m0_2.q(output, matrix)
			val translateX: Float = view.left.toFloat()
			val translateY: Float = view.top.toFloat()
			e0_2.d(matrix)
			e0_2.h(matrix, translateX, translateY)
			m0_2.q(output, matrix)
		} else {
			// The topmost view uses its window location instead of left and top, since it has no
			// parent view to offset from.
			val location = d as IntArray
			view.getLocationInWindow(location)
			val scrollX : Float = -view.scrollX.toFloat()
			val scrollY : Float = -view.scrollY.toFloat()
			e0_2.d(matrix)
			e0_2.h(matrix, scrollX, scrollY)
			m0_2.q(output, matrix)
			val translateX : Float = location[0].toFloat()
			val translateY : Float = location[1].toFloat()
			e0_2.d(matrix)
			e0_2.h(matrix, translateX, translateY)
			m0_2.q(output, matrix)
		}
		val viewMatrix: Matrix = view.matrix
		// An identity view matrix is skipped because multiplying by it would change nothing.
		if (!viewMatrix.isIdentity) {
			z_2.y(viewMatrix, matrix)
			m0_2.q(output, matrix)
		}
	}

	/**
	 * Acts only for deltas above the limit taken from n2. It cancels the job held in c, replaces
	 * the animation state in d and launches a new job into c, so each call cancels the job the
	 * previous call started.
	 */
	fun D(delta: Float, n2: x3.c_2, nextAnim: c0_2 ) {
		val maxScroll: Float = n2.p0(d1.a)
		// Deltas up to the limit derived from the density are ignored.
		if (delta <= maxScroll) {
			return
		}

		// The value returned by y1.o_2.k is handed back to y1.o_2.n in the finally block, so that
		// restore runs even when the body throws.
		val parentHandle = y1.o_2.f()
		val parent = parentHandle?.e()
		val previousHandle = y1.o_2.k(parentHandle)
		try {
			val current = (((d as a0.o_2).c as x2_2).value as Number).toFloat()
			val job : u1_2? = c as c2_2?
			job?.cancel(null)
			val animSpec: a0.o_2 = d as a0.o_2
			// A running animation continues from its current value shifted by the delta; otherwise
			// a fresh one starts at minus the delta.
			d = if (animSpec.g) {
				// For example, current 40 and delta 15 continue from 25; with no running
				// animation, delta 15 starts a fresh state at -15.
				val directionFlip: Float = current - delta
				a0.e_2.k(animSpec, directionFlip, 0.0f, 30)
			} else a0.o_2(a0.e_2.j, -delta, null, 60)
			c = f0_2.E(nextAnim,null,null, c1_2(this,null,0), 3)
		} finally { y1.o_2.n(parentHandle, previousHandle, parent) }
	}

	/**
	 * Posts a runnable tagged 27, carrying this and the result, to the handler in c; when c is
	 * null the result is dropped.
	 */
	fun E( result: r1_2) {
		val handler = c as Handler?
		handler?.post(com.mbridge.msdk.config.component.info.provider.subprovider.f_2(27,this,result))
	}

	override fun a(options: sb.i_2): Int {
		return 2
	}

	/**
	 * Pulls the bitmap out of the resource's BitmapDrawable, pairs it with c, and returns whatever
	 * the encoder in d reports for writing it to file.
	 */
	override fun b(value: Any, file: File, options: sb.i_2): Boolean {
		val resource: y_2 = value as y_2
		val encoder: bc.b = d as bc.b
		val drawable: BitmapDrawable = resource.get() as BitmapDrawable
		return encoder.b(
				bc.d_2(
						drawable.bitmap,
						c as vb.a_2,
				), file, options
		)
	}

	/**
	 * The result from the wrapped parser in c is returned as is when d is null or empty; otherwise
	 * its copy for the keys in d is returned.
	 */
	@Throws(IOException::class)
	override fun c(uri: Uri, options: m6.k_2): Any {
		val result = (c as g7.r_2).c(uri, options) as a7.b
		val keys = d as List<*>?
		return if (keys != null && !keys.isEmpty()) result.copy(keys) as a7.b else result
	}

	override fun cancel() {
		val state = d as u1.a_2

		// compareAndSet(1, 1) succeeds only when the state is already 1, so the cancel action in c
		// runs only while the state is not 1; the state itself is never changed here.
		if (!state.compareAndSet(1, 1)) {
			(c as androidx.compose.runtime.r_2).invoke()
		}
	}

	/**
	 * d, i and f share one cached entry in d that holds the last key and its future, so a call to
	 * any of them replaces what the others stored.
	 */
	override fun d(bytes: ByteArray): ListenableFuture<Bitmap> {
		// Remembers only the most recent request; a repeat with equal bytes returns the same
		// future instead of fetching again.
		val cached = d as a3.n?
		if (cached != null) {
			val keyBytes = cached.c as ByteArray?
			if (keyBytes != null && Arrays.equals(keyBytes, bytes)) {
				@Suppress("UNCHECKED_CAST")
				return Preconditions.checkNotNull(
						(d as a3.n).e as ListenableFuture<Bitmap>
				)
			}
		}
		val fetchBytes = (c as m6.i_2).d(bytes)
		// For example, asking for A, then B, then A fetches three times, because B's entry
		// replaced A's.
		d = a3.n(bytes, fetchBytes)
		return fetchBytes
	}

	/**
	 * With no executor in d the call is returned unchanged; otherwise it is wrapped with that
	 * executor in a gm.l_2.
	 */
	override fun e(call: gm.y_2): Any {
		val listenerExecutor: Executor? = d as Executor?
		if (listenerExecutor == null) {
			return call
		}
		return gm.l_2(listenerExecutor, call)
	}

	/**
	 * A request matches the cache by either its uri m or its bytes k. When the fetch in c returns
	 * null, null is returned and the cached entry is kept.
	 */
	override fun f(request: j0_2): ListenableFuture<Bitmap>? {
		val cached = d as a3.n?
		if (cached != null) {
			val uriCache = cached.d as Uri?
			if (uriCache != null && uriCache == request.m) {
				@Suppress("UNCHECKED_CAST")
				return Preconditions.checkNotNull(
						(d as a3.n).e as ListenableFuture<Bitmap>
				)
			}
			val keyBytes = cached.c as ByteArray?
			if (keyBytes != null && Arrays.equals(keyBytes, request.k)) {
				@Suppress("UNCHECKED_CAST")
				return Preconditions.checkNotNull(
						(d as a3.n).e as ListenableFuture<Bitmap>
				)
			}
		}
		val fetchRequest = (c as m6.i_2).f(request)
				?: return null
		d = a3.n(request, fetchRequest)
		return fetchRequest
	}

	override fun g(view: View, outLocalToGlobal: FloatArray) {
		// Resets the output to identity before accumulating, so earlier contents never leak into
		// the result.
		e0_2.d(outLocalToGlobal)
		B(view, outLocalToGlobal)
	}

	/**
	 * t0_2.c runs on the content root of the m0_2 in d before the wrapped callback in c is asked;
	 * n runs it again once the mode has ended.
	 */
	override fun h(d0: q.b, menu: Menu): Boolean {
		val contentRoot: ViewGroup = (d as androidx.appcompat.app.m0_2).B
		t0_2.c(contentRoot)
		return (c as q.a_2).h(d0, menu)
	}

	override fun i(uri: Uri): ListenableFuture<Bitmap> {
		val cached = d as a3.n?
		if (cached != null) {
			val uriCache = cached.d as Uri?
			if (uriCache != null && uriCache == uri) {
				@Suppress("UNCHECKED_CAST")
				return Preconditions.checkNotNull(
						(d as a3.n).e as ListenableFuture<Bitmap>
				)
			}
		}
		val fetchUri = (c as m6.i_2).i(uri)
		d = a3.n(uri, fetchUri)
		return fetchUri
	}

	fun j(input: i1.t0_2, nsPerSec: Float) {
		@Suppress("UNCHECKED_CAST")
		val valList = c as ArrayList<Any?>
		// The value list and the time array share indexes: the value added at position i has its
		// time at index i.
		valList.add(input)

		// Slots added by copyOf start at 0f, unlike the NaN that the kind-15 constructor puts in
		// the first five.
		val timeList = d as FloatArray
		// The time array can be shorter than the value list; growing to size + 2 leaves spare
		// room, e.g. with 5 slots the sixth value grows the array to 8.
		if (timeList.size < valList.size) {
			// grow with two spare slots
			d = timeList.copyOf(valList.size + 2)
		}
		(d as FloatArray)[valList.size - 1] = nsPerSec
	}

	override fun k(r0: q.b, r1: MenuItem): Boolean {
		return (c as q.a_2).k(r0, r1)
	}

	override fun l(): Type {
		return c as Type
	}

	override fun m(r0: q.b, menu: Menu): Boolean {
		return (c as q.a_2).m(r0, menu)
	}

	override fun n(d0: q.b) {
		(c as q.a_2).n(d0)
		val me = d as androidx.appcompat.app.m0_2
		// Pending callbacks and a running fade are stopped before the mode ends, so an old
		// animation cannot act on the cleared state.
		if (me.x != null) {
			me.m_3.decorView.removeCallbacks(me.y)
		}
		if (me.w != null) {
			val anim = me.z
			anim?.b()
			val anim2: n1_2 = e1.c(me.w)
			// The new animation fades the action mode view to fully transparent.
			anim2.a(0.0f)
			me.z = anim2
			anim2.d(androidx.appcompat.app.y_2(this, 2))
		}
		(me.o as androidx.appcompat.app.p_2).onSupportActionModeFinished(me.v)
		// v is cleared only after onSupportActionModeFinished has received it, so the listener is
		// given the mode that is ending.
		me.v = null
		val contentRoot = me.B
		t0_2.c(contentRoot)
		me.G()
	}
			/**
			 * The failure arm hands the exception e to the callback's T. Anything T throws goes to
			 * y0_2.r and is printed instead of propagating.
			 */
			22->{
				val callback=c as gm.h_2
				val call2=d as gm.y_2
				try {
					callback.T(call2,e)
				} catch (error: Throwable) {
					y0_2.r(error)
					error.printStackTrace()
				}
			}

			22->{
				val callback=c as gm.h_2
				val call2=d as gm.y_2
				val parsed: p0_2
				// A parse failure is reported through T instead of u, and the callback's own
				// exceptions are caught so they never escape into the network thread.
				try {
					parsed = call2.f(response)
				} catch (error: Throwable) {
					y0_2.r(error)
					try {
						callback.T(call2,error)
					} catch (inner: Throwable) {
						y0_2.r(inner)
						inner.printStackTrace()
					}

					return
				}

				try {
					// u is reached only after f returned a result, since a failed parse returns
					// early; anything u throws is likewise caught and printed.
					callback.u(call2,parsed)
				} catch (error: Throwable) {
					y0_2.r(error)
					error.printStackTrace()
				}

			}


	fun r(tracker: p6.c_2) {
		synchronized(tracker) {
			// only acquires and releases the tracker's lock
		}
		// After the tracker's lock has been acquired and released, a runnable tagged 28 carrying
		// this and the tracker is posted to the handler in c, if there is one.
		val handler = c as Handler?
		handler?.post(com.mbridge.msdk.config.component.info.provider.subprovider.f_2(28,this,tracker))
	}

	@Throws(IOException::class)
	fun v() {
		val lockFilePath = c as String
		// Only the first call opens and locks the file; while d holds a channel, later calls do
		// nothing.
		if ((d as FileChannel?) == null) {
			try {
				val file= File(lockFilePath)
				val parent = file.parentFile
				parent?.mkdirs()
				val channel = FileOutputStream(file).channel
				d = channel
				// lock() blocks until this process holds an exclusive lock on the whole file.
				channel?.lock()

			} catch (e: Throwable) {
				// On any failure the channel is closed and d is reset to null, so a later call
				// tries again. The cause is kept inside the IllegalStateException, which names the
				// path.
				val channel = d as FileChannel?
				channel?.close()
				d = null
				throw IllegalStateException(
						"Unable to lock file: '" + lockFilePath + "'."
						, e)
			}
		}
	}

	fun w(virtualId:Long): AutofillId? {
		// Content capture ids exist only on API 29 and later; older versions get null.
		if (Build.VERSION.SDK_INT >= 29) {
			val session = c as ContentCaptureSession
			val rootId = com.squareup.wire.r_2.n(d as View)
			// A null root id makes requireNonNull throw NullPointerException before the session is
			// asked.
			Objects.requireNonNull(rootId)
			return i0_2.d(session, rootId.a as AutofillId, virtualId)
		}
		return null
	}

	fun x(value: Any?) {
		val mainThreadHandler = c as Handler?
		if (mainThreadHandler != null) {
			// The timestamp is taken at post time, before the handler delays the work.
			val elapsedRealtime = SystemClock.elapsedRealtime()
			// The runnable, tagged 3, carries this, the value and the timestamp; with no handler
			// in c the value is dropped.
			mainThreadHandler.post(
					j9_2(this,value,elapsedRealtime, 3))
		}
	}

	fun y() {
		val lease: r2.b? = d as r2.b?
		if (lease != null) {
			// d is cleared before releasing, so a second call does nothing.
			d = null
			(c as c0.g_2).Q0(true)
		}
	}

	fun z(callback: j_2, handler: Handler) {
		val me = c as l_2
		// Both locks are held so the session and the callback see the new pairing together; the
		// old handler's pending messages are dropped so they cannot reach the new session.
		synchronized(me.d) {
			me.l = callback
			me.a.setCallback(callback.b_3, handler)
			synchronized(callback.a_5) {
				callback.d = WeakReference(me)
				val oldHandler = callback.e
				oldHandler?.removeCallbacksAndMessages(null)
				// The new handler is built on the given handler's looper, so the callback's
				// messages run on that handler's thread.
				callback.e = androidx.localbroadcastmanager.content.a_2(callback, handler.looper, 2)
			}
		}
	}

	/**
	 * Generic form: the caller chooses the kind, and the arguments land in the slots crosswise, o
	 * in d and o1 in c.
	 */
	constructor(o: Any?, i: Int, o1: Any?, z: Boolean) {
		b_3 = i
		d = o
		c = o1
	}

	/**
	 * Kind 24 keeps an empty HashMap in c and the parent in d.
	 */
	constructor(parent: d0_2) {
		b_3 = 24
		c = HashMap<Any?, Any?>()
		d = parent
	}

	/**
	 * The set compares by reference, so two equal but distinct objects are both kept, and removing
	 * one leaves the other.
	 */
	constructor(database: WorkDatabase_Impl) {
		b_3 = 10
		c = database
		val set: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
		d = set
	}

	/**
	 * d starts null, which v reads as the file not being locked yet.
	 */
	constructor(path: String) {
		b_3 = 23
		// The lock file sits beside the given path with a ".lck" suffix, e.g. "data/db" becomes
		// "data/db.lck".
		c = path + ".lck"
	}

	constructor(onCancel: androidx.compose.runtime.r_2) {
		b_3 = 6
		c = onCancel
		d = u1.a_2(0)
	}
			5 -> {
				val converter: g2_2 = a0.e_2.j
				val initial = 0.0f
				d = a0.o_2(converter, initial, converter.a.invoke(initial) as a0.t_2, Long.MIN_VALUE, Long.MIN_VALUE, false)
			}
			7 -> {
				c = Choreographer.getInstance()
				d = Looper.myLooper()
			}
			/**
			 * With five NaN slots ready, j grows the time array only from the sixth value on.
			 */
			15 -> {
				c = ArrayList<Any?>()
				val fs = FloatArray(5)
				// NaN marks slots with no recorded time yet.
				for (index in 0 until 5) {
					fs[index] = Float.NaN
				}
				d = fs
			}
			20 -> {
				c = x.f_2(0)
				d = HashMap<Any?, Any?>()
			}
			else -> {
				c = androidx.compose.runtime.k_2.C(false)
			}

	/**
	 * Delegates to the default branch of the Int constructor with tag 1, so c is the initial state
	 * from that branch and d is built from o.
	 */
	constructor(o: Any?) : this(1) {
		d = androidx.compose.runtime.k_2.C(o)
		androidx.compose.runtime.k_2.C(o)
	}

	constructor(handler: Handler?, listener: p6.u_2?) {
		b_3 = 29
		// The handler is required only when a listener is given; with no listener c stays null and
		// posts are skipped.
		c = if (listener != null) Preconditions.checkNotNull(handler) as Handler else null
		d = listener
	}

	constructor(context: Context, tag: String?, receiverName: ComponentName?, pendingIntent: PendingIntent?, extras: Bundle?) {
		b_3 = 0
		// A session needs a non-empty tag; null or empty fails at once.
		if (TextUtils.isEmpty(tag)) {
			throw IllegalArgumentException("tag must not be null or empty")
		}
		var receiver = receiverName
		var mediaButtonIntent = pendingIntent
		if (receiver == null) {
			val queryIntent = Intent("android.intent.action.MEDIA_BUTTON")
			queryIntent.setPackage(context.packageName)
			val list: List<ResolveInfo> = context.packageManager.queryBroadcastReceivers(queryIntent, 0)
			// A receiver is chosen only when exactly one is registered; zero or several leave it
			// null and only log.
			if (list.size == 1) {
				val activityInfo: ActivityInfo = list[0].activityInfo
				val packageName = activityInfo.packageName
				val className = activityInfo.name
				receiver = ComponentName(packageName, className)
			} else {
				if (list.size > 1) {
					j6.b.n("More than one BroadcastReceiver that handles android.intent.action.MEDIA_BUTTON was found, returning null.")
				}
				receiver = null
			}
			if (receiver == null) {
				j6.b.h("Couldn't find a unique registered media button receiver in the given context.")
			}
		}
		if (receiver != null && mediaButtonIntent == null) {
			val buttonIntent = Intent("android.intent.action.MEDIA_BUTTON")
			buttonIntent.component = receiver
			// From API 31 a PendingIntent must declare mutability, so a flag is passed there and 0
			// before.
			mediaButtonIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, if (Build.VERSION.SDK_INT >= 31) 33554432 else 0)
		}
		val sdkInt = Build.VERSION.SDK_INT
		// The session object is picked by API level: 29 and up, 28, or older. The casts to l_2
		// below need whichever one was built to be an l_2.
		if (sdkInt >= 29) {
			c = androidx.media3.session.legacy.n(context, tag, extras)
		} else if (sdkInt >= 28) {
			c = m_2(context, tag, extras)
		} else {
			c = l_2(context, tag, extras)
		}
		val looper = Looper.myLooper()
		// Callbacks run on the creating thread's looper, or the main looper when that thread has
		// none.
		val callbackLooper = looper ?: Looper.getMainLooper()
		val handler = Handler(callbackLooper)
		// The fresh h_2 callback is paired with the handler before the media button receiver is
		// set, so the session has its callback from the start.
		z(h_2(), handler)
		(c as l_2).a.setMediaButtonReceiver(mediaButtonIntent)
		val token: `MediaSessionCompat$Token` = (c as l_2).c
		val controller = t_2()
		Collections.synchronizedSet(HashSet<Any?>())
		if (Build.VERSION.SDK_INT >= 29) {
			controller.a_5 = g_2(context, token)
		} else {
			controller.a_5 = f_2(context, token)
		}
		// d ends up holding a controller bound to the session's token, built by g_2 on API 29 and
		// later and by f_2 before that.
		d = controller
	}

	/**
	 * Kind 11 serves B and g: c is the scratch matrix that B reuses, and d is the two-int buffer
	 * for the window location.
	 */
	constructor(matrix: FloatArray) {
		b_3 = 11
		c = matrix
		d = IntArray(2)
	}
}
