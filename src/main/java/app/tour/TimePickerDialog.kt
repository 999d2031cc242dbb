package app.tour

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.SoundEffectConstants
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Bottom-anchored, right-to-left dialog for choosing an hour and a minute, offering quick-pick
 * cards and two scroll wheels. The chosen pair goes to resultListener only when the confirm button
 * is pressed; cancel just dismisses. The listener's return value is ignored. useStartHour decides
 * whether each quick-pick card shows and applies its start hour or its end hour.
 */
class TimePickerDialog(
    activity: AppCompatActivity,
    val title: String,
    var initialHour: Int,
    var initialMinute: Int,
    val useStartHour: Boolean,
    val resultListener: (Int, Int) -> Any
) : Dialog(activity) {

    /**
     * Assigned in onCreate. Slot-card clicks, the confirm button and performFeedback all read it,
     * so none of them may run before onCreate has built the views.
     */
    lateinit var hourPicker: NumberPicker
    lateinit var minutePicker: NumberPicker
    /**
     * Loaded on the first getTypeface call and cached from then on. If the asset cannot be read,
     * null is cached, so every caller skips setTypeface and keeps the default font without trying
     * the load again.
     */
    val typefaceProvider: Lazy<Typeface?> = lazy {
        try {
            Typeface.createFromAsset(activity.assets, "fonts/vazirmatn.ttf")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each entry supplies a label, an icon, a start and an end hour, and a color string. onCreate
     * turns each entry into one equal-width card. The color must be a format Color.parseColor
     * accepts, or building the card throws.
     */
    val timeSlots = listOf(
        TimeSlot("همراه اول", "📱", 1, 11, "#4CAF50"),
        TimeSlot("ایرانسل", "🔶", 2, 7, "#FF9800"),
        TimeSlot("مخابرات", "🏠", 2, 8, "#2196F3")
    )

    val cardColor = Color.parseColor("#1E1E2E")
    val headerColor = Color.parseColor("#12121A")
    val buttonColor = Color.parseColor("#6200EE")
    val slotColor = Color.parseColor("#2D2D3A")
    val slotTextColor = Color.WHITE
    val textColor = Color.parseColor("#888888")
    val shadowColor = Color.parseColor("#00D9FF")

    /**
     * Converts a dp count to pixels with the screen density and truncates the fraction. For
     * example, at density 2.75, 12 dp gives 33 px and 70 dp gives 192.5, which becomes 192 px.
     */
    fun Int.toPx(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    fun getTypeface(): Typeface? {
        return typefaceProvider.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView below. Window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        // Outermost view: a rounded, elevated card with margins. It holds a ScrollView, so tall
        // content can still be reached on short screens.
        val mainCard = MaterialCardView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(12.toPx(), 12.toPx(), 12.toPx(), 12.toPx()) }
            radius = 24.toPx().toFloat()
            cardElevation = 16.toPx().toFloat()
            setCardBackgroundColor(cardColor)
            // Right-to-left direction is set on the card and again on each container. marginStart
            // and marginEnd, and the order of children in horizontal rows, then follow
            // right-to-left placement.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        val scrollView = ScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            isVerticalScrollBarEnabled = false
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        val mainLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.toPx(), 20.toPx(), 20.toPx(), 16.toPx())
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        val titleText = TextView(context).apply {
            text = "⏰ $title"
            textSize = 18f
            setTextColor(slotTextColor)
            this@TimePickerDialog.getTypeface()?.let { tf -> setTypeface(tf) }
            gravity = android.view.Gravity.CENTER
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            textDirection = View.TEXT_DIRECTION_RTL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 12.toPx() }
        }
        mainLayout.addView(titleText)

        mainLayout.addView(createSectionHeader("⚡ انتخاب سریع اینترنت شبانه"))

        val slotsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 8.toPx() }
            gravity = android.view.Gravity.CENTER
        }

        // One card per time slot. Width 0 with weight 1 splits the row into equal thirds, and the
        // 4 dp start and end margins keep the cards apart.
        timeSlots.forEach { slot ->
            val slotCard = MaterialCardView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    marginStart = 4.toPx()
                    marginEnd = 4.toPx()
                }
                radius = 14.toPx().toFloat()
                cardElevation = 4.toPx().toFloat()
                setCardBackgroundColor(slotColor)
                isClickable = true
                isFocusable = true
            }

            val contentLayout = LinearLayout(slotCard.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = android.view.Gravity.CENTER
                setPadding(6.toPx(), 12.toPx(), 6.toPx(), 12.toPx())
            }

            val iconText = TextView(contentLayout.context).apply {
                text = slot.icon
                textSize = 24f
                gravity = android.view.Gravity.CENTER
            }
            contentLayout.addView(iconText)

            val nameText = TextView(contentLayout.context).apply {
                text = slot.label
                textSize = 11f
                setTextColor(slotTextColor)
                this@TimePickerDialog.getTypeface()?.let { tf -> setTypeface(tf) }
                gravity = android.view.Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 4.toPx() }
            }
            contentLayout.addView(nameText)

            // The hour printed on the card is chosen the same way as the hour applied on click, so
            // the label always matches what the click sets. For example, an hour of 7 prints as
            // "07:00".
            val startTime = if (useStartHour) slot.startHour else slot.endHour
            val timeText = TextView(contentLayout.context).apply {
                text = String.format("%02d:00", startTime)
                textSize = 12f
                setTextColor(Color.parseColor(slot.color))
                gravity = android.view.Gravity.CENTER
                setTypeface(Typeface.DEFAULT_BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 2.toPx() }
            }
            contentLayout.addView(timeText)

            slotCard.addView(contentLayout)
            // Setting NumberPicker.value in code does not fire its OnValueChangedListener. Because
            // of that, onHourChanged and onMinuteChanged are skipped, initialHour and
            // initialMinute keep their old values, and feedback is played here directly instead.
            slotCard.setOnClickListener {
                val targetHour = if (useStartHour) slot.startHour else slot.endHour
                hourPicker.value = targetHour
                minutePicker.value = 0
                performFeedback()
            }
            slotsContainer.addView(slotCard)
        }
        mainLayout.addView(slotsContainer)

        mainLayout.addView(createSectionHeader("🕐 انتخاب زمان"))

        // Fixed 150 dp height, so the wheels and labels fill the same vertical space.
        val pickerContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                150.toPx()
            ).apply { bottomMargin = 16.toPx() }
            gravity = android.view.Gravity.CENTER
            setBackgroundColor(Color.parseColor("#15151F"))
            setPadding(16.toPx(), 8.toPx(), 16.toPx(), 8.toPx())
        }

        // In this right-to-left row the first child sits rightmost. Adding minute label, minute
        // wheel, colon, hour wheel, hour label in that order therefore shows, from left to right,
        // the hour label, hour wheel, ":", minute wheel and minute label.
        pickerContainer.addView(createLabel("دقیقه"))
        // Minute wheel covers 0–59. Each scroll updates initialMinute through onMinuteChanged.
        minutePicker = createPicker(59, initialMinute, ::onMinuteChanged)
        pickerContainer.addView(minutePicker)

        val separator = TextView(pickerContainer.context).apply {
            text = ":"
            textSize = 36f
            setTextColor(slotTextColor)
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                marginStart = 16.toPx()
                marginEnd = 16.toPx()
            }
        }
        pickerContainer.addView(separator)

        // Hour wheel covers 0–23, on a 24-hour clock with no AM/PM.
        hourPicker = createPicker(23, initialHour, ::onHourChanged)
        pickerContainer.addView(hourPicker)
        pickerContainer.addView(createLabel("ساعت"))

        mainLayout.addView(pickerContainer)

        val buttonContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = 8.toPx() }
            gravity = android.view.Gravity.CENTER
        }

        val confirmButton = MaterialButton(buttonContainer.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                48.toPx(),
                1f
            ).apply { marginEnd = 8.toPx() }
            text = "✓ تأیید"
            textSize = 14f
            this@TimePickerDialog.getTypeface()?.let { tf -> setTypeface(tf) }
            setBackgroundColor(buttonColor)
            setTextColor(Color.WHITE)
            cornerRadius = 12.toPx()
            setOnClickListener {
                // Reads the wheels, not initialHour and initialMinute, so a quick-pick choice,
                // which leaves those fields unchanged, is still reported correctly.
                resultListener(hourPicker.value, minutePicker.value)
                dismiss()
            }
        }
        buttonContainer.addView(confirmButton)

        // The third argument applies the Material outlined button style, so this button shows a
        // stroke around a background without fill. The stroke is then recolored below.
        val cancelButton = MaterialButton(
            buttonContainer.context,
            null,
            R.attr.materialButtonOutlinedStyle
        ).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                48.toPx(),
                1f
            ).apply { marginStart = 8.toPx() }
            text = "انصراف"
            textSize = 14f
            this@TimePickerDialog.getTypeface()?.let { tf -> setTypeface(tf) }
            setTextColor(slotTextColor)
            strokeColor = ColorStateList.valueOf(textColor)
            cornerRadius = 12.toPx()
            setOnClickListener { dismiss() }
        }
        buttonContainer.addView(cancelButton)

        mainLayout.addView(buttonContainer)
        scrollView.addView(mainLayout)
        mainCard.addView(scrollView)
        setContentView(mainCard)

        // A transparent window background lets the card's rounded corners and margins show. Full
        // width with wrapped height, bottom gravity and the input-method animation make the dialog
        // slide up from the bottom of the screen.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            attributes?.windowAnimations = android.R.style.Animation_InputMethod
            decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    /**
     * Shared builder for the grey section titles. Start gravity under right-to-left direction
     * aligns the text to the right edge.
     */
    fun createSectionHeader(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            setTextColor(textColor)
            this@TimePickerDialog.getTypeface()?.let { tf -> setTypeface(tf) }
            gravity = android.view.Gravity.START
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            textDirection = View.TEXT_DIRECTION_RTL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 8.toPx()
                bottomMargin = 8.toPx()
            }
        }
    }

    /**
     * Builds a 70 dp wide wheel covering 0..maxValue. The minimum and maximum are set before the
     * value, so the value is checked against the final range. Each value is shown through
     * TwoDigitFormatter. The listener receives only the new value and drops the old one.
     */
    fun createPicker(maxValue: Int, value: Int, listener: (Int) -> Unit): NumberPicker {
        return NumberPicker(context).apply {
            layoutParams = LinearLayout.LayoutParams(70.toPx(), LinearLayout.LayoutParams.MATCH_PARENT)
            minValue = 0
            setMaxValue(maxValue)
            this.value = value
            // Lets the wheel roll over from its maximum back to 0, for example 59 to 0 on the
            // minute wheel.
            wrapSelectorWheel = true
            setFormatter(TwoDigitFormatter())
            setOnValueChangedListener { _, _, newVal -> listener(newVal) }
            invalidate()
        }
    }

    fun createLabel(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 12f
            setTextColor(textColor)
            this@TimePickerDialog.getTypeface()?.let { tf -> setTypeface(tf) }
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                marginStart = 8.toPx()
                marginEnd = 8.toPx()
            }
        }
    }

    /**
     * Called only for user scrolls, so initialHour tracks the last hour the user scrolled to. A
     * separate tick is played for each value passed.
     */
    fun onHourChanged(newVal: Int) {
        initialHour = newVal
        performFeedback()
    }

    fun onMinuteChanged(newVal: Int) {
        initialMinute = newVal
        performFeedback()
    }

    // Clock-tick haptic plus click sound; failures are ignored.
    fun performFeedback() {
        try {
            // FLAG_IGNORE_GLOBAL_SETTING asks for the tick even when system haptics are turned
            // off. Both hour and minute changes route their feedback through hourPicker.
            hourPicker.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            hourPicker.playSoundEffect(SoundEffectConstants.CLICK)
        } catch (e: Exception) {}
    }
}
