package holders;

import androidx.fragment.app.Fragment;

/** Holds the fragment that owns a list; kind is the owner's panel id. */
public final class FragmentHolder {

    public final int kind;
    /**
     * A strong reference, so the fragment stays reachable while this holder does.
     */
    public final Fragment fragment;

    public FragmentHolder(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
