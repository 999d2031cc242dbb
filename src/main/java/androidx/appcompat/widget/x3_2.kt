/*
 * Holds the settings layout's views for callers that reach them through seven one-letter fields;
 * the other views passed in are accepted but not kept.
 */
package androidx.appcompat.widget

import android.view.View
import android.widget.ScrollView

/**
 * The views of layout/playback_settings (R8 name of its view binding); callers read b (jump-time
 * label), c (root), d (jump-time slider), e (opacity slider), f (opacity label), g (touch-speed
 * slider) and h (touch-speed label).
 */
class x3_2(
    root: ScrollView,
    decJumpTime: View, decOpacity: View, decTouchSpeed: View,
    incJumpTime: View, incOpacity: View, incTouchSpeed: View,
    jumpTimeSlider: View, jumpTimeText: View,
    opacitySlider: View, opacityText: View,
    quickJumpSwitch: View,
    resetJumpTime: View, resetOpacity: View, resetTouchSpeed: View,
    touchSpeedSlider: View, touchSpeedText: View,
) {
    /**
     * The fields are typed Any, so a caller must cast each one to the view type it needs.
     */
    @JvmField val b: Any = jumpTimeText
    @JvmField val c: Any = root
    @JvmField val d: Any = jumpTimeSlider
    @JvmField val e: Any = opacitySlider
    @JvmField val f: Any = opacityText
    @JvmField val g: Any = touchSpeedSlider
    @JvmField val h: Any = touchSpeedText
}
