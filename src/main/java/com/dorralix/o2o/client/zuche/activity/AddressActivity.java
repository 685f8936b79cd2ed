/*
 * Lets the user pick a place and hand it back to the caller. initOnCreate reads the formStore flag
 * and an optional city from the Intent, wires the search box to the presenter, and starts with a
 * reverse geocode of the stored position. The presenter answers through showSearching, showSites
 * and showMsg. showSites fills in city when none was passed, so later searches stay within it. A
 * tap on a row ends the screen with RESULT_OK through onSiteClick.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.contract.AddressContract;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.dorralix.o2o.client.zuche.model.AddressModel;
import com.dorralix.o2o.client.zuche.presenter.AddressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place: first the places around the user, or those matching the typed words in the
 * city. Returns the place as "site"; opened with "formStore" it returns only its "city".
 */
public class AddressActivity extends MVPActivity<AddressPresenter, AddressModel> implements AddressContract.CSCView {

    private TextView tvCity;
    private TextView tvState;
    private SiteAdapter adapter;

    /**
     * True when the caller wants a city: the title changes, searches are not limited to a city,
     * and the result carries only the city name.
     */
    private boolean formStore;
    /**
     * Null when the caller passed no city, until the first non-empty result list fills it.
     */
    private String city;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        formStore = getIntent().getBooleanExtra("formStore", false);
        city = getIntent().getStringExtra("city");

        ((TextView) findViewById(R.id.tv_title)).setText(formStore ? R.string.rent_choose_city : R.string.rent_choose_address);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCity.setText(city);
        tvState = (TextView) findViewById(R.id.tv_state);

        RecyclerView rvSite = (RecyclerView) findViewById(R.id.rv_site);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSite.setLayoutManager(manager);
        adapter = new SiteAdapter();
        rvSite.setAdapter(adapter);

        EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tip = s.toString().trim();
                // The text is trimmed, so a box holding only spaces counts as empty and goes back
                // to mPresenter.recoverReverse() rather than searching.
                if (tip.isEmpty()) {
                    mPresenter.recoverReverse();
                } else {
                    // A city is being chosen, so the search is not kept inside the current one.
                    mPresenter.searchInCity(formStore ? null : city, tip);
                }
            }
        });

        SharedPreferences sp = getMyPreferences();
        // The position is saved as floats in the app preferences; it reads 0, 0 when none has been
        // saved.
        mPresenter.startReverseGeoCode(sp.getFloat("lat", 0), sp.getFloat("lng", 0));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address;
    }

    @Override
    public void showSites(List<Site> sites) {
        // Opened without a city, the user's own city (that of the places around) is searched.
        if (city == null && !sites.isEmpty()) {
            city = sites.get(0).cityName;
            tvCity.setText(city);
        }
        // The text is reset each time because showSearching puts its own text in the same view.
        tvState.setText(R.string.rent_no_site);
        tvState.setVisibility(sites.isEmpty() ? View.VISIBLE : View.GONE);
        // Replaces the shown list; an empty list shows the no-site line instead.
        adapter.setData(sites);
    }

    @Override
    public void showSearching() {
        tvState.setText(R.string.rent_searching);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    private void onSiteClick(Site site) {
        Intent intent = new Intent();
        if (formStore) {
            // Only the city name goes back, under "city"; otherwise the whole Site goes under
            // "site", which the caller reads as a Parcelable.
            intent.putExtra("city", site.cityName);
        } else {
            intent.putExtra("site", site);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    class SiteAdapter extends RecyclerView.Adapter {

        /**
         * Starts empty, so getItemCount is 0 before the first result.
         */
        private List<Site> mList = new ArrayList<>();

        void setData(List<Site> list) {
            // Keeps the list it is given, so later changes to that list show only after another
            // notify.
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AddressActivity.this).inflate(R.layout.item_site, parent, false);
            return new SiteHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Site site = mList.get(position);
            SiteHolder siteHolder = (SiteHolder) holder;
            siteHolder.tvName.setText(site.name);
            siteHolder.tvAddress.setText(site.address);
            // A new listener on each bind, so a reused row returns the site it now shows and not
            // one bound earlier.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSiteClick(site);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    class SiteHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;

        SiteHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on each bind.
            tvName = (TextView) itemView.findViewById(R.id.tv_site_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_site_address);
        }
    }
}
