// Stand-in for Google Mobile Ads' mediation load callback (play-services-ads is not served): a
// custom event hands its loaded ad and gets the callback it reports to.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);
}
