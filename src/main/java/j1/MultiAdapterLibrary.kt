// Library arms of the R8-merged j1.MultiAdapter (kept out of the build, lines kept verbatim): Glide
// model loaders and asset fetchers, kotlin-reflect metadata visitors, media3 audio sink events and
// merging period, Room/SQLite argument binding, Compose matrix mapping, mediarouter route updates,
// Cronet's c_2, accessibility collection items; all through obfuscated internals no served library
// exposes.
package j1

import PModel.DynamicMessage

import android.content.ComponentName
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText

import androidx.appcompat.widget.x3_2
import androidx.fragment.app.a1_2

import a3.ImeViews

import c7.Loadable
import c7.LoadingCallback
import c7.TrackGroups

import cj.ClassId
import cj.Identifier

import com.applovin.impl.p9_2
import com.priridex.app.ui.Activities.AuthActivity
import com.priridex.app.ui.Activities.PlayerActivity

import di.PackageProvider
import di.ScrollCallback
import di.TitleFragment

import app.core.AppState

import g6.TrackGroup

import gm.Call
import gm.CallCallback
import gm.CallResponse

import h2.Matrices

import he.DispatchTracker

import app.ui.callbacks.AuthDialogs

import hj.ClassLiteral

import ib.FragmentProvider

import app.generic.LogUtil

import j9.BoundQuery

import ja.ValueCallback

import app.ui.host.FragmentHost

import app.files.DateConverter

import l3.SimpleCallback

import app.toast.ToastHelper

import app.tour.MessageLevel

import app.menu.MenuFragment

import org.chromium.net.c_2

import pc.PointMapper

import pj.ClassData
import pj.ClassDataFinder

import app.ads.ui.AuthScreenState
import app.ads.ui.AuthUpdateCallback

import qj.ClassDataPackage

import r5.ObjectFactory

import r6.AudioRenderer
import r6.AudioSinkListener
import r6.AudioTrackConfig
import r6.EventRunnable

import app.media.session.ArgumentBinder
import app.media.session.BindableQuery

import ub.Component
import ub.ComponentBundle

import v6.MergingPeriod

import vi.ArgumentVisitor
import vi.ArrayVisitor

import w8.GroupRoute
import w8.RouteDescriptor
import w8.RouteInfo
import w8.RouteManager
import w8.RouteProvider

import wi.HeaderFields
import wi.ValueListCollector

import x.Offsets

import xb.Dependency

import yb.AssetFetcherFactory
import yb.AssetLoader
import yb.Loader
import yb.LoaderFactory
import yb.LoaderRegistry
import yb.ModelCache

import zb.WrappingLoader

/**
 * Each constructor stores one target object and a kind tag, and every interface method casts
 * target to the type it needs. A method is only valid for the instance whose target has that type,
 * or the cast throws ClassCastException.
 */
class MultiAdapterLibrary : ObjectFactory, BindableQuery, CallCallback, c_2, ClassDataFinder, AudioSinkListener, PointMapper, LoadingCallback, ArgumentVisitor, LoaderFactory, AssetFetcherFactory
{
	// Set once by a constructor and never reassigned; the general constructor accepts null, and
	// methods that cast to a nullable type then throw at !!.
	val target: Any?
	val kind: Int

	// Stores the pair as given. kind changes behaviour only in the constructors, buildLoader and
	// toString; every other method goes by target's type alone.
	constructor(target: Any?, kind: Int) {
		this.target = target
		this.kind = kind
	}


	// target here is the new ValueCallback, not the EditText itself.
	constructor(`object`: EditText) {
		target = ValueCallback(`object`)
		kind = 6
	}

	// Kind 27 wraps a ModelCache(1). Every other value wraps a DispatchTracker, whose argument
	// depends on whether the device runs API 28 or later.
	constructor(k: Int) {
		val objectToWrap = when (k) {
			27 -> ModelCache(1)
			else -> if (Build.VERSION.SDK_INT >= 28) DispatchTracker(26) else DispatchTracker(
				27
			)
		}

		target = objectToWrap
		kind = k
	}

	// Each matching name gets a new collector bound to this adapter.
	override fun createReader(name: Identifier): ArrayVisitor? {
		val local = name.asString()
		// The two names "data" and "filePartClassNames" share collector mode 0 and "strings" uses
		// mode 1. Any other name returns null, so its array is skipped.
		if ("data" == local || "filePartClassNames" == local) return ValueListCollector(
			this,
			0
		)
		if ("strings" == local) return ValueListCollector(this, 1)
		return null
	}

