/*
 * Shows a voice clip button: an image at the start edge animates while the clip plays, and a label
 * at the end edge shows the clip length. reload sets the label and installs a click handler that
 * toggles playback through MediaPlayerManager. playID holds the running state, with 0 meaning
 * nothing is playing. start and stop drive the frame animation, and both playback completion and
 * detaching stop it. initView builds the layout in code, with sizes scaled by FitControl.
 */
package v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Constraints;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrefen.R;

import control.AppControl;

import interfaces.SimpleNoDoubleClickListener;

import other.MediaPlayerCallback;
import other.MediaPlayerManager;
import other.fitscreen.FitControl;

/**
 * 播放语音时显示的组合组件
 */
public class VoiceView extends ConstraintLayout {

    private ImageView animation;
    /**
     * Built lazily by start and reused afterwards; set to null on detach so the next start
     * rebuilds it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Id returned by MediaPlayerManager.playFile for the current playback, or 0 when idle; passed
     * back to stop to end that playback.
     */
    private int playID;
    private String voicePath;
    private TextView length;
    public VoiceView(Context context) {
        super(context);
        initView();
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation and the playback for playID before the view goes away; dropping the
        // drawable makes a later start rebuild its frames.
        stop();
        MediaPlayerManager.getInstance().stop(playID);
        animationDrawable = null;
    }

    private void initView(){
        setBackgroundResource(R.mipmap.homework_btn_speech_bg);
        animation = new ImageView(getContext());
        // Square image of 42 design units scaled by FitControl, centred vertically and attached to
        // the parent's start edge.
        LayoutParams layout = new Constraints.LayoutParams(FitControl.INSTANCE.getSize(42), FitControl.INSTANCE.getSize(42));
        layout.topToTop = ConstraintSet.PARENT_ID;
        layout.bottomToBottom = ConstraintSet.PARENT_ID;
        layout.startToStart = ConstraintSet.PARENT_ID;
        layout.setMargins(FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(0));
        animation.setLayoutParams(layout);
        animation.setImageResource(R.drawable.p_sound02);

        length = new TextView(getContext());
        LayoutParams params = new Constraints.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.topToTop = ConstraintSet.PARENT_ID;
        params.bottomToBottom = ConstraintSet.PARENT_ID;
        params.endToEnd = ConstraintSet.PARENT_ID;
        // Label sits at the parent's end, centred vertically, with a scaled end margin of 34.
        params.setMargins(FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(0),FitControl.INSTANCE.getSize(34),FitControl.INSTANCE.getSize(0));
        length.setLayoutParams(params);
        FitControl.INSTANCE.setFontSize(length,32);
        length.setTextColor(Color.WHITE);
        length.getPaint().setFakeBoldText(true);
        length.setSingleLine();
        addView(animation);
        addView(length);
    }

    public void reload(String path,String time){
        length.setText(time);
        //播放音频
        this.voicePath = path;
        // Each reload replaces the previous listener; the listener plays the path argument
        // captured here.
        setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Idle: start playback and the animation; on completion playID returns to 0, so
                // the next tap plays again.
                if(playID == 0){
                    playID = MediaPlayerManager.getInstance().playFile(AppControl.getInstance().getContext(), path, new MediaPlayerCallback() {
                        @Override
                        public void OnCompletion() {
                            playID = 0;
                            stop();
                        }
                    });
                    start();
                }else {
                    stop();
                    MediaPlayerManager.getInstance().stop(playID);
                    playID = 0;
                }
            }
        });
    }

    public void start(){
        if(animationDrawable == null){
            animationDrawable = new AnimationDrawable();
        }
        // Frames are added only while fewer than 3 exist, so reusing the drawable does not append
        // duplicates; four frames of 250 ms each give a one-second loop that runs until stop.
        if(animationDrawable.getNumberOfFrames()<3){
            int[] rids = new int[]{R.drawable.p_sound02,R.drawable.p_sound01,R.drawable.p_sound00,R.drawable.p_sound01};
            for(int i = 0 ;i<rids.length;i++){
                Drawable d = AppCompatResources.getDrawable(AppControl.getInstance().getContext(), rids[i]);
                if(d != null){
                    animationDrawable.addFrame(d,250);
                }
            }
        }
        animationDrawable.setOneShot(false);
        animation.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    public void stop(){
        // Before any start the drawable is null, so the static image is restored directly;
        // otherwise the animation halts and shows its first frame.
        if(animationDrawable == null){
            animation.setImageResource(R.drawable.p_sound02);
        }else {
            animationDrawable.stop();
            animation.setImageDrawable(animationDrawable.getFrame(0));
        }
    }
}
