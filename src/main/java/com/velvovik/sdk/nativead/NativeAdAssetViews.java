/*
 * Gives Java callers read access to a native view's assets through one wrapper. Each getter reads
 * the view's current property, so views assigned later are seen.
 */
package com.velvovik.sdk.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The asset views of the native view an ad is rendered in, as a network's ad registers them with
 * its SDK. The clickable views are a fresh list each time, so an ad may add its own (its media).
 */
public class NativeAdAssetViews {
    /**
     * The wrapper holds no copies of the views, only this one view.
     */
    private final CASNativeView view;

    public NativeAdAssetViews(CASNativeView view) {
        this.view = view;
    }

    public TextView getHeadlineView() { return view.getHeadlineView(); }

    public TextView getBodyView() { return view.getBodyView(); }

    public TextView getCallToActionView() { return view.getCallToActionView(); }

    public TextView getAdvertiserView() { return view.getAdvertiserView(); }

    public TextView getStoreView() { return view.getStoreView(); }

    public TextView getPriceView() { return view.getPriceView(); }

    public View getStarRatingView() { return view.getStarRatingView(); }

    public ImageView getIconView() { return view.getIconView(); }

    public CASMediaView getMediaView() { return view.getMediaView(); }

    /** The container the ad's AdChoices view goes in. */
    public ViewGroup getAdChoicesView() {
        View choices = view.getAdChoicesView();
        // Returns null when AdChoices is unset or is not a container, such as a bare ImageView.
        return choices instanceof ViewGroup ? (ViewGroup) choices : null;
    }

    /**
     * Example: with only headline and media set, the copy holds those two, and adding to the copy
     * leaves the view's own list unchanged.
     */
    public ArrayList<View> getClickableViews() { return new ArrayList<>(view.getClickableViews()); }
}
