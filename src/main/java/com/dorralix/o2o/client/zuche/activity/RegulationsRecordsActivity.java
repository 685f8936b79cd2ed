/*
 * Shows a member's rent records in a vertical list. initOnCreate sets up the RecyclerView with a
 * RecordsAdapter, then asks the presenter for the records of the member id stored in preferences.
 * The presenter answers through showRentRecords, which hands the list straight to the adapter, so
 * the adapter must be created before the query starts. showLoading, dismissLoading and showMsg
 * give the presenter ways to show progress and errors.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.adapter.RecordsAdapter;
import com.dorralix.o2o.client.zuche.contract.RegulationsRecordsContract;
import com.dorralix.o2o.client.zuche.entry.RentRecord;
import com.dorralix.o2o.client.zuche.model.RegulationsRecordsModel;
import com.dorralix.o2o.client.zuche.presenter.RegulationsRecordsPresenter;

import java.util.List;

public class RegulationsRecordsActivity extends MVPActivity<RegulationsRecordsPresenter, RegulationsRecordsModel> implements RegulationsRecordsContract.RegulationRecordsView {

    @Bind(R.id.rv_records)
    RecyclerView rvRecords;

    private RecordsAdapter adapter;

    private static final String TAG = "RegulationsRecordsActivity";

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecords.setLayoutManager(manager);

        adapter = new RecordsAdapter(this);
        rvRecords.setAdapter(adapter);

        // If no member id is saved, this is 0L, and the query still runs with 0.
        long memberID = getMyPreferences().getLong("memberID", 0L);
        mPresenter.queryRentRecords(memberID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regulation_records;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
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
    public void showRentRecords(List<RentRecord> rentRecords) {
        // A null or empty result is only logged, so the adapter keeps whatever rows it already
        // had.
        if (rentRecords == null || rentRecords.isEmpty()){
            LogUtil.e(TAG, "rent records is null or records is empty");
            return;
        }
        adapter.setData(rentRecords);
    }
}
