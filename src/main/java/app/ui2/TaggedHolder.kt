/*
 * TaggedHolder wraps one untyped `value` behind a numeric `kind` and implements many unrelated
 * callback, builder and factory interfaces. Each constructor sets `kind` and fills `value`, and
 * each method casts `value` to the one type it needs. A method therefore only works on an instance
 * built for it; any other instance fails with a ClassCastException. The companion helpers take a
 * holder as a parameter: one uses its FloatArray as a growable scratch buffer for parsing SVG path
 * data, and the other reads lazy-layout state without snapshot observation.
 */
package app.ui2

import PModel.DynamicMessage
import j1.MultiAdapter
import android.app.Dialog
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.lazy.layout.z0_2
import androidx.compose.runtime.x2_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.session.x0_2
import annotations.Annotations
import app.ads.ui.AuthScreenState
import app.ads.ui.AuthUpdateCallback
import app.core.AppState
import app.files.SimpleDate
import app.generic.ParsableBytes
import app.lambda.LazyItems
import app.lambda.LazyLayoutHost
import app.menu.MenuFragment
import app.prefetch.AccessOrderCache
import app.tour.DialogButton
import app.tour.MessageLevel
import app.ui.callbacks.FileLookup
import app.ui.host.FragmentHost
import calendar.PersianDate
import checks.IndexChecks
import click.TaggedClickListener
import collections.LongArrayList
import collectors.ArrayValueCollector
import com.google.android.material.button.MaterialButton
import com.priridex.app.R
import compat.ContentInfoCompat
import config.SessionConfig
import constants.ClassLiteral
import content.ItemContent
import decoder.CryptoData
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.Modality
import descriptors.OwnerDescriptor
import descriptors.Visibility
import device.info.DeviceInfo
import endpoint.Endpoint
import endpoint.EndpointImpl
import extractor.ExtractorInput
import extractor.MpegHeaders
import flags.DescriptorFlags
import id3.FramePredicate
import id3.Id3Decoder
import ime.ImeViews
import impl.DescriptorImpl
import inputcontent.ContentInfoApi25
import java.io.EOFException
import media.Metadata
import mediacodec.BufferEnqueuer
import names.ClassId
import names.Name
import network.BodyConverter
import network.Call2
import network.CallCallback
import network.CallResponse
import okhttp3.ResponseBody
import pathnode.ArcTo
import pathnode.Close
import pathnode.CurveTo
import pathnode.FloatScanner
import pathnode.HorizontalTo
import pathnode.LineTo
import pathnode.MoveTo
import pathnode.QuadTo
import pathnode.ReflectiveCurveTo
import pathnode.ReflectiveQuadTo
import pathnode.RelativeArcTo
import pathnode.RelativeCurveTo
import pathnode.RelativeHorizontalTo
import pathnode.RelativeLineTo
import pathnode.RelativeMoveTo
import pathnode.RelativeQuadTo
import pathnode.RelativeReflectiveCurveTo
import pathnode.RelativeReflectiveQuadTo
import pathnode.RelativeVerticalTo
import pathnode.VerticalTo
import provider.InstanceProvider
import session.SessionController
import snapshots.Snapshots
import sources.EndpointSource
import sqlite.SqlConnection
import sqlite.SqlConnectionFactory
import sqlitehelper.SqlOpenHelper
import sqlitewrap.HelperSqlConnection
import streaming.StreamingSource
import tasks.TaskHandle
import timesync.NetworkClock
import app.toast.ToastHelper
import types.KotlinType
import visitors.AnnotationArgumentVisitor
import visitors.ArrayArgumentVisitor

/**
 * The primary constructor only stores `kind` and ignores `flag`. Every secondary constructor
 * delegates here first and then assigns `value`, so `value` is null until that body runs.
 */
