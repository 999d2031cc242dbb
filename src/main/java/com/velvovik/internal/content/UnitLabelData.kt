/*
 * Bundles a unit label, mediation name and AdapterRegistry source with optional parameters passed
 * to MediationParametersBase.
 */
package com.velvovik.internal.content

import com.velvovik.internal.mediation.AdapterRegistry
import java.util.HashMap

internal class UnitLabelData(
    params: HashMap<String, Any>?,
    val unitLabel: String,
    val mediation: String,
    val source: AdapterRegistry
) : MediationParametersBase(params)
