/*
 * Assigns the three views EvaluateActivity reads from its layout to the activity's fields and
 * clears them on unbind. Each lookup is required, so a missing id makes binding fail instead of
 * leaving a null field.
 */
package com.dorralix.o2o.client.gas.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.MultiStateView;
import com.dorralix.o2o.client.widget.more.MoreRecyclerView;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.more, "field 'moreView'");
        target.moreView = finder.castView(view, R.id.more, "field 'moreView'");
    }

    @Override
    public void unbind(T target) {
        target.stateView = null;
        target.refreshLayout = null;
        target.moreView = null;
    }
}
