/*
 * Defines the rules screen: queryRules takes no arguments, so its implementation chooses the
 * topType and app key that ZuCheService.selectCategoryByTopType needs, and the view gets the list
 * through showRule.
 */
package com.dorralix.o2o.client.zuche.contract;

import com.dorralix.o2o.client.rxmvp.BaseModel;
import com.dorralix.o2o.client.rxmvp.BasePresenter;
import com.dorralix.o2o.client.rxmvp.BaseView;
import com.dorralix.o2o.client.zuche.entry.Rule;

import java.util.List;

import rx.Observable;

public interface RuleContract {

    interface RuleModel extends BaseModel{

        Observable<List<Rule>> queryRules();

    }

    interface RuleView extends BaseView{

        void showRule(List<Rule> rules);

        void showLoading();

        void dismissLoading();

    }

    abstract class Presenter extends BasePresenter<RuleModel, RuleView>{

        public abstract void queryRules();

    }

}
