/*
 * Connects FeeDetailsActivity's view fields and click handlers to the views of its layout. bind
 * looks up each id in the source, casts the view to the field's type and stores it on the target,
 * attaching debounced click listeners for the rent amount, the confirm button and the rule link.
 * unbind clears those fields again. bind has to run after the layout is set, since any lookup that
 * finds no view fails.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

/**
 * T is bounded to FeeDetailsActivity so that the package-private fields and handler methods
 * written and called below are reachable from this same package.
 */
public class FeeDetailsActivity$$ViewBinder<T extends com.dorralix.o2o.client.zuche.activity.FeeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when rv_fee1 is absent from the layout,
    // and castView reuses it if the view is not a RecyclerView.
    view = finder.findRequiredView(source, R.id.rv_fee1, "field 'rvFee1'");
    target.rvFee1 = finder.castView(view, R.id.rv_fee1, "field 'rvFee1'");
    view = finder.findRequiredView(source, R.id.tv_basicPremium, "field 'tvBasicPremium'");
    target.tvBasicPremium = finder.castView(view, R.id.tv_basicPremium, "field 'tvBasicPremium'");
    view = finder.findRequiredView(source, R.id.tv_basicPremium2, "field 'tvBasicPremium2'");
    target.tvBasicPremium2 = finder.castView(view, R.id.tv_basicPremium2, "field 'tvBasicPremium2'");
    view = finder.findRequiredView(source, R.id.tv_counterFee, "field 'tvCounterFee'");
    target.tvCounterFee = finder.castView(view, R.id.tv_counterFee, "field 'tvCounterFee'");
    view = finder.findRequiredView(source, R.id.tv_counterFee2, "field 'tvCounterFee2'");
    target.tvCounterFee2 = finder.castView(view, R.id.tv_counterFee2, "field 'tvCounterFee2'");
    view = finder.findRequiredView(source, R.id.tv_illegalDeposit, "field 'tvIllegalDeposit'");
    target.tvIllegalDeposit = finder.castView(view, R.id.tv_illegalDeposit, "field 'tvIllegalDeposit'");
    view = finder.findRequiredView(source, R.id.tv_pregrant, "field 'tvPregrant'");
    target.tvPregrant = finder.castView(view, R.id.tv_pregrant, "field 'tvPregrant'");
    // tv_rent_money is both a field and a click target, so its description names both, and the
    // listener goes on the same view that was just cast.
    view = finder.findRequiredView(source, R.id.tv_rent_money, "field 'tvRentMoney' and method 'showDay'");
    target.tvRentMoney = finder.castView(view, R.id.tv_rent_money, "field 'tvRentMoney'");
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled, so a quick double tap runs showDay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_take_car, "field 'tvTakeCar'");
    target.tvTakeCar = finder.castView(view, R.id.tv_take_car, "field 'tvTakeCar'");
    view = finder.findRequiredView(source, R.id.tv_back_fee, "field 'tvBackFee'");
    target.tvBackFee = finder.castView(view, R.id.tv_back_fee, "field 'tvBackFee'");
    view = finder.findRequiredView(source, R.id.tv_site_shop, "field 'tvSiteShop'");
    target.tvSiteShop = finder.castView(view, R.id.tv_site_shop, "field 'tvSiteShop'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.pre_money, "field 'tvPreMoney'");
    target.tvPreMoney = finder.castView(view, R.id.pre_money, "field 'tvPreMoney'");
    view = finder.findRequiredView(source, R.id.rent_calendar, "field 'calendarView'");
    // The calendar field is declared as a plain View, so it is assigned without a cast.
    target.calendarView = view;
    view = finder.findRequiredView(source, R.id.rent_vp, "field 'rentVp'");
    target.rentVp = finder.castView(view, R.id.rent_vp, "field 'rentVp'");
    // zu_ensure and tv_rule are looked up only to attach listeners. They have no field, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.zu_ensure, "method 'ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ensure();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'toRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toRule();
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the target stops holding the views. The click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rvFee1 = null;
    target.tvBasicPremium = null;
    target.tvBasicPremium2 = null;
    target.tvCounterFee = null;
    target.tvCounterFee2 = null;
    target.tvIllegalDeposit = null;
    target.tvPregrant = null;
    target.tvRentMoney = null;
    target.tvTakeCar = null;
    target.tvBackFee = null;
    target.tvSiteShop = null;
    target.tvTotal = null;
    target.tvPreMoney = null;
    target.calendarView = null;
    target.rentVp = null;
  }
}
