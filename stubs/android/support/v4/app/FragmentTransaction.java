package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android support library's FragmentTransaction (not served on reachable
 * registries), with the members Glide 3.7 uses: fragments to add by tag, added (and attached)
 * when the transaction is committed.
 */
public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTags = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mFragments.add(fragment);
        mTags.add(tag);
        return this;
    }

    /** Adds the fragments now; returns -1, as for a transaction not put on the back stack. */
    public int commitAllowingStateLoss() {
        // The library applies a commit later, on the main thread.
        for (int i = 0; i < mFragments.size(); i++) {
            mManager.add(mFragments.get(i), mTags.get(i));
        }
        return -1;
    }
}
