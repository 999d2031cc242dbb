package app.collections;

import java.util.List;

/**
 * Adds Kotlin's read-only collection marker to a standard List, with no members of its own.
 */
public interface ExtendedList<E> extends List<E>, kotlin.jvm.internal.markers.KMappedMarker {
}
