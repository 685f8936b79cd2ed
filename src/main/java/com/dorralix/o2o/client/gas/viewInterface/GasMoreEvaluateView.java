package com.dorralix.o2o.client.gas.viewInterface;

import com.dorralix.o2o.client.gas.data.GasEvaluate;
import com.dorralix.o2o.client.rxmvp.MoreView;

/**
 * The evaluation list screen, paged by GasEvaluatePresenter.
 */
public interface GasMoreEvaluateView extends MoreView<GasEvaluate> {
}
