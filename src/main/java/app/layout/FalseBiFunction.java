/*
 * Shared two-argument function that casts both arguments to di.k_2 and always returns false. A
 * non-matching argument type throws ClassCastException.
 */
package app.layout;

import nh.n;

public final class FalseBiFunction implements n {
    public static final FalseBiFunction INSTANCE = new FalseBiFunction();

    @Override // nh.n
    public final Object invoke(Object obj, Object obj2) {
        di.k_2 first = (di.k_2) obj;
        di.k_2 second = (di.k_2) obj2;
        return Boolean.FALSE;
    }
}
