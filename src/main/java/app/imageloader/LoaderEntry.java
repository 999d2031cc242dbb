/*
 * Pairs a data class and a resource class with a ModelTransformer, all fixed at construction.
 */
package app.imageloader;

public final class LoaderEntry {

	public final Class dataClass;
	public final Class resourceClass;
	public final ModelTransformer factory;

	public LoaderEntry(Class dataClass, Class resourceClass, ModelTransformer factory) {
		this.dataClass = dataClass;
		this.resourceClass = resourceClass;
		this.factory = factory;
	}
}
