// Stand-in for the ad SDK's entry point CAS (com.cleversolutions.ads.android.CAS). The bundled SDK's
// public API and glue are missing and no ad service can be reached here, so no ad service is
// rebuilt: building a manager only reports, on the main thread, that initialisation succeeded.
package com.cleversolutions.ads.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cleversolutions.ads.InitialConfiguration;
import com.cleversolutions.ads.InitializationListener;

public final class CAS {
    private CAS() {
    }

    public static ManagerBuilder buildManager() {
        return new ManagerBuilder();
    }

    public static final class ManagerBuilder {
        private String casId = "";
        private InitializationListener listener;

        public ManagerBuilder withCasId(String casId) {
            this.casId = casId;
            return this;
        }

        public ManagerBuilder withCompletionListener(InitializationListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context) {
            InitializationListener target = listener;
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(() -> target.onCASInitialized(new InitialConfiguration(null)));
            }
        }
    }
}
