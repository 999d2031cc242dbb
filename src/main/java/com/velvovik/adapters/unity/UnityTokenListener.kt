/*
 * Completes a signal request with the Unity token; a null token is passed on as an empty string,
 * so completion always goes through onSuccess.
 */
package com.velvovik.adapters.unity

import com.velvovik.mediation.core.MediationAdSignalRequest
import com.unity3d.ads.IUnityAdsTokenListener

class UnityTokenListener(request: MediationAdSignalRequest) : IUnityAdsTokenListener {

    private val signalRequest = request

    override fun onUnityAdsTokenReady(token: String?) {
        signalRequest.onSuccess(token ?: "")
    }
}
