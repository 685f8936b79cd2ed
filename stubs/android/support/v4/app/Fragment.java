package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's Fragment (not served on reachable registries), with
 * the members Glide 3.7's headless SupportRequestManagerFragment uses: a view-less fragment that
 * is attached to its FragmentActivity and told of the activity's start, stop, destroy and low
 * memory. There are no nested fragments here, so getParentFragment() is null.
 */
public class Fragment {
    FragmentActivity mActivity;
    String mTag;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final Fragment getParentFragment() {
        return null;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
