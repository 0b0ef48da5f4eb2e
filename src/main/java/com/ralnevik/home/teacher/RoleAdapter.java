/*
 * Binds class members into list rows and turns each row's delete button into a confirm dialog that
 * asks the presenter to remove that member. The parent flag, set by the activity before each data
 * update, decides whether the delete button shows, so removal is offered only in the parent list.
 */
package com.ralnevik.home.teacher;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.Role;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.ralnevik.home.R;

public class RoleAdapter extends SingleTypeAdapter2<Role> {
    /**
     * Set through setParent from showRole. When true, every bound row shows the delete button.
     */
    private boolean parent;
    private ManageContract.Presenter mPresenter;
    private FragmentManager mFragmentManager;

    public RoleAdapter(Context context, ManageContract.Presenter presenter, FragmentManager fragmentManager) {
        super(context);
        mPresenter = presenter;
        mFragmentManager = fragmentManager;
    }

    @Override
    protected int[] getClickableViews() {
        // Only the delete view is registered to report clicks to onClick.
        return new int[]{R.id.delete};
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_role;
    }

    @Override
    public void setData(ViewHelper helper, int position, Role data) {
        helper.setText(R.id.name, data.getName());
        // The badge is visible only when isVip is true. Trial members get the trial icon instead
        // of the normal one.
        helper.setVisibility(R.id.state, data.isVip());
        helper.setImage(R.id.state, data.isTrial() ? R.drawable.ic_vip_trial : R.drawable.ic_vip);
        helper.setVisibility(R.id.delete, parent);
        // The avatar is cropped to a circle, and the default avatar is shown both while loading
        // and when loading fails.
        Glide.with(helper.getRootView()).load(data.getIcon())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView) helper.getView(R.id.avatar));
    }

    @Override
    public void onClick(View v, int position, final Role data) {
        // Removal goes through a confirm dialog. Only its confirm listener calls the presenter,
        // passing this row's member, which is captured as final for the listener.
        if (v.getId() == R.id.delete) {
            new AlertDialog.Builder()
                    .title("移除家长")
                    .content("移除后，家长将无法登录本班")
                    .cancel("取消")
                    .confirm("移除")
                    .confirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.delete(data);
                        }
                    })
                    .show(mFragmentManager);

        }
    }
}
