package com.dorralix.o2o.client.viewInterface;

import com.dorralix.o2o.client.data.Member;

/**
 * The personal center screen, as PersonalCenterPresenter drives it.
 */
public interface PersonalCenterViewInterface extends BaseViewInterface {

    /**
     * The member can't go on signed in (unknown user or company changed).
     */
    void logout();

    /**
     * @param member the stored member, may be null
     */
    void showBasic(Member member);
}
