/*
 * Mutable settings the player reads while running. Four fields are set from the constructor; the
 * rest start at the defaults below until assigned. PlayerPreferencesStore writes back only
 * quickJump, seekIncrement, opacity and resizeMode.
 */
package settings

import config.ResizeMode
import config.SubtitleFont

/**
 * The player's settings while it runs: quick-jump buttons, their step in seconds and the controls'
 * opacity come from the "player_settings" preferences; the subtitle style from "prefs".
 */
class PlayerPreferences(
    var quickJump: Boolean,
    var seekIncrement: Int,
    var opacity: Float,
) {
    /** Order of the decoders: the device's first, the extension's first, or the device's only. */
    enum class DecoderPriority { DEVICE_FIRST, EXTENSION_FIRST, DEVICE_ONLY }

    /**
     * Saved by ordinal; FIT until a loaded or chosen mode replaces it.
     */
    var resizeMode: ResizeMode = ResizeMode.FIT
    var subtitleStyleIndex: Int = 0
    var subtitleFont: SubtitleFont = SubtitleFont.Yekan_200
    /** In sp. */
    var subtitleTextSize: Int = 16
    /** In px, above the bottom of the video. */
    var subtitleBottomMargin: Int = 0
    /** Lets the volume go past the system maximum through a loudness enhancer. */
    var volumeBoost: Boolean = false
    /**
     * Device decoders first unless something assigns another order.
     */
    var decoderPriority: DecoderPriority = DecoderPriority.DEVICE_FIRST
    /** Null leaves the audio language to the track selector. */
    var preferredAudioLanguage: String? = null
    var forceHighestBitrate: Boolean = false
    /**
     * Audio focus and noisy-audio handling are on by default, unlike the other flags here.
     */
    var handleAudioFocus: Boolean = true
    var handleNoisyAudio: Boolean = true
    /** Enter picture-in-picture when the user leaves during playback. */
    var autoPip: Boolean = false
    /** Seconds before the controls hide by themselves. */
    var controllerTimeout: Int = 5
}
