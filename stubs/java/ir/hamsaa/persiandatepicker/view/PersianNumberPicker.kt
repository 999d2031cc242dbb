package ir.hamsaa.persiandatepicker.view

// Stand-in for the Persian date picker library's number picker (ir.hamsaa.persiandatepicker), which
// is not served: a plain NumberPicker, the view OnKeyDispatcher (kind 3) moves the focus onto.

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

open class PersianNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NumberPicker(context, attrs)
