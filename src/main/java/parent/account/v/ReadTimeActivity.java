/*
 * Screen where a parent types an activation code to unlock reading time. onCreate binds the views
 * with ButterKnife, lets ReadTimeControl set up the title and sizes, and gives the code field its
 * pattern. The keyboard opens shortly after each resume and closes on pause. Tapping the confirm
 * view checks that the field is not blank, then sends the code and the current uid to
 * NetControl2.activeVipCard. On success the result screen opens, the field is cleared and, when
 * the response carries data, the VIP flag is stored and the number of days is shown.
 */
package parent.account.v;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanozo.business.SharePreferenceUtil;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.AppControl;
import control.NetControl2;

import m.net.NetBean_activeVipCard;

import net.SimpleCacheAndSuccesSameNetCallback;

import parent.account.c.ReadTimeControl;
import parent.m.ParentModuleData;

import util.EmptyUtils;
import util.KeyboardUtil;

import v.PatternEditText;

/**
 * 激活阅读时间
 */
public class ReadTimeActivity extends BaseActivity {
    @BindView(R.id.title_bar_back)
    TextView backTv;
    @BindView(R.id.text119)
    TextView text119;
    @BindView(R.id.edit100)
    PatternEditText edit100;
    @BindView(R.id.id_sure)
    TextView sureTv;
    @BindView(R.id.text48)
    TextView titleTv;
    @BindView(R.id.img45)
    ImageView backImg;
    @BindView(R.id.title_bar_edit)
    TextView rightTv;

    /**
     * Binding made in onCreate; onDestroy calls unbind on it, which clears the bound view fields.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parent_activity_account_readtime);
        mUnbinder = ButterKnife.bind(this);
        ReadTimeControl.initTitle(this, titleTv, backImg, backTv,rightTv);
        ReadTimeControl.reSize(text119, edit100, sureTv);

        edit100.setPatternString("####,####,##");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A Handler created here posts to the current (main) thread, so the keyboard request runs
        // 300 ms after onResume returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(mAct, edit100);
            }
        },  300);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hidden on every pause so the soft keyboard does not stay up when another screen, such as
        // the result screen opened on success, comes to the front.
        KeyboardUtil.hideKeyboard(mAct, edit100);
    }

    @OnClick(R.id.id_sure)
    public void sureClick(){
        // The blank check sees the trimmed text, so a field of only spaces shows a toast instead
        // of sending a request.
        String code = edit100.getText().toString().trim();
        if (EmptyUtils.isEmpty(code)){
            Toast.makeText(this,"激活码不能为空",Toast.LENGTH_SHORT).show();
        }else {
            http();
        }
    }

    private void http(){
        // Every "-" is removed and the text trimmed before sending, e.g. "1234-5678" goes out as
        // "12345678"; the last argument ties the request to this activity so it is dropped once
        // the activity pauses.
        NetControl2.activeVipCard(edit100.getText().toString().replace("-", "").trim(), ParentModuleData.getInstance().getUid(), new SimpleCacheAndSuccesSameNetCallback<NetBean_activeVipCard>() {
            @Override
            public void success(NetBean_activeVipCard result) {
                AppControl.startActivity_ReadTimeResult(ReadTimeActivity.this);
                // Cleared after the result screen is started, so coming back here shows an empty
                // field.
                edit100.setText("");

                // 设置 类型
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    SharePreferenceUtil.setIsVip("YES");
                    Toast.makeText(mAct, "兑换成功，可使用"+result.getData()+"天",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String error) {
                // Shows the error text when there is one, otherwise a generic failure toast.
                if (EmptyUtils.isNotEmpty(error)){
                    Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"激活失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(NetBean_activeVipCard obj) {
                // obj is checked for null before getMessage, so a missing body falls back to the
                // generic failure toast.
                if (obj != null && EmptyUtils.isNotEmpty(obj.getMessage())){
                    Toast.makeText(getApplicationContext(),obj.getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"激活失败",Toast.LENGTH_SHORT).show();
                }
            }
        }, bindUntilEvent(ActivityEvent.PAUSE));
    }
}
