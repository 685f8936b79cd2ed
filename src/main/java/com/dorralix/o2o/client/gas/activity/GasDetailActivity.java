/*
 * Station detail screen. onCreate reads the station id, the chosen fuel number and the distance
 * text from the intent, then asks GasDetailPresenter for the station. showDetail fills the name,
 * address, price rows and rating, then asks the presenter to locate the device. locationResult
 * requests a driving route to the station, and showLine shows its length. The route therefore
 * depends on mStation, which only showDetail sets. The two buttons open the evaluation list and
 * the payment screen for the same station id.
 */
package com.dorralix.o2o.client.gas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.adapter.StationAdapter;
import com.dorralix.o2o.client.gas.data.GasStation;
import com.dorralix.o2o.client.gas.presenter.GasDetailPresenter;
import com.dorralix.o2o.client.gas.viewInterface.GasDetailViewInterface;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.widget.LoadingDialog;
import com.dorralix.o2o.client.widget.StarBar;

/**
 * 加油站详情：名称、地址、距离、油价（选中的油号标出）、评分和最新评价，驾车路线距离，
 * 进入全部评价和加油支付
 */
public class GasDetailActivity extends BaseActivity implements GasDetailViewInterface, View.OnClickListener {

    private TextView tvName;
    private TextView tvAddress;
    private TextView tvDistance;
    private TextView tvRoute;
    private LinearLayout llPrice;
    private StarBar starBar;
    private TextView tvScore;
    private TextView tvReviewName;
    private TextView tvReviewDate;
    private TextView tvReviewContent;

    private GasDetailPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * 0 when the intent carries no "gasStationId".
     */
    private long mGasId;
    private String gasNumber;
    /**
     * Set only by showDetail; locationResult reads its coordinates.
     */
    private GasStation mStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_detail);
        tvName = (TextView) findViewById(R.id.tv_gas_name);
        tvAddress = (TextView) findViewById(R.id.tv_gas_address);
        tvDistance = (TextView) findViewById(R.id.tv_gas_distance);
        tvRoute = (TextView) findViewById(R.id.tv_gas_route);
        llPrice = (LinearLayout) findViewById(R.id.ll_gas_price);
        starBar = (StarBar) findViewById(R.id.star_gas);
        tvScore = (TextView) findViewById(R.id.tv_gas_score);
        tvReviewName = (TextView) findViewById(R.id.tv_review_name);
        tvReviewDate = (TextView) findViewById(R.id.tv_review_date);
        tvReviewContent = (TextView) findViewById(R.id.tv_review_content);
        findViewById(R.id.tv_all_evaluate).setOnClickListener(this);
        findViewById(R.id.btn_pay_oil).setOnClickListener(this);

        Intent intent = getIntent();
        mGasId = intent.getLongExtra("gasStationId", 0);
        gasNumber = intent.getStringExtra("gasNumber");
        // The distance text comes ready-made from the caller; a missing extra shows nothing.
        tvDistance.setText(intent.getStringExtra("distanceStr"));

        presenter = new GasDetailPresenter(this);
        presenter.queryByGasStationId(mGasId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_evaluate) {
            Intent intent = new Intent(this, EvaluateActivity.class);
            // EvaluateActivity reads the id under the key "mGasId", not "gasStationId".
            intent.putExtra("mGasId", mGasId);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_pay_oil) {
            Intent intent = new Intent(this, PayOilActivity.class);
            intent.putExtra("gasStationId", mGasId);
            // gasNumber is passed on as received and may be null.
            intent.putExtra("gasNumber", gasNumber);
            startActivity(intent);
        }
    }

    @Override
    public void showDetail(GasStation station) {
        // With no station nothing is shown and no location is asked for, so no route follows.
        if (station == null) {
            return;
        }
        mStation = station;
        tvName.setText(station.name);
        tvAddress.setText(station.address);
        // Clearing first keeps a repeated showDetail from doubling the price rows.
        llPrice.removeAllViews();
        if (station.priceList != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (GasStation.Price price : station.priceList) {
                // Inflated with attachToRoot false, so the row is only added by addView below.
                View row = inflater.inflate(R.layout.item_gas_price, llPrice, false);
                ((TextView) row.findViewById(R.id.tv_price_num)).setText(StationAdapter.gasLabel(price.gasNum));
                ((TextView) row.findViewById(R.id.tv_price_value)).setText("¥" + SysUtil.d2s(price.price, "0.00"));
                ((TextView) row.findViewById(R.id.tv_price_down)).setText(price.straightDown == null
                        ? "" : getString(R.string.gas_straight_down, price.straightDown));
                // 从列表带来的油号标为选中
                row.setSelected(price.gasNum != null && price.gasNum.equals(gasNumber));
                // Each price row is added in priceList order.
                llPrice.addView(row);
            }
        }
        // The rating is cast to float for StarBar; the text beside it uses the pattern "0.0".
        starBar.setStarMark((float) SysUtil.df(station.reviewScore, 1));
        tvScore.setText(SysUtil.d2s(station.reviewScore, "0.0") + "分");
        // Without a review only the content line changes; the name and date keep the layout's
        // text.
        if (station.review != null) {
            tvReviewName.setText(station.review.clientName);
            tvReviewDate.setText(DateFormatUtils.format(station.review.created, "yyyy-MM-dd HH:mm"));
            tvReviewContent.setText(station.review.content);
        } else {
            tvReviewContent.setText(R.string.gas_no_review);
        }
        // Location is only requested once the station has arrived, because locationResult needs
        // mStation's coordinates.
        presenter.locateMe(this);
    }

    @Override
    public void locationResult(double lat, double lng) {
        // mStation is set here because locateMe is only called from showDetail after the
        // assignment.
        presenter.getLine(lat, lng, mStation.lat, mStation.lng);
    }

    @Override
    public void showLine(DrivingRouteLine line) {
        if (line == null) {
            tvRoute.setText(R.string.gas_no_route);
        } else {
            // The route distance is divided by 1000 to give kilometres with one decimal, e.g.
            // 12345 becomes 12.345 and shows as about "12.3".
            tvRoute.setText(getString(R.string.gas_route_distance, SysUtil.d2s(line.getDistance() / 1000.0, "0.0")));
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loading() {
        // A dialog is never shown on a finishing activity, whose window may already be going away.
        if (!isFinishing()) {
            // Created lazily once and reused for later loading calls.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            // Repeated loading calls still show a single dialog.
            if (!loadingDialog.isShowing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        // Only dismissed if loading ever created it.
        if (!isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, while the activity is still fully in place.
        presenter.onDestroy();
        super.onDestroy();
    }
}
