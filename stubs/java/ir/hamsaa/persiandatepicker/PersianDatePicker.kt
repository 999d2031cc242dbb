package ir.hamsaa.persiandatepicker

// Stand-in for the Persian date picker library (ir.hamsaa.persiandatepicker), which is not served:
// the members the app calls, over a plain DatePicker. Its days are the platform's (Gregorian)
// calendar's; no Persian calendar is rebuilt here.

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/** The picker view: [persianDate] is the day it shows. */
open class PersianDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DatePicker(context, attrs) {
    val persianDate: PersianDateValue get() = PersianDateValue(CalendarDate(year, month + 1, dayOfMonth))

    fun setDisplayDate(date: Date) {
        val day = Calendar.getInstance().apply { time = date }
        updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    }

    fun setMaxYear(year: Int) {
        maxDate = GregorianCalendar(year, Calendar.DECEMBER, 31).timeInMillis
    }

    fun setMinYear(year: Int) {
        minDate = GregorianCalendar(year, Calendar.JANUARY, 1).timeInMillis
    }
}

/** A picked day. */
class PersianDateValue(val date: CalendarDate)

/** A day as year, month (1-12) and day of the month. */
class CalendarDate(val year: Int, val month: Int, val day: Int)

/**
 * The picker's dialog, under the shrunk name the app's lines use: [b_3] hears the picked day, [c]
 * and [d] are the latest and the earliest year the picker allows (0 leaves the picker's own).
 */
open class a_2 {
    @JvmField var b_3: PersianPickerListener? = null
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0
}

/**
 * The dialog's listener as the app's one implementation filled it (the two are merged in the
 * app's build): the signed-in account, the loading indicator, the toast helper and the callback
 * that takes the updated sign-in.
 */
open class PersianPickerListener(
    val account: Any?,
    val loader: Any?,
    val toastHelper: Any?,
    val callback: Any?,
)
