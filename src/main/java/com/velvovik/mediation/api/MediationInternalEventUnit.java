/*
 * Gives debugging tools a unit's identity, price, state and network info through getters, plus one
 * action, toggleIgnoreMode; as a DebugUnit it also carries the unit's log tag.
 */
package com.velvovik.mediation.api;

import com.cleversolutions.ads.AdError;
import com.velvovik.mediation.DebugUnit;
import com.velvovik.mediation.MediationInfo;

/**
 * A mediation unit as its debugging views see it: the network, the price it stands for, its state
 * (1 initial, 2 ready, 10 loading, 11 single ad in use, 16 ignored), its last error.
 */
public interface MediationInternalEventUnit extends DebugUnit {
    String getSourceName();

    int getSourceId();

    double getCostPerMille();

    int getRevenuePrecision();

    int getStatus();

    AdError getError();

    MediationInfo getNetworkInfo();

    String getVersionInfo();

    void toggleIgnoreMode();
}
