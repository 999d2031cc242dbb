/*
 * Immutable triple linking a raw Class, its value Class and the Accessor used for it.
 */
package app.converter;

import binding.Accessor;

public final class TypeBinding {
	public final Class rawType;
	public final Class valueType;
	public final Accessor accessor;

	public TypeBinding(Class rawType, Class valueType, Accessor accessor) {
		this.rawType = rawType;
		this.valueType = valueType;
		this.accessor = accessor;
	}
}
