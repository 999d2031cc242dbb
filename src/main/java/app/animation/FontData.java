/*
 * Describes a font by name, family and style; typeface is the only field left settable after
 * construction.
 */
package app.animation;

import android.graphics.Typeface;

public final class FontData {

	public final String name;
	public final String family;
	public final String style;
	public Typeface typeface;

	public FontData(String name, String family, String style) {
		this.name = name;
		this.family = family;
		this.style = style;
	}
}
