/*
 * Lists the parent's activation history in a pull-to-refresh RecyclerView. onCreate binds the
 * views, lets ReadTimeResultControl set the title and calls initView, which sets up the refresh
 * layout, the list and the adapter, then starts a refresh 200 ms later. Each refresh waits another
 * 200 ms and then calls NetControl2.activeVipHistory with the current uid. Every callback ends the
 * refresh animation; on success the history list goes to ReadTimeAdapter, with one footer row
 * added for trial accounts. Loading more is switched off, so only the refresh path loads data.
 */
package parent.account.v;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quanozo.business.bean.ActivationRecord;
import com.quanozo.business.bean.User;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.NetControl2;

import java.util.List;

import m.net.NetBean_activeVipHistory;

import net.SimpleCacheAndSuccesSameNetCallback;

import parent.account.c.ReadTimeAdapter;
import parent.account.c.ReadTimeResultControl;
import parent.m.ParentModuleData;

import util.EmptyUtils;

/**
 * 阅读时间激活记录
 */
public class ReadTimeResultActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.text48)
    TextView titleTv;
    @BindView(R.id.img45)
    ImageView backImg;
    @BindView(R.id.push49)
    BGARefreshLayout push49;
    @BindView(R.id.recyclerview45)
    RecyclerView recyclerview45;

    private Unbinder mUnbinder;
    /**
     * Created once in initView and given new data on each successful refresh.
     */
    private ReadTimeAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parent_activity_account_readtime_result);
        mUnbinder = ButterKnife.bind(this);
        ReadTimeResultControl.initTitle(titleTv, backImg);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Linked to the title_bar_back view by the binding class; it only closes this screen.
     */
    @OnClick(R.id.title_bar_back)
    public void backFinish(View v){
        finish();
    }

    private void initView(){
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        push49.setDelegate(this);
        push49.setRefreshViewHolder(refreshViewHolder);

        // The load-more view is hidden, and onBGARefreshLayoutBeginLoadingMore returns false, so
        // paging never starts from this screen.
        push49.setIsShowLoadingMoreView(false);

        recyclerview45.setLayoutManager(new LinearLayoutManager(this));
        // Vertical divider between rows, drawn with the common_line drawable.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_line));
        recyclerview45.addItemDecoration(divider);

        mAdapter = new ReadTimeAdapter(this);
        recyclerview45.setAdapter(mAdapter);

        // Starting the refresh animation calls onBGARefreshLayoutBeginRefreshing below, which
        // makes the first load; the 200 ms delay lets onCreate finish first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                push49.beginRefreshing();
            }
        },  200);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The request is posted 200 ms after the refresh begins, so the first load leaves about
        // 400 ms after initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                http();
            }
        },  200);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        return false;
    }

    private void http(){
        NetControl2.activeVipHistory(3, ParentModuleData.getInstance().getUid(), new SimpleCacheAndSuccesSameNetCallback<NetBean_activeVipHistory>() {
            @Override
            public void success(NetBean_activeVipHistory result) {
                // Stopped first on every outcome, so the spinner ends even when the response has
                // no data.
                push49.endRefreshing();

                if (result != null && result.getData() != null) {
                    List<ActivationRecord> historyList = result.getData().getHistoryList();
                    // Only for VIP_TRIAL parents is a footer record with item type 1 added: one
                    // text when isVip is "YES", another when it is not. Other parents get the
                    // plain history list. For example, a trial parent with two records gets three
                    // rows, the last being the footer.
                    if (EmptyUtils.isNotEmpty(result.getData().getParent())) {
                        User parent = result.getData().getParent();
                        if (parent.getVipType().equals("VIP_TRIAL")) {
                            if (parent.getIsVip().equals("YES")) {
                                ActivationRecord record = new ActivationRecord();
                                record.setItemType(1);
                                record.setFooterName("能力阅读卡课程试用中");
                                historyList.add(record);
                            } else {
                                ActivationRecord record = new ActivationRecord();
                                record.setItemType(1);
                                record.setFooterName("您还没有激活过能力阅读卡");
                                historyList.add(record);
                            }
                        }
                    }
                    // When result or its data is null, this is skipped and the adapter keeps what
                    // it had.
                    mAdapter.setData(historyList);
                }
            }

            @Override
            public void error(String error) {
                push49.endRefreshing();
                if (EmptyUtils.isNotEmpty(error)){
                    Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"处理失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(NetBean_activeVipHistory obj) {
                push49.endRefreshing();
                // EmptyUtils checks obj before getMessage is called; otherwise the generic failure
                // toast is shown.
                if (EmptyUtils.isNotEmpty(obj) && EmptyUtils.isNotEmpty(obj.getMessage())){
                    Toast.makeText(getApplicationContext(),obj.getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"处理失败",Toast.LENGTH_SHORT).show();
                }
            }
        }, bindUntilEvent(ActivityEvent.PAUSE));
    }

}
