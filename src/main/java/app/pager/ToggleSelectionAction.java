/*
 * Click action that builds a new selection with one value toggled and passes it to $onChange. Kind
 * 0 reads $selectedItems as a list of Triple entries and keeps the first component of each entry
 * whose third component is true. Any other kind copies $selectedItems as a Set. In both kinds a
 * checked value is removed and an unchecked one is added, so the result describes the state after
 * the click. Each call works on a new collection and leaves $selectedItems as it was.
 */
package app.pager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleSelectionAction implements Function0 {
    public final int kind;
    public final Collection $selectedItems;
    public final boolean $checked;
    public final int $value;
    public final Function1 $onChange;

    public ToggleSelectionAction(Collection selectedItems, boolean checked, int value, Function1 onChange, int kind) {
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
                        // Each element must be a Triple whose third component is a Boolean and
                        // whose first is a Number; anything else throws a ClassCastException.
                        if ((Boolean) ((Triple) item).getThird()) {
                            checkedItems.add(item);
                        }
                    }
                    // The list is presized from checkedItems through collectionSizeOrDefault; 10
                    // is used only when the argument is not a Collection.
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedItems, 10));
                    for (Triple entry : (ArrayList<Triple>) checkedItems) {
                        ids.add(Integer.valueOf(((Number) entry.getFirst()).intValue()));
                    }
                    // toMutableList gives a separate list, so the edits below do not touch ids.
                    ArrayList selection = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) ids);
                    boolean checked = this.$checked;
                    int value = this.$value;
                    if (checked) {
                        // Boxing with Integer.valueOf selects remove(Object), which removes by
                        // value; a plain int would select remove(int), which removes by index.
                        // Only the first equal id is removed. For example, ids [3, 5] with value 5
                        // checked give [3], and value 7 unchecked gives [3, 5, 7].
                        selection.remove(Integer.valueOf(value));
                    } else {
                        selection.add(Integer.valueOf(value));
                    }
                    $onChange.invoke(selection);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The input must be a Set or the cast throws. Because the copy is a set,
                    // adding a value already present changes nothing, and removing a missing one
                    // does nothing.
                    Set selection = CollectionsKt.toMutableSet((Iterable) (Set) this.$selectedItems);
                    boolean checked = this.$checked;
                    int value = this.$value;
                    if (checked) {
                        // Set has only remove(Object), so value is boxed and removed by equality,
                        // with no risk of removal by index.
                        selection.remove(value);
                    } else {
                        selection.add(value);
                    }
                    $onChange.invoke(selection);
                    return Unit.INSTANCE;
                }
        }
    }
}
