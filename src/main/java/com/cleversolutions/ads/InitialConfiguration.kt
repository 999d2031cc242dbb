package com.cleversolutions.ads

/**
 * What a finished initialisation reports: [error] is null when the manager is ready; the country
 * the ad service placed the user in, whether a consent is required there, and how the consent
 * flow ended (its status code).
 */
class InitialConfiguration(
    val error: String?,
    val manager: MediationManager,
    val countryCode: String?,
    val isConsentRequired: Boolean,
    val consentFlowStatus: Int
)
