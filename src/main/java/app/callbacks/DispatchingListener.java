/*
 * Packs many unrelated single-method callbacks into one object. Each instance holds an int
 * selector, a target and an argument, and every interface method casts target and argument to the
 * types its branch expects, then forwards them with the callback's own parameters to a helper.
 * Methods with several meanings switch on the selector, and the rest ignore it. Nothing is checked
 * up front, so target or argument objects of the wrong types fail with a ClassCastException only
 * when that callback fires. The three fields are final and are set once in the constructor.
 */
package app.callbacks;

import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.compose.foundation.lazy.layout.u1_2;
import androidx.compose.runtime.i2_2;
import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;
import androidx.media3.session.b1_2;
import androidx.media3.session.c1_2;
import androidx.media3.session.d2_2;
import androidx.media3.session.e2_2;
import androidx.media3.session.f2_2;
import androidx.media3.session.g2_2;
import androidx.media3.session.k0_2;
import androidx.media3.session.k2_2;
import androidx.media3.session.legacy.MediaDescriptionCompat;
import androidx.media3.session.r1_2;
import androidx.media3.session.r2_2;
import androidx.media3.session.x0_2;
import androidx.media3.session.x1_2;
import androidx.media3.session.x_2;
import androidx.transition.w_2;
import androidx.work.WorkerKt;

import source.FallbackExtractor;
import source.SourceEventData;
import source.SourceEventListener;
import source.SourceFactory;
import source.SourceId;

import com.applovin.impl.h5_2;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.velvovik.adapters.exchange.rendering.models.internal.zs;
import com.velvovik.adapters.exchange.rendering.models.zw;
import com.velvovik.adapters.exchange.rendering.mraid.methods.zu;
import com.velvovik.adapters.exchange.rendering.mraid.methods.zz;
import com.velvovik.adapters.exchange.rendering.views.webview.zy;
import com.google.ads.mediation.applovin.AppLovinInitializer;
import com.google.ads.mediation.applovin.AppLovinWaterfallAppOpenAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.unity3d.ads.IUnityAdsTokenListener;

import playback.MediaTimeline;
import playback.MediaTrackGroup;
import playback.TimelineWindow;
import playback.TrackOverride;
import playback.TrackParameters;
import playback.TrackParametersBuilder;

import app.generic.ButtonClickListener;
import app.generic.LogUtil;
import app.generic.StringConstants;

import compat.platform.PlatformCallback;

import events.EventCallback;

import extractor.ContainerExtractor;
import extractor.ExtractorsProvider;

import functions.Action0;

import parsing.ParsingExtractor;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Implements every listener interface at once, so one instance can be registered wherever any of
 * them is expected. Which method is meaningful depends on how the instance was built.
 */
