/*
 * Lists gas stations near a stored position and lets the user filter them by fuel grade, by brand
 * and by a privilege switch. Startup runs in a fixed order: onCreate builds the fixed grade list
 * and asks the presenter for brands. queryBrandResult then fills the brand list and issues the
 * first station load, so stations are never requested before the brand query answers. Grade and
 * brand choices share one panel, with isNo or isBrand saying which list it shows; a pick updates
 * the label and filter tag and reruns the query through refresh. A tapped station opens
 * GasDetailActivity.
 */
package com.dorralix.o2o.client.gas.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.adapter.GasFiltrateAdapter;
import com.dorralix.o2o.client.gas.adapter.StationAdapter;
import com.dorralix.o2o.client.gas.data.FiltrateData;
import com.dorralix.o2o.client.gas.data.GasStation;
import com.dorralix.o2o.client.gas.presenter.GasPresenter;
import com.dorralix.o2o.client.gas.viewInterface.GasViewInterface;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GasActivity extends BaseActivity implements GasFiltrateAdapter.OnFiltrateClickListener,
        SwipeRefreshLayout.OnRefreshListener, MoreRecyclerView.OnLoadMoreListener,
        MultiStateView.OnClickStateListener, GasViewInterface, StationAdapter.OnStationClickListener {

    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.imv_no)
    ImageView imvNo;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.imv_brand)
    ImageView imvBrand;
    @Bind(R.id.filtrate)
    View filtrate;
    @Bind(R.id.rv_filtrate)
    RecyclerView rvFiltrate;
    @Bind(R.id.stateView)
    MultiStateView stateView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.more)
    MoreRecyclerView moreView;
    @Bind(R.id.oil_brand)
    View brandView;

    private GasFiltrateAdapter filtrateAdapter;
    private StationAdapter stationAdapter;
    private GasPresenter presenter;

    private boolean isNo; // 标号
    /**
     * True while the panel shows the brand list; at most one of isNo and isBrand is true, because
     * each selector clears the other first.
     */
    private boolean isBrand;
    /**
     * Set only when the brand query returns null; it decides what a tap on the error state
     * retries.
     */
    private boolean brandError; // 品牌加载错误

    /**
     * Mirrors the privilege switch and is sent with every station query.
     */
    private boolean privilege; // 优惠
    /**
     * brand and gasNum hold the tag of the chosen entry and start as null; the "all" entries also
     * carry a null tag, so choosing one clears that filter.
     */
    private String brand;
    private String gasNum;
    /**
     * lat and lng are read once from preferences and are 0 when nothing is stored.
     */
    private float lat;
    private float lng;

    private List<FiltrateData> oilList = new ArrayList<>();
    private List<FiltrateData> brandList = new ArrayList<>();

    @OnClick(R.id.filtrate)
    void hide() {
        cancelSelect();
    }

    @OnCheckedChanged(R.id.oil_only)
    void only(boolean isChecked) {
        privilege = isChecked;
        refresh();
    }

    /**
     * Toggles the grade panel. For example, with the panel closed, the first tap highlights the
     * grade selector, loads oilList into the panel and shows it; a second tap un-highlights the
     * selector and hides the panel. The brand selector is switched off first either way.
     */
    @OnClick(R.id.oil_no)
    void selectNo() {
        isBrand = false;
        setState(isBrand, tvBrand, imvBrand);
        setState(!isNo, tvNo, imvNo);
        isNo = !isNo;
        if (isNo) {
            filtrateAdapter.setListData(oilList);
        }
        showFiltrate(isNo);
    }

    /**
     * Mirror of selectNo for the brand list, switching the grade selector off first.
     */
    @OnClick(R.id.oil_brand)
    void selectBrand() {
        isNo = false;
        setState(isNo, tvNo, imvNo);
        setState(!isBrand, tvBrand, imvBrand);
        isBrand = !isBrand;
        if (isBrand) {
            filtrateAdapter.setListData(brandList);
        }
        showFiltrate(isBrand);
    }

    @OnCheckedChanged(R.id.oil_only)
    void isOnly(boolean isChecked) {
        cancelSelect();
    }

    /**
     * Resets both selectors and closes the panel; used by the overlay tap, the back key, the
     * privilege switch and every panel pick.
     */
    private void cancelSelect() {
        isBrand = false;
        isNo = false;
        setState(isBrand, tvBrand, imvBrand);
        setState(isNo, tvNo, imvNo);
        showFiltrate(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);
        ButterKnife.bind(this);
        presenter = new GasPresenter(this);

        initMoreViews();

        // Only the first entry is created selected, and it has a null tag; every other entry sends
        // its tag as gasNum.
        oilList.add(new FiltrateData("全部", null, true));
        oilList.add(new FiltrateData("-10#柴油", "-10", false));
        oilList.add(new FiltrateData("-20#柴油", "-20", false));
        oilList.add(new FiltrateData("0#柴油", "0", false));
        oilList.add(new FiltrateData("90#汽油", "90", false));
        oilList.add(new FiltrateData("92#汽油", "92", false));
        oilList.add(new FiltrateData("93#汽油", "93", false));
        oilList.add(new FiltrateData("95#汽油", "95", false));
        oilList.add(new FiltrateData("97#汽油", "97", false));
        oilList.add(new FiltrateData("98#汽油", "98", false));
        oilList.add(new FiltrateData("天然气", "天然气", false));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Auto-measure lets the panel's RecyclerView size itself from its items.
        manager.setAutoMeasureEnabled(true);
        rvFiltrate.setLayoutManager(manager);
        filtrateAdapter = new GasFiltrateAdapter(this);
        rvFiltrate.setAdapter(filtrateAdapter);
        filtrateAdapter.setListener(this);

        // Stations are not loaded here; the first station load waits for queryBrandResult.
        presenter.queryBrand();
    }

    private void initMoreViews() {
        stateView.setOnClickStateListener(this);

        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                refreshLayout.getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);

        stationAdapter = new StationAdapter();
        stationAdapter.setOnStationClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        moreView.setLayoutManager(manager);
        moreView.setAdapter(stationAdapter);
        moreView.setOnLoadMoreListener(this);

        SharedPreferences preferences = getMyPreferences();
        lat = preferences.getFloat("lat", 0);
        lng = preferences.getFloat("lng", 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back closes the open filter panel first
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filtrate.getVisibility() == View.VISIBLE) {
                cancelSelect();
                // Returning without calling super stops this back press from reaching the default
                // handling, so the activity stays open.
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * mark true shows the active colour and arrow, false the normal ones.
     */
    private void setState(boolean mark, TextView tv, ImageView imv) {
        if (mark) {
            tv.setTextColor(getResources().getColor(R.color.gas2));
            imv.setImageResource(R.mipmap.gas_arrow2);
        } else {
            tv.setTextColor(getResources().getColor(R.color.gas));
            imv.setImageResource(R.mipmap.gas_arrow);
        }
    }

    /**
     * The visibility checks make repeated calls no-ops, so an animation is never replayed on a
     * panel already in the requested state. When hiding, the panel is disabled and set GONE before
     * the out animation starts.
     */
    private void showFiltrate(boolean show) {
        if (show) {
            if (filtrate.getVisibility() != View.VISIBLE) {
                filtrate.setVisibility(View.VISIBLE);
                filtrate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gas_in2));
                filtrate.setEnabled(true);
            }
        } else {
            if (filtrate.getVisibility() == View.VISIBLE) {
                filtrate.setEnabled(false);
                filtrate.setVisibility(View.GONE);
                filtrate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gas_out));
            }
        }
    }

    @Override
    public void onFiltrateClick(FiltrateData data) {
        if (isNo) {
            // The grade label is stored with a prefix, so it is compared with the prefixed name.
            if (!TextUtils.equals(getString(R.string.gas_no) + data.name, tvNo.getText())) {
                tvNo.setText(getString(R.string.gas_no) + data.name);
                gasNum = data.tag;
                refresh();
            }
        } else {
            if (isBrand) {
                if (!TextUtils.equals(data.name, tvBrand.getText())) {
                    tvBrand.setText(data.name);
                    brand = data.tag;
                    refresh();
                }
            }
        }
        cancelSelect();
    }

    @Override
    public void onRefresh() {
        if (presenter != null && refreshLayout != null) {
            if (SysUtil.isNetworkConnected(this)) {
                presenter.refreshData(brand, gasNum, privilege, lat, lng);
            } else {
                ToastUtil.showMessage(this, getString(R.string.net_error));
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadData(brand, gasNum, privilege, lat, lng);
        }
    }

    @Override
    public void onClickState(int state, View view) {
        // A failed brand query is retried through queryBrand, which loads stations itself on
        // success. Any other failure reruns the station query with the current filters.
        if (state == MultiStateView.STATE_ERROR) {
            if (brandError) {
                stateView.setStatus(MultiStateView.STATE_CONTENT);
                presenter.queryBrand();
            } else {
                refresh();
            }
        }
    }

    /**
     * Shared by filter picks, the privilege switch and error retries: it restores the content
     * view, shows the spinner and queries the first page with the current brand, grade, privilege
     * flag and position.
     */
    private void refresh() {
        stateView.setStatus(MultiStateView.STATE_CONTENT);
        refreshLayout.setRefreshing(true);
        presenter.refreshData(brand, gasNum, privilege, lat, lng);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (isFirst) {
            stateView.setStatus(MultiStateView.STATE_ERROR);
        } else {
            moreView.loadError();
        }
    }

    @Override
    public void loadSucceed(List<GasStation> newlyItems, boolean isLastPage, boolean isFirstPage) {
        // Only an empty first page shows the empty state; an empty later page just updates the
        // footer.
        if (isFirstPage && newlyItems.isEmpty()) {
            stateView.setStatus(MultiStateView.STATE_EMPTY);
        } else {
            // The content state shows the list again, whatever state a retry, a filter or a stale
            // reply left.
            stateView.setStatus(MultiStateView.STATE_CONTENT);
            stationAdapter.addData(newlyItems, isFirstPage);
            if (isLastPage) {
                moreView.loadNoMore();
            } else {
                moreView.loadComplete();
            }
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void queryBrandResult(List<String> brands) {
        brandError = false;
        if (brands != null && !brands.isEmpty()) {
            for (String item : brands) {
                FiltrateData data = new FiltrateData();
                data.tag = item;
                data.name = item;
                brandList.add(data);
            }
            // Inserted after the loop so the null-tag entry sits at the top of the panel.
            brandList.add(0, new FiltrateData("全部品牌", null, true));
            brandView.setEnabled(true);
        } else {
            brandView.setEnabled(false);
            if (brands == null) {
                brandError = true;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                stateView.setStatus(MultiStateView.STATE_ERROR);
                return;
            }
        }

        // This is the only station load reached from onCreate, and it uses the filters as they
        // stand.
        presenter.loadData(brand, gasNum, privilege, lat, lng);
    }

    @Override
    public void onStationClick(GasStation model) {
        Intent intent = new Intent(this, GasDetailActivity.class);
        intent.putExtra("gasStationId", model.gsId);
        intent.putExtra("distanceStr", model.distanceStr);
        // Only the first price entry's grade is passed, and only when the list has entries.
        if (model.priceList != null && !model.priceList.isEmpty()) {
            intent.putExtra("gasNumber", model.priceList.get(0).gasNum);
        }
        startActivity(intent);
    }
}
