/*
 * Adds the two banner hooks that every such agent must implement, on top of the agent's load and
 * ad behaviour.
 */
package com.velvovik.mediation

/** An older adapter's banner: it is switched off when replaced, and told when its impression ends. */
abstract class MediationBannerAgent : MediationAgent() {
    abstract fun setActiveAd(active: Boolean)
    abstract fun impressionComplete()
}
