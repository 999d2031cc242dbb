package app.pager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Click action that builds a new selection with value removed if it was checked, or added if not,
 * and hands it to onChange.
 */
public final class ToggleSelectionAction implements nh.a_2 {
    public final int kind;
    public final Collection $selectedItems;
    public final boolean $checked;
    public final int $value;
    public final nh.k_2 $onChange;

    public ToggleSelectionAction(Collection selectedItems, boolean checked, int value, nh.k_2 onChange, int kind) {
        this.kind = kind;
        $selectedItems = selectedItems;
        $checked = checked;
        $value = value;
        $onChange = onChange;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Collect the ids of the entries whose third component is true, then toggle the value.
                    Iterable items = (Iterable) (List) this.$selectedItems;
                    ArrayList checkedItems = new ArrayList<>();
                    for (Object item : items) {
                        if ((Boolean) ((yg.r_2) item).d) {
                            checkedItems.add(item);
                        }
                    }
                    ArrayList ids = new ArrayList<>(zg.q_2.w(checkedItems, 10));
                    for (yg.r_2 entry : (ArrayList<yg.r_2>) checkedItems) {
                        ids.add(Integer.valueOf(((Number) entry.b).intValue()));
                    }
                    ArrayList selection = zg.p_2.z0(ids);
                    boolean checked = this.$checked;
                    int value = this.$value;
                    if (checked) {
                        // Removes by object, not by position, so the value is never taken as an
                        // index.
                        selection.remove(Integer.valueOf(value));
                    } else {
                        selection.add(Integer.valueOf(value));
                    }
                    $onChange.invoke(selection);
                    return yg.b0_2.a;
                }
            default:
                {
                    // Kind 1 copies the Set first, so the caller's set is left unchanged.
                    Set selection = zg.p_2.B0((Iterable) (Set) this.$selectedItems);
                    boolean checked = this.$checked;
                    int value = this.$value;
                    if (checked) {
                        selection.remove(value);
                    } else {
                        selection.add(value);
                    }
                    $onChange.invoke(selection);
                    return yg.b0_2.a;
                }
        }
    }
}
