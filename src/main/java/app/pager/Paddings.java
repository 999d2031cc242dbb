/*
 * Provides defaultPadding, the value TextUnitKt.getSp returns for 18.
 */
package app.pager;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class Paddings {
    public static final long defaultPadding = TextUnitKt.getSp(18);

    static {
        TextUnitKt.getSp(13);
    }
}
