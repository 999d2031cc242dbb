/*
 * Runs one of several UI jobs on the main thread, chosen by the integer type passed in with the
 * target object. Each branch casts the target to the class it expects. It then calls that object's
 * own methods: it fires stored callbacks, steps through a list of actions, refreshes an adapter,
 * reports or restores a list's scroll position, lays out a tooltip with its bubble, or cycles a
 * fading text. No state is kept between runs except what lives on the target. The caller must pair
 * each type code with a target of the matching class, or the cast throws ClassCastException.
 */
package app.task

import app.files.CallbackEntry
import app.files.CallbackQueue
import app.lists.ListFactory
import app.menu.ActionRunnable
import app.menu.HomeFragment
import app.menu.RecyclerListScreen
import app.menu.RecyclerViewScreen
import app.tour.PopupEdge
import app.tour.TooltipView
import app.ui.adapters.AdapterRefresher
import app.ui.adapters.ScrollPositionTracker
import androidx.core.math.MathUtils
import functions.Action0
import com.priridex.app.Component.Widget.Common.FadingTextView
import kotlin.Pair

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.compose.foundation.lazy.layout.v1_2
import androidx.recyclerview.widget.LinearLayoutManager


/**
 * One class covers many Runnable jobs; target is the receiver for the selected branch, and type
 * picks the branch in run.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        // The when has no else branch, so a type code that is not listed leaves run doing nothing.
        when (type) {
            10 -> {
                run {
                    // Sets the a flag on the state before any callback runs, so callbacks invoked
                    // below already see it set.
                    val layoutState = target as v1_2
                    layoutState.a = true
                    val iterator: Iterator<*> =
                        layoutState.b.iterator()
                    // Invokes the callback of every CallbackEntry in b in iteration order; any
                    // other element type throws ClassCastException.
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as CallbackEntry
                        entry.callback.invoke()
                    }
                    null
                }
            }

            11 -> {
                val queue = target as CallbackQueue
                // A paused queue keeps its index, so the same action runs first when it resumes.
                if (!queue.paused) {
                    try {
                        // A failed lookup, a failed cast or an exception thrown by the action is
                        // caught here, and the index below still moves on, so one failing action
                        // does not stall the rotation.
                        val action = queue.actions[queue.index] as Action0
                        action.invoke()
                    } catch (e: Exception) {
                        e.message
                    }
                    // Round-robin step: with three actions, index 2 wraps to 0 and index 0 or 1
                    // advances by one.
                    if (queue.index == queue.actions.size - 1) {
                        queue.index = 0
                    } else {
                        queue.index++
                    }
                }
            }

            12 -> {
                run {
                    val refresher = target as AdapterRefresher
                    // Items are reloaded before notifyDataSetChanged so the adapter rebinds
                    // against the new data rather than the old.
                    refresher.reloadItems()
                    refresher.notifyDataSetChanged()
                    null
                }
            }

            13 -> {
                run {
                    val tracker = target as ScrollPositionTracker
                    val layoutManager = tracker.recyclerView.layoutManager
                    val linearLayoutManager: LinearLayoutManager? =
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    // If the layout manager is not a LinearLayoutManager, this falls back to 0 and
                    // position 0 is reported.
                    val firstVisible = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    // findFirstVisibleItemPosition gives -1 when no item is visible, and this
                    // check keeps that value from reaching the listener.
                    if (firstVisible >= 0) {
                        tracker.positionListener.onPositionChanged(firstVisible, tracker.listKey)
                    }
                    null
                }
            }

            15 -> {
                run {
                    val tooltip = target as TooltipView
                    val targetView: View = tooltip.target
                    val tooltipView = tooltip.bubble
                    val rect = tooltip.targetBounds
                    // getGlobalVisibleRect fills targetBounds and returns false when the target is
                    // not visible on screen; in that case nothing is animated or laid out.
                    if (targetView.getGlobalVisibleRect(rect)) {
                        tooltip.highlightBounds = RectF(
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            rect.right.toFloat(),
                            rect.bottom.toFloat()
                        )
                        // Pulse from 0 to 12dp and back over one second, repeating forever; the
                        // started animator is kept on the tooltip, so it can be reached there
                        // later.
                        val ofFloat = ValueAnimator.ofFloat(0.0f, tooltip.dpToPx(12.0f), 0.0f)
                        ofFloat.duration = 1000L
                        ofFloat.repeatCount = -1
                        ofFloat.interpolator = DecelerateInterpolator()
                        ofFloat.addUpdateListener(com.airbnb.lottie.v_2(tooltip, 4))
                        tooltip.animator = ofFloat
                        ofFloat.start()

                        val gap = tooltip.dpToPx(10.0f)
                        // Spacing is the 12dp pulse amplitude plus the 10dp gap, so the bubble
                        // keeps clear of the highlight at its widest; at density 3 that is 36 + 30
                        // = 66px.
                        val spacing = tooltip.dpToPx(12.0f) + gap

                        // Integer.MIN_VALUE is the AT_MOST mode bit, so the bubble can measure at
                        // most the tooltip's full width and height.
                        tooltipView.measure(
                            View.MeasureSpec.makeMeasureSpec(tooltip.width, Integer.MIN_VALUE),
                            View.MeasureSpec.makeMeasureSpec(tooltip.height, Integer.MIN_VALUE)
                        )
                        val measuredWidth = tooltipView.measuredWidth
                        val measuredHeight = tooltipView.measuredHeight
                        // 目标上方空间足够时，提示显示在目标上方
                        val placeAbove: Boolean =
                            tooltip.highlightBounds.top >= measuredHeight + spacing
                        val rectF =
                            tooltip.highlightBounds
                        // Centers the bubble on the target horizontally and clamps it to the
                        // tooltip's width: centerX 540 with width 200 gives 440, pulled down to
                        // tooltip.width - 200 if it would overflow.
                        val x1 = MathUtils.clamp(
                            (rectF.centerX() - (measuredWidth / 2)).toInt(),
                            0,
                            tooltip.width - measuredWidth
                        )
                        // Example: top 300, height 100, spacing 66 gives 300 >= 166, so y = 300 -
                        // 100 - 66 = 134; with top 120 it goes below, at bottom + 66.
                        val y = (if (placeAbove) tooltip.highlightBounds.top - measuredHeight - spacing else tooltip.highlightBounds.bottom + spacing).toInt()
                        val right = measuredWidth + x1
                        val bottom = measuredHeight + y
                        tooltipView.layout(x1, y, right, bottom)
                        // Stored as a RectF so the image row placement below can test its
                        // candidates against the text bubble's final box.
                        val tooltipRect =
                            RectF(x1.toFloat(), y.toFloat(), right.toFloat(), bottom.toFloat())
                        val bubbleView = tooltip.imageRow
                        if (bubbleView != null) {
                            bubbleView.measure(
                                View.MeasureSpec.makeMeasureSpec(tooltip.width, Integer.MIN_VALUE),
                                View.MeasureSpec.makeMeasureSpec(tooltip.height, Integer.MIN_VALUE)
                            )
                            val measuredWidth1 = bubbleView.measuredWidth
                            val measuredHeight1 = bubbleView.measuredHeight
                            // Edge order sets the priority: the first edge that fits wins, and in
                            // the fallback an earlier edge wins ties.
                            val basePriority = ListFactory.listOf(
                                PopupEdge.Left,
                                PopupEdge.Right,
                                PopupEdge.Bottom,
                                PopupEdge.Top
                            )
                            val bounds = tooltip.highlightBounds
                            val width = tooltip.width
                            val height1 = tooltip.height
                            val edgeIterator: Iterator<*> = basePriority.iterator()
                            var pair: Pair<Int, Int>? = null
                            // 先找一个完全在视图内且不与提示重叠的位置
                            while (true) {
                                if (!edgeIterator.hasNext()) {
                                    break
                                }
                                val next = edgeIterator.next() as PopupEdge
                                // computePosition supplies the candidate top-left for this edge,
                                // and the size of the image row turns it into a rectangle.
                                val candidate = TooltipView.computePosition(
                                    next,
                                    measuredWidth1,
                                    measuredHeight1,
                                    bounds,
                                    spacing
                                )
                                val candidateX = (candidate.first as Number).toInt()
                                val candidateY = (candidate.second as Number).toInt()
                                val candidateRect = RectF(
                                    candidateX.toFloat(),
                                    candidateY.toFloat(),
                                    (candidateX + measuredWidth1).toFloat(),
                                    (candidateY + measuredHeight1).toFloat()
                                )
                                // A candidate is rejected if any side falls outside the tooltip or
                                // if it overlaps the text bubble; RectF.intersects needs a real
                                // overlap, so shared edges are allowed.
                                if (candidateRect.left < 0.0f || candidateRect.top < 0.0f || candidateRect.right > width || candidateRect.bottom > height1 || RectF.intersects(
                                        candidateRect,
                                        tooltipRect
                                    )
                                ) {
                                    continue
                                } else {
                                    pair = Pair(candidateX, candidateY)
                                    break
                                }
                            }
                            // A non-null pair means an edge passed both tests; the image row is
                            // laid out there at its measured size.
                            if (pair != null) {
                                val second = pair.second
                                val first = pair.first
                                bubbleView.layout(
                                    (first as Number).toInt(),
                                    (second as Number).toInt(),
                                    first.toInt() + measuredWidth1,
                                    second.toInt() + measuredHeight1
                                )
                            } else {
                                // 否则选与提示重叠面积最小的位置
                                val fallbackBounds = tooltip.highlightBounds
                                val width2 = tooltip.width
                                val height2 = tooltip.height
                                // Starts at Float.MAX_VALUE so the first in-bounds candidate
                                // always becomes the best, even if its overlap is large.
                                var minOverlap = Float.MAX_VALUE

                                val fallbackIterator: Iterator<*> = basePriority.iterator()
                                // If no edge keeps the image row inside the tooltip, best stays at
                                // (0, 0) and the row is placed at the top-left corner.
                                var best = Pair(0, 0)
                                while (fallbackIterator.hasNext()) {
                                    val next2 = fallbackIterator.next() as PopupEdge
                                    val candidate2 = TooltipView.computePosition(
                                        next2,
                                        measuredWidth1,
                                        measuredHeight1,
                                        fallbackBounds,
                                        spacing
                                    )
                                    val candidateX2 = (candidate2.first as Number).toInt()
                                    val candidateY2 = (candidate2.second as Number).toInt()
                                    val candidateRect2 = RectF(
                                        candidateX2.toFloat(),
                                        candidateY2.toFloat(),
                                        (candidateX2 + measuredWidth1).toFloat(),
                                        (candidateY2 + measuredHeight1).toFloat()
                                    )
                                    // Only candidates fully inside the tooltip are scored;
                                    // out-of-bounds edges are skipped rather than penalized.
                                    if (!(candidateRect2.left < 0.0f || candidateRect2.top < 0.0f || candidateRect2.right > width2 || candidateRect2.bottom > height2)) {
                                        val max = Math.max(candidateRect2.left, tooltipRect.left)
                                        val min = Math.min(candidateRect2.right, tooltipRect.right)
                                        val max2 = Math.max(candidateRect2.top, tooltipRect.top)
                                        val min2 = Math.min(candidateRect2.bottom, tooltipRect.bottom)
                                        // Overlap area of the two rectangles: candidate x 0..100
                                        // against bubble x 50..200 gives width 50, which is
                                        // multiplied by the vertical overlap; no overlap on either
                                        // axis gives 0.
                                        val intersectionArea =
                                            if (min > max && min2 > max2) (min2 - max2) * (min - max) else 0.0f
                                        // The strict less-than keeps the earlier edge when two
                                        // candidates overlap by the same area.
                                        if (intersectionArea < minOverlap) {
                                            best = Pair(candidateX2, candidateY2)
                                            minOverlap = intersectionArea
                                        }
                                    }
                                }
                                val bestX = best.first
                                val bestY = best.second
                                bubbleView.layout(
                                    (bestX as Number).toInt(),
                                    (bestY as Number).toInt(),
                                    bestX.toInt() + measuredWidth1,
                                    bestY.toInt() + measuredHeight1
                                )
                            }
                        }
                    }
                }
            }

            16 -> {
                val fragment = target as HomeFragment
                // A saved position of 0 restores nothing, so a nonzero offset at the first item is
                // not reapplied.
                if (fragment.scrollPosition > 0) {
                    val linearLayoutManager = fragment.recyclerView.let {
                        val layoutManager = it.layoutManager
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    }
                    // Scrolling is skipped when the RecyclerView does not use a
                    // LinearLayoutManager.
                    linearLayoutManager?.scrollToPositionWithOffset(fragment.scrollPosition, fragment.scrollOffset)
                }
            }

            17 -> {
                val screen = target as RecyclerViewScreen
                // Same restore rule as for the home fragment: only positions above 0 are applied,
                // with the saved offset.
                if (screen.scrollPosition > 0) {
                    val linearLayoutManager = screen.Recycler_View.let {
                        val layoutManager = it.layoutManager
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(screen.scrollPosition, screen.scrollOffset)
                }
            }

            18 -> {
                val screen = target as RecyclerListScreen
                // Same restore rule for this screen's list, read from its own saved position and
                // offset.
                if (screen.scrollPosition > 0) {
                    val linearLayoutManager = screen.recyclerView.let {
                        val layoutManager = it.layoutManager
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(screen.scrollPosition, screen.scrollOffset)
                }
            }

            20 -> {
                // The text cycling is delegated to the static cycleText method on the view given
                // as the target.
                FadingTextView.cycleText(target as FadingTextView)
            }

            28 -> {
                (target as ActionRunnable).invoke()
            }

        }
    }

}
