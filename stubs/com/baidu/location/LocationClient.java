package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served on reachable registries):
 * start() reports, once and on the main thread (posted, as the SDK answers asynchronously), the
 * device's newest last known position from Android's LocationManager (any provider) to the
 * registered listeners as a BDLocation with locType 61; when no provider knows a position, or the
 * app may not read it, the report has locType 62 and no coordinates. stop() cancels a report
 * that has not been delivered yet.
 */
public class LocationClient {
    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation result = locate();
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.locType = BDLocation.TypeCriteriaException;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // No location permission: the SDK reports a failed fix.
            return result;
        }
        if (newest != null) {
            // Any provider's fix reports 61 here, while the SDK gives 61 only for GPS fixes and
            // 161 for network ones.
            result.locType = BDLocation.TypeGpsLocation;
            result.latitude = newest.getLatitude();
            result.longitude = newest.getLongitude();
            result.radius = newest.getAccuracy();
            result.direction = newest.getBearing();
        }
        return result;
    }
}
