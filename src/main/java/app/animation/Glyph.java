/*
 * Holds one glyph: its character, width, shape list, font family and style, with a hash built from
 * character, family and style.
 */
package app.animation;

import app.util.ValueUtils;

import java.util.ArrayList;

public final class Glyph {

	public final char character;
	public final double width;
	public final ArrayList shapes;
	public final String fontFamily;
	public final String style;

	/**
	 * Takes style before fontFamily, the reverse of the field order.
	 */
	public Glyph(ArrayList shapes, char character, double width, String style, String fontFamily) {
		this.shapes = shapes;
		this.character = character;
		this.width = width;
		this.style = style;
		this.fontFamily = fontFamily;
	}

	/**
	 * Static so callers can build a key without a Glyph, and hashCode delegates here so both
	 * agree; style must be non-null.
	 */
	public static int hash(char character, String fontFamily, String style) {
		int result = ValueUtils.combineStringHash(character * 31, 31, fontFamily);
		return style.hashCode() + result;
	}

	@Override
	public int hashCode() {
		return Glyph.hash(character, fontFamily, style);
	}
}
