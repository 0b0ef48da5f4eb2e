/*
 * Fills the membership screen. start first shows the locally stored user so the header appears at
 * once, then sends both the user-info request and the card request. A successful user fetch
 * overwrites the stored user before redisplaying it, and the card list goes straight to the view.
 */
package com.ralnevik.home.vip;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.User;
import com.quanozo.business.bean.VipCard;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.List;
import java.util.Map;

public class VipPresenter extends MvpBasePresenter<VipContract.View> implements VipContract.Presenter {
    public VipPresenter(VipContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        showUser(UserControl.getInstance().getUser());
        loadUserInfo();
        loadCards();
    }

    @Override
    public void loadUserInfo() {
        // The user is identified by the stored uid and user type, and the result replaces the
        // stored user through UserControl.update.
        EllaParam param = new EllaParam("ella.home.getMyselfInfo")
                .param("uid", UserControl.getInstance().getUid())
                .param("userType", UserControl.getInstance().getUserType())
                .post();
        EllaTask.fetchData(this, param, new SimpleCallback<User>() {
            @Override
            public void onSuccess(@NonNull User data, Map<String, String> headers) {
                UserControl.update(data);
                showUser(data);
            }
        });
    }

    @Override
    public void loadCards() {
        // Cards are always requested for the ANDROID app model.
        EllaParam param = new EllaParam("ella.home.getVipConfigByAppModel")
                .param("appModel", "ANDROID")
                .post();
        EllaTask.fetchData(this, param, new SimpleCallback<List<VipCard>>() {
            @Override
            public void onSuccess(@NonNull List<VipCard> data, Map<String, String> headers) {
                getView().showCards(data);
            }
        });
    }

    /**
     * Both the stored user from start and the fetched user pass through here. Members see their
     * end time followed by " 到期", and non-members see a fixed prompt. The same isVip value drives
     * the crown.
     */
    private void showUser(User user) {
        getView().showAvatar(user.getIcon());
        getView().showNick(user.getName());
        getView().showOverdue(user.isVip() ? user.getVipENdTime() + " 到期" : "成为咿啦会员，畅享无限绘本");
        getView().showVip(user.isVip());
    }
}
