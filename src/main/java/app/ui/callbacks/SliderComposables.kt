/*
 * Gathers the sign-in's follow-up questions and a set of advanced-filter pieces. Both questions
 * return at once when there is no sign-in. Otherwise they show the loading view only when
 * loadingShown is set and send a request through a fresh ApiService. On any failure they dismiss
 * the loading view and toast an error without calling onSet, so onSet runs only on success or
 * skip. The Compose members are thin forwards to ComposableCalls and LibraryCalls that pass the
 * caller's composer through, plus a range slider field, two formatters and step-card faces drawn
 * with StepArrow.
 */
package app.ui.callbacks

import PModel.Ctype
import PModel.OAuth
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.api.ApiClient
import app.api.ApiService
import app.tour.MessageLevel
import com.priridex.app.ui.Activities.AuthActivity
import dialogs.DialogFactory
import functions.BooleanCallback
import java.time.LocalDate
import java.time.ZoneOffset
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The sign-in's questions for details the account lacks: the birth date and the content type.
 * Each hands the sign-in to go on with to onSet: the server's answer, the account with the picked
 * content type, or (skip) the sign-in as it was.
 */
object SliderComposables {

    /**
     * Asks the birth date and sends it with the sign-in's token and id; the sign-in the server
     * returns goes to onSet. onReceiveResult, when given, hears the date's time stamp (UTC ms).
     */
    fun showBirthDialog(
        activity: AuthActivity,
        slider: DialogFactory,
        authData: OAuth?,
        onReceiveResult: BooleanCallback?,
        skipVisible: Boolean,
        onSet: BooleanCallback,
    ) {
        // Without sign-in data no dialog opens, and neither onSet nor onReceiveResult is ever
        // called.
        val auth = authData ?: return
        // The first lambda is skip, the second the picked date; LocalDate.of throws for a month
        // outside 1..12 or a day the month lacks, so date has to hand a 1-based month and a real
        // day.
        slider.date("تاریخ تولد خود را وارد کنید", skipVisible, { onSet.invoke(auth) }) { year, month, day ->
            val timestamp = LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            // The stamp is the day's start in UTC, so one picked day gives one value whatever the
            // device's time zone; onReceiveResult hears it before the request is sent and whether
            // or not the server later accepts it.
            onReceiveResult?.invoke(timestamp)
            // The gate applies only to showing; both callbacks call dismissIfShowing whether or
            // not the loading view was shown.
            if (activity.loadingShown) activity.Loading.show()
            // enqueue returns at once; on Android, Retrofit delivers onFailure and onResponse on
            // the main thread, so they can touch the activity's views directly.
            ApiClient.getRetrofit().create(ApiService::class.java).submitDate(timestamp, auth.carry, auth.id)
                .enqueue(object : Callback<OAuth> {
                    override fun onFailure(call: Call<OAuth>, t: Throwable) {
                        // A failed connection or an unreadable answer: the loading view goes, an
                        // error toast shows, and onSet is not called.
                        activity.Loading.dismissIfShowing()
                        activity.toast.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
                    }

                    override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
                        activity.Loading.dismissIfShowing()
                        val body = response.body()
                        // All three must hold: a 2xx status, a parsed body and the body's own
                        // status flag; a 200 whose status is false still counts as a failure and
                        // gets the same toast.
                        if (!response.isSuccessful || body == null || !body.status) {
                            activity.toast.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                            return
                        }
                        // The server's sign-in replaces the one passed in, so what follows sees
                        // the server's copy, not auth.
                        onSet.invoke(body)
                    }
                })
        }
    }

    /** Fetches the content types and lets the user pick one; onSet gets the sign-in with it. */
    fun showContentDialog(
        activity: AuthActivity,
        slider: DialogFactory,
        authData: OAuth?,
        skipVisible: Boolean,
        onSet: BooleanCallback,
    ) {
        // Same guard as the birth date: no sign-in means no request, no dialog and no onSet.
        val auth = authData ?: return
        if (activity.loadingShown) activity.Loading.show()
        // Unlike the birth date, this request sends nothing from the sign-in; the picked type is
        // applied locally to a copy below.
        ApiClient.getRetrofit().create(ApiService::class.java).changeContentType().enqueue(object : Callback<Ctype> {
            override fun onFailure(call: Call<Ctype>, t: Throwable) {
                activity.Loading.dismissIfShowing()
                activity.toast.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
            }

            override fun onResponse(call: Call<Ctype>, response: Response<Ctype>) {
                activity.Loading.dismissIfShowing()
                // Only the HTTP status is checked here; a missing body is caught by the empty-list
                // check below, with its own message.
                if (!response.isSuccessful) {
                    activity.toast.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                    return
                }
                // A null body and a null items list both become an empty list.
                val items = response.body()?.items.orEmpty()
                // With no choices, no picker is shown and onSet is not called.
                if (items.isEmpty()) {
                    activity.toast.show(MessageLevel.ERROR, "هیچ گزینه\u200cای برای نوع محتوا دریافت نشد.")
                    return
                }
                // Titles are listed in the order of items, so which indexes items directly; copy
                // makes a new OAuth with only contentType changed and leaves auth as it was.
                slider.choices("انتخاب نوع محتوای نمایشی", items.map { it.title1 }, skipVisible, { onSet.invoke(auth) }) { which ->
                    onSet.invoke(auth.copy(contentType = items[which].id))
                }
            }
        })
    }

    /** The content-type question as the birth step asks it (after the birth date was set). */
    fun showAuthDialog(activity: AuthActivity, slider: DialogFactory, authData: OAuth?, skipVisible: Boolean, onSet: BooleanCallback) =
        showContentDialog(activity, slider, authData, skipVisible, onSet)

    /** An advanced-filter section (header with its switch, then [content]); see ExpandableSectionContent. */
    @JvmStatic
    fun ExpandableSection(
        title: String, summary: String, textColor: Long, expanded: Boolean, onToggle: () -> Unit,
        background: Long, accent: Long, content: (Composer, Int) -> Any?, composer: Composer, changed: Int,
    ) = ComposableCalls.expandableSection(title, summary, textColor, expanded, onToggle, background, accent,
        @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit), composer, changed)

    /**
     * One range of the advanced filter: its label with the two ends as [format] writes them, and a
     * range slider over [range] in steps of [step]; a move hands the new ends to [onChange].
     */
    @JvmStatic
    @Composable
    fun RangeSliderField(
        label: String,
        values: Pair<Float, Float>,
        range: ClosedFloatingPointRange<Float>,
        step: Float,
        color: Long,
        fontFamily: FontFamily?,
        format: (Float) -> String,
        onChange: (Float, Float) -> Unit,
    ) {
        // The slider is fully controlled: values drives both the text and the thumbs, so a move
        // only shows once the caller stores the new ends from onChange and recomposes.
        Column {
            Text("$label: ${format(values.first)} تا ${format(values.second)}", color = Color(color.toULong()), fontSize = 14.sp, fontFamily = fontFamily)
            // steps counts the stops strictly between the ends, so it is intervals minus one:
            // 0..10 with step 0.5 gives 20 - 1 = 19. toInt truncates, so a step wider than the
            // range gives -1, raised to 0, a slider with no stops. When step does not divide the
            // range, the stops are spread evenly: 0..10 with step 3 gives 2 stops, at about 3.33
            // and 6.67.
            RangeSlider(
                value = values.first..values.second,
                onValueChange = { onChange(it.start, it.endInclusive) },
                valueRange = range,
                steps = maxOf(((range.endInclusive - range.start) / step).toInt() - 1, 0),
                colors = SliderDefaults.colors(thumbColor = Color(color.toULong()), activeTrackColor = Color(color.toULong())),
            )
        }
    }

    /** The filter's apply row (see SliderRowContent), as ItemRowContent calls it with its composer. */
    @JvmStatic
    fun SliderRow(padding: Int, accent: Long, fontFamily: FontFamily?, onApply: Function0<*>, composer: Composer, changed: Int) =
        ComposableCalls.sliderRow(padding, accent, fontFamily, onApply, composer, changed)

    /** A choice section's chips (see selectableList), as SectionItemsContent calls it with its composer. */
    @JvmStatic
    fun OptionRow(items: List<*>, selected: Int, onSelect: (Any?) -> Any?, color: Long, style: FontFamily?, composer: Composer, changed: Int) =
        ComposableCalls.optionRow(items, selected, onSelect.asCallback(), color, style, composer, changed)

    /** A choice section with its title above the chips (see TitledOptionRowContent). */
    @JvmStatic
    fun TitledOptionRow(title: String, items: List<*>, selected: Int, onSelect: (Any?) -> Any?, color: Long, style: FontFamily?, composer: Composer, changed: Int) =
        ComposableCalls.titledOptionRow(title, items, selected, onSelect.asCallback(), color, style, composer, changed)

    /** A choice section's chips one under another (see OptionListContent). */
    @JvmStatic
    fun OptionList(items: List<*>, selected: Int, onSelect: (Any?) -> Any?, color: Long, style: FontFamily?, composer: Composer, changed: Int) =
        ComposableCalls.optionList(items, selected, onSelect.asCallback(), color, style, composer, changed)

    /**
     * [items] (strings) as filter chips in rows that wrap, the one at [selectedIndex] marked in
     * [color]; a click hands the chip's index to [onSelect]. See SelectableListContent.
     */
    @JvmStatic
    @Composable
    fun selectableList(items: List<*>, selectedIndex: Int, onSelect: BooleanCallback, color: Long, labelStyle: FontFamily?) =
        SelectableChipRow(items, selectedIndex, onSelect, color, labelStyle)

    /** The selected chip's leading icon (a check mark). */
    @JvmField
    val selectedIcon: androidx.compose.runtime.internal.ComposableLambda = selectedChipIcon

    /** A content advisory section's summary: its level range, the ends rounded ("از 0 تا 3"). */
    @JvmStatic
    fun formatRange(start: Float, end: Float): String = "از ${Math.round(start)} تا ${Math.round(end)}"

    /** The face of ItemContent's mode-0 step card, which lowers the lower bound (see StepArrow). */
    @JvmField
    val primaryCardBody: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(false) }

    /** The face of ItemContent's other step card, which raises the upper bound. */
    @JvmField
    val secondaryCardBody: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(true) }

    /**
     * The faces of ComposableItemLambda's step cards (a level range's ends, OptionClickAction):
     * lowering an end shows StepArrow back, raising one forward. First: the upper end down;
     * second: the lower end up; third: the lower end down; fourth: the lower end up; fifth: the
     * upper end down; sixth: the upper end up.
     */
    @JvmField
    val firstOptionContent: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(false) }

    /**
     * Each face is built once with the object, so every card reuses the same lambda on each
     * recomposition.
     */
    @JvmField
    val secondOptionContent: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(true) }

    @JvmField
    val thirdOptionContent: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(false) }

    @JvmField
    val fourthOptionContent: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(true) }

    @JvmField
    val fifthOptionContent: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(false) }

    @JvmField
    val sixthOptionContent: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = { StepArrow(true) }

    /**
     * A range slider's colours (thumb and active track in [color]) as Kotlin Compose output asks
     * for them with its composer (SectionCardRange, SectionCardContent3; see LibraryComposables).
     */
    @JvmStatic
    fun sliderColors(color: Long, composer: Composer): androidx.compose.material3.SliderColors =
        LibraryCalls.sliderColors(color, composer, 0)

    /**
     * A range end as SectionCardRange's second slider labels it: [value], no lower than the range's
     * [start], whole numbers without decimals (grouped by thousands), others with one decimal.
     */
    @JvmStatic
    fun formatValue(value: Float, start: Float): String {
        // Values below start show as start, so a lower end stored beneath the range still reads as
        // its start; values above the range are not limited.
        val shown = maxOf(value, start)
        // Locale.US fixes the comma and point whatever the device's language: 12000 shows as
        // 12,000, 2.5 as 2.5, and 2.96, which is not whole, rounds to 3.0 with its decimal kept.
        return if (shown % 1f == 0f) String.format(java.util.Locale.US, "%,d", shown.toLong())
        else String.format(java.util.Locale.US, "%.1f", shown)
    }

    /** The TV's advanced filter screen (see FilterScreenTvBody); FilterScreenTvContent calls it. */
    @JvmStatic
    @Composable
    fun filterScreenTv(back: () -> Unit, onFilter: BooleanCallback) = FilterScreenTvBody(back, onFilter)
}
