package app.tour

/**
 * A quick pick of the time picker: an operator's night-internet window, from [startHour] to
 * [endHour] (0..23), shown with [icon] and its [color] (hex).
 */
class TimeSlot(val label: String, val icon: String, val startHour: Int, val endHour: Int, val color: String)
