package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android support library's FragmentManager (not served on reachable
 * registries), with the members Glide 3.7 uses: a FragmentActivity's added fragments, found by
 * tag, and a transaction to add one. An added fragment is attached at once, started when the
 * activity is started, and follows the activity's later start / stop / destroy / low memory.
 */
public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();
    private boolean mStarted;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : mAdded) {
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(Fragment fragment, String tag) {
        fragment.mTag = tag;
        fragment.mActivity = mActivity;
        mAdded.add(fragment);
        // No onCreate comes before start, unlike the library's fragment lifecycle.
        fragment.onAttach(mActivity);
        if (mStarted) {
            fragment.onStart();
        }
    }

    void dispatchStart() {
        mStarted = true;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.onStart();
        }
    }

    void dispatchStop() {
        mStarted = false;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.onStop();
        }
    }

    void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.onDestroy();
            fragment.onDetach();
            fragment.mActivity = null;
        }
        mAdded.clear();
    }

    void dispatchLowMemory() {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.onLowMemory();
        }
    }
}
