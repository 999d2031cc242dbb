/*
 * Mutable pair of a name and a width; name starts null and width 0.
 */
package app.shadow;

public final class ShapeData {
	public String name;
	public float width;
}
