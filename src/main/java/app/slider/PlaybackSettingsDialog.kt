/*
 * Shows a dialog with a quick-jump switch and three sliders, for jump time, opacity and touch
 * speed, each with increase, decrease and reset buttons. onCreateDialog finds every view and wraps
 * them in an x3_2 binding, kept in a field until onDestroyView. It then seeds the controls from
 * the constructor values and oskol.settings, and attaches listener objects that receive the dialog
 * and the binding. Jump time and opacity changes reach the caller through the constructor
 * callbacks, touch speed is written to oskol.settings by its listener, and dismissal calls
 * onDismissed.
 */
package app.slider

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.x3_2
import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.priridex.app.R
import com.priridex.app.oskol

import app.ui.callbacks.PlayerSettingsCallback
import app.ui.callbacks.ToggleListener

/**
 * quickJumpEnabled, jumpTime and opacity only seed the controls in onCreateDialog; later changes
 * go out through the callbacks and are never written back into these properties.
 */
class PlaybackSettingsDialog(
    val quickJumpEnabled: Boolean,
    val jumpTime: Int,
    val opacity: Int,
    val onQuickJumpChanged: PlayerSettingsCallback,
    @JvmField val onJumpTimeChanged: PlayerSettingsCallback,
    @JvmField val onOpacityChanged: PlayerSettingsCallback,
    val onDismissed: ToggleListener
) : DialogFragment() {
    /**
     * Set once every view is found and cleared in onDestroyView; onCreateDialog reads it with !!
     * when building the dialog, so that read must come after the assignment.
     */
    private var binding: x3_2? = null

    /**
     * Formats i with the seconds_format string; called with the initial value and by
     * PlaybackSliderListener on each jump-time slider change.
     */
    fun updateJumpTimeLabel(binding: x3_2, i: Int) {
        (binding.b as TextView).setText(getString(R.string.seconds_format, i))
    }

    /**
     * Same pattern with percent_format; PlaybackSliderListener kind 0 calls it for each opacity
     * change.
     */
    fun updateOpacityLabel(binding: x3_2, i: Int) {
        (binding.f as TextView).setText(getString(R.string.percent_format, i))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = layoutInflater.inflate(R.layout.playback_settings, null, false)
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below can name it.
        var id = R.id.dec_jump_time
        // Each required view is looked up in turn; a missing one leaves the block with its id set
        run {
            val decJumpTime = root.findViewById<android.view.View?>(R.id.dec_jump_time) as MaterialButton? ?: return@run
            id = R.id.dec_opacity
            val decOpacity = root.findViewById<android.view.View?>(R.id.dec_opacity) as MaterialButton? ?: return@run
            id = R.id.dec_touchspeed_amount
            val decTouchSpeed = root.findViewById<android.view.View?>(R.id.dec_touchspeed_amount) as MaterialButton? ?: return@run
            id = R.id.inc_jump_time
            val incJumpTime = root.findViewById<android.view.View?>(R.id.inc_jump_time) as MaterialButton? ?: return@run
            id = R.id.inc_opacity
            val incOpacity = root.findViewById<android.view.View?>(R.id.inc_opacity) as MaterialButton? ?: return@run
            id = R.id.inc_touchspeed_amount
            val incTouchSpeed = root.findViewById<android.view.View?>(R.id.inc_touchspeed_amount) as MaterialButton? ?: return@run
            id = R.id.jump_time_slider
            val jumpTimeSlider = root.findViewById<android.view.View?>(R.id.jump_time_slider) as Slider? ?: return@run
            id = R.id.jump_time_text
            val jumpTimeText = root.findViewById<android.view.View?>(R.id.jump_time_text) as TextView? ?: return@run
            id = R.id.opacity_slider
            val opacitySlider = root.findViewById<android.view.View?>(R.id.opacity_slider) as Slider? ?: return@run
            id = R.id.opacity_text
            val opacityText = root.findViewById<android.view.View?>(R.id.opacity_text) as TextView? ?: return@run
            id = R.id.quick_jump_switch
            val quickJumpSwitch = root.findViewById<android.view.View?>(R.id.quick_jump_switch) as MaterialSwitch? ?: return@run
            id = R.id.reset_jump_time
            val resetJumpTime = root.findViewById<android.view.View?>(R.id.reset_jump_time) as MaterialButton? ?: return@run
            id = R.id.reset_opacity
            val resetOpacity = root.findViewById<android.view.View?>(R.id.reset_opacity) as MaterialButton? ?: return@run
            id = R.id.reset_touchspeed_amount
            val resetTouchSpeed = root.findViewById<android.view.View?>(R.id.reset_touchspeed_amount) as MaterialButton? ?: return@run
            id = R.id.text_container
            // text_container is not kept in the binding, but a missing one still aborts the dialog
            // like the others.
            root.findViewById<android.view.View?>(R.id.text_container) as LinearLayout? ?: return@run
            id = R.id.touchspeed_amount_slider
            val touchSpeedSlider = root.findViewById<android.view.View?>(R.id.touchspeed_amount_slider) as Slider? ?: return@run
            id = R.id.touchspeed_amount_text
            val touchSpeedText = root.findViewById<android.view.View?>(R.id.touchspeed_amount_text) as TextView? ?: return@run

            // Built only after all lookups succeed; root is cast to ScrollView, so the layout's
            // root view must be one.
            val viewBinding = x3_2(
                root as ScrollView,
                decJumpTime, decOpacity, decTouchSpeed, incJumpTime,
                incOpacity, incTouchSpeed, jumpTimeSlider, jumpTimeText,
                opacitySlider, opacityText, quickJumpSwitch, resetJumpTime, resetOpacity,
                resetTouchSpeed, touchSpeedSlider, touchSpeedText
            )
            binding = viewBinding

            // Layout direction 1 is right-to-left in the View API; the dialog's decor view gets
            // the same below.
            root.setLayoutDirection(1)
            quickJumpSwitch.setChecked(quickJumpEnabled)
            quickJumpSwitch.setOnCheckedChangeListener(com.google.android.material.chip.a_2(this, 1))

            val jumpTime = this.jumpTime
            // The change listener is attached only after the value and label are set, so seeding
            // the slider does not fire onJumpTimeChanged.
            jumpTimeSlider.setValue(jumpTime.toFloat())
            jumpTimeSlider.setValueFrom(1f)
            jumpTimeSlider.setValueTo(45f)
            jumpTimeSlider.setStepSize(1f)
            updateJumpTimeLabel(viewBinding, jumpTime)
            jumpTimeSlider.addOnChangeListener(PlaybackSliderListener(this, viewBinding, 1))
            // The three buttons share one listener class told apart by codes 0, 1 and 2; the
            // opacity row uses 3, 4 and 5.
            incJumpTime.setOnClickListener(SliderButtonListener(viewBinding, this, 0))
            decJumpTime.setOnClickListener(SliderButtonListener(viewBinding, this, 1))
            resetJumpTime.setOnClickListener(SliderButtonListener(viewBinding, this, 2))

            val opacity = this.opacity
            opacitySlider.setValue(opacity.toFloat())
            // Opacity runs 20 to 100 in steps of 5, and the Material Slider expects its value to
            // lie on that grid.
            opacitySlider.setValueFrom(20f)
            opacitySlider.setValueTo(100f)
            opacitySlider.setStepSize(5f)
            updateOpacityLabel(viewBinding, opacity)
            opacitySlider.addOnChangeListener(PlaybackSliderListener(this, viewBinding, 0))
            incOpacity.setOnClickListener(SliderButtonListener(viewBinding, this, 3))
            decOpacity.setOnClickListener(SliderButtonListener(viewBinding, this, 4))
            resetOpacity.setOnClickListener(SliderButtonListener(viewBinding, this, 5))

            val touchSpeed = oskol.settings.touchSpeed
            // Touch speed is stored as a float and shown in tenths: 1.5 becomes slider value 15,
            // and the 2 to 60 range covers speeds 0.2 to 6.0. The label below is drawn from the
            // unscaled speed.
            touchSpeedSlider.setValue((touchSpeed * 10).toInt().toFloat())
            touchSpeedSlider.setValueFrom(2f)
            touchSpeedSlider.setValueTo(60f)
            touchSpeedSlider.setStepSize(1f)
            updateSpeedLabel(viewBinding, touchSpeed)
            touchSpeedSlider.addOnChangeListener(ValueChangeHandler(this, viewBinding))
            // A different listener class from the other two rows, with its own codes 0, 1 and 2
            // for increase, decrease and reset.
            incTouchSpeed.setOnClickListener(SliderStepClickListener(viewBinding, this, 0))
            decTouchSpeed.setOnClickListener(SliderStepClickListener(viewBinding, this, 1))
            resetTouchSpeed.setOnClickListener(SliderStepClickListener(viewBinding, this, 2))

            val dialog = MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(getString(R.string.playback_settings))
                // The binding's c view is cast to ScrollView and used as the dialog content.
                setView(binding!!.c as ScrollView)
            }.create()
            dialog.window?.decorView?.setLayoutDirection(1)
            return dialog
        }
        // Reached only when a lookup returned null: a layout without opacity_text ends here with
        // id at R.id.opacity_text, and the message names that resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the field no longer refers to the destroyed views; each listener keeps its
        // own reference to the binding passed at creation.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after DialogFragment's own dismissal handling.
        onDismissed.invoke()
    }

    companion object {
        @JvmStatic
        fun updateSpeedLabel(binding: x3_2, f: Float) {
            (binding.h as TextView).setText(
                "${if (f == f.toInt().toFloat()) f.toInt().toString() else "%.1f".format(f)} برابر"
            )
        }
    }
}
