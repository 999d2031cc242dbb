/*
 * Declares a single predicate over a di.e_2 and an r_2.
 */
package app.contracts;

import rj.r_2;

public interface Matcher2 {
    boolean matches(di.e_2 _item, r_2 _item2);
}
