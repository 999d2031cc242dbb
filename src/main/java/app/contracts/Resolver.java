/*
 * Declares a boolean check, a bulk lookup and a single lookup over cj types.
 */
package app.contracts;

import java.util.Collection;

public interface Resolver {
    boolean canResolve(cj.c_2 _item, cj.e_2 _item2);

    Collection resolveAll(cj.c_2 _item);

    di.e_2 resolve(cj.b _item);
}
