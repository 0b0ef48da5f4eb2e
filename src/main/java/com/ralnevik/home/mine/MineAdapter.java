/*
 * Binds the profile list to three kinds of view holder, chosen by each MineItem's adapter view
 * type: a user header, ordinary setting rows and a logout row. The constructor registers a layout
 * and holder class for each type and hands the same presenter to all of them, so taps become
 * presenter calls such as changeAvatar, changeNickName, operation or logout. The header reads
 * name, mobile, VIP state and avatar from the user singleton, not from the bound item. Normal rows
 * render the item's own fields and write switch changes to shared preferences.
 */
package com.ralnevik.home.mine;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.UserControl;
import com.quanozo.sdk.util.SPManager;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.jalrefen.uicomponent.list.TypeAdapter;
import com.ralnevik.home.R;

public class MineAdapter extends TypeAdapter<MineItem> {

    public MineAdapter(Context context, MineContract.Presenter presenter) {
        super(context);
        // Each registration pairs a view type from MineItem.getAdapterViewType with a layout and a
        // holder class; every holder here declares a (View, Presenter) constructor to match the
        // presenter passed in.
        registerViewType(MineItem.VIEW_TYPE_USER, R.layout.recycler_item_mine_user, UserViewHolder.class, presenter);
        registerViewType(MineItem.VIEW_TYPE_ITEM, R.layout.recycler_item_mine_normal, ItemViewHolder.class, presenter);
        registerViewType(MineItem.VIEW_TYPE_LOGOUT, R.layout.recycler_item_mine_logout, LogoutViewHolder.class, presenter);
    }

    private static class UserViewHolder extends BaseViewHolder<MineItem> {

        private MineContract.Presenter mPresenter;

        public UserViewHolder(View itemView, MineContract.Presenter presenter) {
            super(itemView);
            mPresenter = presenter;
            // Only the avatar and edit views are registered for clicks, so onClick below only has
            // to tell these two ids apart.
            setViewClickListener(R.id.avatar);
            setViewClickListener(R.id.edit);
        }

        @Override
        public void setData(MineItem data) {
            super.setData(data);
            setText(R.id.nick, UserControl.getInstance().getName());
            setText(R.id.mobile, UserControl.getInstance().getMobile());
            // A VIP on trial gets the trial badge and other VIPs the normal badge, while non-VIP
            // users get 0 in place of a drawable id.
            setImage(R.id.vip, UserControl.isVip() ? UserControl.isTrial() ? R.drawable.ic_vip_trial : R.drawable.ic_vip : 0);
            ImageView avatar = (ImageView) getView(R.id.avatar);
            // The placeholder and the error drawable are both the default avatar, so a slow, empty
            // or failing avatar address still shows the default image.
            Glide.with(itemView)
                    .load(UserControl.getInstance().getAvatar())
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(R.drawable.ic_avatar_default)
                            .error(R.drawable.ic_avatar_default))
                    .into(avatar);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.avatar) {
                mPresenter.changeAvatar();
            } else if (v.getId() == R.id.edit) {
                mPresenter.changeNickName();
            }
        }
    }

    /**
     * Holder for ordinary setting rows; a row shows a switch when its item has a preference key,
     * and otherwise an arrow if the item allows going further.
     */
    private static class ItemViewHolder extends BaseViewHolder<MineItem> {

        private MineContract.Presenter mPresenter;

        public ItemViewHolder(View itemView, MineContract.Presenter presenter) {
            super(itemView);
            mPresenter = presenter;
        }

        @Override
        public void setData(final MineItem data) {
            super.setData(data);
            setImage(R.id.icon, data.getIcon());
            setText(R.id.title, data.getName());
            setText(R.id.action, data.getAction());
            ((CompoundButton) getView(R.id.switcher)).setOnCheckedChangeListener(null);
            setChecked(R.id.switcher, data.getPreferenceValue());
            setCheckedListener(R.id.switcher, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle is saved at once under this row's key, and getPreferenceValue
                    // reads it back on the next bind.
                    SPManager.sPutBoolean(data.getPreferenceKey(), isChecked);
                }
            });
            setVisibility(R.id.switcher, data.isSwitcher());
            // Switch rows never show the arrow. For example, a CLASS row built with no user or no
            // class info has nextEnable false, so it shows neither a switch nor an arrow.
            setVisibility(R.id.arrow, !data.isSwitcher() && data.isNextEnable());
        }

        @Override
        public void onClick(View v) {
            // Sends the bound item's type constant, such as CACHE or VERSION, and the presenter
            // chooses the action from it.
            mPresenter.operation(getData().getType());
        }
    }

    private static class LogoutViewHolder extends BaseViewHolder<MineItem> {

        private MineContract.Presenter mPresenter;

        public LogoutViewHolder(View itemView, MineContract.Presenter presenter) {
            super(itemView);
            mPresenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // Sends true, while the fragment's confirmation dialog sends false, so the flag tells
            // the row tap apart from a confirmed logout.
            mPresenter.logout(true);
        }
    }
}
