/*
 * Function over a LocationManager. apply casts its argument and returns r_2.b for kind 0 or r_2.a
 * for any other kind, each called with the stored source and the manager.
 */
package app.location;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationManagerFunction implements FunctionWithThrowable {
    public final int kind;
    public final r_2 source;

    public LocationManagerFunction(r_2 source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return r_2.b(this.source, (LocationManager) obj);
            default:
                return r_2.a(this.source, (LocationManager) obj);
        }
    }
}
