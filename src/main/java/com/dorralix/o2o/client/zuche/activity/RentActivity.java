/*
 * Collects a rental request and opens the car list for it. The chosen stores and sites, and the
 * store-or-door choice for each end, live in the RentData singleton rather than in this activity.
 * onCreate clears the two stores so an earlier booking does not carry over. pickPlace opens the
 * store or address picker for one end with its own request code. onActivityResult then stores a
 * picked store directly, or hands a picked site to presenter.queryNearShop. The times live in two
 * fields set by onCreate and pickTime, and toCars checks places and times in order before passing
 * the times to CarActivity.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.presenter.RentPresenter;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.viewInterface.RentViewInterface;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Site;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 租车首页: the rent settings' service hours, where the car is taken and returned (at a store, or
 * at an address for delivery and collection) and when; then the cars for that period.
 */
public class RentActivity extends BaseActivity implements RentViewInterface, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * One request code per end and per way, so onActivityResult knows both which end a result is
     * for and whether to read a store or a site.
     */
    private static final int REQ_TAKE_STORE = 1;
    private static final int REQ_BACK_STORE = 2;
    private static final int REQ_TAKE_SITE = 3;
    private static final int REQ_BACK_SITE = 4;

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private RentPresenter presenter;

    private TextView tvServiceTime;
    private TextView tvTakeCity, tvTakeAddress, tvTakeTime;
    private TextView tvBackCity, tvBackAddress, tvBackTime;

    /**
     * Epoch milliseconds: takeTime is when the car is taken, backTime when it is returned.
     */
    private long takeTime, backTime;

    /**
     * Kept so onDestroy can drop a geocode that is still running.
     */
    private Subscription citySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent);

        tvServiceTime = (TextView) findViewById(R.id.tv_service_time);
        tvTakeCity = (TextView) findViewById(R.id.tv_take_city);
        tvTakeAddress = (TextView) findViewById(R.id.tv_take_address);
        tvTakeTime = (TextView) findViewById(R.id.tv_take_time);
        tvBackCity = (TextView) findViewById(R.id.tv_back_city);
        tvBackAddress = (TextView) findViewById(R.id.tv_back_address);
        tvBackTime = (TextView) findViewById(R.id.tv_back_time);
        ((RadioGroup) findViewById(R.id.rg_take)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.rg_back)).setOnCheckedChangeListener(this);
        findViewById(R.id.ll_take_place).setOnClickListener(this);
        findViewById(R.id.ll_back_place).setOnClickListener(this);
        tvTakeTime.setOnClickListener(this);
        tvBackTime.setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);

        // A new booking: both ends start at a store, none chosen yet.
        RentData.getInstance().setBookStore(null);
        RentData.getInstance().setBackStore(null);

        // Taken at the next full hour but one, returned two days later.
        Calendar calendar = Calendar.getInstance();
        // Hours are added before minutes are cleared: at 14:35 this gives 16:35 and then 16:00, 85
        // minutes ahead. The gap is always more than 60 and at most 120 minutes.
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        takeTime = calendar.getTimeInMillis();
        // 2 * DAY is 172,800,000 ms, so the return is 48 hours after the pickup.
        backTime = takeTime + 2 * DAY;
        showTimes();

        presenter = new RentPresenter(this, this);
        showUserCity();
    }

    /**
     * Both ends start in the city of the user's position.
     */
    private void showUserCity() {
        SharedPreferences sp = getMyPreferences();
        // The stored floats are widened to double; they read 0, 0 when no position was saved.
        final double lat = sp.getFloat("lat", 0);
        final double lng = sp.getFloat("lng", 0);
        citySubscription = Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // getFromLocation blocks, so it runs on an io thread and its result comes back on
                // the main thread, where the views are set. It asks for at most one address.
                return new Geocoder(RentActivity.this, Locale.CHINA).getFromLocation(lat, lng, 1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Address>>() {
                    @Override
                    public void call(List<Address> addresses) {
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            // Falls back to the admin area when the address has no locality.
                            String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                            tvTakeCity.setText(city);
                            tvBackCity.setText(city);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without a geocoder the user picks the city on the store list.
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take_place:
                pickPlace(true);
                break;
            case R.id.ll_back_place:
                pickPlace(false);
                break;
            case R.id.tv_take_time:
                pickTime(true);
                break;
            case R.id.tv_back_time:
                pickTime(false);
                break;
            case R.id.tv_go:
                toCars();
                break;
        }
    }

    /**
     * Switching between store and door drops the place chosen for that end.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RentData data = RentData.getInstance();
        if (group.getId() == R.id.rg_take) {
            data.setBookStore(null);
            // 1 means door service and 0 a store; pickPlace and toCars read this to choose the
            // picker and the check.
            data.takeCarWay = checkedId == R.id.rb_take_door ? 1 : 0;
            // Clears the old place text and shows the hint for the new way.
            tvTakeAddress.setText(null);
            tvTakeAddress.setHint(data.takeCarWay == 1 ? R.string.rent_hint_take_site : R.string.rent_hint_take_store);
        } else {
            data.setBackStore(null);
            data.backCarWay = checkedId == R.id.rb_back_door ? 1 : 0;
            tvBackAddress.setText(null);
            tvBackAddress.setHint(data.backCarWay == 1 ? R.string.rent_hint_back_site : R.string.rent_hint_back_store);
        }
    }

    private void pickPlace(boolean isBook) {
        // 0 opens the store list; any other value opens the address picker.
        int way = isBook ? RentData.getInstance().takeCarWay : RentData.getInstance().backCarWay;
        Intent intent;
        if (way == 0) {
            intent = new Intent(this, StoreActivity.class);
            intent.putExtra("forMap", true);
        } else {
            intent = new Intent(this, AddressActivity.class);
        }
        // Passes the city currently shown for that end, which is an empty string if geocoding has
        // not filled it.
        intent.putExtra("city", (isBook ? tvTakeCity : tvBackCity).getText().toString());
        int request;
        if (isBook) {
            request = way == 0 ? REQ_TAKE_STORE : REQ_TAKE_SITE;
        } else {
            request = way == 0 ? REQ_BACK_STORE : REQ_BACK_SITE;
        }
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves everything as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_STORE: {
                RentStore store = data.getParcelableExtra("rentStore");
                // A store is final as picked: it becomes that end's store, and its city replaces
                // the shown one.
                RentData.getInstance().setBookStore(store);
                tvTakeCity.setText(store.city);
                tvTakeAddress.setText(store.shopName);
                break;
            }
            case REQ_BACK_STORE: {
                RentStore store = data.getParcelableExtra("rentStore");
                RentData.getInstance().setBackStore(store);
                tvBackCity.setText(store.city);
                tvBackAddress.setText(store.shopName);
                break;
            }
            case REQ_TAKE_SITE:
                // A site is not stored here: presenter.queryNearShop gets it along with that end's
                // city and address views, and isBook true means the taking end.
                presenter.queryNearShop(true, (Site) data.getParcelableExtra("site"), tvTakeCity, tvTakeAddress);
                break;
            case REQ_BACK_SITE:
                presenter.queryNearShop(false, (Site) data.getParcelableExtra("site"), tvBackCity, tvBackAddress);
                break;
        }
    }

    /**
     * The date first, then the time of day.
     */
    private void pickTime(final boolean isBook) {
        final Calendar calendar = Calendar.getInstance();
        // Starts from that end's current value, so the dialogs open on it.
        calendar.setTimeInMillis(isBook ? takeTime : backTime);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date changes here; hour, minute, seconds and milliseconds stay from the
                // old value until a time is picked.
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(RentActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        if (isBook) {
                            // Written only in onTimeSet, so cancelling either dialog keeps the old
                            // time.
                            takeTime = calendar.getTimeInMillis();
                        } else {
                            backTime = calendar.getTimeInMillis();
                        }
                        showTimes();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimes() {
        // Month, day and 24-hour time, without the year.
        tvTakeTime.setText(SysUtil.dateFormat(takeTime, "MM-dd HH:mm"));
        tvBackTime.setText(SysUtil.dateFormat(backTime, "MM-dd HH:mm"));
    }

    private void toCars() {
        RentData data = RentData.getInstance();
        // A store end is checked through the RentData store, a door end through its site; the
        // first failed check shows its message and stops.
        if (data.takeCarWay == 0 ? !data.isBookStore() : data.getBookSite() == null) {
            ToastUtil.showMessage(this, data.takeCarWay == 0 ? "请选择取车门店" : "请选择送车上门的地址");
        } else if (data.backCarWay == 0 ? !data.isBackStore() : data.getBackSite() == null) {
            ToastUtil.showMessage(this, data.backCarWay == 0 ? "请选择还车门店" : "请选择上门取车的地址");
        } else if (takeTime < System.currentTimeMillis()) {
            ToastUtil.showMessage(this, "取车时间已过，请重新选择");
        } else if (backTime <= takeTime) {
            ToastUtil.showMessage(this, "还车时间须晚于取车时间");
        } else {
            Intent intent = new Intent(this, CarActivity.class);
            // Both are sent as epoch milliseconds.
            intent.putExtra("zuStartTime", takeTime);
            intent.putExtra("zuEndTime", backTime);
            startActivity(intent);
        }
    }

    @Override
    public void setRentConfig(RentConfig config) {
        // Fills the service-hours line with the start and end as HH:mm.
        tvServiceTime.setText(getString(R.string.rent_service_time,
                SysUtil.dateFormat(config.serviceStartTime, "HH:mm"),
                SysUtil.dateFormat(config.serviceEndTime, "HH:mm")));
    }

    @Override
    public void rentShowLoading() {
        showLoading(this);
    }

    @Override
    public void rentDismissLoading() {
        hideLoading(this);
    }

    @Override
    public void noNearShop(boolean isBook) {
        // isBook chooses the message for the taking end or the returning end.
        ToastUtil.showMessage(this, isBook ? "该地址附近暂无门店提供送车服务" : "该地址附近暂无门店提供上门取车服务");
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first keeps a late geocode result from setting the views of a finished
        // screen.
        citySubscription.unsubscribe();
        presenter.onDestroy();
        super.onDestroy();
    }
}
