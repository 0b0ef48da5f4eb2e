/*
 * Membership screen that shows the signed-in user's avatar, name and expiry or join prompt, plus a
 * list of cards to buy. The presenter fills these through the view methods. A card's buy button
 * opens a payment dialog with this activity as the callback, and that callback reloads the user
 * and sets an OK result. A successful payment event from the event bus closes the screen, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.ralnevik.home.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.VipCard;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.business.pay.PayEvent;
import com.quanozo.business.pay.PaymentDialogFragment;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends EllaBaseActivity<VipContract.Presenter> implements VipContract.View, Callback<String> {
    private RecyclerView mRecyclerView;
    private ImageView mAvatarView;
    private View mCrownView;

    @Override
    protected VipContract.Presenter createPresenter() {
        return new VipPresenter(this);
    }

    @Override
    protected void pretendToolbar2BeStatusBar() {
        // The back icon and title are tinted white before the toolbar is handed to
        // StatusBarHelper.pretend2BeStatus.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 1 is the back icon, 3 the title
        ((ImageView) toolbar.getViewByType(1)).setColorFilter(Color.WHITE);
        ((TextView) toolbar.getViewByType(3)).setTextColor(Color.WHITE);
        StatusBarHelper.pretend2BeStatus(toolbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip2);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAvatarView = (ImageView) findViewById(R.id.avatar2);
        mCrownView = findViewById(R.id.crown);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // start sends the user and card requests. Registration follows, so payment events that
        // arrive later reach noClass.
        getPresenter().start();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showAvatar(String icon) {
        Glide.with(this).load(icon)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into(mAvatarView);
    }

    @Override
    public void showVip(boolean isVip) {
        // The crown view stays in the layout for non-members, and membership is carried only by
        // its enabled state.
        mCrownView.setEnabled(isVip);
    }

    @Override
    public void showNick(String name) {
        ((TextView) findViewById(R.id.nick)).setText(name);
    }

    @Override
    public void showOverdue(String overdue) {
        ((TextView) findViewById(R.id.overdue)).setText(overdue);
    }

    @Override
    public void showCards(List<VipCard> cards) {
        // Each card list gets a new adapter rather than updating the existing one.
        mRecyclerView.setAdapter(new Adapter(this, cards));
    }

    /**
     * Passed as the callback to the payment dialog. When it is invoked, it reloads user info so
     * the expiry and crown refresh, and sets RESULT_OK with the launching intent as the result
     * data.
     */
    @Override
    public void callback(String value) {
        getPresenter().loadUserInfo();
        setResult(RESULT_OK, getIntent());
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread. A failed payment leaves the
     * screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noClass(PayEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    /**
     * An inner class, so the buy click can pass the activity as the payment callback and use its
     * fragment manager.
     */
    private class Adapter extends SingleTypeAdapter<VipCard> {

        public Adapter(Context context, List<VipCard> items) {
            super(context, items);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.recycler_item_vip_card;
        }

        @Override
        protected int[] getClickableViews() {
            return new int[]{R.id.buy};
        }

        @Override
        protected View onViewInflated(ViewGroup parent, View itemView, int viewType) {
            // Each row gets a white background with a 5dp radius and the buy button a #40D8B0 fill
            // with a 14dp radius. The market-price text gets a strike-through, which replaces the
            // paint's other flags.
            ShapeHelper.rectangle().color(Color.WHITE).radius(Converter.dip2px(5f)).into(itemView);
            ShapeHelper.rectangle().color("#40D8B0").radius(Converter.dip2px(14f)).into(itemView.findViewById(R.id.buy));
            ((TextView) itemView.findViewById(R.id.old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            return itemView;
        }

        @Override
        public void setData(ViewHelper helper, int position, VipCard card) {
            // Each text field comes straight from the card. The price description shown here is
            // also the value that the buy click passes on.
            helper.setText(R.id.name, card.getTitle());
            helper.setText(R.id.label, card.getRemark());
            helper.setText(R.id.current, card.getPriceDesc());
            helper.setText(R.id.old, card.getMarketPriceContent());
        }

        @Override
        public void onClick(View v, int position, VipCard data) {
            // substring(1) drops the first character of the price description before it is passed
            // to the payment dialog.
            if (v.getId() == R.id.buy) {
                // The price is passed as a string in yuan, as shown on the card. "pay" is the fragment tag.
                PaymentDialogFragment.getInstance(data.getCardCode(), data.getPriceDesc().substring(1), data.getTitle(), null, VipActivity.this).show(getSupportFragmentManager(), "pay");
            }
        }
    }
}
