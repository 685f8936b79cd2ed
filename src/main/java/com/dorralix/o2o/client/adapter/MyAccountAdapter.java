/*
 * Lists a member's balance changes. RowAdapter inflates item_account for each row and calls bind,
 * which fills the row's four text views from one AccountRecord.
 */
package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.View;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.AccountRecord;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.utils.SysUtil;

import java.util.List;

/**
 * One row per account record: what it was, the amount, the balance after it and the time.
 */
public class MyAccountAdapter extends RowAdapter<AccountRecord> {

    public MyAccountAdapter(Context context, List<AccountRecord> accounts) {
        super(context, accounts, R.layout.item_account);
    }

    @Override
    protected void bind(View row, AccountRecord account) {
        setText(row, R.id.account_memo, account.memo);
        // The pattern "0.00" asks for two fixed decimals, for the amount and for the balance after
        // it.
        setText(row, R.id.account_money, "金额:¥ " + SysUtil.d2s(account.money, "0.00"));
        setText(row, R.id.account_balance, "余额:¥ " + SysUtil.d2s(account.afterBalance, "0.00"));
        // created is a long timestamp, shown to the minute.
        setText(row, R.id.account_time, DateFormatUtils.format(account.created, "yyyy-MM-dd HH:mm"));
    }
}
