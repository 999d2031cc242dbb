/*
 * Contract that every ad implements so the mediation can price, track and release it. Mediation
 * code stamps source, unit, creative, price and precision through the setters, the listener
 * receives the ad's events, isExpired reports expiry, and destroy releases the ad.
 */
package com.velvovik.mediation.core;

import com.velvovik.mediation.api.MediationAdListener;

/**
 * A loaded ad as the mediation sees it: the network that filled it (source id 33 until the
 * request names it), its unit and creative, its price per thousand impressions and how exact that
 * price is (0 exact, 1 floor, 2 estimate, 3 predefined), the unit's parameters carried with it,
 * and the listener that hears what it does.
 */
public interface MediationAd {
    String getSourceName();

    int getSourceId();

    void setSourceId(int id);

    String getUnitId();

    void setUnitId(String id);

    String getCreativeId();

    void setCreativeId(String id);

    double getCostPerMille();

    void setCostPerMille(double value);

    int getRevenuePrecision();

    void setRevenuePrecision(int value);

    MediationParameters getExtras();

    void setExtras(MediationParameters extras);

    MediationAdListener getListener();

    void setListener(MediationAdListener listener);

    boolean isExpired();

    void destroy();
}
