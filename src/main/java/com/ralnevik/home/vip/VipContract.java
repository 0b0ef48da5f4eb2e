/*
 * Pairs the membership screen with its presenter. The view shows the avatar, member state, name,
 * expiry text and cards. The presenter starts the screen and can reload the user or the cards
 * separately.
 */
package com.ralnevik.home.vip;

import com.quanozo.business.bean.VipCard;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface VipContract {
    interface View extends EllaView {
        void showAvatar(String icon);

        void showVip(boolean isVip);

        void showNick(String name);

        void showOverdue(String overdue);

        void showCards(List<VipCard> cards);
    }

    interface Presenter extends MvpPresenter {
        void start();

        void loadUserInfo();

        void loadCards();
    }
}
