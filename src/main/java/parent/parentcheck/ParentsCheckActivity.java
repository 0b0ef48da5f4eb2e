/*
 * Full-screen parent check: three number words are shown, and the user must tap the matching
 * digits in order on a nine-button pad. Each tap writes the digit into the next slot, and
 * verifyProcess compares that slot with the answer stored for it. A wrong digit shakes the slots,
 * draws a new question and starts again from the first slot. Finishing all three posts
 * VerifySuccessEvent(true), and the close button posts VerifySuccessEvent(false). The blurred
 * background is drawn from a Base64 screenshot in SPSaveManager and is redrawn whenever a
 * BitmapSaveEvent arrives.
 */
package parent.parentcheck;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import java.util.ArrayList;

import m.BitmapSaveEvent;
import m.MessageEvent;
import m.VerifySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.FastBlurUtil;
import util.SPSaveManager;

/**
 * Describe：家长验证
 */
public class ParentsCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three answer slots; the order here is the order the digits must be entered in.
     */
    private ArrayList<TextView> mInputRectList = new ArrayList<>();
    /**
     * Nine digit buttons; list index i is used as the tag, so button i enters the digit i + 1.
     */
    private ArrayList<TextView> mInputBtnList = new ArrayList<>();
    //验证正确的输入数量
    private int mInputCount;
    private final static int UPDATE_BURRED_VIEW = 1000;
    private MyHandler mHandler = new MyHandler();
    private ImageView mBg;
    //问题答案
    private SparseArray<String> mAnswerArray = new SparseArray<>();
    //0-9的资源数组
    private int[] mNumArray = {R.string.question_num_zero, R.string.question_num_one, R.string.question_num_two,
            R.string.question_num_three, R.string.question_num_four, R.string.question_num_five, R.string.question_num_six,
            R.string.question_num_seven, R.string.question_num_eight, R.string.question_num_nine,};
    
    //问题的最大输入数量
    private static final int MAX_INPUT_NUM = 3;



    /**
     * Tag for the close button, chosen so it can't clash with the button tags 0 to 8 that onClick
     * also reads.
     */
    private static final int TAG_CLOSE = 1001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_view_parent_check);
        // The check stops a second registration, since registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWindowStyle(10);
        initView();
    }

    private void initView() {
        getIntent();
        mInputRectList.add((TextView) findViewById(R.id.account_tv_parent_check_input_rect_0));
        mInputRectList.add((TextView) findViewById(R.id.account_tv_parent_check_input_rect_1));
        mInputRectList.add((TextView) findViewById(R.id.account_tv_parent_check_input_rect_2));

        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_0));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_1));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_2));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_3));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_4));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_5));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_6));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_7));
        mInputBtnList.add((TextView) findViewById(R.id.account_tv_parent_check_input_btn_8));
        mBg = (ImageView) findViewById(R.id.account_img_parent_check_bg);

        // Draws the blur from any screenshot already stored, before a later BitmapSaveEvent can
        // refresh it.
        setBlurredView();

        ImageView close = (ImageView) findViewById(R.id.account_img_parent_check_close);
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(this);
        

        registerClickListener();
        // Must follow the list setup above, because generateQuestion writes into all three slots.
        generateQuestion();
    }

    private void registerClickListener() {
        for (int i = 0; i < mInputBtnList.size(); i++) {
            TextView textView = mInputBtnList.get(i);
            if (textView == null) {
                continue;
            }
            textView.setTag(i);
            textView.setOnClickListener(this);
        }
    }

    public void setScreenShot(Bitmap bitmap) {
        FastBlurUtil.blur(this, bitmap, mBg);
    }
    
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onClick(View view) {
        // Every clickable view here has an Integer tag, either a button index or TAG_CLOSE.
        int i = (int) view.getTag();
        //关闭按钮
        if (i == TAG_CLOSE) {
            EventBus.getDefault().post(new VerifySuccessEvent(false));
            finish();
        } else {
            //点击了1-9后的输入
            int inputNum = i + 1;
            Log.d("devlog", "input num is " + inputNum);
            updateInput(inputNum);
        }
    }

    /**
     * 更新输入验证
     *
     * @param inputNum
     */
    private void updateInput(int inputNum) {
        // The digit overwrites the number word in the current slot, and verifyProcess then reads
        // that text back. For example, if the answer is "4" and button tag 3 is tapped, slot 0
        // shows "4", it matches, and mInputCount becomes 1.
        TextView input = mInputRectList.get(mInputCount);
        if (input == null) {
            return;
        }

        input.setTextColor(getResources().getColor(R.color.ella_green));
        input.setText(String.valueOf(inputNum));
        // On failure, generateQuestion also replaces every slot's text, which clears the digits
        // already entered.
        if (!verifyProcess()) {
            //失败
            shakeAnim();
            //重新生成问题
            generateQuestion();
            //重置验证
            mInputCount = 0;
        } else {
            //成功，验证数+1
            mInputCount++;
        }
    }

    /**
     * 错误显示动画
     */
    private void shakeAnim() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        for (TextView textView : mInputRectList) {
            if (textView == null) {
                continue;
            }
            textView.startAnimation(anim);
        }
    }

    /**
     * 生成问题
     */
    public void generateQuestion() {
        for (int i = 0; i < MAX_INPUT_NUM; i++) {
            TextView input = mInputRectList.get(i);
            //生成随机数
            int randomNumber = BaseUtils.generateRandom(1, 10);
            input.setTextColor(getResources().getColor(R.color.account_parent_check_input_question));
            // The slot shows a word resource picked by index from mNumArray, while the answer
            // stored for it is the plain digit string.
            input.setText(mNumArray[randomNumber]);
            mAnswerArray.put(i, String.valueOf(randomNumber));
        }
    }

    /**
     * 验证过程
     */
    private boolean verifyProcess() {
        TextView input = mInputRectList.get(mInputCount);
        if (input == null) {
            return false;
        }

        //比较输入数和question是否相等
        String answer = input.getText().toString();
        // TextUtils.equals treats two nulls as equal, and it compares the tapped digit with the
        // answer for this slot.
        if (!TextUtils.equals(answer, mAnswerArray.get(mInputCount))) {
            return false;
        }

        //验证结束
        if (mInputCount == MAX_INPUT_NUM - 1) {
            EventBus.getDefault().post(new VerifySuccessEvent(true));
            setResult(RESULT_OK);
            finish();
        }
        return true;
    }

    private void setBlurredView() {
        String base64 = SPSaveManager.getInstance().getInfo("screen_shot");
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        // Decodes the stored Base64 into a bitmap and blurs it into the background image.
        FastBlurUtil.blur(this, BaseUtils.base64ToBitmap(base64), mBg);
    }

    /**
     * Redraws through mHandler, so the blur runs in a later main-thread message instead of inside
     * event delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent instanceof BitmapSaveEvent) {
            mHandler.sendEmptyMessage(UPDATE_BURRED_VIEW);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_BURRED_VIEW) {
                setBlurredView();
            }
        }
    }
}
