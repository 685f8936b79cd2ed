/*
 * Connects the order-details screen's fields and click handlers to views in its inflated layout.
 * bind looks up each resource id through the Finder from source, casts the view to the field's
 * declared type where needed, and stores it on target. Eight ids also get click listeners that
 * forward to handler methods on target. unbind clears every field that bind set and leaves the
 * views' click listeners in place. The description strings passed with each lookup are what the
 * Finder reports when a view is missing or has the wrong type.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.RatingBar;

/**
 * Generic over T, so the same binder serves ZuOrderDetailsActivity and any subclass. It writes the
 * target's package-private fields directly, which works only because it sits in the activity's
 * package.
 */
public class ZuOrderDetailsActivity$$ViewBinder<T extends ZuOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever root the Finder searches, and the Finder decides how each id is resolved
   * against it, so this code does not depend on which root the caller passes.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView overwrites it before the value
    // is cast, stored or given a listener, so each pair below stands on its own.
    View view;
    // findRequiredView fails with the given description when the id is absent. A layout missing
    // any of these ids therefore stops the screen at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    // castView converts the found view to the field's type, and a view of the wrong class is
    // reported with the same description string.
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rv_fee1, "field 'rvFee1'");
    // rvFee1 is cast to RecyclerView. The activity gives it a layout manager and adapter only when
    // there are extra fees to list.
    target.rvFee1 = finder.castView(view, R.id.rv_fee1, "field 'rvFee1'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.imv_car, "field 'imvCar'");
    target.imvCar = finder.castView(view, R.id.imv_car, "field 'imvCar'");
    view = finder.findRequiredView(source, R.id.car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.car_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.zuche_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.zuche_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.zuche_start_time2, "field 'tvStartTime2'");
    target.tvStartTime2 = finder.castView(view, R.id.zuche_start_time2, "field 'tvStartTime2'");
    view = finder.findRequiredView(source, R.id.zuche_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.zuche_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.zuche_end_time2, "field 'tvEndTime2'");
    target.tvEndTime2 = finder.castView(view, R.id.zuche_end_time2, "field 'tvEndTime2'");
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass'");
    target.tvPass = finder.castView(view, R.id.tv_pass, "field 'tvPass'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.tv_rent_money, "field 'tvRentMoney'");
    target.tvRentMoney = finder.castView(view, R.id.tv_rent_money, "field 'tvRentMoney'");
    view = finder.findRequiredView(source, R.id.tv_basicPremium, "field 'tvBasicPremium'");
    target.tvBasicPremium = finder.castView(view, R.id.tv_basicPremium, "field 'tvBasicPremium'");
    view = finder.findRequiredView(source, R.id.tv_basicPremium2, "field 'tvBasicPremium2'");
    target.tvBasicPremium2 = finder.castView(view, R.id.tv_basicPremium2, "field 'tvBasicPremium2'");
    view = finder.findRequiredView(source, R.id.tv_counterFee2, "field 'tvCounterFee2'");
    target.tvCounterFee2 = finder.castView(view, R.id.tv_counterFee2, "field 'tvCounterFee2'");
    view = finder.findRequiredView(source, R.id.tv_take_car, "field 'tvTakeCar'");
    target.tvTakeCar = finder.castView(view, R.id.tv_take_car, "field 'tvTakeCar'");
    view = finder.findRequiredView(source, R.id.tv_back_fee, "field 'tvBackFee'");
    target.tvBackFee = finder.castView(view, R.id.tv_back_fee, "field 'tvBackFee'");
    view = finder.findRequiredView(source, R.id.tv_site_shop, "field 'tvSiteShop'");
    target.tvSiteShop = finder.castView(view, R.id.tv_site_shop, "field 'tvSiteShop'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // Fields typed as plain View need no cast, so the found view is stored as is. The activity
    // only toggles their visibility.
    view = finder.findRequiredView(source, R.id.rate, "field 'layoutRate'");
    target.layoutRate = view;
    view = finder.findRequiredView(source, R.id.papers, "field 'layoutPapers'");
    target.layoutPapers = view;
    view = finder.findRequiredView(source, R.id.review, "field 'layoutReview'");
    target.layoutReview = view;
    view = finder.findRequiredView(source, R.id.rl_take, "field 'rlTake'");
    target.rlTake = view;
    // This id serves both a field and a click handler, so the description names both. The same
    // view object is stored in ensureCancel and then given the listener.
    view = finder.findRequiredView(source, R.id.tv_cancel_order2, "field 'ensureCancel' and method 'cancelOrder2'");
    target.ensureCancel = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a second tap
    // in that window does not call cancelOrder2 again. doClick receives the clicked view, but the
    // handler ignores it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured from the final parameter, so the listener keeps calling the bound
        // activity instance even after unbind has cleared its fields.
        target.cancelOrder2();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = view;
    view = finder.findRequiredView(source, R.id.tv_money_total, "field 'tvMoneyTotal'");
    target.tvMoneyTotal = finder.castView(view, R.id.tv_money_total, "field 'tvMoneyTotal'");
    view = finder.findRequiredView(source, R.id.tv_money_pre, "field 'tvMoneyPre'");
    target.tvMoneyPre = finder.castView(view, R.id.tv_money_pre, "field 'tvMoneyPre'");
    view = finder.findRequiredView(source, R.id.tv_pre_text, "field 'tvPreText'");
    target.tvPreText = finder.castView(view, R.id.tv_pre_text, "field 'tvPreText'");
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.rlPay = view;
    // ratingBar is the project's own RatingBar widget, not the platform one, so the layout element
    // must be of that class for the cast to succeed.
    view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_rate_text, "field 'tvRateText'");
    target.tvRateText = finder.castView(view, R.id.tv_rate_text, "field 'tvRateText'");
    view = finder.findRequiredView(source, R.id.tv_regulation, "field 'tvRegulation'");
    target.tvRegulation = finder.castView(view, R.id.tv_regulation, "field 'tvRegulation'");
    view = finder.findRequiredView(source, R.id.tv_damage, "field 'tvDamage'");
    target.tvDamage = finder.castView(view, R.id.tv_damage, "field 'tvDamage'");
    view = finder.findRequiredView(source, R.id.tv_illegalDeposit, "field 'tvIllegalDeposit'");
    target.tvIllegalDeposit = finder.castView(view, R.id.tv_illegalDeposit, "field 'tvIllegalDeposit'");
    view = finder.findRequiredView(source, R.id.tv_pregrant, "field 'tvPregrant'");
    target.tvPregrant = finder.castView(view, R.id.tv_pregrant, "field 'tvPregrant'");
    view = finder.findRequiredView(source, R.id.tv_foregift, "field 'tvForegift'");
    target.tvForegift = finder.castView(view, R.id.tv_foregift, "field 'tvForegift'");
    view = finder.findRequiredView(source, R.id.tv_regulation2, "field 'tvRegulation2'");
    target.tvRegulation2 = finder.castView(view, R.id.tv_regulation2, "field 'tvRegulation2'");
    view = finder.findRequiredView(source, R.id.tv_damage2, "field 'tvDamage2'");
    target.tvDamage2 = finder.castView(view, R.id.tv_damage2, "field 'tvDamage2'");
    view = finder.findRequiredView(source, R.id.tv_illegalDeposit2, "field 'tvIllegalDeposit2'");
    target.tvIllegalDeposit2 = finder.castView(view, R.id.tv_illegalDeposit2, "field 'tvIllegalDeposit2'");
    view = finder.findRequiredView(source, R.id.tv_pregrant2, "field 'tvPregrant2'");
    target.tvPregrant2 = finder.castView(view, R.id.tv_pregrant2, "field 'tvPregrant2'");
    view = finder.findRequiredView(source, R.id.tv_foregift2, "field 'tvForegift2'");
    target.tvForegift2 = finder.castView(view, R.id.tv_foregift2, "field 'tvForegift2'");
    // Method-only bindings keep no field. The view is looked up only to attach the listener, so
    // unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'preBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relet, "method 'relet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relet();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'toPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_cancel, "method 'payCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_rate, "method 'toRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_navigation, "method 'toNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNavigation();
      }
    });
    // tv_cancel_order and tv_cancel_order2 are separate views routed to takeCarCancel and
    // cancelOrder2. Both of those open the same cancel confirmation in the activity.
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "method 'takeCarCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeCarCancel();
      }
    });
  }

  /**
   * Nulls each bound field in the same order bind set them, which drops the activity's references
   * to the view tree. The listeners attached in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.rvFee1 = null;
    target.tvOrder = null;
    target.imvCar = null;
    target.tvCarName = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvStartTime2 = null;
    target.tvEndTime = null;
    target.tvEndTime2 = null;
    target.tvPass = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvRentMoney = null;
    target.tvBasicPremium = null;
    target.tvBasicPremium2 = null;
    target.tvCounterFee2 = null;
    target.tvTakeCar = null;
    target.tvBackFee = null;
    target.tvSiteShop = null;
    target.tvTotal = null;
    target.layoutRate = null;
    target.layoutPapers = null;
    target.layoutReview = null;
    target.rlTake = null;
    target.ensureCancel = null;
    target.rlBack = null;
    target.tvMoneyTotal = null;
    target.tvMoneyPre = null;
    target.tvPreText = null;
    target.rlPay = null;
    target.ratingBar = null;
    target.tvRateText = null;
    target.tvRegulation = null;
    target.tvDamage = null;
    target.tvIllegalDeposit = null;
    target.tvPregrant = null;
    target.tvForegift = null;
    target.tvRegulation2 = null;
    target.tvDamage2 = null;
    target.tvIllegalDeposit2 = null;
    target.tvPregrant2 = null;
    target.tvForegift2 = null;
  }
}
