/*
 * Adapts one stored target to many single-method callback interfaces, so one class can serve as an
 * OkHttp event listener factory, sample consumer, metrics event, task success listener, insets
 * listener and more. Each callback casts target to the type it expects, then either passes it to a
 * static helper or updates the target or the listener directly. The kind field picks the branch
 * inside invoke, onSuccess, onApplyWindowInsets and consume. A wrong pairing of target and kind
 * shows up as a ClassCastException at the first cast.
 */
package ui.ads

import analytics.EventTime
import analytics.MetricsCollector
import android.app.Activity
import android.content.ClipData
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.b0_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.e1
import androidx.core.view.e_2
import androidx.core.view.f_2
import androidx.core.view.l2_2
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import captions.CaptionReader
import closedcaptions.CaptionUtil
import collections.IterableOps
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.chartboost.sdk.impl.bl
import com.chartboost.sdk.impl.l_2
import com.chartboost.sdk.impl.v2_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.priridex.app.ui.compose.preview.NewHomeActivity
import content.PlatformContentBuilder
import events.ListenerEvent
import extractor.TrackInfo
import graphics.EdgeInsets
import input.ContentInfo
import inputimpl.ContentInfoImpl
import insets.InsetsDispatcher
import insets.InsetsListener
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.u_2
import java.io.IOException
import loading.LoadData
import loading.LoadInfo
import metrics.FrameCounters
import nh.n
import playback.ParsableBytes
import playback.SampleConsumer
import playback.SampleSource
import player.PlaybackError
import restorecreate.CreateRestoreCallback
import restoreget.GetRestoreCallback
import results.ResultCallback
import snapshot.SnapshotState

