/*
 * Writes the picker's persianDate into anchor, zero-padded to four, two and two digits. For
 * example, year 1402, month 5, day 3 shows as 1402/05/03.
 */
package com.ironsource

import android.widget.TextView
import ir.hamsaa.persiandatepicker.PersianDatePicker

/**
 * R8-merged runnable under the name its caller uses; only kind 24 is called (ClickHandler2 4): once
 * the birth-date picker has taken its day and year bounds, [anchor] shows that day as yyyy/MM/dd.
 */
class th_2(
    private val dialog: Any?,
    private val kind: Int,
    private val anchor: TextView,
    private val picker: PersianDatePicker,
) : Runnable {
    override fun run() {
        val day = picker.persianDate.date
        anchor.text = "%04d/%02d/%02d".format(day.year, day.month, day.day)
    }
}
