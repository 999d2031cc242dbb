/*
 * Declares four lookups, each taking a di.e_2 and returning a raw, untyped Collection.
 */
package app.contracts;

import java.util.Collection;

public interface ItemCollector {
    Collection itemsFor(di.e_2 _item);

    Collection itemsForKey(cj.e_2 _item, di.e_2 _item2);

    Collection keysFor(di.e_2 _item);

    Collection extrasFor(di.e_2 _item);
}
