/*
 * Holds one deferred call into a media, crash-reporting or ad library and runs it when posted as a
 * Runnable. The constructor stores an integer kind and three untyped arguments. run() switches on
 * the kind, casts the arguments to the parameter types of that kind's static target, and calls it.
 * Nothing is returned and instances share no state, so each one is a self-contained message that
 * any handler or executor can run.
 */
package com.velvovik.internal.content;

// The library arms (kinds 5 to 28 and the default) of the R8-merged DispatchRunnable, moved here
// whole: ExoPlayer2 event dispatchers, Guava/ExoPlayer Util, Crashlytics, InMobi and ironSource /
// LevelPlay internals under shrunk names no served library exposes. Kept out of the build (see
// README).

import android.content.Context;
import android.graphics.Bitmap;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.A3;
import com.inmobi.media.Ao;
import com.inmobi.media.Bj;
import com.inmobi.media.Ik;
import com.inmobi.media.Tk;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.g1;
import com.inmobi.media.gi_2;
import com.inmobi.media.ho;
import com.inmobi.media.l1_2;
import com.inmobi.media.la_2;
import com.inmobi.media.xa_2;
import com.inmobi.media.yj_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.B2;
import com.ironsource.H9;
import com.ironsource.L9;
import com.ironsource.S1;
import com.ironsource.S1$c;
import com.ironsource.Va;
import com.ironsource.W2;
import com.ironsource.W2$a;
import com.ironsource.Yb;
import com.ironsource.a3_2;
import com.ironsource.ce;
import com.ironsource.e8_2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import java.util.Map;
import nh.k_2;
import org.json.JSONObject;
import yg.l_2;

/**
 * Every field is final, so the call an instance makes is fixed at construction. Each run() repeats
 * the same call, so posting one instance twice makes two calls.
 */
public final class DispatchRunnableLibrary implements Runnable {

    /**
     * Selects the arm in run(). Values 5 to 28 each pick one target; any other value takes the
     * default arm.
     */
    public final int kind;
    /**
     * The field names do not follow the constructor's argument order (see the constructor). run()
     * always passes second, third and first, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The first parameter lands in second, the second in third and the third in first. Because
     * run() reads second, third, first, each target receives the arguments in the order given
     * here. Example: new DispatchRunnableLibrary(dispatcher, 5, format, evaluation) stores
     * second=dispatcher, third=format and first=evaluation, so run() calls the kind 5 target with
     * (dispatcher, format, evaluation).
     */
    public DispatchRunnableLibrary(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.second = first;
        this.third = second;
        this.first = third;
    }

    @Override
    public final void run() {
        // Each arm casts before it calls, so an argument of the wrong class throws
        // ClassCastException inside run(), on whatever thread executes it. A null argument passes
        // its cast and reaches the target as null.
        switch (kind) {
            case 5:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) second, (Format) third, (DecoderReuseEvaluation) first);
                break;
            case 6:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) second, (DrmSessionEventListener) third, (Exception) first);
                break;
            case 7:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) second, (MediaSourceEventListener) third, (MediaLoadData) first);
                break;
            case 8:
                // The last argument goes in uncast as Object, so this arm accepts any value for
                // it, including null.
                Util.b((SettableFuture) second, (Runnable) third, first);
                break;
            case 9:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) second, (Format) third, (DecoderReuseEvaluation) first);
                break;
            case 10:
                CrashlyticsCore.i((CrashlyticsCore) second, (Throwable) third, (Map) first);
                break;
            case 11:
                A3.a((A3) second, (ViewGroup) third, (Ao) first);
                break;
            case 12:
                Ik.a((l1_2) second, (Ik) third, (InMobiAdRequestStatus) first);
                break;
            case 13:
                Tk.b((InMobiUnifiedIdInterface) second, (JSONObject) third, (Error) first);
                break;
            case 14:
                ho.a((AdConfig.WebAssetCacheConfig) second, (ho) third, (Context) first);
                break;
            case 15:
                l1_2.a((l1_2) second, (nh.a_2) third, (k_2) first);
                break;
            case 16:
                // Kinds 16 and 17 call the same static name. The cast on the middle argument (gi_2
                // here, g1 in kind 17) picks which overload runs.
                la_2.a((la_2) second, (gi_2) third, (Context) first);
                break;
            case 17:
                la_2.a((la_2) second, (g1) third, (Context) first);
                break;
            case 18:
                xa_2.a((gi_2) second, (xa_2) third, (String) first);
                break;
            case 19:
                yj_2.a((Bj) second, (ImageView) third, (l_2) first);
                break;
            case 20:
                B2.O((B2) second, (View) third, (FrameLayout.LayoutParams) first);
                break;
            case 21:
                L9.d((ce) second, (InitListener) third, (ce) first);
                break;
            case 22:
                L9.c((InitRequest) second, (Context) third, (InitListener) first);
                break;
            case 23:
                S1$c.b((S1) second, (String) third, (S1.d_2) first);
                break;
            // Kinds 24 to 26 all target Va. Here the Activity comes first and the Va instance
            // second, whereas in 25 and 26 the Va instance leads.
            case 24:
                Va.g((Activity) second, (Va) third, (String) first);
                break;
            case 25:
                Va.e((Va) second, (LevelPlayAdError) third, (LevelPlayAdInfo) first);
                break;
            case 26:
                Va.k((Va) second, (LevelPlayReward) third, (LevelPlayAdInfo) first);
                break;
            case 27:
                W2$a.i((W2) second, (View) third, (View) first);
                break;
            case 28:
                Yb.Q((Yb) second, (AdapterNativeAdData) third, (AdapterNativeAdViewBinder) first);
                break;
            // Any kind outside 0 to 28 falls through to this call, so a wrong kind runs it instead
            // of failing.
            default:
                a3_2.c((a3_2) second, (H9) third, (e8_2) first);
                break;
        }
    }
}
