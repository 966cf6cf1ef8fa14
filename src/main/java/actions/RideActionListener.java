package actions;

import androidx.fragment.app.Fragment;

/**
 * Row callback of the ride lists: the row view holders reach their tab through it. Kind 14 is the
 * cancelled tab, 15 the future tab and 17 the past tab.
 */
public final class RideActionListener {

    public final int kind;

    /**
     * The tab fragment that kind names; both are fixed at construction.
     */
    public final Fragment fragment;

    public RideActionListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
