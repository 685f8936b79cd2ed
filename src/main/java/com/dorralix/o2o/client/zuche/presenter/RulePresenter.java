/*
 * Fetches the rule list and passes it to the view, showing loading during the request and the
 * ExceptionUtil message on failure.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.zuche.contract.RuleContract;
import com.dorralix.o2o.client.zuche.entry.Rule;

import java.util.List;

import rx.Observer;

public class RulePresenter extends RuleContract.Presenter {

  @Override public void onStart() {

  }

  /**
   * Loads the rule list.
   */
  @Override public void queryRules() {
    mView.showLoading();
    mRxManager.add(mModel.queryRules()
      .subscribe(new Observer<List<Rule>>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        // Each emitted list dismisses loading and is shown as it is; a completion with no emission
        // leaves loading visible.
        @Override public void onNext(List<Rule> rules) {
          mView.dismissLoading();
          mView.showRule(rules);
        }
      }));
  }
}
