/*
 * Item icons, colours and the chip animation of the real widget are left out here. Each item is a
 * text-only button, and the buttons share the row's width equally.
 */
package com.ismaeldivita.chipnavigation

// Stand-in for the chip navigation bar widget (com.ismaeldivita.chipnavigation), which no served
// package provides: a row of buttons made from the menu resource named by the app:cnb_menuResource
// attribute. One item is selected at a time; selecting one tells the listener its id.

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import com.priridex.app.R

class ChipNavigationBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface OnItemSelectedListener {
        fun onItemSelected(id: Int)
    }

    private var listener: OnItemSelectedListener? = null
    private var selectedId = -1

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChipNavigationBar)
        val menuRes = a.getResourceId(R.styleable.ChipNavigationBar_cnb_menuResource, 0)
        a.recycle()
        if (menuRes != 0) {
            @SuppressLint("RestrictedApi")
            val menu = PopupMenu(context, this).menu
            MenuInflater(context).inflate(menuRes, menu)
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                addView(Button(context).apply {
                    id = item.itemId
                    text = item.title
                    isAllCaps = false
                    setOnClickListener { setItemSelected(item.itemId, true) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun setItemSelected(id: Int, isSelected: Boolean = true) {
        if (!isSelected) {
            if (selectedId == id) selectedId = -1
            findViewById<Button>(id)?.isSelected = false
            return
        }
        selectedId = id
        for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i).id == id
        listener?.onItemSelected(id)
    }

    fun getSelectedItemId(): Int = selectedId
}
