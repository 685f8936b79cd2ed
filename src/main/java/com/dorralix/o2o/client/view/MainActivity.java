/*
 * Sends a signed-in member to the personal center and on to each top-level screen, and signs out
 * at once anyone without the stored login flag. onCreate wires nine entries to one click handler,
 * which picks the target screen by view id. A PersonalCenterPresenter loads the member by the
 * stored phone and calls back either showBasic, to fill the name and head image, or logout, to
 * clear the stored session and move to the login screen.
 */
package com.dorralix.o2o.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.Member;
import com.dorralix.o2o.client.gas.activity.GasActivity;
import com.dorralix.o2o.client.presenter.PersonalCenterPresenter;
import com.dorralix.o2o.client.viewInterface.PersonalCenterViewInterface;
import com.dorralix.o2o.client.zuche.activity.OrderManageActivity;
import com.dorralix.o2o.client.zuche.activity.RegulationsRecordsActivity;
import com.dorralix.o2o.client.zuche.activity.RentActivity;

/**
 * The launcher: the personal center of the signed-in member, and the way to each top-level screen.
 */
public class MainActivity extends BaseActivity implements PersonalCenterViewInterface, View.OnClickListener {

    private TextView memberName;
    private ImageView memberHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        memberName = (TextView) findViewById(R.id.member_name);
        memberHead = (ImageView) findViewById(R.id.member_head);
        // onClick routes every id listed here. A new entry needs both an id here and a branch
        // there, because any unmatched id falls to the last branch.
        int[] entries = {R.id.main_gas, R.id.main_gas_orders, R.id.main_rent, R.id.main_rent_orders,
                R.id.main_records, R.id.main_notices, R.id.main_account, R.id.main_coupons, R.id.main_invite};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        // Without the login flag no member is loaded, and logout also finishes this screen.
        if (getMyPreferences().getBoolean("login", false)) {
            new PersonalCenterPresenter(this, this).loadMember(getMyPreferences().getString("phone", ""));
        } else {
            logout();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.main_gas) {
            intent.setClass(this, GasActivity.class);
        } else if (id == R.id.main_gas_orders) {
            intent.setClass(this, MyOrderActivity.class);
            // MyOrderActivity compares this extra with the same string to switch into gas order
            // mode.
            intent.putExtra("serviceType", getString(R.string.gas_station));
        } else if (id == R.id.main_rent) {
            intent.setClass(this, RentActivity.class);
        } else if (id == R.id.main_rent_orders) {
            intent.setClass(this, OrderManageActivity.class);
        } else if (id == R.id.main_records) {
            intent.setClass(this, RegulationsRecordsActivity.class);
        } else if (id == R.id.main_notices) {
            intent.setClass(this, MessageNotifiActionActivity.class);
            intent.putExtra("message", true);
        } else if (id == R.id.main_account) {
            intent.setClass(this, MyAccount.class);
        } else if (id == R.id.main_coupons) {
            intent.setClass(this, MyCouponsActivity.class);
        } else {
            // Reached by main_invite, and by any id not matched above.
            intent.setClass(this, MySpreadActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void showBasic(Member member) {
        // A null member leaves the name and image as they are.
        if (member != null) {
            memberName.setText(member.memberName);
            Glide.with(this).load(member.memberHead).into(memberHead);
        }
    }

    @Override
    public void logout() {
        // apply writes in the background. Finishing after starting the login screen keeps the back
        // key from returning here.
        getPreferencesEditor().putBoolean("login", false).remove("phone").remove("memberID")
                .remove("memberCompanyId").remove("companyID").remove("companyName").apply();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
