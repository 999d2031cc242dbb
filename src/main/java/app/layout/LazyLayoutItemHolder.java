/*
 * Subclass of gi.j_2 that adds no members and forwards all six constructor arguments unchanged.
 */
package app.layout;

import di.p0_2;

public final class LazyLayoutItemHolder extends gi.j_2 {
    public LazyLayoutItemHolder(di.e_2 owner, di.j_2 parent, ei.h_2 attributes, boolean primary, int kind, p0_2 source) {
        super(owner, parent, attributes, primary, kind, source);
    }
}
