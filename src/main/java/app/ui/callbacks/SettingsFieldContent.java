/*
 * Captures all twenty arguments of SliderComposables.settingsField and calls it again with the
 * composer each time invoke() runs. invoke() checks the incoming changed value only for null and
 * always passes k_2.L(1575991) as the flags. invoke() follows the constructor's field order
 * exactly when it calls settingsField, so a change to that signature needs both places updated.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import base.ExtraParam;
import base.Unit;
import functions.BooleanCallback;
import functions.Function2;
import ranges.FloatRange;
import text.TextStyle;
import vector.IconVector;

public final class SettingsFieldContent implements Function2 {
    public final boolean enabled;
    public final IconVector modifier;
    public final long textColor;
    public final BooleanCallback onValueChange;
    public final String placeholder;
    public final float elevation;
    public final BooleanCallback onDone;
    public final String helperText;
    public final Function2 leadingIcon;
    public final FloatRange colors;
    public final float minHeight;
    public final long contentPadding;
    public final long fontSize;
    public final TextStyle textStyle;
    public final String label;
    public final String supportingText;
    /**
     * Passed eighth in the settingsField call, and errorState is passed fourteenth.
     */
    public final ExtraParam valueState;
    public final ExtraParam errorState;
    public final Function2 trailingIcon;
    public final FloatRange shape;

    /**
     * The arguments are kept in the order settingsField takes them, so the call in invoke() can be
     * checked against this list position by position.
     */
    public SettingsFieldContent(String label, String supportingText, IconVector modifier, long textColor, boolean enabled, BooleanCallback onValueChange, String placeholder, ExtraParam valueState, Function2 trailingIcon, FloatRange shape, float elevation, BooleanCallback onDone, String helperText, ExtraParam errorState, Function2 leadingIcon, FloatRange colors, float minHeight, long contentPadding, long fontSize, TextStyle textStyle, int changedFlags) {
        this.label = label;
        this.supportingText = supportingText;
        this.modifier = modifier;
        this.textColor = textColor;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.valueState = valueState;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.elevation = elevation;
        this.onDone = onDone;
        this.helperText = helperText;
        this.errorState = errorState;
        this.leadingIcon = leadingIcon;
        this.colors = colors;
        this.minHeight = minHeight;
        this.contentPadding = contentPadding;
        this.fontSize = fontSize;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The flags passed are always L(1575991), whatever the caller sent.
        SliderComposables.settingsField(this.label, this.supportingText, this.modifier, this.textColor, this.enabled, this.onValueChange, this.placeholder, this.valueState, this.trailingIcon, this.shape, this.elevation, this.onDone, this.helperText, this.errorState, this.leadingIcon, this.colors, this.minHeight, this.contentPadding, this.fontSize, this.textStyle, (Composer) composerArg, androidx.compose.runtime.k_2.L(1575991));
        return Unit.INSTANCE;
    }
}
