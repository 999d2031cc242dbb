package app.ui.host;

import androidx.fragment.app.a1_2;

/**
 * Exposes the fragment manager of whatever hosts the UI.
 */
public interface FragmentHost {
    a1_2 getFragmentManager();
}
