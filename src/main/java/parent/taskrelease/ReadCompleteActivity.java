/*
 * Shows the closing screen of a parent-created reading task, where the finish button opens either
 * a voice recorder or a photo picker, depending on isVoice. Each path first checks its own
 * permission list through ParentHomeControl.selfPermissionGranted, and shows a toast instead of
 * opening anything when the check fails. A photo comes back through onActivityResult, is decoded
 * into a Bitmap, handed to ImgTransformHelper.setTaskPhotoBmp, and then the screen closes. Voice
 * data arrives through showPostVoice, which also closes the screen.
 */
package parent.taskrelease;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.jalrefen.R;

import interfaces.NoDoubleClickListener;

import parent.c.ImgSelectDialogHelper;
import parent.c.ImgTransformHelper;
import parent.home.c.AccountControl;
import parent.home.c.ParentHomeControl;
import parent.taskrelease.m.TaskReadInfoBean;
import parent.taskrelease.v.PVoidTaskDialogFragment;

import util.ToastUtils;

/**
 * 家长主动创建任务的完成界面
 */

public class ReadCompleteActivity extends BaseActivity {
    private TextView parent_tv_finish_read_btn;
    private TextView title;

    /**
     * Must be granted before the photo picker opens: camera plus storage read.
     */
    private String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * All four must be granted before the voice recorder opens; otherwise the finish button only
     * shows a toast.
     */
    private String[] mPermissionListVoice = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private boolean mIsTask;
    private boolean isVoice;
    private TaskReadInfoBean mReadInfo = new TaskReadInfoBean();
    private int pages; //需要添加进来的内容页

    /**
     * Copies the recorded voice (encoded data, raw data and length) into mReadInfo, then closes
     * the screen.
     */
    public void showPostVoice(String voiceData,String voiceRawData,int voiceTime){
        mReadInfo.voiceData = voiceData;
        mReadInfo.voiceRawData = voiceRawData;
        mReadInfo.voiceTime = voiceTime;
        finish();
    }
    /**
     * 点击事件的监听
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Dispatches by view id: back and read-again close the screen, and the finish button
            // starts the voice or photo flow.
            switch (view.getId()) {
                case R.id.title_bar_back:
                    finish();
                    break;
                case R.id.parent_tv_finish_read_btn:
                    // isVoice picks the flow, and each flow is checked against its own permission
                    // array.
                    if(isVoice){

                        if(!ParentHomeControl.selfPermissionGranted(ReadCompleteActivity.this, mPermissionListVoice)){
                            ToastUtils.showToast(ReadCompleteActivity.this,getString(R.string.bookdetails_msg_error_permission_denied) , false);
                        }else {
                            showVoiceRecordView();
                        }

                    }else if (!ParentHomeControl.selfPermissionGranted(ReadCompleteActivity.this,mPermissionList)) {
                        ToastUtils.showToast(ReadCompleteActivity.this, getString(R.string.ptaskpic_permission), false);
                    }else {
                        // Camera or album; onActivityResult takes the photo from either.
                        ImgSelectDialogHelper.changHeadPic(ReadCompleteActivity.this);
                    }

                    break;
                case R.id.parent_tv_read_again_btn:
                    if (mIsTask) {
                        //这里还需要返回到任务界面
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View view) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * Opens the recorder as a dialog fragment and gives it this activity through setActivity.
     */
    private void showVoiceRecordView(){
        //弹出录音键盘布局
        PVoidTaskDialogFragment mf = new PVoidTaskDialogFragment();
        mf.setActivity(this);
        mf.show(getSupportFragmentManager(), PVoidTaskDialogFragment.class.getSimpleName());


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_read_complete);
        // Drops the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        initView();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int paramInt2, Intent paramIntent) {
        super.onActivityResult(requestCode, paramInt2, paramIntent);
        // paramInt2 is the result code; a cancelled pick leaves the screen open with no photo.
        if (paramInt2 == RESULT_CANCELED)return;
        Bitmap srcBmp = null;

        switch (requestCode) {
            case 100:
                // Request 100 reads the image from the file at AccountControl.getPhotoPath()
                // rather than from the returned intent, so a null paramIntent is fine here.
                srcBmp = ImgTransformHelper.getSmallBitmap(AccountControl.getPhotoPath(), 720, 1080);
                break;
            case 101:
                // Request 101 needs the returned intent, whose data Uri names the chosen image.
                if (paramIntent == null)return;
                Uri selectedImg = paramIntent.getData();
                srcBmp = ImgTransformHelper.getSmallBitmap(this, selectedImg,720,1080);
                break;
            default:

                break;
        }

        // An unknown request code, or a null result from the helper, leaves srcBmp null, so the
        // screen stays open.
        if (srcBmp != null) {
            ImgTransformHelper.setTaskPhotoBmp(srcBmp);
            finish();
        }
    }

    private void initView() {
    }




}
