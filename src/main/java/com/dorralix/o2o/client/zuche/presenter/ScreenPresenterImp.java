/*
 * Loads property groups and, per group id (pid), their option lists, and turns the options the
 * user picked into a Screen. Each pid's option list is fetched once and cached in listMap.
 * saveScreen stores the picked RentScreen per pid in screenMap, and getScreen reads those picks
 * back. Both maps live as long as the presenter, so cached lists and picks persist across calls.
 */
package com.dorralix.o2o.client.zuche.presenter;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.zuche.contract.ScreenContract;
import com.dorralix.o2o.client.zuche.entry.RentProperty;
import com.dorralix.o2o.client.zuche.entry.RentScreen;
import com.dorralix.o2o.client.zuche.entry.Screen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ScreenPresenterImp extends ScreenContract.Presenter {
  private static final String TAG = "ScreenPresenterImp";
  /**
   * Insertion order is kept, so getScreen visits picks in the order their groups were first saved.
   * A later pick for the same pid replaces the earlier one.
   */
  private Map<Long, RentScreen> screenMap = new LinkedHashMap<>();
  private Map<Long, List<RentScreen>> listMap = new LinkedHashMap<>();

  @Override public void onStart() {

  }

  @Override public void queryScreenGroup() {
    mView.showLoading();
    mRxManager.add(mModel.queryAllProperty()
      .subscribe(new Observer<List<RentProperty>>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          mView.dismissLoading();
          mView.showMsg(ExceptionUtil.message(e));
        }

        @Override public void onNext(List<RentProperty> rentProperties) {
          mView.dismissLoading();
          mView.setScreenGroup(rentProperties);
        }
      }));
  }

  /**
   * On a cache hit the view is updated at once, with no request and no loading indicator. The
   * saved pick for pid is null if none was stored.
   */
  @Override public void queryRentScreen(final long pid) {
    if (listMap.get(pid) != null) {
      mView.setRentScreen(listMap.get(pid),screenMap.get(pid));
    } else {
      mRxManager.add(
        mModel.queryRentScreen(pid)
          .subscribe(new Observer<List<RentScreen>>() {
            @Override public void onCompleted() {

            }

            // No loading was shown for this request, so only the message is displayed. Nothing is
            // cached, so the next call for this pid retries.
            @Override public void onError(Throwable e) {
              mView.showMsg(ExceptionUtil.message(e));
            }

            @Override public void onNext(List<RentScreen> rentScreens) {
              listMap.put(pid, rentScreens);
              mView.setRentScreen(rentScreens,screenMap.get(pid));
            }
          }));
    }
  }

  public void saveScreen(RentScreen selectData) {
    screenMap.put(selectData.pid,selectData);
  }

  /**
   * Returns null when nothing was saved. Otherwise pids 1 to 4 set typeId, displacementId,
   * transmissionId and brandId to the picked option's id; other pids are ignored, and fields with
   * no pick stay as the new Screen has them. Example: picks {2 → id 7, 4 → id 12} give
   * displacementId 7 and brandId 12.
   */
  public Screen getScreen() {
    Screen screen;
    if (screenMap.isEmpty()) screen = null;
    else {
      screen = new Screen();
      for (Map.Entry<Long, RentScreen> entry : screenMap.entrySet()) {
        final long key = entry.getKey();
        final long value = entry.getValue().id;
        LogUtil.e(TAG,"key= "+key+" and value= "+value);
        if (key == 1) screen.typeId = value;
        else if (key == 2) screen.displacementId = value;
        else if (key == 3) screen.transmissionId = value;
        else if (key == 4) screen.brandId = value;
      }
      LogUtil.e(TAG,"k");
    }
    return screen;
  }
}
