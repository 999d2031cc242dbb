// Stand-in for InMobi's native view binding (the InMobi SDK is not served): the ad's root view and
// its asset views.
package com.inmobi.media.ads.nativeAd;

import android.view.View;
import android.view.ViewGroup;

public class InMobiNativeViewData {
    private final ViewGroup parentView;

    InMobiNativeViewData(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public static class Builder {
        private final ViewGroup parentView;

        public Builder(ViewGroup parentView) {
            this.parentView = parentView;
        }

        /**
         * The asset setters here drop their view and keep only the parent. InMobi binds each asset
         * view into the ad.
         */
        public Builder setTitleView(View view) {
            return this;
        }

        public Builder setCTAView(View view) {
            return this;
        }

        public Builder setAdvertiserView(View view) {
            return this;
        }

        public Builder setRatingView(View view) {
            return this;
        }

        public Builder setDescriptionView(View view) {
            return this;
        }

        public Builder setIconView(View view) {
            return this;
        }

        public InMobiNativeViewData build() {
            return new InMobiNativeViewData(parentView);
        }
    }
}
