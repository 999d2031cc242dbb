/*
 * Combines three sources into privacy answers: the consent status in the SDK's preferences, the
 * regulation and COPPA flag set here, and what a consent platform exposes through the listener.
 * The preferences come from the supplier on each read or write, so a null store reads as status 0
 * and drops writes. resolvePlatform is the only writer of the stored status, and every answer that
 * needs the user's choice reads the store again.
 */
package com.velvovik.internal.services;

import android.content.SharedPreferences;

import com.velvovik.internal.consent.CmpPreferenceListener;

import kotlin.jvm.functions.Function0;

/**
 * What the user chose in the consent flow (kept in the SDK's preferences: 1 consent given,
 * 2 refused, 0 not asked), which privacy regulation applies where the user is ("gdpr", "ccpa",
 * "" none; null until the ad service said), and what a consent platform of the app wrote in the
 * IAB keys (the TCF and US privacy strings, per-purpose consents).
 */
public final class PrivacySettings {

    /**
     * Read by getConsentStatus, which defaults to 0, and written only by resolvePlatform.
     */
    public static final String KEY_CONSENT = "consent_status";

    private final Function0<SharedPreferences> preferences;
    private final CmpPreferenceListener cmp;
    /**
     * Volatile, as is appliesCOPPA, so a value set on one thread is seen by getters on another.
     */
    private volatile String regulation;
    /** Whether the app is directed at children (COPPA): null unknown. */
    private volatile Boolean appliesCOPPA;

    public PrivacySettings(Function0<SharedPreferences> preferences, CmpPreferenceListener cmp) {
        this.preferences = preferences;
        this.cmp = cmp;
    }

    public String getRegulation() { return regulation; }

    public void setRegulation(String value) { regulation = value; }

    public int getConsentStatus() {
        SharedPreferences prefs = preferences.invoke();
        return prefs == null ? 0 : prefs.getInt(KEY_CONSENT, 0);
    }

    public boolean isAppliesGDPR() {
        // A platform that says GDPR applies turns it on even without a regulation from the ad
        // service; a null or false answer from it does not.
        if ("gdpr".equals(regulation)) return true;
        return Boolean.TRUE.equals(cmp.getGdprApplies());
    }

    public boolean isAppliesCCPA() { return "ccpa".equals(regulation); }

    public Boolean isAppliesCOPPA() { return appliesCOPPA; }

    public void setAppliesCOPPA(Boolean value) { appliesCOPPA = value; }

    /** Where a regulation applies: 0 (ask) while the user has not chosen, else 3 (obtained). */
    public int getFallbackStatus() { return getConsentStatus() == 0 ? 0 : 3; }

    /** 1 when ad tracking is limited: the user refused consent where a regulation applies. */
    public int getTrackingLimit() {
        // Example: regulation "ccpa" with stored status 2 gives 1, while status 0 or 1 gives 0.
        return (isAppliesGDPR() || isAppliesCCPA()) && getConsentStatus() == 2 ? 1 : 0;
    }

    public String getUSPrivacyString() { return cmp.getUspString(); }

    /**
     * Whether the user opted out of the sale of their data (US): the US privacy string's answer
     * ("1YYN": its third letter), else the user's refusal where CCPA applies, else unknown.
     */
    public Boolean isOptOutSaleUS() {
        String usp = cmp.getUspString();
        // A '-' in that place, or a string under three letters, gives no answer and falls through;
        // "1YNN" gives false.
        if (usp != null && usp.length() >= 3 && usp.charAt(2) != '-') return usp.charAt(2) == 'Y';
        int status = getConsentStatus();
        // With CCPA applying, status 2 gives true and status 1 gives false.
        return !isAppliesCCPA() || status == 0 ? null : status == 2;
    }

    public String getConsentString() { return cmp.getTcString(); }

    /** Consent for an IAB purpose: the CMP's answer, else the user's choice in the SDK's flow, else unknown. */
    public Boolean hasConsent(int purpose) {
        String consents = cmp.getPurposeConsents();
        // Purposes count from 1: purpose 3 reads the third character, so "1101" gives false. A
        // purpose below 1 or past the string's end uses the stored status instead.
        if (consents != null && purpose >= 1 && consents.length() >= purpose) return consents.charAt(purpose - 1) == '1';
        int status = getConsentStatus();
        return status == 0 ? null : status == 1;
    }

    /**
     * Takes a consent platform's result: the user's choice (1 consent, 2 refusal) is kept and the
     * flow counts as obtained (3); any other status ends the flow as it is.
     */
    public int resolvePlatform(int status) {
        if (status != 1 && status != 2) return status;
        SharedPreferences prefs = preferences.invoke();
        // apply() makes the value visible to getConsentStatus at once and writes it to disk later;
        // 3 is returned even when there is no store.
        if (prefs != null) prefs.edit().putInt(KEY_CONSENT, status).apply();
        return 3;
    }
}
