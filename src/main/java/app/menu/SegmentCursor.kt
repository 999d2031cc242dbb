/*
 * Keeps one of two unrelated sets of state in the same four untyped fields and two longs, chosen
 * by the constructor. In segment mode, segment numbers minus roleFlags are passed to the h_2 in
 * manifestRefreshHandler, results are shifted back by roleFlags, and advance returns a new cursor
 * whose roleFlags keeps numbering continuous across a new index. In progress mode the fields hold
 * a ProgressBar, TextView and ProgressHost, formatBaseIndex holds bytes loaded and roleFlags the
 * last update time. Each method casts fields to one constructor's types, so it works only on a
 * cursor built by that constructor.
 */
package app.menu

import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView

import androidx.media3.session.v1_2

import com.google.common.base.Preconditions

import kotlin.jvm.internal.b0_2

import t6.m_2
import s6.h_2
import t6.b
import d7.f_2

class SegmentCursor {

    val progressHolder: Any?
    val segmentFormat: Any?
    val index: Any?
    val manifestRefreshHandler: Any?
    var formatBaseIndex: Long = 0L
    var roleFlags: Long = 0L

    constructor(
        formatBaseIndex: Long,
        index: m_2,
        segmentFormat: b?,
        progressHolder: f_2?,
        roleFlags: Long,
        manifestRefreshHandler: h_2?
    ) {
        this.progressHolder = progressHolder
        this.segmentFormat = segmentFormat
        this.index = index
        this.manifestRefreshHandler = manifestRefreshHandler
        this.formatBaseIndex = formatBaseIndex
        this.roleFlags = roleFlags
    }

    constructor(
        progressHolder: b0_2,
        progressBar: ProgressBar,
        progressText: TextView,
        progressHost: ProgressHost
    ) {
        this.progressHolder = progressHolder
        this.segmentFormat = progressText
        this.index = progressBar
        this.manifestRefreshHandler = progressHost
    }

    @Throws(c7.b::class)
    fun advance(newFormatBaseIndex: Long, newIndex: m_2): SegmentCursor {
        val oldSegmentIndex = (index as m_2).k()
        val newSegmentIndex = newIndex.k()

        // With a null h_2 from the old index, the new cursor gets a null handler and keeps the old
        // roleFlags.
        if (oldSegmentIndex == null) {
            return SegmentCursor(newFormatBaseIndex, newIndex, segmentFormat as b?, progressHolder as f_2?, roleFlags, oldSegmentIndex)
        } else if (!oldSegmentIndex.h()) {
            return SegmentCursor(newFormatBaseIndex, newIndex, segmentFormat as b?, progressHolder as f_2?, roleFlags, newSegmentIndex)
        }

        val oldSegmentCount = oldSegmentIndex.e(newFormatBaseIndex)
        // With an oldSegmentCount of 0 there is no old range to line up against, so roleFlags
        // carries over unchanged.
        if (oldSegmentCount == 0L) {
            return SegmentCursor(newFormatBaseIndex, newIndex, segmentFormat as b?, progressHolder as f_2?, roleFlags, newSegmentIndex)
        }

        // Throws NullPointerException if the new index yields no h_2.
        val checkedNewSegmentIndex = Preconditions.checkNotNull<h_2>(newSegmentIndex)

        val oldStartIndex = oldSegmentIndex.f()
        val oldStartTimeUs = oldSegmentIndex.getTimeUs(oldStartIndex)
        val oldNextStartIndex = oldStartIndex + oldSegmentCount

        val oldEndIndex = oldNextStartIndex - 1
        val oldEndTimeUs = oldSegmentIndex.getTimeUs(oldEndIndex)
        val oldEndDurationUs = oldSegmentIndex.a(oldEndIndex, newFormatBaseIndex)
        // oldTimeUs is oldEndTimeUs plus oldEndDurationUs, taken at the last old position,
        // oldNextStartIndex - 1.
        val oldTimeUs = oldEndTimeUs + oldEndDurationUs

        val newStartIndex = checkedNewSegmentIndex.f()
        val newStartTimeUs = checkedNewSegmentIndex.getTimeUs(newStartIndex)

        var newSegmentNumber: Long
        // Contiguous case: old positions 10 to 14 (oldNextStartIndex 15), a new start of 0 and
        // roleFlags 100 give 15 - 0 + 100 = 115, so new position 0 is segment 115, right after old
        // segment 114.
        if (oldTimeUs == newStartTimeUs) {
            newSegmentNumber = oldNextStartIndex - newStartIndex
            newSegmentNumber += roleFlags
        } else if (oldTimeUs < newStartTimeUs) {
            // A gap between the old end and the new start throws c7.b, and no cursor is returned.
            throw c7.b()
        } else if (newStartTimeUs < oldStartTimeUs) {
            // In the overlap branches the offset moves by the gap between a start index and the
            // value d returns for the other index's start time.
            newSegmentNumber = roleFlags - (checkedNewSegmentIndex.d(oldStartTimeUs, newFormatBaseIndex) - oldStartIndex)
        } else {
            newSegmentNumber =
                oldSegmentIndex.d(newStartTimeUs, newFormatBaseIndex) - newStartIndex
            newSegmentNumber += roleFlags
        }

        // Only this return computes a new roleFlags; every earlier return copies the old one.
        return SegmentCursor(newFormatBaseIndex, newIndex, segmentFormat as b?, progressHolder as f_2?, newSegmentNumber, checkedNewSegmentIndex)
    }