	// Kinds 25 and 26 expect target to be an AssetManager and a Resources respectively. Every
	// other kind treats target as a nullable ModelCache.
	override fun buildLoader(builder: LoaderRegistry): Loader {
		when (kind) {
			// This adapter goes in as the third argument, since it implements AssetFetcherFactory
			// through openAsset.
			25 -> return AssetLoader(0, target as AssetManager, this)
			// Asks the registry for its Uri to AssetFileDescriptor loader and pairs it with the
			// Resources target.
			26 -> return AssetLoader(
				target as Resources,
				builder.build(Uri::class.java, AssetFileDescriptor::class.java)
			)
			else -> return WrappingLoader(target as ModelCache?)
		}
	}

	// Only sets the renderer's flag; nothing is posted.
	override fun onReady() {
		(target as AudioRenderer).ready = true
	}

	// Opens a new input stream on every call and hands out only its channel.
	override fun b(): FileChannel? {
		return FileInputStream(target as File).channel;
	}

	override fun doNothing() {
	}

	// Builds a new ComponentBundle on every call. The first four values must be non-null
	// Dependency objects, because those casts are not nullable.
	override fun create(): Any? {
		val oldKey = target as x3_2
		return ComponentBundle(
			oldKey.c as Dependency, oldKey.d as Dependency,
			oldKey.b as Dependency, oldKey.e as Dependency,
			oldKey.f as Component?, oldKey.g as Component?,
			oldKey.h as ImeViews
		)
	}

	// The asset path arrives first but is passed second, after the AssetManager, with 0 as the
	// third argument.
	override fun openAsset(
		nocompression: String,
		directory: AssetManager?
	): com.bumptech.glide.load.data.d_2 {
		return com.bumptech.glide.load.data.i_2(directory, nocompression, 0)
	}

	// The same dispatch as postStateUpdate, but with tag 7 where that one uses 3; without a
	// handler nothing is posted.
	override fun postEvent(event: AudioTrackConfig) {
		val activityListeners = (target as AudioRenderer).eventDispatcher
		val handler = activityListeners.handler as Handler?
		if (handler != null) {
			handler.post(EventRunnable(activityListeners, event, 7))
		}
	}

	override fun ignoreEntry(name: Identifier?, zipFile: ClassLiteral?) {
	}

	// Always returns null, whatever the arguments.
	override fun findClass(name: ClassId?, outerName: Identifier?): ArgumentVisitor? {
		return null
	}

	// Delegates straight to the renderer, with no event posted.
	override fun resetPlayer() {
		(target as AudioRenderer).refreshCapabilities()
	}

	// Both floats keep their raw IEEE bits: a fills the high 32 bits and b the low 32. The mask on
	// b stops sign extension from overwriting a. For example, a=1f, b=-1f packs as
	// 0x3F800000_BF800000.
	override fun combineFloats(a: Float, b: Float): Long {
		// target must be the FloatArray that Matrices.mapPoint maps the packed point through.
		val matrix = target as FloatArray
		// Pack both coordinates into one long, map it through the matrix, then unpack the result.
		val rhs = Matrices.mapPoint(
			(a.toRawBits().toLong() shl 32) or (b.toRawBits()
				.toLong() and 4294967295L), matrix
		)
		// Unpacks the mapped long in the same high/low order before repacking it through Offsets.
		return Offsets.pack(
			Float.fromBits((rhs shr 32).toInt()),
			Float.fromBits((rhs and 4294967295L).toInt()))
	}

	override fun getArrayLength(): Int {
		// Throws NullPointerException if target is null.
		return (target as BoundQuery?)!!.argTypes.size
	}

	// Same non-null target requirement as getArrayLength; returns the query's SQL text.
	override fun getName(): String? {
		return (target as BoundQuery?)!!.sql
	}

	override fun setMetadataValue(name: Identifier?, value: Any?) {
		val m = (target as HeaderFields)
		// A null name throws at !!, and names other than the two below change nothing.
		when (name!!.asString()) {
			"version" -> {
				// A value that is not an IntArray is ignored, so version keeps its previous value.
				if (value is IntArray) {
					m.version = value
				}
			}

			"multifileClassName" -> {
				// A non-String value clears multifileClassName to null instead of throwing.
				m.multifileClassName = value as? String
			}
		}
	}

	override fun onVisit(name: Identifier?, enum: ClassId?, enumEntry: Identifier?) {
	}

