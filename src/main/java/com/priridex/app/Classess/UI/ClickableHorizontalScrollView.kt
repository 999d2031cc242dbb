/*
 * Once the view's queued message runs, clears clickability and focusability on the view and all
 * its descendants, and declines every touch so none is intercepted or consumed here.
 */
package com.priridex.app.Classess.UI

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

class ClickableHorizontalScrollView(context: Context, attrs: AttributeSet) :
    HorizontalScrollView(context, attrs) {

    init {
        // Posting defers the walk until after construction, so children inflated from the layout
        // are covered; children added later are not.
        post { setNonClickableChildren(this) }
    }

    /**
     * Depth-first, so the root passed in is cleared after its children.
     */
    private fun setNonClickableChildren(view: View) {
        if (view is ViewGroup) {
            val viewGroup = view as ViewGroup
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                setNonClickableChildren(child)
            }
        }
        view.isClickable = false
        view.isFocusable = false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disable touch events on the HorizontalScrollView itself
        return false
    }
}
