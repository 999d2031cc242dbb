// Stand-in for Google Mobile Ads' ad request (play-services-ads is not served): what is set is
// kept, nothing is sent.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    final String adString;
    final List<String> keywords;
    final Map<String, Bundle> extras;

    AdRequest(Builder builder) {
        adString = builder.adString;
        keywords = builder.keywords;
        extras = builder.extras;
    }

    /**
     * This is a list, so duplicate keywords are kept, unlike the library, whose getKeywords
     * returns a Set.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass.getName());
    }

    public static class Builder {
        String adString;
        final List<String> keywords = new ArrayList<>();
        final Map<String, Bundle> extras = new HashMap<>();

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        /**
         * This method, setContentUrl and setHttpTimeoutMillis ignore their argument, whereas the
         * library's builder keeps each one for the request.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass.getName(), networkExtras);
            return this;
        }

        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
