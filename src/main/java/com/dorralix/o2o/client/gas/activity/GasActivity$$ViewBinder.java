/*
 * Assigns ten views from GasActivity's layout to its fields and attaches its click and check
 * handlers. The filter overlay, the brand selector and the grade selector forward clicks to hide,
 * selectBrand and selectNo through ButterKnife's debouncing listener. The privilege switch
 * forwards its checked state to two handlers. Lookups are required, so a missing id fails binding.
 */
package com.dorralix.o2o.client.gas.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

public class GasActivity$$ViewBinder<T extends GasActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
        target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
        view = finder.findRequiredView(source, R.id.imv_no, "field 'imvNo'");
        target.imvNo = finder.castView(view, R.id.imv_no, "field 'imvNo'");
        view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
        target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
        view = finder.findRequiredView(source, R.id.imv_brand, "field 'imvBrand'");
        target.imvBrand = finder.castView(view, R.id.imv_brand, "field 'imvBrand'");
        // This view is both stored and wired: tapping the overlay calls hide, which closes the
        // filter panel.
        view = finder.findRequiredView(source, R.id.filtrate, "field 'filtrate' and method 'hide'");
        target.filtrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hide();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_filtrate, "field 'rvFiltrate'");
        target.rvFiltrate = finder.castView(view, R.id.rv_filtrate, "field 'rvFiltrate'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.more, "field 'moreView'");
        target.moreView = finder.castView(view, R.id.more, "field 'moreView'");
        // The brand selector is stored so the activity can enable or disable it after the brand
        // query.
        view = finder.findRequiredView(source, R.id.oil_brand, "field 'brandView' and method 'selectBrand'");
        target.brandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBrand();
            }
        });
        // The cast requires this view to be a CompoundButton. Both handlers get the new checked
        // state in this order: only updates the privilege flag and starts a refresh, then isOnly
        // closes any open filter panel.
        view = finder.findRequiredView(source, R.id.oil_only, "method 'only' and method 'isOnly'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.only(p1);
                        target.isOnly(p1);
                    }
                });
        // The grade selector is bound only for its click and gets no field.
        view = finder.findRequiredView(source, R.id.oil_no, "method 'selectNo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectNo();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvNo = null;
        target.imvNo = null;
        target.tvBrand = null;
        target.imvBrand = null;
        target.filtrate = null;
        target.rvFiltrate = null;
        target.stateView = null;
        target.refreshLayout = null;
        target.moreView = null;
        target.brandView = null;
    }
}
