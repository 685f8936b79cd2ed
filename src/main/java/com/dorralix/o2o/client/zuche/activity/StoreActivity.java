/*
 * Lists rental stores for a city and returns the tapped store to the caller as the "rentStore"
 * extra. The city text and the forMap and noChange flags come from the launching intent. Each
 * store query also sends lat/lng floats read from preferences. Tapping the city label either shows
 * a refusal message, opens AddressActivity to choose another city, or just closes. A different
 * city returned from AddressActivity re-runs the query, and results reach the list through
 * showStore.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.adapter.StoreAdapter;
import com.dorralix.o2o.client.zuche.contract.StoreContract;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.model.StoreModel;
import com.dorralix.o2o.client.zuche.presenter.StorePresenter;

import java.util.List;

public class StoreActivity extends MVPActivity<StorePresenter, StoreModel>
        implements StoreAdapter.OnStoreClickListener, StoreContract.SCView{
    /**
     * Request code that onActivityResult matches to recognise the city picker's reply.
     */
    private static final int REQUEST_CITY = 1;

    @Bind(R.id.rv_store)
    RecyclerView rvStore;

    @Bind(R.id.city)
    TextView tvCity;

    private StoreAdapter adapter;

    /**
     * Taken from the intent; when true, the city label opens the city picker instead of closing
     * the screen.
     */
    private boolean forMap;

    /**
     * Taken from the intent; when true, the city cannot be changed at all.
     */
    private boolean noChange;

    @OnClick(R.id.city)
    void toCity() {
        // noChange is checked first, so if both flags are set only the refusal message shows.
        if(noChange) {
            showMsg("暂不允许跨城市还取车辆");
        } else if(forMap) {
            Intent intent = new Intent(this, AddressActivity.class);
            intent.putExtra("isStore", true);
            intent.putExtra("formStore", true);
            startActivityForResult(intent, REQUEST_CITY);
        } else {
            // Finishing without setResult hands the caller RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        String city = getIntent().getStringExtra("city");
        tvCity.setText(city);
        forMap = getIntent().getBooleanExtra("forMap", false);
        noChange = getIntent().getBooleanExtra("noChange", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStore.setLayoutManager(linearLayoutManager);
        adapter = new StoreAdapter(this);
        adapter.setOnStoreClickListener(this);
        rvStore.setAdapter(adapter);

        SharedPreferences sp = getMyPreferences();
        // Missing keys default to 0, so without saved coordinates the query is sent with 0, 0.
        float lat = sp.getFloat("lat", 0);
        float lnt = sp.getFloat("lng", 0);

        mPresenter.queryStore(city, lat, lnt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store;
    }

    @Override
    public void onStoreClick(RentStore rentStore) {
        // A null store still closes the screen, but with no result set, so the caller sees a
        // cancellation.
        if(rentStore != null) {
            Intent intent = new Intent();
            intent.putExtra("rentStore", rentStore);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled replies or replies without data are ignored, keeping the current city and
        // list.
        if(resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CITY:
                    String city = data.getStringExtra("city");
                    // TextUtils.equals compares the text content; picking "X" while the label
                    // already reads "X" triggers no new query.
                    if(!TextUtils.equals(tvCity.getText(), city)) {
                        tvCity.setText(city);

                        // The coordinates are read again at this point, so any values stored since
                        // onCreate are used.
                        SharedPreferences sp = getMyPreferences();
                        float lat = sp.getFloat("lat", 0);
                        float lnt = sp.getFloat("lng", 0);

                        mPresenter.queryStore(city, lat, lnt);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showMsg(String meg) {
        ToastUtil.showMessage(this, meg);
    }


    @Override
    public void showLoading() {
        loadingShow(true);
    }


    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void showStore(List<RentStore> store) {
        // Each result replaces the adapter's data, so a new city's stores replace the old ones.
        adapter.setData(store);
    }

}
