// Stand-in for Bigo's native ad (the Bigo ads SDK is not served): a placeholder ad whose assets
// are plain texts; registering its views reports an impression, a tap on one a click.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends StandInAd {
    public enum CreativeType { UNKNOWN, IMAGE, VIDEO }

    private List<View> clickable;

    NativeAd(Context context, BaseAdRequest request) {
        super(context, request);
    }

    public String getTitle() {
        return "Bigo: placeholder ad";
    }

    public String getDescription() {
        return "A placeholder native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Bigo";
    }

    public String getWarning() {
        return "";
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public boolean hasIcon() {
        return false;
    }

    public float getMediaContentAspectRatio() {
        return 16f / 9f;
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView, AdOptionsView optionsView, List<View> clickableViews) {
        clickable = clickableViews;
        if (clickableViews != null) {
            for (View view : clickableViews) view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        }
        if (listener != null) listener.onAdImpression();
    }

    @Override
    public void destroy() {
        if (clickable != null) for (View view : clickable) view.setOnClickListener(null);
        clickable = null;
        super.destroy();
    }
}
