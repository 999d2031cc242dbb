/*
 * Immutable pairing of a Class with the ConstructionPolicy chosen for it.
 */
package app.converter;

import binding.ConstructionPolicy;

public final class TypeStrategy {
	public final Class type;
	public final ConstructionPolicy strategy;

	public TypeStrategy(Class type, ConstructionPolicy strategy) {
		this.type = type;
		this.strategy = strategy;
	}
}