	// Returns the first match across the package's fragments in iteration order. Fragments that
	// are not ClassDataPackage are skipped.
	override fun findClassData(classId: ClassId): ClassData? {
		// Each call collects the package's fragments again; nothing is cached between lookups.
		for (aPackageFragment in ScrollCallback.collect(
			target as PackageProvider?,
			classId.packageName
		) as ArrayList<TitleFragment>) {
			if (aPackageFragment is ClassDataPackage) {
				// The first non-null hit ends the search, so a later fragment holding the same
				// class is never asked.
				val `object`: ClassData? = aPackageFragment.finder.findClassData(classId)
				if (`object` != null) {
					return `object`
				}
			}
		}
		// Reached only when no ClassDataPackage in the package knows the class.
		return null
	}

	override fun onAudioSessionIdChanged(i: Int) {
		val playerView = target as AudioRenderer
		// The session listener is only notified on API 35 and later, but the dispatcher event is
		// posted on every API level.
		if (Build.VERSION.SDK_INT >= 35) {
			val listener = playerView.sessionListener
			if (listener != null) {
				listener.onSessionId(i)
			}
		}
		val dispatcher = playerView.eventDispatcher
		// Every dispatcher post is skipped when no handler is set, so the event is dropped rather
		// than queued.
		val handler = dispatcher.handler as Handler?
		if (handler != null) {
			handler.post(com.applovin.impl.adview.p_2(i, 11, dispatcher))
		}
	}

	// Logs before dispatching, so the error is recorded even when no handler is set.
	override fun onAudioSinkError(exc: Exception) {
		LogUtil.d("Audio sink error", exc)
		val listeners = (target as AudioRenderer).eventDispatcher
		val handler = listeners.handler as Handler?
		if (handler != null) {
			handler.post(EventRunnable(listeners, exc, 8))
		}
	}

	override fun onOffloadBufferEmptying() {
		// Wakes the listener at once when the offload buffer starts emptying; with no
		// wakeupListener this does nothing.
		val wakeup = (target as AudioRenderer).wakeupListener
		if (wakeup != null) {
			wakeup.notifyWakeup()
		}
	}

	override fun onOffloadBufferFull() {
		val wakeup = (target as AudioRenderer).wakeupListener
		if (wakeup != null) {
			// This only flags a pending wakeup on the owner; it does not call notifyWakeup here.
			wakeup.owner.wakeupPending = true
		}
	}

	override fun onPositionAdvancing(j: Long) {
		val playerView = target as AudioRenderer
		// The flag is set before the post, so it holds even when the event is dropped for lack of
		// a handler.
		playerView.positionAdvancing = true
		val dispatcher = playerView.eventDispatcher
		val handler = dispatcher.handler as Handler?
		if (handler != null) {
			handler.post(EventRunnable(dispatcher, j))
		}
	}

	// Only sets the renderer's flag; no event is posted.
	override fun onPositionDiscontinuity() {
		(target as AudioRenderer).positionDiscontinuity = true
	}

	// Posts the new setting to the dispatcher's handler, and does nothing when no handler is set.
	override fun onSkipSilenceEnabledChanged(z: Boolean) {
		val listeners = (target as AudioRenderer).eventDispatcher
		val handler = listeners.handler as Handler?
		if (handler != null) {
			handler.post(p9_2(7, listeners, z))
		}
	}

	// All three values travel in one posted event, which is dropped when no handler is set.
	override fun onUnderrun(i: Int, j: Long, j2: Long) {
		val listeners = (target as AudioRenderer).eventDispatcher
		val handler = listeners.handler as Handler?
		if (handler != null) {
			handler.post(EventRunnable(listeners, i, j, j2))
		}
	}

	override fun writeValues(creator: ArgumentBinder?) {
		// A null target throws at !! before any binding. creator is dereferenced only when a slot
		// is bound, so an argTypes array of size 0 or 1 binds nothing.
		val constantPool = target as BoundQuery?
		val count = constantPool!!.argTypes.size
		// Binding starts at index 1, so slot 0 of argTypes is never bound. Type codes outside 1 to
		// 5 bind nothing.
		for (i in 1..<count) {
			// For example, argTypes [0, 1, 3] binds longArgs[1] at index 1 and stringArgs[2] at
			// index 2.
			when (constantPool.argTypes[i]) {
				1 -> creator!!.bindLong(i, constantPool.longArgs[i])
				// For bindDouble the value comes first and the index second, which is the reverse
				// of the other bind calls.
				2 -> creator!!.bindDouble(constantPool.doubleArgs[i], i)
				// A null string or blob in a slot typed 3 or 4 throws at !!; a null value is bound
				// through type 5 instead.
				3 -> creator!!.bindString(i, constantPool.stringArgs[i]!!)
				4 -> creator!!.bindBlob(i, constantPool.blobArgs[i]!!)
				5 -> creator!!.bindNull(i)
			}
		}
	}

