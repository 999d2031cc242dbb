/*
 * Read-only view of a loaded ad's unit, network, source and creative identity, its format, and its
 * CPM and revenue values.
 */
package com.velvovik.internal.content;

import com.velvovik.sdk.AdFormat;

public interface AdData2 {

    String getUnitLabel();

    String getDebugName();

    int getStatus();

    String getNetworkName();

    String getSourceUnitId();

    String getCreativeId();

    AdFormat getFormat();

    double getCpm();

    int getRevenuePrecision();

    double getRevenue2();
}