public final class DispatchingListener implements OnFailureListener, i2_2, b1_2, ButtonClickListener, e2_2, PlatformCallback, l_2, ExtractorsProvider, EventCallback, OnUserEarnedRewardListener, IUnityAdsTokenListener, zz, zu.zr, zw.zz, AppLovinInitializer.OnInitializeSuccessListener, SynchronizationGuard.CriticalSection, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    /**
     * Chooses the branch in the switching methods. Each switch names some values explicitly and
     * sends every other value, including values meant for other methods, to its default branch.
     */
    public final int selector;

    /**
     * Its expected type differs per method and selector, for example a c1_2 in a() and an Uploader
     * in execute().
     */
    public final Object target;

    /**
     * Forwarded beside target. A null value passes the casts and only matters where a branch
     * handles it, such as the Surface in accept() selector 10.
     */
    public final Object argument;

    public DispatchingListener(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void a(x_2 listener) {
        // Selector 6 passes the player held at g.t to the argument's f method. Any other selector
        // treats argument as a queue item to remove by media ID.
        switch (selector) {
            case 6:
                c1_2 sessionStub = (c1_2) target;
                ((androidx.media3.session.c_2) argument).f(sessionStub.g.t);
                break;

            default:
                sessionStub = (c1_2) target;
                String id = ((MediaDescriptionCompat) argument).b;
                // A null or empty ID only logs a warning, and nothing is removed.
                if (TextUtils.isEmpty(id)) {
                    LogUtil.warn("onRemoveQueueItem(): Media ID shouldn't be null");
                } else {
                    k2_2 player = sessionStub.g.t;
                    // The search needs the timeline, so it runs only when command 17 is available;
                    // otherwise the method just warns.
                    if (player.isCommandAvailable(17)) {
                        MediaTimeline timeline = player.getCurrentTimeline();
                        // One TimelineWindow is reused for every getWindow call in the loop.
                        TimelineWindow window = new TimelineWindow();
                        for (int i = 0; i < timeline.getWindowCount(); i++) {
                            // Only the first window whose media ID equals the requested one is
                            // removed, and the break stops the loop before removal shifts later
                            // indices. Example: for IDs [a, b, b] and requested b, index 1 is
                            // removed and index 2 stays.
                            if (TextUtils.equals(timeline.getWindow(i, window, 0L).mediaItem.mediaId, id)) {
                                player.removeMediaItem(i);
                                break;
                            }
                        }
                    } else {
                        LogUtil.warn("Can't remove item by ID without COMMAND_GET_TIMELINE being available");
                    }
                }
                break;
        }
    }

    @Override
    public void accept(Object t) {
        // Selectors 8, 9 and 10 act on a g2_2 and the player passed as t. Any other selector
        // forwards a source event to the listener t.
        switch (selector) {
            case 8:
                g2_2 sessionImpl = (g2_2) target;
                TrackParameters playerInfo = (TrackParameters) argument;
                k2_2 player = (k2_2) t;
                sessionImpl.getClass();
                ImmutableMap<MediaTrackGroup, TrackOverride> trackGroups = playerInfo.overrides;
                // With no overrides, the parameters reach the player untouched.
                if (!trackGroups.isEmpty()) {
                    // Re-key each override onto the track group the session already knows, when one matches.
                    TrackParametersBuilder trackSelectionParameters = playerInfo.buildUpon().clearOverrides();
                    for (TrackOverride group : trackGroups.values()) {
                        MediaTrackGroup newTrackGroup = group.trackGroup;
                        // The inverse view of the session's map resolves the incoming group's id
                        // back to a stored group, or null if the id is unknown.
                        MediaTrackGroup oldTrackGroup = (MediaTrackGroup) sessionImpl.e.inverse().get(newTrackGroup.id);
                        // The stored group replaces the incoming one only when their types also
                        // match. An unknown id or a type mismatch keeps the incoming override as
                        // it is; for example, an id mapped to an audio group while the override's
                        // group is video keeps the video override.
                        if (oldTrackGroup != null && group.trackGroup.type == oldTrackGroup.type) {
                            trackSelectionParameters.addOverride(new TrackOverride(oldTrackGroup, group.tracks));
                        } else {
                            trackSelectionParameters.addOverride(group);
                        }
                    }
                    playerInfo = trackSelectionParameters.build();
                }
                // The player receives either the re-keyed parameters or the original object.
                player.c(playerInfo);
                break;

            case 9:
                sessionImpl = (g2_2) target;
                x_2 controllerInfo = (x_2) argument;
                k2_2 currentPlayer = (k2_2) t;
                k0_2 session = (k0_2) sessionImpl.b_3.get();
                // A null session, or one for which j() returns true, skips the call. The current
                // player t is not used in this branch.
                if (session != null && !session.j()) {
                    session.g(controllerInfo, false);
                }
                break;

            case 10:
                sessionImpl = (g2_2) target;
                Surface surface = (Surface) argument;
                player = (k2_2) t;
                // This throws a NullPointerException when the session reference is empty, before
                // the surface or the player is touched.
                Preconditions.checkNotNull((k0_2) sessionImpl.b_3.get()).getClass();
                // A null surface detaches the video holder and clears g. Otherwise the new f2_2 is
                // stored in g before it is set on the player, so the field and the player refer to
                // the same holder.
                if (surface == null) {
                    player.setVideoSurfaceHolder(null);
                    sessionImpl.g = null;
                } else {
                    f2_2 surfaceHolder = new f2_2(surface);
                    sessionImpl.g = surfaceHolder;
                    player.setVideoSurfaceHolder(surfaceHolder);
                }
                break;

            default:
                x0_2 mediaButtonSession = (x0_2) target;
                SourceEventData connectionRequest = (SourceEventData) argument;
                SourceEventListener eventListener = (SourceEventListener) t;
                // The stored session's c field and d field, with d cast to SourceId, become the
                // first two event arguments.
                eventListener.onSourceEvent(mediaButtonSession.c, (SourceId) mediaButtonSession.d, connectionRequest);
        }
    }

    @Override
    public Object apply(Object t) {
        // Ignores the selector and forwards target, the MotionEvent argument and t to the static x
        // helper, returning its result unchanged.
        return com.applovin.impl.sdk.ad.b.x((com.applovin.impl.sdk.ad.b) target, (MotionEvent) argument, (h5_2) t);
    }

    @Override
    public Object attachCompleter(k_2 completer) {
        // Hands the executor, the action and the completer to WorkerKt.c and returns whatever it
        // yields.
        return WorkerKt.c((Executor) target, (Action0) argument, completer);
    }

    @Override
    public Object b(k0_2 session, x_2 controllerInfo, int code) {
        // Both branches are the same except for the runnable's type and the flag 0 or 1 given to
        // x1_2.
        switch (selector) {
            case 11:
                e2_2 command = (e2_2) target;
                r1_2 sessionRunnable = (r1_2) argument;
                // A session for which j() returns true gets an already-completed future holding
                // r2_2(-100), and command.b is never called.
                if (session.j()) {
                    return Futures.immediateFuture(new r2_2(-100));
                }
                ListenableFuture<r2_2> future = (ListenableFuture<r2_2>) command.b(session, controllerInfo, code);
                x1_2 continuation = new x1_2(session, controllerInfo, sessionRunnable, 0);
                // The command's future and the continuation built from the session, controller,
                // runnable and flag go to transformAsync, and its result is returned as is.
                return StringConstants.transformAsync(future, continuation);

            default:
                command = (e2_2) target;
                d2_2 notifyRunnable = (d2_2) argument;
                if (session.j()) {
                    return Futures.immediateFuture(new r2_2(-100));
                }
                future = (ListenableFuture<r2_2>) command.b(session, controllerInfo, code);
                continuation = new x1_2(session, controllerInfo, notifyRunnable, 1);
                return StringConstants.transformAsync(future, continuation);
        }
    }

    @Override
    public boolean c() {
        u1_2 request = (u1_2) target;
        androidx.compose.foundation.lazy.layout.b timing = (androidx.compose.foundation.lazy.layout.b) argument;
        // The step runs only while the request's flag is still clear.
        if (!request.q) {
            request.j();
            // timing.a is updated in place first, so the value tested by i() is the new a plus
            // timing.b.
            long updated = timing.a = androidx.compose.foundation.lazy.layout.b.a(request.o, timing.a);
            // q becomes true when i() returns false. After that, later calls skip the block and
            // keep returning true.
            request.q = !request.i(request.n, updated + timing.b);
        }
        return request.q;
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        SourceFactory factory = (SourceFactory) target;
        androidx.media3.common.b format = (androidx.media3.common.b) argument;
        // Always returns a one-element array: a ParsingExtractor around a created parser when the
        // factory supports the format, otherwise a FallbackExtractor for the same format.
        return new ContainerExtractor[]{factory.parserFactory.supportsFormat(format) ? new ParsingExtractor(factory.parserFactory.create(format), null) : new FallbackExtractor(format)};
    }

    @Override
    public Object execute() {
        // Selector 25 sends an Iterable to Uploader.e, and every other selector sends a HashMap to
        // Uploader.h. The helper's result is returned unchanged to the caller.
        switch (selector) {
            case 25:
                return Uploader.e((Uploader) target, (Iterable) argument);
            default:
                return Uploader.h((Uploader) target, (HashMap) argument);
        }
    }

    @Override
    public void invoke(Object t) {
        // Selector 27 passes audio attributes and any other selector passes playback parameters.
        // In both, target is the event time and t is the listener being notified.
        switch (selector) {
            case 27:
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) target, (AudioAttributes) argument, (AnalyticsListener) t);
                break;

            default:
                DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) target, (PlaybackParameters) argument, (AnalyticsListener) t);
                break;
        }
    }

    @Override
    public void onCancel() {
        w_2 transition = (w_2) target;
        androidx.fragment.app.c_2 runnable = (androidx.fragment.app.c_2) argument;
        // The transition is cancelled first, and only then does the stored runnable run.
        transition.cancel();
        runnable.run();
    }

    @Override
    public void onFailure(Exception exception) {
        // Selector 0 pairs an executor and a callback with the exception. Selectors 2, 3 and 4
        // pair a controller with its CancellationSignal. Any other selector, 1 included, goes to
        // the sign-in-intent controller.
        switch (selector) {
            case 0:
                SignalCredentialStateController.$r8$lambda$kiw3Dt_EfC98K3mPMJfv7B7kjyA((Executor) target, (CredentialManagerCallback) argument, exception);
                break;

            case 2:
                CredentialProviderBeginSignInController.$r8$lambda$5Out_Td8oFYol8eKyqgeLilv0oM((CredentialProviderBeginSignInController) target, (CancellationSignal) argument, exception);
                break;

            case 3:
                CredentialProviderCreatePasswordController.$r8$lambda$J9CbyL_WD9CjSUdvRbVF8RWSK4A((CredentialProviderCreatePasswordController) target, (CancellationSignal) argument, exception);
                break;

            case 4:
                CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$f9TQzHY7daPVL_YYCJexCcAZGgU((CredentialProviderCreatePublicKeyCredentialController) target, (CancellationSignal) argument, exception);
                break;

            default:
                CredentialProviderGetSignInIntentController.$r8$lambda$husfLskjWZzxNCAZMKb19_QXv10((CredentialProviderGetSignInIntentController) target, (CancellationSignal) argument, exception);
                break;
        }
    }

    @Override
    public void onInitializeSuccess() {
        // The callback carries no data, so the String captured at construction supplies the second
        // argument.
        AppLovinWaterfallAppOpenAd.a((AppLovinWaterfallAppOpenAd) target, (String) argument);
    }

    @Override
    public void onUnityAdsTokenReady(String token) {
        // The token from the callback goes after the adapter and the listener stored in target and
        // argument.
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) target, (MaxSignalCollectionListener) argument, token);
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // Selector 18 routes to the Ad Manager adapter, and any other selector to the Google
        // adapter. Both receive the stored String and the reward.
        switch (selector) {
            case 18:
                GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) target, (String) argument, reward);
                break;

            default:
                GoogleMediationAdapter.a((GoogleMediationAdapter) target, (String) argument, reward);
                break;
        }
    }

    @Override
    public void zz() {
        // Selector 21 calls zu.d, and any other selector calls zu.c. target and argument are cast
        // to different types in each branch, so the selector must match how the instance was
        // built.
        switch (selector) {
            case 21:
                zu.d((zu) target, (zu.zr) argument);
                break;

            default:
                zu.c((zs) target, (zy) argument);
                break;
        }
    }

    @Override
    public void invoke(Object t, FlagSet flags) {
        // Ignores the selector and forwards the FlagSet with the collector, the player and the
        // listener t.
        DefaultAnalyticsCollector.W((DefaultAnalyticsCollector) target, (Player) argument, (AnalyticsListener) t, flags);
    }

    @Override
    public void zz(com.velvovik.adapters.exchange.rendering.models.internal.zw bannerAd) {
        // The bannerAd from the callback goes last, after the stored target and argument.
        com.velvovik.adapters.exchange.rendering.video.zw.a((com.velvovik.adapters.exchange.rendering.video.zw) target, (zw) argument, bannerAd);
    }
}
