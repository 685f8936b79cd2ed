package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's FragmentActivity (not served on reachable
 * registries): the platform Activity, plus the support fragment manager that Glide 3.7 uses when
 * it is given an activity of this class (Glide.with(activity), or a Context that is one). Glide
 * adds a headless fragment through getSupportFragmentManager() and follows the activity's
 * start / stop / destroy through it, so this activity tells its fragments of those events.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    /**
     * Pause and resume reach no fragment, unlike the library.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mFragments.dispatchLowMemory();
    }
}
