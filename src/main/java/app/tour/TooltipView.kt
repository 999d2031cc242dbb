/*
 * Draws a dim overlay with a rounded hole cut at highlightBounds and an outline drawn spread
 * pixels outside it, and hosts a bubble with a title and optional description, plus an optional
 * separate row of images. The constructor builds these children, takes focus and posts a
 * TaskRunnable on the target; highlightBounds starts empty and spread at 0, and onDraw paints
 * whatever they hold. A tap outside the bubble or the back key calls fadeOut, which stops the
 * animator, fades the view out and then invokes the ClickAction. computePosition gives the
 * top-left of a popup placed off one edge of a target rectangle.
 */
package app.tour

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.graphics.toColorInt

import com.priridex.app.R
import com.priridex.app.services.ClickAction

import app.task.TaskRunnable
import res.FontLoader
import kotlin.Pair
import strings.StringChecks

class TooltipView(
    activity: Activity,
    val target: View,
    title: String,
    description: String?,
    val images: List<Int>?,
    backgroundColorRes: Int?,
    textColorRes: Int?,
    val clickAction: ClickAction?,
) : FrameLayout(activity) {
    val overlayPaint = Paint().apply {
        color = "#99000000".toColorInt() // dim overlay
        isAntiAlias = true
    }
    val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }
    /**
     * Outline colour comes from backgroundColorRes when given, else the fixed fallback; its width
     * is 4 dp in pixels.
     */
    val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(4f)
        isAntiAlias = true
        color = if (backgroundColorRes != null) {
            context.getColor(backgroundColorRes)
        } else {
            "#FF6200EE".toColorInt() // fallback purple
        }
    }
    val targetBounds = Rect()
    /**
     * Starts empty, so onDraw cuts nothing out until it is set.
     */
    var highlightBounds = RectF()
    val cornerRadius = dpToPx(12f)
    val bubble: LinearLayout
    var animator: ValueAnimator? = null
    /**
     * Pixels the outline sits outside highlightBounds on each side: a highlight left edge of 100
     * with spread 8 puts the outline's left edge at 92.
     */
    var spread: Float = 0f
    var imageRow: LinearLayout? = null
    init {
        // FrameLayout skips onDraw by default; this turns drawing on so the overlay appears.
        setWillNotDraw(false)
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        setLayerType(LAYER_TYPE_SOFTWARE, null) // software layer so the CLEAR paint cuts through the overlay

        requestFocus()
        // Tooltip bubble
        bubble = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(dpToPx(16f).toInt(), dpToPx(16f).toInt(), dpToPx(16f).toInt(), dpToPx(16f).toInt())
            background = roundedBackground(dpToPx(12f), context.getColor(R.color.bubble_fancy_tooltip))
            // A clickable bubble consumes its own taps, so tapping it does not reach this view's
            // click listener and does not close the tooltip.
            isClickable = true
        }
        // The bubble and the image row are direct children added with default FrameLayout params,
        // so both start wrapped at the top-left.
        addView(bubble)

        val titleText = TextView(context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            gravity = Gravity.CENTER
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            typeface = FontLoader.getFont(context, R.font.vazir_bold) ?: typeface
            textColorRes?.let { setTextColor(context.getColor(it)) } ?: setTextColor(Color.WHITE)
        }
        bubble.addView(titleText)

        if (description != null && !StringChecks.isBlank(description)) {
            val desc = TextView(context).apply {
                text = description
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                gravity = Gravity.CENTER
                setTextColor(Color.LTGRAY) // light grey
                maxLines = 5
                ellipsize = TextUtils.TruncateAt.END
            }
            bubble.addView(desc)
        }

        // Image row
        if (!images.isNullOrEmpty()) {
            imageRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(dpToPx(16f).toInt(), dpToPx(16f).toInt(), dpToPx(16f).toInt(), dpToPx(16f).toInt())
                background = roundedBackground(dpToPx(12f), context.getColor(R.color.bubble_fancy_tooltip))
            }

            // Add each avatar image
            images.forEach { resId ->
                ImageView(context).apply {
                    setImageResource(resId)
                    layoutParams = LinearLayout.LayoutParams(
                        dpToPx(36f).toInt(),
                        dpToPx(36f).toInt()
                    ).apply {
                        rightMargin = dpToPx(12f).toInt()
                    }
                }.also { imageRow?.addView(it) }
            }

            addView(imageRow)
        }

        // View.post runs the task later on the UI thread rather than during construction.
        target.post(TaskRunnable(this, 15))

        setOnClickListener { fadeOut() }

        // Only the release of the back key is handled; its press and every other key return false
        // and pass on.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                fadeOut()
                true
            } else {
                false
            }
        }
    }

    /**
     * The animator is stopped and stripped of listeners first, so its updates cannot change the
     * drawing during the 300 ms fade; clickAction runs only once the fade ends.
     */
    fun fadeOut() {
        animator?.cancel()
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator = null
        animate().alpha(0f).setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    clickAction?.invoke()
                }
            })
            .start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: overlay first, then the CLEAR paint erases the rounded highlight from it,
        // which needs the software layer set in init, then the outline is stroked spread pixels
        // outside the hole.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        canvas.drawRoundRect(highlightBounds, cornerRadius, cornerRadius, clearPaint)
        val spreadRect = RectF(
            highlightBounds.left - spread,
            highlightBounds.top - spread,
            highlightBounds.right + spread,
            highlightBounds.bottom + spread
        )
        canvas.drawRoundRect(spreadRect, cornerRadius, cornerRadius, strokePaint)

    }

    /**
     * At density 3.0, 12 dp gives 36 px; callers truncate with toInt where an Int is needed.
     */
    fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    companion object {
        /**
         * All eight radii, x and y for each of four corners, are equal, and null inset and inner
         * radii give a solid rounded shape.
         */
        fun roundedBackground(radius: Float, @ColorInt color: Int): ShapeDrawable {
            val outer = FloatArray(8) { radius }

            return ShapeDrawable(RoundRectShape(outer, null, null)).apply {
                paint.color = color
                paint.isAntiAlias = true
            }
        }

        /**
         * Returns (x, y) of the popup's top-left: spacing pixels off the chosen edge and centred
         * on the target along the other axis, with w / 2 and h / 2 as integer halves. With Bottom,
         * w 201, target left 100, right 300, bottom 500 and spacing 16: x = 200 - 100 = 100, y =
         * 516.
         */
        fun computePosition(
            edge: PopupEdge,
            w: Int,
            h: Int,
            target: RectF,
            spacing: Float,
        ) = when (edge) {
            PopupEdge.Left -> Pair(
                (target.left - w - spacing).toInt(),
                (target.centerY() - h / 2).toInt()
            )

            PopupEdge.Right -> Pair(
                (target.right + spacing).toInt(),
                (target.centerY() - h / 2).toInt()
            )

            PopupEdge.Top -> Pair(
                (target.centerX() - w / 2).toInt(),
                (target.top - h - spacing).toInt()
            )

            PopupEdge.Bottom -> Pair(
                (target.centerX() - w / 2).toInt(),
                (target.bottom + spacing).toInt()
            )
        }
    }
}
