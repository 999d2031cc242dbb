// Stand-in for the exchange rendering SDK's inline video view (the SDK is missing from the tree):
// it plays nothing; loadMarkup reports a placeholder video (16:9) loaded on the main thread
// (failed for empty markup), a tap goes to its click listener.
package com.velvovik.adapters.exchange.api.rendering;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import com.velvovik.adapters.exchange.api.exceptions.AdException;
import com.velvovik.adapters.exchange.configuration.AdConfiguration;
import com.velvovik.adapters.exchange.rendering.models.AdDetails;
import com.velvovik.adapters.exchange.rendering.views.video.VideoContentView;

public class RenderingSpec extends FrameLayout {
    private final RenderSurface renderSurface = new RenderSurface();
    private VideoContentView listener;
    private boolean playing;

    public RenderingSpec(Context context, AdConfiguration configuration) {
        super(context);
        setBackgroundColor(Color.rgb(66, 66, 66));
    }

    public RenderSurface getRenderSurface() {
        return renderSurface;
    }

    public void setVideoViewListener(VideoContentView listener) {
        this.listener = listener;
    }

    public void setOnClickVideoListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void loadMarkup(AdConfiguration configuration, String markup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (markup == null || markup.isEmpty()) {
                listener.onVideoLoadFailed(this, new AdException("No video markup", 0));
                return;
            }
            renderSurface.videoModel = new RenderSurface.VideoModel(new Size(16, 9));
            listener.onVideoLoaded(this, new AdDetails("standin-" + System.nanoTime()));
        });
    }

    public void startPlayback() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        listener = null;
        playing = false;
    }
}
