/*
 * Binds the invitation panel. Two title tabs switch between two content areas, a QR code is drawn
 * for the invitation URL, and the share icons in the first area post that URL on the EventBus.
 * Each tab's tag holds 1 while the tab is active and 0 otherwise, and a tap acts only on an
 * inactive tab, so tapping the open tab does nothing. refershFirst runs on bind and again each
 * time the first tab is reopened.
 */
package teacher.home.v.homefragment.v.invitation;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.allen.library.SuperTextView;
import com.jalrefen.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import interfaces.SimpleNoDoubleClickListener;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class InvitationView {

	public static void bindview(final View view, final String url) {
		final SuperTextView titlefirst12 = (SuperTextView) view.findViewById(R.id.titlefirst12);
		final SuperTextView titlesecond12 = (SuperTextView) view.findViewById(R.id.titlesecond12);
		final RelativeLayout yaoqingfirst12 = (RelativeLayout) view.findViewById(R.id.yaoqingfirst12);
		final RelativeLayout yaoqingsecond12 = (RelativeLayout) view.findViewById(R.id.yaoqingsecond12);
		final ImageView qrcode = (ImageView) view.findViewById(R.id.qrcode12);
		BaseActivity.setFontSize(titlefirst12.getCenterBottomTextView(), 24);
		BaseActivity.setFontSize(titlesecond12.getCenterBottomTextView(), 24);
		// Start state: the first tab is active, with tag 1, its divider shown and its content area
		// visible.
		titlefirst12.setTag(1);
		titlesecond12.setTag(0);
		titlefirst12.setBottomDividerLineVisibility(View.VISIBLE);
		titlesecond12.setBottomDividerLineVisibility(View.INVISIBLE);
		yaoqingfirst12.setVisibility(View.VISIBLE);
		yaoqingsecond12.setVisibility(View.INVISIBLE);
		// Delayed by 1000 ms so the ImageView has been laid out; before layout, getWidth and
		// getHeight return 0.
		qrcode.postDelayed(new Runnable() {
			@Override
			public void run() {
				qrcode.setImageBitmap(CodeUtils.createImage(url, qrcode.getWidth(), qrcode.getHeight(), null));
			}
		}, 1000);
		refershFirst(view, url);
		titlefirst12.setOnClickListener(new SimpleNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// The tags are Integers set during bind, and the cast and unboxing depend on that.
				if ((Integer) titlefirst12.getTag() == 0) {
					yaoqingfirst12.setVisibility(View.VISIBLE);
					yaoqingsecond12.setVisibility(View.INVISIBLE);
					titlefirst12.setTag(1);
					titlesecond12.setTag(0);
					titlefirst12.setBottomDividerLineVisibility(View.VISIBLE);
					titlesecond12.setBottomDividerLineVisibility(View.INVISIBLE);
					refershFirst(view, url);
				}
			}
		});
		titlesecond12.setOnClickListener(new SimpleNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Switching to the second tab only swaps visibility, tags and dividers; it does
				// not rebind any listeners.
				if ((Integer) titlesecond12.getTag() == 0) {
					yaoqingfirst12.setVisibility(View.INVISIBLE);
					yaoqingsecond12.setVisibility(View.VISIBLE);
					titlefirst12.setTag(0);
					titlesecond12.setTag(1);
					titlefirst12.setBottomDividerLineVisibility(View.INVISIBLE);
					titlesecond12.setBottomDividerLineVisibility(View.VISIBLE);
				}
			}
		});

	}

	public static void refershFirst(final View view, final String url) {
		TextView yaoqingText = (TextView) view.findViewById(R.id.yaoqingtext12);
		yaoqingText.setText(Html.fromHtml("<br>注册链接已自动复制</br><br>可直接通过以下应用发送给家长</br>"));
		BaseActivity.setFontSize(yaoqingText, 24);

		CircleImageView qq = ((CircleImageView) view.findViewById(R.id.qq12));
		// setOnClickListener replaces any earlier listener, so calling this again on tab reopen
		// does not stack handlers.
		qq.setOnClickListener(new SimpleNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				EventBus.getDefault().post(new MessageEvent().setType(10015).setObject1(url));
			}
		});
		CircleImageView wechat = ((CircleImageView) view.findViewById(R.id.wechat12));
		wechat.setOnClickListener(new SimpleNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Posts the same event type as the QQ icon, and setWhat1(1) is the only field that
				// sets a WeChat tap apart for the receiver.
				EventBus.getDefault().post(new MessageEvent().setType(10015).setWhat1(1).setObject1(url));
			}
		});

	}
}
