/*
 * Lets the user pick a rental screen value and hands it back to the launching screen. On create it
 * builds a vertical list on SelectAdapter and asks the presenter for property groups.
 * setScreenGroup turns each group into a radio button and checks the first one. Checking a button
 * fires onCheckedChanged, which queries that property's screens into the list. A tap in the list
 * is saved in the presenter, and ensure() returns the presenter's current screen as the "screen"
 * extra with RESULT_OK.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxmvp.MVPActivity;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.zuche.adapter.SelectAdapter;
import com.dorralix.o2o.client.zuche.contract.ScreenContract;
import com.dorralix.o2o.client.zuche.entry.RentProperty;
import com.dorralix.o2o.client.zuche.entry.RentScreen;
import com.dorralix.o2o.client.zuche.model.ScreenModelImp;
import com.dorralix.o2o.client.zuche.presenter.ScreenPresenterImp;
import com.dorralix.o2o.client.zuche.util.Utils;

import java.util.List;

public class ScreenActivity extends MVPActivity<ScreenPresenterImp, ScreenModelImp> implements
        ScreenContract.ScreenView, CompoundButton.OnCheckedChangeListener, SelectAdapter.OnScreenClickListener {
    private static final String TAG = "ScreenActivity";

    @Bind(R.id.radio_group)
    RadioGroup mRadioGroup;

    @Bind(R.id.rv_select)
    RecyclerView rvSelect;

    /**
     * Created in initOnCreate; setRentScreen writes into it, so it must exist before any query
     * result arrives.
     */
    private SelectAdapter adapter;

    @OnClick(R.id.tv_ensure)
    void ensure(){
        Intent intent = new Intent();
        // Whatever the presenter last saved through onScreenClick is what the caller receives.
        intent.putExtra("screen", mPresenter.getScreen());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelect.setLayoutManager(layout);
        adapter = new SelectAdapter();
        adapter.setOnScreenClickListener(this);
        rvSelect.setAdapter(adapter);
        // Runs last, after the adapter is attached, because the results flow into setScreenGroup
        // and then setRentScreen, which uses the adapter.
        mPresenter.queryScreenGroup();
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_screen;
    }

    /**
     * Builds one full-width radio button for a property and adds it to the group; the property
     * object rides along as the view tag.
     */
    private void addRadioButton(String text, boolean isChecked, RentProperty rentProperty) {
        RadioButton button = new RadioButton(this);
        // The listener is attached before setChecked below, so checking the first button already
        // fires a screen query.
        button.setOnCheckedChangeListener(this);
        // 40dp is converted to pixels by screen density; at density 2.0 the button is 80 px high.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40, getResources().getDisplayMetrics());

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));// 变样式
        button.setTextColor(Color.argb(255, 84, 84, 84));
        button.setBackgroundResource(R.drawable.gray_white);
        // onCheckedChanged reads this tag back to get the property id to query.
        button.setTag(rentProperty);
        // RadioGroup tracks its checked child by view id, so each added button gets a fresh id.
        button.setId(Utils.generateViewId());
        // For the first property this triggers onCheckedChanged and queryRentScreen before the
        // button is even in the group.
        button.setChecked(isChecked);
        mRadioGroup.addView(button);
    }

    /**
     * Queries the screens of the property attached to the newly checked button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching buttons also fires an unchecked event for the old button; only the checked one
        // queries, so each switch makes one request.
        if(isChecked) {
            RentProperty rentProperty = (RentProperty) buttonView.getTag();
            mPresenter.queryRentScreen(rentProperty.id);
        }
    }

    @Override
    public void showMsg(String meg) {
        ToastUtil.showMessage(this, meg);
    }


//    query rent screen group method

    @Override
    public void setScreenGroup(List<RentProperty> group) {
        // A null or empty group only logs an error, leaving no buttons and an empty list.
        if(group != null && !group.isEmpty()) {
            for(int i = 0; i < group.size(); i++) {
                RentProperty rent = group.get(i);
                // With three groups, only index 0 starts checked, so its screens are shown first.
                if(i == 0) {
                    addRadioButton(rent.propertyName, true, rent);
                } else {
                    addRadioButton(rent.propertyName, false, rent);
                }
            }
        } else {
            LogUtil.e(TAG, "group is null or empty");
        }
    }

    @Override
    public void setRentScreen(List<RentScreen> screen, RentScreen select) {
        adapter.setData(screen, select);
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
    public void onScreenClick(RentScreen selectData) {
        // The choice is only stored here; nothing goes back to the caller until ensure() runs.
        mPresenter.saveScreen(selectData);
    }
}
