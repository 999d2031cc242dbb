package app.collections;

import java.util.List;

/**
 * Adds the oh.a_2 contract to a standard List, with no members of its own.
 */
public interface ExtendedList<E> extends List<E>, oh.a_2 {
}
