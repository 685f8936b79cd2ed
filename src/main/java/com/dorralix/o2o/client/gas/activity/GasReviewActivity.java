/*
 * Displays the review of a finished gas order, read-only. It takes the GasOrder passed in the
 * intent extra "gasOrder" and fills in the station name, the amount paid, the star score and the
 * review text. If no order was passed, the screen closes at once.
 */
package com.dorralix.o2o.client.gas.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.data.GasOrder;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.widget.StarBar;

/**
 * 加油-已完成界面-评价详情
 */

public class GasReviewActivity extends BaseActivity {

    @Bind(R.id.tv_station_name)
    TextView stationName; // 加油站名字
    @Bind(R.id.pay_money)
    TextView payMoney;  // 支付金额
    @Bind(R.id.star)
    StarBar starBar;  // 评价星星
    @Bind(R.id.tv_remark)
    TextView tvRemark;  // 评论内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_review);
        // This must come after setContentView. The binder searches the layout that is set at this
        // point, and the fields stay null until it runs.
        ButterKnife.bind(this);

        GasOrder gasOrder = getIntent().getParcelableExtra("gasOrder");
        // A launch without the extra has no data to show. The return stops the setText calls below
        // from using a null order.
        if (gasOrder == null) {
            finish();
            return;
        }
        stationName.setText(gasOrder.gsName);
        // The amount is formatted with the "0.00" pattern before it is shown.
        payMoney.setText(SysUtil.d2s(gasOrder.realMoney, "0.00"));
        // The score is passed through SysUtil.df with argument 2. The result is cast to float
        // because setStarMark takes a float.
        starBar.setStarMark((float) SysUtil.df(gasOrder.reviewScore, 2));
        tvRemark.setText(gasOrder.reviewContent);
    }
}
