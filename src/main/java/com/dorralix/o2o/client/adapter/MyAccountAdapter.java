package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.AccountRecord;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.utils.SysUtil;

import java.util.List;

/**
 * One row per account record: what it was, the amount, the balance after it and the time.
 */
public class MyAccountAdapter extends BaseAdapter {

    private Context context;
    private List<AccountRecord> accounts;

    public MyAccountAdapter(Context context, List<AccountRecord> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
        }
        AccountRecord account = accounts.get(position);
        ((TextView) convertView.findViewById(R.id.account_memo)).setText(account.memo);
        ((TextView) convertView.findViewById(R.id.account_money)).setText("金额:¥ " + SysUtil.d2s(account.money, "0.00"));
        ((TextView) convertView.findViewById(R.id.account_balance)).setText("余额:¥ " + SysUtil.d2s(account.afterBalance, "0.00"));
        ((TextView) convertView.findViewById(R.id.account_time)).setText(DateFormatUtils.format(account.created, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