/** Adapter for several single-method callbacks; [kind] selects the behaviour and [target] the receiver. */
class ListenerAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : EventListener.Factory, SampleConsumer,
    ListenerEvent<Any?>, ResultCallback<Any?>, FunctionWithThrowable<Any?, Any?>, OnSuccessListener<Any?>, bl.b,
    OnApplyWindowInsetsListener, com.mbridge.msdk.config.component.info.provider.listener.a_2 {

    /**
     * Each secondary constructor stores only one of its arguments as target and fixes kind. A
     * sample source gets kind 14. A load event gets kind 3 with the LoadData as target, which
     * matches the kind 3 branch of invoke. The long-valued form gets kind 4, which falls to the
     * empty branch of invoke. The other arguments are not stored.
     */
    constructor(source: SampleSource?, trackInfo: TrackInfo?) : this(source, 14)
    constructor(
        eventTime: EventTime?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        canceled: Boolean
    ) : this(loadData, 3)
    constructor(eventTime: EventTime?, target: Any?, kind: Int) : this(target, kind)
    constructor(eventTime: EventTime?, target: Any?, value: Long) : this(target, 4)

    /**
     * Target must be a NewHomeActivity. When the result's b field equals RESULT_OK the activity is
     * recreated, and a null target then throws.
     */
    override fun onActivityResult(o: Any?) {
        val activity: Activity? = target as NewHomeActivity?
        val result = o as ActivityResult
        if (result.b == Activity.RESULT_OK) {
            activity!!.recreate()
        }
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener?, call)
    }

    /**
     * For kinds 1 to 3 the listener must be a MetricsCollector. Kind 1 overwrites the pending
     * error, possibly with null. Kind 2 adds to the running frame totals, so two calls with 3
     * dropped frames each raise the collector by 6. Kind 3 records the load's data type.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                val error = target as PlaybackError?
                (listener as MetricsCollector).pendingError = error
            }
            2 -> {
                val counters = target as FrameCounters
                val collector = listener as MetricsCollector
                collector.droppedFrames += counters.droppedFrames
                collector.skippedFrames += counters.skippedFrames
            }
            3 -> {
                val loadData = target as LoadData
                (listener as MetricsCollector).lastDataType = loadData.dataType
            }
            else -> {
            }
        }
    }

    override fun a() {
        FullscreenAdActivity.a(target as l_2?)
    }

    override fun a(map: Map<Any?, Any?>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            target as com.mbridge.msdk.config.component.info.provider.a_2?,
            map
        )
    }

    /**
     * Kinds 9 and 17 each have their own helper. Every other kind, not just one value, goes to the
     * get-restore-credential helper.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            9 -> v2_2.a(target as SuccessTarget?, result)
            17 -> CredentialProviderCreateRestoreCredentialController.`$r8$lambda$VEjVoVfEKzoZl3xJEPkfQnRrzPw`(
                target as CreateRestoreCallback?,
                result
            )
            else -> CredentialProviderGetRestoreCredentialController.`$r8$lambda$H4BHkP6Kvw_SR8L5_8Ai4MwlfUs`(
                target as GetRestoreCallback?,
                result
            )
        }
    }

    /**
     * The manager argument must be a LocationManager or null, otherwise the cast throws.
     */
    override fun apply(manager: Any?): Any? {
        return u_2.a(target as u_2?, manager as LocationManager?)
    }

    /**
     * Kind 11 defers to the fullscreen ad activity. Any other kind needs an InsetsDispatcher as
     * target.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            11 -> FullscreenAdActivity.a(target as FullscreenAdActivity?, view, windowInsets)
            else -> {
                val dispatcher = target as InsetsDispatcher
                val listeners = dispatcher.listeners
                val impl: l2_2 = windowInsets.a
                // Each value combines two inset queries on the insets implementation. The g
                // results become the insets, and the h results become the insets ignoring
                // visibility.
                val visible = EdgeInsets.combine(impl.g(519), impl.g(64))
                val ignoringVisibility = EdgeInsets.combine(impl.h(519), impl.h(64))
                // Listeners are only notified when the combined insets change.
                if (!visible.equals(dispatcher.insets) || !ignoringVisibility.equals(dispatcher.insetsIgnoringVisibility)) {
                    dispatcher.insets = visible
                    dispatcher.insetsIgnoringVisibility = ignoringVisibility
                    // The dispatcher's cached values are updated before any listener is notified.
                    // Listeners are walked from the last index to the first, and each gets both
                    // values before its onInsetsChanged call.
                    for (i in listeners.size - 1 downTo 0) {
                        val listener = listeners[i] as InsetsListener
                        listener.insets = visible
                        listener.insetsIgnoringVisibility = ignoringVisibility
                        listener.onInsetsChanged()
                    }
                }
                // The insets are returned as received, not consumed.
                windowInsets
            }
        }
    }

    /**
     * Kind 5 routes samples through CaptionUtil.consume and any other kind through consumeData.
     * Both write to the caption reader's outputs.
     */
    override fun consume(timeUs: Long, data: ParsableBytes?) {
        when (kind) {
            5 -> CaptionUtil.consume(timeUs, data, (target as CaptionReader).outputs)
            else -> CaptionUtil.consumeData(timeUs, data, (target as CaptionReader).outputs)
        }
    }

    /**
     * The observer list is replaced as a whole while holding the snapshot lock, so changes made
     * under the same lock cannot interleave with this one.
     */
    fun unregister() {
        val observer = target as n?
        synchronized(SnapshotState.lock) {
            SnapshotState.applyObservers = IterableOps.without(SnapshotState.applyObservers, observer)
        }
    }

    fun commitContent(info: ContentInfo, flags: Int, bundle: Bundle?): Boolean {
        val view = target as b0_2?
        val sdk = Build.VERSION.SDK_INT

        var extras = bundle
        // On Android 7.1+ with flag bit 1 set, read permission on the content is requested first,
        // and a failed request makes the commit return false. The caller's bundle is copied, not
        // modified, before the content info is added under the extra key.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (info.impl as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val parcelable = (info.impl as ContentInfoImpl).getContentInfo() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = info.impl as ContentInfoImpl
        val data = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val builder: e_2
        // The platform builder on Android 12+ and the compat builder both receive the clip and the
        // value 2.
        if (sdk >= 31) {
            builder = PlatformContentBuilder(data, 2)
        } else {
            val compatBuilder = f_2(0)
            builder = compatBuilder
            compatBuilder.c = data
            compatBuilder.d = 2
        }
        builder.a(impl.getLinkUri())
        builder.setExtras(extras)
        // Returns true only when e1.n returns null for the built payload.
        return e1.n(view, builder.build()) == null
    }
}
