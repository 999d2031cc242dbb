package com.velvovik.mediation

/** A unit's settings as read from its configuration. */
class MediationSettings(val values: Map<String, Any>)
