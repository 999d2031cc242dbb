// Stand-in for the exchange rendering SDK's video load listener (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.rendering.views.video;

import com.velvovik.adapters.exchange.api.exceptions.AdException;
import com.velvovik.adapters.exchange.api.rendering.RenderingSpec;
import com.velvovik.adapters.exchange.rendering.models.AdDetails;

public abstract class VideoContentView {
    public void onVideoLoaded(RenderingSpec view, AdDetails adDetails) {
    }

    public void onVideoLoadFailed(RenderingSpec view, AdException error) {
    }
}
