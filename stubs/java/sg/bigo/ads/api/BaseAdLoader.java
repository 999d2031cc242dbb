// Part of the Bigo stand-in (the Bigo ads SDK is not served): the shared load. It answers on the
// main thread: an error before BigoAdSdk.initialize or without a slot id, else the placeholder ad.
package sg.bigo.ads.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.BigoAdSdk;

abstract class BaseAdLoader<T extends Ad, R extends BaseAdRequest> {
    AdLoadListener<T> listener;
    String ext;

    abstract T create(Context context, R request);

    public void loadAd(R request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!BigoAdSdk.isInitialized()) {
                listener.onError(new AdError(AdError.ERROR_CODE_UNINITIALIZED, "Not initialized"));
            } else if (request.slotId == null || request.slotId.isEmpty()) {
                listener.onError(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "No slot id"));
            } else {
                listener.onAdLoaded(create(BigoAdSdk.getContext(), request));
            }
        });
    }

    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B, L>, L extends BaseAdLoader<?, ?>> {
        final L loader;

        Builder(L loader) {
            this.loader = loader;
        }

        public B withExt(String ext) {
            loader.ext = ext;
            return (B) this;
        }

        public L build() {
            return loader;
        }
    }
}
