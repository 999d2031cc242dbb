/*
 * Immutable filter choice holding an integer type and a text label; two options are equal only
 * when both match.
 */
package app.ads.ui;

public final class FilterOption {
    public final String label;
    public final int type;

    public FilterOption(int type, String label) {
        this.type = type;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterOption)) {
            return false;
        }
        FilterOption filterOption = (FilterOption) obj;
        return this.type == filterOption.type && this.label.equals(filterOption.label);
    }

    @Override
    public final int hashCode() {
        // Adds the label's hash to 31 times the type's hash, so type 2 contributes 62. The label
        // must be non-null here and in equals.
        return this.label.hashCode() + (Integer.hashCode(this.type) * 31);
    }

    @Override
    public final String toString() {
        return "FilterOption(type=" + this.type + ", label=" + this.label + ")";
    }
}
