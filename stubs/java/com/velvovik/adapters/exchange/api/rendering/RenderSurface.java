// Stand-in for the exchange rendering SDK's render surface (the SDK is missing from the tree): the
// activity it shows in and the loaded video's model.
package com.velvovik.adapters.exchange.api.rendering;

import android.app.Activity;
import android.util.Size;

public class RenderSurface {
    /** A loaded video: its size. */
    public static class VideoModel {
        private final Size videoSize;

        VideoModel(Size videoSize) {
            this.videoSize = videoSize;
        }

        public Size getVideoSize() {
            return videoSize;
        }
    }

    Activity activity;
    VideoModel videoModel;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }
}