	// Same as postEvent but with tag 3.
	override fun postStateUpdate(event: AudioTrackConfig) {
		val activityListeners = (target as AudioRenderer).eventDispatcher
		val handler = activityListeners.handler as Handler?
		if (handler != null) {
			handler.post(EventRunnable(activityListeners, event, 3))
		}
	}

	// Ignores the loadable it is given and asks the period's callback to continue loading the
	// period itself.
	override fun notifyDone(callback: Loadable) {
		val period = target as MergingPeriod?
		period!!.callback.onContinueLoading(period)
	}

	override fun toString(): String {
		when (kind) {
			// Only kind 22 has a ComponentName target and a text of its own; every other kind
			// falls back to Any.toString().
			22 -> {
				return "ProviderMetadata{ componentName=" + (target as ComponentName)
					.flattenToShortString()
					.toString() + " }"
			}
		}
		return super.toString()
	}

	// Each call counts one child finished, and only the call that brings pendingCount to zero
	// merges. With pendingCount at 3, the third call does the work and the first two return early.
	fun finishLoading() {
		val period = target as MergingPeriod?
		period!!.pendingCount--
		if (period.pendingCount > 0) {
			return
		}
		// The first pass sizes the array. For example, children with 2 and 3 groups give 5 slots,
		// which the second pass fills in child order.
		var periodGroupCount = 0
		for (mediaSourceList in period.children) {
			// ensurePrepared runs before every read of trackGroups, inside the inner loop too.
			mediaSourceList.ensurePrepared()
			periodGroupCount += mediaSourceList.trackGroups.length
		}
		val trackGroups = arrayOfNulls<TrackGroup>(periodGroupCount)
		var i = 0
		for (mediaSourceList2 in period.children) {
			mediaSourceList2.ensurePrepared()
			val trackGroupCount = mediaSourceList2.trackGroups.length
			var j = 0
			while (j < trackGroupCount) {
				mediaSourceList2.ensurePrepared()
				trackGroups[i] = mediaSourceList2.trackGroups.get(j)
				j++
				i++
			}
		}
		// Every slot is filled, because both passes walk the same children in the same order.
		period.trackGroups = TrackGroups(*trackGroups)
		// onPrepared runs only after trackGroups is assigned, so the callback sees the merged
		// groups.
		period.callback.onPrepared(period)
	}
	// Acts only on updates from the provider a transfer is pending on, or from the provider of the
	// selected route; updates from any other provider do nothing.
	fun handleUpdate(changedType: RouteProvider?, l: RouteDescriptor?, f: Collection<*>?) {
		val router = target as RouteManager
		// A pending transfer is completed only when the update comes from the transfer provider
		// and carries a descriptor.
		if (changedType === router.transferProvider && l != null) {
			// The new route is built on the transfer request's provider, not on changedType, with
			// an id made unique for that provider.
			val provider = router.transferRequest.provider
			val routeId = l.id()
			val uniqueId = router.uniqueRouteId(provider, routeId)
			val route: RouteInfo = GroupRoute(provider, routeId, uniqueId)
			route.update(l)
			// The new route object is always a fresh instance, so the identity check never matches
			// and the route is always selected.
			if (router.selectedRoute !== route) {
				// Selects through the router with the transfer's provider and request, passing the
				// member collection f along.
				router.selectRoute(router, route, router.transferProvider, 3, true, router.transferRequest, f)
				// The transfer state is cleared after selection so a later update is not treated
				// as the same transfer.
				router.transferRequest = null
				router.transferProvider = null
				return
			}
		} else if (changedType === router.selectedProvider) {
			if (l != null) {
				// Refreshes the selected route from the new descriptor.
				router.updateRoute(router.selectedRoute, l)
			}
			// Group membership is updated even when l is null.
			val group: GroupRoute? = router.selectedRoute.asGroup()
			if (group != null) {
				group.updateMembers(f)
			}
		}
	}

	// forCollectionItem passes its six arguments in the order CollectionItemInfo.obtain takes
	// them: row index, row span, column index, column span, heading and selected.
	companion object {
		@JvmStatic
		fun forCollectionItem(
			i: Int,
			i2: Int,
			i3: Int,
			i4: Int,
			z: Boolean,
			z2: Boolean
		): MultiAdapter {
			// The result uses kind 16 and wraps an accessibility CollectionItemInfo.
			return MultiAdapter(
				AccessibilityNodeInfo.CollectionItemInfo.obtain(
					i,
					i2,
					i3,
					i4,
					z,
					z2
				),
				16
			)
		}
	}
}
