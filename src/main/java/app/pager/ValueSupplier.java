package app.pager;

/**
 * Supplier of an int: kind 0 returns it as is, any other kind returns the result of k_2.y on it.
 */
public final class ValueSupplier implements nh.a_2 {
    public final int kind;
    public final int $value;

    public ValueSupplier(int value, int kind) {
        this.kind = kind;
        $value = value;
    }

    @Override
    public final Object invoke() {
        // Mode 0 hands back the plain value, the other modes pass it through k_2.y first.
        switch (kind) {
            case 0:
                return $value;
            case 1:
                return androidx.compose.runtime.k_2.y($value);
            default:
                return androidx.compose.runtime.k_2.y($value);
        }
    }
}
