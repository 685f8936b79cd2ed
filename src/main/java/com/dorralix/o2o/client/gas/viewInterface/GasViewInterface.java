package com.dorralix.o2o.client.gas.viewInterface;

import com.dorralix.o2o.client.gas.data.GasStation;
import com.dorralix.o2o.client.rxmvp.MoreView;

import java.util.List;

/**
 * The station list screen: pages of stations, and the brands for the brand filter.
 */
public interface GasViewInterface extends MoreView<GasStation> {

    /**
     * @param brands the brand names; null when they could not be loaded
     */
    void queryBrandResult(List<String> brands);
}