    /**
     * Ready when the handler's h() is true, when no live edge is given, or when the segment ends
     * at or before the live edge.
     */
    fun isSegmentReady(segmentNumber: Long, liveEdgeTimeUs: Long): Boolean {
        // -9223372036854775807L marks an unset time
        return Preconditions.checkNotNull<h_2>(manifestRefreshHandler as h_2?).h() || liveEdgeTimeUs == -9223372036854775807L || getSegmentEndUs(segmentNumber) <= liveEdgeTimeUs
    }

    fun getSegmentTimeUs(segmentNumber: Long): Long {
        // Subtracting roleFlags turns a segment number back into a handler position; with
        // roleFlags 115, segment 117 queries position 2.
        return Preconditions.checkNotNull<h_2>(manifestRefreshHandler as h_2?).getTimeUs(segmentNumber - roleFlags)
    }

    fun getSegmentEndUs(segmentNumber: Long): Long {
        val segmentTimeUs = getSegmentTimeUs(segmentNumber)
        val segmentIndex = segmentNumber - roleFlags
        // The end is the value a gives for the same position plus that segment's start time.
        return Preconditions.checkNotNull<h_2>(manifestRefreshHandler as h_2?).a(segmentIndex, formatBaseIndex) + segmentTimeUs
    }

    fun getFirstIndex(liveEdgeTimeUs: Long): Long {
        // The handler's result is shifted by roleFlags into segment numbering.
        return Preconditions.checkNotNull<h_2>(manifestRefreshHandler as h_2?).b(formatBaseIndex, liveEdgeTimeUs) + roleFlags
    }

    fun getLastIndex(liveEdgeTimeUs: Long): Long {
        val firstIndex = getFirstIndex(liveEdgeTimeUs)
        // Last = first + i() - 1, so with first 115 and i() returning 4 the last is 118.
        return Preconditions.checkNotNull<h_2>(manifestRefreshHandler as h_2?).i(formatBaseIndex, liveEdgeTimeUs) + firstIndex - 1
    }

    fun getSegmentCount(): Long {
        // Unlike the other queries, this result is not shifted by roleFlags.
        return Preconditions.checkNotNull<h_2>(manifestRefreshHandler as h_2?).e(formatBaseIndex)
    }

    fun updateProgress(bytesLoaded: Long) {
        val progressHolderCopy = progressHolder as b0_2
        // The byte count is stored on every call, including calls the throttle below skips.
        formatBaseIndex = bytesLoaded

        val currentTime = System.currentTimeMillis()

        // Throttle UI updates to one per 100 ms
        val elapsedTime = currentTime - roleFlags
        // roleFlags starts at 0 in progress mode, so the first call is never skipped.
        if (elapsedTime <= 100) {
            return
        }

        val total = progressHolderCopy.b
        // 250 bytes loaded of a 1000 total gives 250 * 100 / 1000 = 25; a total of 0 or less gives
        // -1.
        val progress = if (total > 0) {
            (formatBaseIndex * 100 / total).toInt()
        } else {
            -1
        }

        // Posting to the main Looper makes v1_2 run on the main thread, whichever thread called
        // updateProgress.
        Handler(Looper.getMainLooper()).post(
            v1_2(
                progress,
                index as ProgressBar,
                segmentFormat as TextView,
                manifestRefreshHandler as ProgressHost,
                this,
                progressHolderCopy
            )
        )
        // The timestamp is saved only after a post, so skipped calls do not delay the next update.
        roleFlags = currentTime
    }
}
