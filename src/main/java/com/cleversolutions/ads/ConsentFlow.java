/*
 * Holds one consent request's settings as plain fields with no logic of its own. The constructor
 * fixes enabled. Every other field has a setter and getter that store and return values unchecked,
 * so a null listener, activity or url is kept as given. The no-argument constructor chains to the
 * boolean one with true. No method here shows a dialog or calls the listener; a flow is handed
 * over through CAS.ManagerBuilder.withConsentFlow.
 */
package com.cleversolutions.ads;

import android.app.Activity;

/**
 * How the consent dialog is asked for: whether the SDK presents it by itself, the activity it is
 * shown over, the privacy policy it links to, who hears that it closed, and for testing the
 * geography it assumes (1: EEA, where the dialog is shown) and whether it is forced.
 */
public class ConsentFlow {

    /** Hears the flow's end with its status (3 obtained, 4 not required, 5 unavailable, 10+ failed). */
    public interface OnDismissListener {
        void onConsentFlowDismissed(int status);
    }

    /**
     * Final, so whether a flow is enabled can't change after construction.
     */
    private final boolean enabled;
    private OnDismissListener dismissListener;
    private Activity uiContext;
    private String privacyPolicyUrl;
    /**
     * A flow whose geography is never set reports 1.
     */
    private int debugGeography = 1;
    private boolean forceTesting;

    public ConsentFlow() {
        this(true);
    }

    public ConsentFlow(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public Activity getUiContext() {
        return uiContext;
    }

    public void setUiContext(Activity activity) {
        this.uiContext = activity;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String url) {
        this.privacyPolicyUrl = url;
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public void setDebugGeography(int geography) {
        this.debugGeography = geography;
    }

    public boolean getForceTesting() {
        return forceTesting;
    }

    public void setForceTesting(boolean force) {
        this.forceTesting = force;
    }
}
