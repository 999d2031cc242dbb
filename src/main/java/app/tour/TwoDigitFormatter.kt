/*
 * NumberPicker calls format for each value it shows, and %02d pads single digits with a leading
 * zero.
 */
package app.tour

import android.widget.NumberPicker

/** Shows the time picker's numbers with two digits: 7 -> "07". */
class TwoDigitFormatter : NumberPicker.Formatter {
    override fun format(value: Int): String = String.format("%02d", value)
}
