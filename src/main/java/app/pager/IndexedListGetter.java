/*
 * Answers a callback by fetching the element at the given index from a captured list and returning
 * null, with the same steps for every kind.
 */
package app.pager;

import java.util.List;

import functions.BooleanCallback;

/**
 * Looks up the element at the given index of the captured list and returns null.
 */
public final class IndexedListGetter implements BooleanCallback {
    public final int kind;
    public final List items;

    public IndexedListGetter(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        switch (this.kind) {
            case 0: {
                // The index is read as any Number and truncated by intValue, so a Double 2.9 reads
                // element 2 and a Long beyond int range wraps. A non-number throws
                // ClassCastException.
                int intValue = ((Number) index).intValue();
                // The element is discarded, but List.get still throws IndexOutOfBoundsException
                // for an index below 0 or at least the size, for example index 3 on a
                // three-element list.
                this.items.get(intValue);
                break;
            }
            case 1: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
            case 2: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
            case 3: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
            case 4: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
            case 5: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
            case 6: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
            default: {
                int intValue = ((Number) index).intValue();
                this.items.get(intValue);
                break;
            }
        }
        return null;
    }
}
