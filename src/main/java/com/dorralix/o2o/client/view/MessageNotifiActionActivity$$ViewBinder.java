/*
 * ButterKnife binder that looks up the notice list and the empty-notice text in the given source
 * and stores them in the activity's fields. Binding fails through findRequiredView when either id
 * is absent, and unbind nulls both fields so the views are released.
 */
package com.dorralix.o2o.client.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.xlist.XListView;

public class MessageNotifiActionActivity$$ViewBinder<T extends MessageNotifiActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_xlist, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.message_xlist, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.no_msg, "field 'no_msg'");
    target.no_msg = finder.castView(view, R.id.no_msg, "field 'no_msg'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
    target.no_msg = null;
  }
}
