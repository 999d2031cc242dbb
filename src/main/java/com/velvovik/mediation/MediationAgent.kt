package com.velvovik.mediation

import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderWork

/** An older adapter's ad for one unit: it loads itself when the request hands it over. */
abstract class MediationAgent : MediationAdBase(), MediationAdLoaderWork
