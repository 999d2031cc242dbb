/*
 * Immutable navigation entry holding a position index, a label and separate icons for the selected
 * and unselected states, compared by all four fields.
 */
package app.ads.ui;

import app.util.ValueUtils;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class NavItem {
    public final ImageVector selectedIcon;
    public final int index;
    public final String label;
    public final ImageVector unselectedIcon;

    public NavItem(int index, String label, ImageVector selectedIcon, ImageVector unselectedIcon) {
        this.index = index;
        this.label = label;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavItem)) {
            return false;
        }
        NavItem navItem = (NavItem) obj;
        // All four fields must be non-null, since equals and hashCode call methods on each.
        return this.index == navItem.index && this.label.equals(navItem.label) && this.selectedIcon.equals(navItem.selectedIcon) && this.unselectedIcon.equals(navItem.unselectedIcon);
    }

    @Override
    public final int hashCode() {
        // Starts from 31 times the index hash and mixes in the label through
        // ValueUtils.combineStringHash. It then adds the selected icon's hash, multiplies by 31
        // and adds the unselected icon's hash.
        return this.unselectedIcon.hashCode() + ((this.selectedIcon.hashCode() + ValueUtils.combineStringHash(Integer.hashCode(this.index) * 31, 31, this.label)) * 31);
    }

    @Override
    public final String toString() {
        return "NavItem(index=" + this.index + ", label=" + this.label + ", selectedIcon=" + this.selectedIcon + ", unselectedIcon=" + this.unselectedIcon + ")";
    }
}
