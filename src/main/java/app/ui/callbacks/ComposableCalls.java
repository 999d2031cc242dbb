package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The filter screen's composables as Kotlin Compose output calls them: Kotlin can't hand a
 * composable its composer, so {@link SliderComposables} passes the call on here, and Java does.
 * Only the forced-recompose bit of the caller's change flags goes on: the composables compare
 * their arguments themselves.
 */
public final class ComposableCalls {
    private ComposableCalls() {
    }

    public static void expandableSection(String title, String summary, long textColor, boolean expanded, Function0<Unit> onToggle,
                                         long background, long accent, Function2<? super Composer, ? super Integer, Unit> content,
                                         Composer composer, int changed) {
        FilterComposablesKt.ExpandableSectionContent(title, summary, textColor, expanded, onToggle, background, accent, content, composer, changed & 1);
    }

    public static void sliderRow(int padding, long accent, androidx.compose.ui.text.font.FontFamily fontFamily, Function0<?> onApply,
                                 Composer composer, int changed) {
        FilterComposablesKt.SliderRowContent(padding, accent, fontFamily, onApply, composer, changed & 1);
    }

    public static void optionRow(java.util.List<?> items, int selected, functions.BooleanCallback onSelect, long color,
                                 androidx.compose.ui.text.font.FontFamily style, Composer composer, int changed) {
        SliderComposables.selectableList(items, selected, onSelect, color, style, composer, changed & 1);
    }

    public static void titledOptionRow(String title, java.util.List<?> items, int selected, functions.BooleanCallback onSelect, long color,
                                       androidx.compose.ui.text.font.FontFamily style, Composer composer, int changed) {
        OptionComposablesKt.TitledOptionRowContent(title, items, selected, onSelect, color, style, composer, changed & 1);
    }

    public static void optionList(java.util.List<?> items, int selected, functions.BooleanCallback onSelect, long color,
                                  androidx.compose.ui.text.font.FontFamily style, Composer composer, int changed) {
        OptionComposablesKt.OptionListContent(items, selected, onSelect, color, style, composer, changed & 1);
    }
}
