package com.dorralix.o2o.client.zuche.presenter;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.dorralix.o2o.client.app.Application;
import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.zuche.contract.AddressContract;
import com.dorralix.o2o.client.zuche.entry.Site;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds places with the platform Geocoder: the places around a position, or those matching typed
 * words in a city. The lookups block, so they run on the io scheduler.
 */
public class AddressPresenter extends AddressContract.Presenter {

    /**
     * Both the lookup by position and the lookup by name return at most 20 places.
     */
    private static final int MAX_RESULTS = 20;

    private Geocoder geocoder;

    /**
     * The places around the user, shown again by recoverReverse.
     */
    private List<Site> reverseSites = new ArrayList<>();

    /**
     * The running keyword search; a newer search or recoverReverse drops it, so a late answer
     * cannot replace the list shown.
     */
    private Subscription searchSubscription;

    @Override
    public void onStart() {
        // Locale.CHINA asks the Geocoder for Chinese place names. geocoder is set only here, so
        // lookups must come after onStart.
        geocoder = new Geocoder(Application.getContext(), Locale.CHINA);
    }

    @Override
    public void startReverseGeoCode(final double lat, final double lng) {
        // A reverse lookup is held only by mRxManager, and searches do not drop it. Its answer
        // replaces reverseSites and the list shown, even while a search's results are on screen.
        mRxManager.add(Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                return geocoder.getFromLocation(lat, lng, MAX_RESULTS);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Address>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(List<Address> addresses) {
                        reverseSites = toSites(addresses);
                        mView.showSites(reverseSites);
                    }
                }));
    }

    /**
     * @param city the city to search in, or null to search everywhere
     */
    @Override
    public void searchInCity(final String city, final String tip) {
        // The earlier search is dropped before the new one starts, so only the newest answer
        // reaches the view.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        mView.showSearching();
        searchSubscription = Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // City and words are joined with no separator: "杭州市" and "西湖" give "杭州市西湖".
                return geocoder.getFromLocationName(city == null ? tip : city + tip, MAX_RESULTS);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Address>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(List<Address> addresses) {
                        List<Site> sites = new ArrayList<>();
                        for (Site site : toSites(addresses)) {
                            // Places are kept only when their city matches exactly. The city is
                            // compared with the cityName toSites sets, which is the locality or
                            // else the admin area.
                            if (city == null || TextUtils.equals(city, site.cityName)) {
                                sites.add(site);
                            }
                        }
                        mView.showSites(sites);
                    }
                });
        // The search is also held by mRxManager, so it ends with the presenter as well.
        mRxManager.add(searchSubscription);
    }

    @Override
    public void recoverReverse() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Shows the last answer from around the user, or an empty list if none has come yet.
        mView.showSites(reverseSites);
    }

    /**
     * The Geocoder answers null or an empty list when it finds nothing.
     */
    private List<Site> toSites(List<Address> addresses) {
        List<Site> sites = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                Site site = new Site();
                site.address = address.getAddressLine(0);
                // A place with no feature name is named by its first address line.
                site.name = address.getFeatureName() != null ? address.getFeatureName() : site.address;
                // Municipalities such as 北京市 may come without a locality, only the admin area.
                site.cityName = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                site.latitude = address.getLatitude();
                site.longitude = address.getLongitude();
                sites.add(site);
            }
        }
        return sites;
    }
}
