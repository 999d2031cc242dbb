/*
 * Holds fixed display settings; dimension is a plain Java field, while the others are Kotlin
 * properties.
 */
package config

/**
 * Display settings of the device: the night-mode choice (by ordinal: follow the system, light,
 * dark), whether Material dynamic colours apply, and the slider size of the home feed. Nothing in
 * the app stores other values yet, so these are the defaults.
 */
class DeviceConfig {
    enum class Theme { SYSTEM, LIGHT, DARK }

    val theme: Theme = Theme.SYSTEM
    val dynamicColors: Boolean = false
    @JvmField
    val dimension: Float = 1f
}
