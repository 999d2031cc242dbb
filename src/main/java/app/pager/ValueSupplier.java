package app.pager;

/**
 * Supplier of an int: kind 0 returns it as is, any other kind returns a MutableIntState holding it.
 */
public final class ValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final int $value;

    public ValueSupplier(int value, int kind) {
        this.kind = kind;
        $value = value;
    }

    @Override
    public final Object invoke() {
        // Mode 0 hands back the plain value, the other modes wrap it in a MutableIntState.
        switch (kind) {
            case 0:
                return $value;
            case 1:
                return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf($value);
            default:
                return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf($value);
        }
    }
}
