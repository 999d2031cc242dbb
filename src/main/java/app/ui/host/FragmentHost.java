/*
 * Contract for any object that can supply a FragmentManager.
 */
package app.ui.host;

import androidx.fragment.app.FragmentManager;

public interface FragmentHost {
    FragmentManager getFragmentManager();
}
