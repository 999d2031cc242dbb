/*
 * Immutable pairing of a Class with the TypeAdapter bound to it.
 */
package app.converter;

import binding.TypeAdapter;

public final class ClassAdapterBinding {
	public final Class type;
	public final TypeAdapter adapter;

	public ClassAdapterBinding(Class type, TypeAdapter adapter) {
		this.type = type;
		this.adapter = adapter;
	}
}
