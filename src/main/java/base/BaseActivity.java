/*
 * Base activity that registers each instance with AppManager on create and removes it on destroy,
 * styles the window and status bar, hides the action bar, and reports resume and pause to
 * analytics. The first activity created stores the portrait screen size in static fields, and the
 * static helpers use those fields to scale sizes from a 720x1280 design to the device. A phase
 * field tells a first creation from a restart. In debug builds the volume-down key opens a debug
 * panel.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import debug.BaseDebug;
import debug.LogDebug;
import debug.debugview.DebugView;

import interfaces.FragmentsInterActive;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import util.AppManager;

public class BaseActivity extends RxAppCompatActivity implements FragmentsInterActive{



	/**
	 * Set to this in onCreate, so it is null before then.
	 */
	protected Activity mAct;


	/**
	 * Values of phase: ONCREATE after onCreate, and ONRESTART once the stopped activity is
	 * restarted.
	 */
	public static final int ONCREATE=0;
	public static final int ONRESTART=1;

	/**
	 * Style codes for initWindowStyle; any other value only hides the action bar.
	 */
	public static final int FULL_SCREEN_STYLE=10;
	public static final int FULL_HIDE_ACTION_BAR_ONLY=11;
	public static final int FULL_HIDE_ACTION_BAR_AND_STATUS_BAR=12;
	public static final int FULL_HIDE_ACTION_BAR_ADD_STATUS_BAR_COLOR=13;
	public static final int FULL_HIDE_ACTION_BAR_AND_STATUS_BAR_ADD_COLOR=14;
	public static final int FULL_HIDE_ACTION_BAR_AND_STATUS_BAR_ADD_COLOR_BOTTOM=15;

	/**
	 * Shared by every activity and filled once, by the first onCreate that finds a zero; always
	 * kept in portrait order, with width as the shorter side.
	 */
	public static int PhoneFullWidth;
	public static int PhoneFullHeight;
	private int phase;

	/**
	 * Reference screen in pixels that design sizes are given for; changing it rescales every later
	 * getSizeWidth or getSizeHeight call.
	 */
	public static int DesignWidth=720;
	public static int DesignHeight=1280;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the try block, so the activity is tracked even if the styling below
		// throws.
		AppManager.getInstance().addActivity(this);
		try {
			mAct=this;


			initWindowStyle(FULL_HIDE_ACTION_BAR_ADD_STATUS_BAR_COLOR,Color.parseColor("#33000000"));
			phase=ONCREATE;

			// Zero means not yet measured. A device reporting 1920x1080 in landscape is swapped to
			// width 1080 and height 1920, so scaling does not depend on the orientation at first
			// launch.
			if (PhoneFullWidth == 0 || PhoneFullHeight == 0) {
				PhoneFullWidth = getResources().getDisplayMetrics().widthPixels;
				PhoneFullHeight = getResources().getDisplayMetrics().heightPixels;
				if (PhoneFullWidth > PhoneFullHeight) {
					PhoneFullWidth = getResources().getDisplayMetrics().heightPixels;
					PhoneFullHeight = getResources().getDisplayMetrics().widthPixels;
				}
			}
		} catch (Exception e) {
			// Setup failures are logged and swallowed, so onCreate still returns normally.
			LogDebug.e("201801310948",e.toString(),e);
		}
	}

	public void initWindowStyle(int style){
		// A colour of 0 is Color.TRANSPARENT.
		initWindowStyle(style,0);
	}

	public void initWindowStyle(int style,int color){
		try {
			// Every flag and colour change needs API 21 or higher, so older devices only get the
			// action bar hidden. LAYOUT_FULLSCREEN lets content draw under the status bar without
			// hiding it.
			switch (style){
				case FULL_SCREEN_STYLE:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						getWindow().setNavigationBarColor(Color.TRANSPARENT);
						getWindow().setStatusBarColor(color);
					}
					break;

				case FULL_HIDE_ACTION_BAR_ONLY:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					}
					break;

				case FULL_HIDE_ACTION_BAR_AND_STATUS_BAR:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						getWindow().setNavigationBarColor(Color.TRANSPARENT);
						getWindow().setStatusBarColor(color);
					}
					break;

				case FULL_HIDE_ACTION_BAR_ADD_STATUS_BAR_COLOR:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						getWindow().setStatusBarColor(color);
					}
					break;

				case FULL_HIDE_ACTION_BAR_AND_STATUS_BAR_ADD_COLOR:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						getWindow().setStatusBarColor(color);
					}
					break;

				// Ignores the color argument and makes the status bar transparent.
				case FULL_HIDE_ACTION_BAR_AND_STATUS_BAR_ADD_COLOR_BOTTOM:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						getWindow().setStatusBarColor(Color.TRANSPARENT);
					}
					break;
			}
			// Runs for every style code, including unknown ones.
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().hide();
			}
		} catch (Exception e) {
			LogDebug.e("201804041615",e.toString(),e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Posted on the default EventBus at every pause of any subclass.
		EventBus.getDefault().post(new MessageEvent().setType(100));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Stays ONRESTART unless setPhase changes it.
		phase=ONRESTART;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}

	public int getPhase() {
		return phase;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	// Scales a size given for the design width to the device width.
	public static int getSizeWidth(int x)
	{
		// Multiplying by 1.0 keeps the division in floating point, and intValue then truncates. On
		// a 1080-wide phone, 100 becomes 100*1080/720 = 150 and 7 becomes 10.5, so 10. The result
		// is 0 until onCreate fills PhoneFullWidth.
		return Double.valueOf(x * 1.0 * PhoneFullWidth / DesignWidth).intValue();
	}

	public static int getSizeHeight(int y)
	{
		// On a 1920-high phone, 64 becomes 64*1920/1280 = 96.
		return Double.valueOf(y * 1.0 * PhoneFullHeight / DesignHeight).intValue();
	}

	public static void setFontSize(TextView mText, int FontSize)
	{
		if (mText == null)
		{
			return;
		}
		// Size is given in design pixels and set in raw pixels, so it follows screen width and
		// ignores the user's font scale.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseActivity.getSizeWidth(FontSize));
	}

	/**
	 * Edits the view's own params and returns them, or returns null for a null view or params of
	 * another type. For each size, 0 leaves the value alone, a positive value is scaled from the
	 * design, and a negative value such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) is copied
	 * unchanged. No layout pass is requested here.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutLayoutParams(View view, int widthSize,
			int heightSize)
	{
		if (view == null)
		{
			return null;
		}

		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		RelativeLayout.LayoutParams lp = null;
		if (layoutParams instanceof RelativeLayout.LayoutParams)
		{
			lp = (RelativeLayout.LayoutParams) layoutParams;
		}
		else
		{
			return null;
		}
		if (widthSize != 0)
		{
			if (widthSize > 0)
			{
				lp.width = BaseActivity.getSizeWidth(widthSize);
			}
			else
			{
				lp.width = widthSize;
			}
		}
		if (heightSize != 0)
		{
			if (heightSize > 0)
			{
				// Height is scaled by the width ratio too, so 100x100 becomes 150x150 on a
				// 1080-wide phone.
				lp.height = BaseActivity.getSizeWidth(heightSize);
			}
			else
			{
				lp.height = heightSize;
			}
		}
		return lp;
	}

	/**
	 * Same rules for LinearLayout params; view must not be null, since getLayoutParams is called
	 * on it directly.
	 */
	public static LinearLayout.LayoutParams getLinearLayoutLayoutParams(View view, int widthSize,
			int heightSize)
	{
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		LinearLayout.LayoutParams lp = null;
		if (layoutParams instanceof LinearLayout.LayoutParams)
		{
			lp = (LinearLayout.LayoutParams) layoutParams;
		}
		else
		{
			return null;
		}
		if (widthSize != 0)
		{
			if (widthSize > 0)
			{
				lp.width = BaseActivity.getSizeWidth(widthSize);
			}
			else
			{
				lp.width = widthSize;
			}
		}
		if (heightSize != 0)
		{
			if (heightSize > 0)
			{
				lp.height = BaseActivity.getSizeWidth(heightSize);
			}
			else
			{
				lp.height = heightSize;
			}
		}
		return lp;
	}

	/**
	 * Same rules for FrameLayout params.
	 */
	public static FrameLayout.LayoutParams getFrameLayoutLayoutParams(View view, int widthSize,
			int heightSize)
	{
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		FrameLayout.LayoutParams lp = null;
		if (layoutParams instanceof FrameLayout.LayoutParams)
		{
			lp = (FrameLayout.LayoutParams) layoutParams;
		}
		else
		{
			return null;
		}
		if (widthSize != 0)
		{
			if (widthSize > 0)
			{
				lp.width = BaseActivity.getSizeWidth(widthSize);
			}
			else
			{
				lp.width = widthSize;
			}
		}
		if (heightSize != 0)
		{
			if (heightSize > 0)
			{
				lp.height = BaseActivity.getSizeWidth(heightSize);
			}
			else
			{
				lp.height = heightSize;
			}
		}
		return lp;
	}

	public static ViewGroup.LayoutParams getLayoutParams(View view, int widthSize,
			int heightSize)
	{
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		ViewGroup.LayoutParams lp = null;
		// Any params object passes this check, so null comes back only when the view has no
		// params.
		if (layoutParams instanceof ViewGroup.LayoutParams)
		{
			lp = (ViewGroup.LayoutParams) layoutParams;
		}
		else
		{
			return null;
		}
		if (widthSize != 0)
		{
			if (widthSize > 0)
			{
				lp.width = BaseActivity.getSizeWidth(widthSize);
			}
			else
			{
				lp.width = widthSize;
			}
		}
		if (heightSize != 0)
		{
			if (heightSize > 0)
			{
				lp.height = BaseActivity.getSizeWidth(heightSize);
			}
			else
			{
				lp.height = heightSize;
			}
		}
		return lp;
	}

	public static int sp2px(Context context, float spValue)
	{
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 rounds positive values to the nearest pixel: 14sp at scaledDensity 2.75 is
		// 38.5, plus 0.5, which gives 39.
		return (int) (spValue * fontScale + 0.5f);
	}

	public static Float px2sp(Context context, float pxValue)
	{
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Inverse of sp2px: 39 px at scaledDensity 2.75 gives (39-0.5)/2.75 = 14.0.
		return (pxValue - 0.5f) / fontScale;
	}

	// In debug builds, volume-down opens the debug panel.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (BaseDebug.isDebug() && KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
			DebugView mDebugView=new DebugView();
			mDebugView.show(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the matching key-up as well, so neither half of the press reaches default
		// handling.
		if (BaseDebug.isDebug() && KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}



	/**
	 * Default returns null; subclasses override these to take part in fragment bundle exchange.
	 */
	@Override
	public Bundle onResultOtherFragment(Bundle bundle) {
		return null;
	}

	@Override
	public void onOtherFragmentEvent(Bundle bundle) {

	}
}
