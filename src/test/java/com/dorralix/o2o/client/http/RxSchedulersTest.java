/*
 * Runs four gateway calls through RxSchedulers' transformers and checks how each reply envelope
 * becomes stream events. A data payload becomes one value, and a null payload becomes one null
 * value followed by completion. A refused reply becomes a DataException carrying the server's code
 * and message, and sTransformer2 yields the list of rules.
 */
package com.dorralix.o2o.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.exception.DataException;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.entry.RealNameResult;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.Rule;

import org.junit.Test;

import java.util.List;

import rx.observers.TestSubscriber;

/**
 * The envelope rules of RxSchedulers, on the gateway's services sent to the stand-in server by the
 * o2o.server setting.
 */
public class RxSchedulersTest extends AppTestBase {

    @Test
    public void unwrapsDataNullDataAndErrors() {
        Api api = Api.getInstance();

        // The delta is 0, so basicPremium of the unwrapped RentConfig must be exactly 50.0.
        assertEquals(50.0, api.zuCheService.getRentConfig("YOUR_APP_KEY")
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .toBlocking().single().basicPremium, 0);

        TestSubscriber<RealNameResult> none = new TestSubscriber<>();
        api.zuCheService.queryRealName(PHONE, "YOUR_APP_KEY")
                .compose(RxSchedulers.<RealNameResult>sTransformer()).subscribe(none);
        none.assertValueCount(1);
        // A null payload is still emitted as one onNext value, not turned into an empty
        // completion.
        assertNull(none.getOnNextEvents().get(0));
        none.assertCompleted();

        TestSubscriber<Object> refused = new TestSubscriber<>();
        api.zuCheService.cancelRentOrder(1004, "YOUR_APP_KEY")
                .compose(RxSchedulers.sTransformer()).subscribe(refused);
        refused.assertNoValues();
        // The cast throws ClassCastException if the error is of another type, which fails the test
        // as well.
        DataException e = (DataException) refused.getOnErrorEvents().get(0);
        assertEquals(1, e.code());
        assertEquals("订单当前状态不能取消", e.message());

        List<Rule> rules = api.zuCheService.selectCategoryByTopType(4, "YOUR_APP_KEY")
                .compose(RxSchedulers.<List<Rule>>sTransformer2()).toBlocking().single();
        assertEquals(3, rules.size());
        assertEquals("取车须知", rules.get(0).categoryName);
    }
}
