package app.files

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Birth dates travel as year, month (1-12) and day (the server's `values`) or as a time stamp
 * (UTC milliseconds at the day's start, as `submitDate` takes it).
 */
object DateConverter {
    @JvmStatic
    fun toTimestamp(year: Int, month: Int, day: Int): Long =
        LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    /** The day of a time stamp made by toTimestamp. */
    @JvmStatic
    fun toDate(timestamp: Long): LocalDate = Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.UTC).toLocalDate()
}
