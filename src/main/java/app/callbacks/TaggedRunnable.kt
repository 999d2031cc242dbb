/*
 * Runs one deferred action chosen by an integer tag, so a single Runnable type can carry many
 * different callbacks to an executor or handler. The constructor stores the tag, a target and one
 * argument. run() switches on the tag, casts target and argument to the types that branch expects,
 * and calls a static helper, a callback or a short inline block with them. Tags 0 to 15 pass
 * credential results or exceptions to credential controllers or callbacks, 16 to 21 handle media
 * player, controller and session-result work, 2 and 22 run a Runnable, and 23 to 27 call
 * work-scheduling and cache helpers. Instances share no state, and run() reads only the three
 * fields set at construction.
 */
package app.callbacks

import android.os.RemoteException
import android.os.ResultReceiver
import android.util.LongSparseArray
import androidx.appcompat.app.t_2
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.SignalCredentialStateResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.publickeycredential.SignalCredentialStateException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import androidx.media3.session.g2_2
import androidx.media3.session.i0_2
import androidx.media3.session.i2_2
import androidx.media3.session.k0_2
import androidx.media3.session.k2_2
import androidx.media3.session.legacy.l_2
import androidx.media3.session.m_2
import androidx.media3.session.r2_2
import androidx.media3.session.x_2
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import cacheupdate.updateCache
import eventsink.EventSink
import mediacommon.AudioAttributes
import mediacommon.PlaylistMetadata
import mediacommon.Tracks
import mediatext.CueGroup
import app.generic.LogUtil
import app.generic.ResultConsumer
import playbackevent.PlaybackEvent
import resultcache.ResultCache
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlin.jvm.internal.c0_2
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/** Runnable that dispatches to one of several callbacks, chosen by [tag], with [target] and [argument]. */
class TaggedRunnable(val tag: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Each branch relies on the tag. If target or argument is not of the type that branch casts
     * to, or is null where a non-null type is expected, the cast throws before any call is made.
     * The tag and the constructor arguments must therefore always be chosen together.
     */
    override fun run() {
        // Tags 0 to 28 each have their own branch. Any other value, including negative numbers or
        // 30, falls through to the final branch, which casts the target to an event sink and the
        // argument to a playback event.
        when(this.tag) {
            // Tags 0 and 1 both target a credential callback of the same generic type. Tag 0
            // passes it a SignalCredentialStateException and tag 1 a successful response, and each
            // static helper takes the callback as its first parameter.
            0 -> SignalCredentialStateController.`$r8$lambda$3IC1EYs9Ov_yyEaKpI5mGVp9EFo`(
                this.target as CredentialManagerCallback<SignalCredentialStateResponse, SignalCredentialStateException>,
                this.argument as SignalCredentialStateException
            )
            1 -> SignalCredentialStateController.`$r8$lambda$U3ILLa3_hc1ZtJAGyY4cPI9wWZM`(
                this.target as CredentialManagerCallback<SignalCredentialStateResponse, SignalCredentialStateException>,
                this.argument as SignalCredentialStateResponse
            )
            // Runs the argument, then calls a() on the target in a finally block. a() therefore
            // runs whether the Runnable returns normally or throws, and any exception still
            // propagates after a() returns.
            2 -> {
                val runnableHelper = this.target as t_2;
                try {
                    (this.argument as Runnable).run()
                } finally {
                    runnableHelper.a()
                }
            }
            // Tags 3 to 5 share a begin-sign-in controller and differ only by argument type: a
            // c0_2 value, an unknown-error exception, or a successful response.
            3 -> CredentialProviderBeginSignInController.`$r8$lambda$iiV54NRfEnK2FGzr_dtO1hfilNE`(
                this.target as CredentialProviderBeginSignInController,
                this.argument as c0_2
            )
            4 -> CredentialProviderBeginSignInController.`$r8$lambda$t4p3b7pm1D0Gh8OG_NQ_LiavpbE`(
                this.target as CredentialProviderBeginSignInController,
                this.argument as GetCredentialUnknownException
            )
            5 -> CredentialProviderBeginSignInController.`$r8$lambda$fxHdOln6j07zZ3X8RAzRP6xCXrs`(
                this.target as CredentialProviderBeginSignInController,
                this.argument as GetCredentialResponse
            )
            6 -> CredentialProviderCreatePasswordController.`$r8$lambda$hSbYVe_uh46rxGV4Nmqq4LhWwvg`(
                this.target as CredentialProviderCreatePasswordController,
                this.argument as CreateCredentialResponse
            )
            7 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$5LX_hPQxVympnTz0xHKE6QXLdR0`(
                this.target as CredentialProviderCreatePublicKeyCredentialController,
                this.argument as CreateCredentialResponse
            )
            // Tags 8 to 11 pass the get-sign-in-intent controller a response, a c0_2 value, or one
            // of two exception types, each to its own static helper.
            8 -> CredentialProviderGetSignInIntentController.`$r8$lambda$DfWvUBGX6CDBQJtrHxlCM73YpL0`(
                this.target as CredentialProviderGetSignInIntentController,
                this.argument as GetCredentialResponse
            )
            9 -> CredentialProviderGetSignInIntentController.`$r8$lambda$PVEmdFj7qU_mbWl4KztPqfStrUs`(
                this.target as CredentialProviderGetSignInIntentController,
                this.argument as c0_2
            )
            10 -> CredentialProviderGetSignInIntentController.`$r8$lambda$W9zSQAv2ooKVGHqYjCiLS7ZYHsQ`(
                this.target as CredentialProviderGetSignInIntentController,
                this.argument as GetCredentialUnknownException
            )
            11 -> CredentialProviderGetSignInIntentController.`$r8$lambda$tWAsHQ_t_fdZQR_2nA_y1yDIxeU`(
                this.target as CredentialProviderGetSignInIntentController,
                this.argument as GetCredentialUnsupportedException
            )
            12 -> CreateDigitalCredentialController.`$r8$lambda$patrX0wJiDJTuzrvrHgjYiRf65A`(
                this.target as CreateDigitalCredentialController,
                this.argument as CreateCredentialResponse
            )
            13 -> CreatePasswordCredentialController.`$r8$lambda$Lyf6Ctlley0nqSHoIbPbzGbFflI`(
                this.target as CreatePasswordCredentialController,
                this.argument as CreateCredentialResponse
            )
            // Unlike tag 15, tag 14 passes a callback rather than the controller as the first
            // parameter, together with the creation exception.
            14 -> CreatePublicKeyCredentialController.`$r8$lambda$UsDz_Mw_Yskl8U5QoYxghXxpPQg`(
                this.target as CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
                this.argument as CreateCredentialException
            )
            15 -> CreatePublicKeyCredentialController.`$r8$lambda$fZhp8rUum252ivA4WJjz0cUhUx8`(
                this.target as CreatePublicKeyCredentialController,
                this.argument as CreateCredentialResponse
            )
            16-> {
                val player2 = this.target as k0_2
                val future = this.argument as SettableFuture<Any?>

                // set() completes the future with whatever o() returns, including null, which the
                // Any? type allows. If the future has already completed, set() returns false and
                // the value is dropped.
                future.set(player2.o())
            }
            17 -> {
                val player3 = this.target as k0_2
                val mediaControllerImpl = this.argument as k2_2
                var session = player3.h

                // The fields are written in a fixed order before the remote call below. The
                // controller is stored before its listener is built and registered, and the
                // listener is stored in u only after q has registered it. Because this happens
                // first, all three writes are in place even if that call fails.
                player3.t = mediaControllerImpl
                val listener = i0_2(player3, mediaControllerImpl)
                mediaControllerImpl.q(listener)
                player3.u = listener
                // A RemoteException from k is logged and swallowed, so the later steps still run.
                // Any other exception is not caught and aborts the rest of this branch.
                try {
                    session.i.k(0, mediaControllerImpl)
                } catch (e: RemoteException) {
                    LogUtil.error("Exception in using media1 API", e)
                }
                (session.m.c as l_2).a.setActive(true)
                // Builds a snapshot of the controller's state. Each getter guarded by
                // isCommandAvailable is read only when the command code beside it is available;
                // otherwise a fixed default fills the slot. For example, volume becomes 1f, device
                // volume becomes 0, and the muted flag becomes false, because && short-circuits
                // before isDeviceMuted is called.
                player3.s = i2_2(
                    mediaControllerImpl.getPlayerError(),
                    0,
                    mediaControllerImpl.s(),
                    mediaControllerImpl.r(),
                    mediaControllerImpl.r(),
                    0,
                    mediaControllerImpl.getPlaybackParameters(),
                    mediaControllerImpl.getRepeatMode(),
                    mediaControllerImpl.getShuffleModeEnabled(),
                    mediaControllerImpl.getVideoSize(),
                    mediaControllerImpl.u(),
                    0,
                    if (mediaControllerImpl.isCommandAvailable(18)) mediaControllerImpl.getPlaylistMetadata() else PlaylistMetadata.EMPTY,
                    if (mediaControllerImpl.isCommandAvailable(22)) mediaControllerImpl.getVolume() else 1f,
                    1f,
                    if (mediaControllerImpl.isCommandAvailable(21)) mediaControllerImpl.getAudioAttributes() else AudioAttributes.DEFAULT,
                    0,
                    if (mediaControllerImpl.isCommandAvailable(28)) mediaControllerImpl.getCurrentCues() else CueGroup.EMPTY_TIME_ZERO,
                    mediaControllerImpl.getDeviceInfo(),
                    if (mediaControllerImpl.isCommandAvailable(23)) mediaControllerImpl.getDeviceVolume() else 0,
                    mediaControllerImpl.isCommandAvailable(23) && mediaControllerImpl.isDeviceMuted(),
                    mediaControllerImpl.getPlayWhenReady(),
                    1,
                    mediaControllerImpl.getPlaybackSuppressionReason(),
                    mediaControllerImpl.getPlaybackState(),
                    mediaControllerImpl.isPlaying(),
                    mediaControllerImpl.isLoading(),
                    mediaControllerImpl.v(),
                    mediaControllerImpl.getSeekBackIncrement(),
                    mediaControllerImpl.getSeekForwardIncrement(),
                    mediaControllerImpl.getMaxSeekToPreviousPosition(),
                    if (mediaControllerImpl.isCommandAvailable(30)) mediaControllerImpl.getCurrentTracks() else Tracks.EMPTY,
                    mediaControllerImpl.getTrackSelectionParameters()
                )
                // f is called only after s already holds the new snapshot.
                player3.f(mediaControllerImpl.getAvailableCommands())
            }
            // Runs the argument Runnable directly on the calling thread. The target cast only
            // checks its type and throws if the target is not a k0_2.
            18 -> {
                this.target as k0_2
                (this.argument as Runnable).run()
            }
            19 -> {
                val future2 = this.target as ListenableFuture<*>
                val token = this.argument as ResultReceiver
                // get() blocks the running thread until the future finishes. A null result fails
                // checkNotNull with a NullPointerException that is not caught here, so nothing is
                // sent to the receiver in that case.
                var sessionResult = try {
                    Preconditions.checkNotNull(future2.get() as r2_2?, "SessionResult must not be null")
                } catch (e2: CancellationException) {
                    // Cancellation maps to r2_2(1), while execution failure and interruption both
                    // map to r2_2(-1). This lets the receiver tell a cancelled command from a
                    // failed one.
                    LogUtil.warn("Custom command cancelled", e2)
                    r2_2(1)
                } catch (e3: ExecutionException) {
                    LogUtil.warn("Custom command failed", e3)
                    r2_2(-1)
                } catch (e4: InterruptedException) {
                    LogUtil.warn("Custom command failed", e4)
                    r2_2(-1)
                }
                // The result's a and b fields are passed as the ResultReceiver's int result code
                // and Bundle, in that order.
                token.send(sessionResult.a, sessionResult.b)
            }
            20 -> {
                val player4 = this.target as g2_2
                val controllerInfo = this.argument as m_2
                val playlistPersistTask = player4.c
                // Looks up the controller by the b field of the argument, viewed as
                // androidx.media3.session.l_2. That class is distinct from the imported legacy l_2
                // used by tag 17.
                var mediaItem = playlistPersistTask.findController((controllerInfo as androidx.media3.session.l_2).b)
                // A null lookup means there is nothing to pass on, so the branch ends without
                // calling releaseController.
                if (mediaItem != null) {
                    playlistPersistTask.releaseController(mediaItem)
                }
            }
            21 -> {
                // Casts the target to g2_2, then removes the x_2 argument through the target's c
                // field.
                this.target as g2_2; this.target.c.removeController(this.argument as x_2)
            }
            22 -> {
                val runnableHelper2 = this.target as t_2;
                try {
                    (this.argument as Runnable).run()
                } finally {
                    runnableHelper2.a()
                }
            }
            // Tags 23 to 27 pass target and argument to static helpers as their first and second
            // parameters. For tag 24 the target is a list and the tracker is the argument. For tag
            // 26 the database is the target and the manager is the argument.
            23 -> TimeLimiter.a(this.target as TimeLimiter, this.argument as StartStopToken)
            24 -> ConstraintTracker.a(this.target as List<*>, this.argument as ConstraintTracker<*>)
            25 -> CancelWorkRunnable.d(this.target as WorkManagerImpl, this.argument as UUID)
            26 -> CancelWorkRunnable.f(this.target as WorkDatabase, this.argument as WorkManagerImpl)
            // The cache and the sparse array are passed to the top-level updateCache function in
            // that order.
            27 -> updateCache(this.target as ResultCache, this.argument as LongSparseArray<*>)
            // The argument is passed through without a cast and may be null, since the consumer is
            // typed for Any?.
            28 -> (this.target as ResultConsumer<Any?>).accept(this.argument)
            else/*29*/ -> (this.target as EventSink).onEvent(this.argument as PlaybackEvent)
        }
    }

    /**
     * Secondary constructor that always builds a tag-18 instance. Its run() casts the target as
     * k0_2 and then runs the given Runnable.
     */
    constructor(target: k0_2, unusedArg: x_2, argument: Runnable): this(18, target, argument)
}
