package com.dorralix.o2o.client.gas.viewInterface;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.dorralix.o2o.client.gas.data.GasStation;

/**
 * The station detail screen, as GasDetailPresenter drives it.
 */
public interface GasDetailViewInterface {

    void loading();

    void dismissLoading();

    void showMsg(String msg);

    /**
     * @param station the station, null when it could not be loaded
     */
    void showDetail(GasStation station);

    /**
     * @param line the driving route to the station, null when there is none
     */
    void showLine(DrivingRouteLine line);

    /**
     * The user's position; (0, 0) when it could not be found.
     */
    void locationResult(double lat, double lng);
}