class TaggedHolder(val kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) :
    BodyConverter, SqlConnectionFactory, FragmentHost, CallCallback, InstanceProvider, EndpointSource,
    DescriptorBuilder, TaskHandle, AnnotationArgumentVisitor, BufferEnqueuer {
    /**
     * Its runtime type must match the method being called. parsePathData may replace it with a
     * larger FloatArray.
     */
    var value: Any? = null

    /**
     * Picks a default payload from kind: 18 leaves null, 21 gives an AccessOrderCache, 22 gives a
     * PersianDate, and anything else gives a 10-byte ParsableBytes. For example, findId3Metadata
     * needs that last case.
     */
    constructor(kind: Int) : this(kind, false) {
        value = when (kind) {
            18 -> null
            21 -> AccessOrderCache(5, 1.0f, false, 2)
            22 -> PersianDate()
            else -> ParsableBytes(10)
        }
    }

    constructor(value: Any?, kind: Int) : this(kind, false) { this.value = value }
    /**
     * Builds a dialog with kind 8. `value` is assigned before the buttons are created, so the
     * holder passed to each button's TaggedClickListener already carries the dialog.
     */
    constructor(context: Context, title: String, buttons: ArrayList<DialogButton>) : this(8, false) {
        val dialog = Dialog(context)
        value = dialog
        // Android requires window features to be requested before setContentView, so this call has
        // to stay above it.
        dialog.requestWindowFeature(1)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_button, null)
        dialog.setContentView(view)
        val titleView = view.findViewById<TextView>(R.id.dialogTitle)
        titleView.text = title
        (view as LinearLayout).let { layout ->
            buttons.forEach { button ->
                val btnView = LayoutInflater.from(context).inflate(R.layout.dialog_button_item, layout, false) as MaterialButton
                btnView.text = button.text
                // Color.parseColor throws IllegalArgumentException for an unparseable color
                // string, which aborts construction.
                btnView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(button.color))
                btnView.icon = null
                btnView.setOnClickListener(TaggedClickListener(20, button, this))
                layout.addView(btnView)
            }
        }
        (value as Dialog).window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
    constructor(fragment: MenuFragment) : this(4, false) { value = fragment }
    constructor(openHelper: SqlOpenHelper) : this(3, false) { value = openHelper }
    constructor(context: Context) : this(26, false) { value = DeviceInfo(context, 0) }

    /**
     * Produces a LongArrayList from `values`; null gives an empty list created with 16. The
     * insertion logic writes at index = list.size, grows the backing array if needed, shifts any
     * tail, copies, and then bumps size.
     */
    constructor(values: LongArray?) : this(28, false) {
        val list: LongArrayList
        if (values != null) {
            // The copy detaches the list from the caller's array.
            val elements = values.copyOf(values.size)
            list = LongArrayList(elements.size)
            val index = list.size
            if (index < 0) {
                IndexChecks.throwIndexOutOfBounds("")
                throw NullPointerException()
            }
            if (elements.size != 0) {
                val required = elements.size + index
                val content = list.content
                if (content.size < required) {
                    // Growth takes the larger of the exact need and 1.5 times the current
                    // capacity. For example, capacity 4 and required 5 gives max(5, 6) = 6.
                    list.content = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val target = list.content
                val size = list.size
                if (index != size) {
                    // Moves the existing tail right by elements.size to open a gap at index. This
                    // only happens when inserting before the end.
                    target.copyInto(target, elements.size + index, index, size)
                }
                elements.copyInto(target, index, 0, elements.size)
                list.size += elements.size
            }
        } else {
            list = LongArrayList(16)
        }
        value = list
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) : this(19, false) {
        // Uses the API 25 implementation on SDK 25 or later, and the compat class otherwise.
        value = if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(contentUri, description, linkUri)
        } else {
            ContentInfoCompat(contentUri, description, linkUri)
        }
    }

    /**
     * Reads isInitialized and the offset together under NetworkClock.lock, so they belong to the
     * same state. If the clock is not initialized, the fixed constant is used. The offset is
     * stored on the source before processManifest(true) runs, so that processing sees it.
     */
    fun updateClock() {
        val source = value as StreamingSource
        val offsetMs = synchronized(NetworkClock.lock) {
            if (NetworkClock.isInitialized) NetworkClock.elapsedRealtimeOffsetMs else -9223372036854775807L
        }
        source.clockOffsetMs = offsetMs
        source.processManifest(true)
    }

    /**
     * Peeks from the start of input for consecutive tags whose first three bytes equal 4801587.
     * Only the first tag is decoded; later ones are skipped. Scanning stops at EOF, at a word
     * MpegHeaders accepts as a frame header, or after maxSearchLength failed attempts. On every
     * exit, the peek position is reset and advanced by searchedBytes, which leaves it just past
     * all tags found.
     */
    fun findId3Metadata(input: ExtractorInput, metadataOutput: FramePredicate?, maxSearchLength: Int): Metadata? {
        val scratch = value as ParsableBytes
        var result: Metadata? = null
        var searchedBytes = 0
        while (true) {
            var attempts = 0
            while (true) {
                // A 10-byte window slides one byte per attempt through a 20-byte buffer. For
                // example, at attempt 12 the offset is 2, the window is data[2..12), and the new
                // byte lands in data[11].
                val offset = attempts % 10
                val end = offset + 10
                if (offset == 0 && attempts != 0) {
                    // Keep the last nine bytes when the window wraps around
                    val data = scratch.data
                    // At attempt 10, the previous window data[9..19) loses its first byte. Its
                    // last nine bytes data[10..19) move to data[0..9), and the next read fills
                    // data[9].
                    System.arraycopy(data, 10, data, 0, 9)
                }
                // Only the first attempt after a restart reads a full 10 bytes; later attempts
                // append one byte at end-1.
                val length = if (attempts == 0) 10 else 1
                try {
                    input.peekFully(scratch.data, end - length, length)
                } catch (e: EOFException) {
                    input.resetPeekPosition()
                    input.advancePeekPosition(searchedBytes)
                    return result
                }
                scratch.setPosition(offset)
                scratch.setLimit(end)
                if (scratch.bytesLeft() < 3) {
                    throw IndexOutOfBoundsException("position=" + scratch.position + ", limit=" + scratch.limit)
                }
                val tag = scratch.readUnsignedInt24()
                // The 24-bit read is undone so tagStart and the later readInt both start at
                // offset.
                scratch.position -= 3
                val tagStart = scratch.position
                if (tag == 4801587) {
                    // Skips the three marker bytes and three more header bytes to reach the
                    // synchsafe size.
                    scratch.skipBytes(6)
                    val framesSize = scratch.readSynchSafeInt()
                    // The header is 10 bytes. For example, framesSize 100 gives tagSize 110, and
                    // searchedBytes grows by 110.
                    val tagSize = framesSize + 10
                    if (result == null) {
                        // Copy the header in front of the frames for parsing.
                        val id3Data = ByteArray(tagSize)
                        System.arraycopy(scratch.data, tagStart, id3Data, 0, 10)
                        input.peekFully(id3Data, 10, framesSize)
                        result = Id3Decoder(metadataOutput).decode(tagSize, id3Data)
                    } else {
                        // Skipping the header as we already parsed the payload.
                        input.advancePeekPosition(framesSize)
                    }
                    searchedBytes += tagSize
                    // Breaking to the outer loop resets attempts to 0, so the next 10 bytes after
                    // this tag are read fresh.
                    break
                }
                // Reads four bytes at offset. A result of -1 means no frame header was recognized,
                // so the window keeps sliding.
                if (MpegHeaders.frameSize(scratch.readInt()) == -1) {
                    if (attempts == 0) {
                        // The first miss expands the scratch buffer to 20 bytes so the wrap copy
                        // at offsets 10..18 has room.
                        scratch.reset(20)
                    }
                    // With maxSearchLength 0, the first miss makes attempts 1, which exceeds the
                    // limit and returns immediately.
                    if (++attempts <= maxSearchLength) {
                        continue
                    }
                }
                input.resetPeekPosition()
                input.advancePeekPosition(searchedBytes)
                return result
            }
        }
    }

    /**
     * Returns dayName, day, monthName and year joined by two spaces. The day name is indexed by
     * PersianDate.dayOfWeek.
     */
    fun describeDate(): String {
        val date = value as PersianDate
        return date.dayNames[PersianDate.dayOfWeek(date)] + "  " + (value as PersianDate).day + "  " +
            (value as PersianDate).monthName() + "  " + (value as PersianDate).year
    }

    /**
     * Validates and applies year first, then month, then day. Because each field is recalculated
     * as soon as it is set, setDate(1400, 13, 1) leaves the year at 1400 and throws on the month
     * before the day is touched. Exceptions are printed, not rethrown.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        try {
            val date = value as PersianDate
            if (year < 1) {
                throw IllegalArgumentException("PersianDate Error: ##=> Year must be greater than 0")
            }
            date.year = year
            date.recalculate(true)
            val sameDate = value as PersianDate
            if (month < 1 || month > 12) {
                throw IllegalArgumentException("PersianDate Error: ##=> Month must be between 1 and 12")
            }
            sameDate.month = month
            sameDate.recalculate(true)
            (value as PersianDate).setDay(day)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call2, e: Throwable) {
        // Any transport failure shows the same fixed error text at ERROR level through the state's
        // messenger.
        val authProcessorState = value as AuthScreenState // The class that holds all our state
        ToastHelper.show(authProcessorState.messenger, MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
    }

    /**
     * The buffer offset is always 0. The interface's argument order differs from MediaCodec's, so
     * presentationTimeUs and flags are reordered here.
     */
    override fun queueSecureInput(index: Int, cryptoInfo: CryptoData, presentationTimeUs: Long, encryptionFlags: Int) {
        (value as android.media.MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.platformInfo, presentationTimeUs, encryptionFlags)
    }

    override fun queueInput(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (value as android.media.MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Returns the held object cast as DescriptorImpl; the preceding setters do not change it.
     */
    override fun build(): Descriptor = value as DescriptorImpl

    override fun awaitIdle() {}

    /**
     * The parameter shadows the property, so `this.value` is needed to reach the decoder. The body
     * is closed in finally, whether or not decode succeeds or throws.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        try {
            val b = (this.value as com.squareup.wire.v_2<*>).decode(body.source()) as com.squareup.wire.p_2<*, *>
            return b
        } finally { body.close() }
    }

    /**
     * Builds a SessionController from the held object's d and e fields, cast to SessionConfig and
     * ImeViews.
     */
    override fun create(): Any { val b = (this.value as x0_2)
        return SessionController(b.d as SessionConfig, b.e as ImeViews) }

    override fun self(): DescriptorBuilder = this

    /**
     * This builder setter and the others like it return this and ignore their arguments. Chaining
     * works, but nothing is recorded and build still returns the same object.
     */
    override fun setVisibility(visibility: Visibility): DescriptorBuilder = this

    /**
     * Unlike the other setters, this one still checks kind through ButtonClickListener.requireKind
     * before returning.
     */
    override fun setKind(kind: Int): DescriptorBuilder {
        ButtonClickListener.requireKind(kind, "kind")
        return this
    }

    override fun recordAnnotation(name: Name, annotation: ClassLiteral) {}

    override fun flush() {}

    override fun visitAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor? = null

    override fun setModifiers(modality: Modality): DescriptorBuilder = this

    override fun visitEnd() {}

    override fun asNullable(): DescriptorBuilder = this
    override fun asNotNull(): DescriptorBuilder = this
    override fun asDefault(): DescriptorBuilder = this

    override fun recordValue(name: Name, value: Any?) {}

    override fun recordEnum(name: Name, enumClassId: ClassId, enumEntryName: Name) {}

    override fun setName(name: Name): DescriptorBuilder = this

    /**
     * Only an array argument named "b" gets a collector, created with this holder and 2; every
     * other name gets null.
     */
    override fun visitArray(name: Name): ArrayArgumentVisitor? {
        if ("b" == name.asString()) {
            return ArrayValueCollector(this, 2)
        }
        return null
    }

    /**
     * fileName is ignored. Each call wraps the helper's writableDatabase in a new
     * HelperSqlConnection.
     */
    override fun open(fileName: String): SqlConnection = HelperSqlConnection((value as SqlOpenHelper).writableDatabase)
    override fun getConnection(): Endpoint = value as EndpointImpl
    override fun setOwner(owner: OwnerDescriptor): DescriptorBuilder = this
    override fun setArguments(value: List<Any>): DescriptorBuilder = this

    /**
     * Android's childFragmentManager throws IllegalStateException if the held fragment is not
     * attached.
     */
    override fun getFragmentManager(): FragmentManager = (value as Fragment).childFragmentManager
    override fun setParameters(params: Bundle) { (value as MediaCodec).setParameters(params) }
    override fun shutdown() {}
    override fun start() {}

    override fun setAnnotations(additionalAnnotations: Annotations): DescriptorBuilder = this

    /**
     * Kind 12 wraps the held string in angle brackets: "abc" gives "<abc>", and null gives
     * "<null>".
     */
    override fun toString(): String {
        return when (kind) {
            12 -> "<${(value as String?)}>"
            else -> super.toString()  // Default behavior (class name + hashcode)
        }
    }

    /**
     * There are five outcomes. An unsuccessful HTTP response or a null body shows the generic
     * error. A status of false shows the server's message. A true status without a fragment shows
     * a provider error. Otherwise FileLookup opens with a date built from values[0..2], each
     * converted through Number, so 1370.0 becomes 1370.
     */
    override fun onResponse(call: Call2, response: CallResponse<*>) {
        val authProcessorState = value as AuthScreenState // The class that holds all our state
        if (response.raw.successful) {
            val message = response.body as DynamicMessage?
            if (message != null) {
                if (message.status) {
                    val fragment = authProcessorState.fragment
                    if (fragment != null) {
                        FileLookup.open(authProcessorState.context, MultiAdapter(fragment), AppState.authInfo,
                            SimpleDate.of((message.values[0] as Number).toInt(),
                                (message.values[1] as Number).toInt(),
                                (message.values[2] as Number).toInt()), false,
                            AuthUpdateCallback(authProcessorState, 0))
                    } else {
                        ToastHelper.show(authProcessorState.messenger, MessageLevel.ERROR,
                            "خطا در نمایش تنظیمات تاریخ تولد - Provider missing")
                    }
                } else {
                    ToastHelper.show(authProcessorState.messenger, MessageLevel.ERROR, message.message)
                }
            } else {
                ToastHelper.show(authProcessorState.messenger, MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            }
        } else {
            ToastHelper.show(authProcessorState.messenger, MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
        }
    }

    override fun setFlags(flags: DescriptorFlags): DescriptorBuilder = this

    override fun asOptional(): DescriptorBuilder = this

    override fun setType(type: KotlinType): DescriptorBuilder = this

    override fun asAbstract(): DescriptorBuilder = this

    override fun asFinal(): DescriptorBuilder = this

    /**
     * Both helpers receive the holder explicitly and rely on its value type: a FloatArray for
     * parsing, or a LazyLayoutHost for lazy state.
     */
    companion object {
        // Parses SVG path data into path nodes, reusing the float buffer held by the holder.
        @JvmStatic
        fun parsePathData(holder: TaggedHolder, pathData: String): ArrayList<Any> {
            val nodes = ArrayList<Any>()
            // Trims leading and trailing characters at or below space, which covers whitespace and
            // control characters.
            var end = pathData.length
            var index = 0
            while (index < end && pathData[index] <= ' ') index++
            while (end > index && pathData[end - 1] <= ' ') end--
            var count = 0
            // Each pass finds one command letter, collects its numbers, and emits nodes.
            while (index < end) {
                var next = index
                var command = '\u0000'
                // Skip to the next command letter; 'e' belongs to exponent notation
                while (true) {
                    next = index + 1
                    command = pathData[index]
                    // OR-ing 0x20 lowercases ASCII letters, and the product is at most zero only
                    // when lower is within 'a'..'z'. For example, 'M' (0x4D) becomes 'm', while
                    // '1' (0x31) is unchanged and rejected.
                    val lower = command.code or 0x20
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // Reaching the end without a letter clears command, so nothing is emitted and
                    // the outer loop ends.
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    index = next
                }
                if (command != '\u0000') {
                    val lower = command.code or 0x20
                    // 'z' takes no numbers. count keeps its old value, but the close case ignores
                    // it.
                    if (lower != 'z'.code) {
                        while (next < end && pathData[next] <= ' ') next++
                        val isArc = lower == 'a'.code
                        count = 0
                        do {
                            // Arc flags are single characters and may be written without separators
                            val packed = if (isArc && 3 <= count % 7 && count % 7 < 5) {
                                FloatScanner.nextFloat(next, Math.min(next + 1, end), pathData)
                            } else {
                                FloatScanner.nextFloat(next, end, pathData)
                            }
                            // FloatScanner packs its result into a long: the high 32 bits hold the
                            // next index, and the low 32 bits hold the float's bits. NaN means no
                            // number was found, which ends collection.
                            next = (packed ushr 32).toInt()
                            val parsed = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!parsed.isNaN()) {
                                // The buffer doubles once full and is stored back on the holder,
                                // so later calls reuse the larger array. For example, writing the
                                // sixth float into a size-6 buffer gives nextCount 6, which
                                // triggers a new array of 12.
                                val buffer = holder.value as FloatArray
                                val nextCount = count + 1
                                buffer[count] = parsed
                                if (nextCount >= buffer.size) {
                                    val grown = FloatArray(nextCount * 2)
                                    holder.value = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                                count = nextCount
                            }
                            // Skips whitespace and commas between numbers.
                            while (next < end && (pathData[next] <= ' ' || pathData[next] == ',')) next++
                        } while (next < end && !parsed.isNaN())
                    }
                    // Re-read after parsing because growth may have replaced the array.
                    val args = holder.value as FloatArray
                    when (command) {
                        'A' -> for (i in 0..count - 7 step 7) {
                            nodes.add(ArcTo(args[i], args[i + 1], args[i + 2], java.lang.Float.compare(args[i + 3], 0.0f) != 0,
                                java.lang.Float.compare(args[i + 4], 0.0f) != 0, args[i + 5], args[i + 6]))
                        }
                        'C' -> for (i in 0..count - 6 step 6) {
                            nodes.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                        }
                        'H' -> for (i in 0..count - 1) {
                            nodes.add(HorizontalTo(args[i]))
                        }
                        'L' -> for (i in 0..count - 2 step 2) {
                            nodes.add(LineTo(args[i], args[i + 1]))
                        }
                        'M' -> {
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(LineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'Q' -> for (i in 0..count - 4 step 4) {
                            nodes.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        'S' -> for (i in 0..count - 4 step 4) {
                            nodes.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        'T' -> for (i in 0..count - 2 step 2) {
                            nodes.add(ReflectiveQuadTo(args[i], args[i + 1]))
                        }
                        'V' -> for (i in 0..count - 1) {
                            nodes.add(VerticalTo(args[i]))
                        }
                        'Z', 'z' -> nodes.add(Close)
                        'a' -> for (i in 0..count - 7 step 7) {
                            nodes.add(RelativeArcTo(args[i], args[i + 1], args[i + 2], java.lang.Float.compare(args[i + 3], 0.0f) != 0,
                                java.lang.Float.compare(args[i + 4], 0.0f) != 0, args[i + 5], args[i + 6]))
                        }
                        'c' -> for (i in 0..count - 6 step 6) {
                            nodes.add(RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                        }
                        'h' -> for (i in 0..count - 1) {
                            nodes.add(RelativeHorizontalTo(args[i]))
                        }
                        'l' -> for (i in 0..count - 2 step 2) {
                            nodes.add(RelativeLineTo(args[i], args[i + 1]))
                        }
                        'm' -> {
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(RelativeLineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'q' -> for (i in 0..count - 4 step 4) {
                            nodes.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        's' -> for (i in 0..count - 4 step 4) {
                            nodes.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        't' -> for (i in 0..count - 2 step 2) {
                            nodes.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                        }
                        'v' -> for (i in 0..count - 1) {
                            nodes.add(RelativeVerticalTo(args[i]))
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                }
                // The search for the next command resumes where number scanning stopped.
                index = next
            }
            return nodes
        }

        /**
         * Reads the current LazyItems without registering the read with the active snapshot. It
         * then asks the host's factory for state at initialPage, using the item count, the host
         * scope and an ItemContent.
         */
        @JvmStatic
        fun createLazyState(holder: TaggedHolder, initialPage: Int): z0_2 {
            val blob = holder.value as LazyLayoutHost

            // The parent's read observer is captured before entering the non-observable scope so
            // it can be restored afterwards.
            val parent = Snapshots.current()
            val capturedInvalidations = parent?.readObserver
            val scopedState = Snapshots.enterNonObservable(parent)

            // The restore happens in finally, so observation returns even if the cast or the read
            // throws.
            val latestState: LazyItems = try {
                (blob.itemsState as x2_2<*>).value as LazyItems
            } finally {
                // Restore the snapshot state
                Snapshots.restoreNonObservable(parent, scopedState, capturedInvalidations)
            }

            return blob.layoutFactory.create(initialPage, latestState.count, blob.scope, ItemContent(initialPage, latestState))
        }
    }
}
