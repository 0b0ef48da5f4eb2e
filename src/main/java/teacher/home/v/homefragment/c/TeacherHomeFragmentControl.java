/*
 * Sets up the teacher home screen: the pull-to-refresh header, the two banner widgets filled from
 * cached banner images, and the class selector. Tapping the class label fetches the teacher's
 * classes over the network. The result is stored in the shared TeacherHomeFragmentData, and a
 * picker then opens whose choice is passed back through SelectClassCallback. While a request is
 * pending the label is unclickable and a progress view is shown, and success, failure and error
 * each restore both before doing anything else. The helpers are static and receive every view and
 * data object as arguments.
 */
package teacher.home.v.homefragment.c;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;
import com.youth.banner.Banner;

import control.AppControl;
import control.NetControl2;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;

import m.net.NetBean_Banner;
import m.net.NetBean_GetClassByUid;

import net.SimpleCacheAndSuccesSameNetCallback;

import other.banner.BannerHoldView;

import teacher.home.v.homefragment.m.TeacherHomeFragmentData;
import teacher.m.TeacherData;

import v.ProgressView;

public class TeacherHomeFragmentControl {

	/**
	 * Receives the class name the user picked in the class picker.
	 */
	public interface SelectClassCallback {
		void SelectClass(String classname);
	}


	/**
	 * 下拉刷新control
	 */
	public static void pullRefersh(Context context, BGARefreshLayout bgaRefreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate) {
		// The delegate receives the refresh events, and the normal holder draws the header.
		bgaRefreshLayout.setDelegate(refreshLayoutDelegate);
		BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(context, true);
		bgaRefreshLayout.setRefreshViewHolder(viewHolder);
		bgaRefreshLayout.setCustomHeaderView(null, true);
	}

	/**
	 * Installs the click handler on the class label; nothing is fetched until the label is tapped.
	 */
	public static void selectBanji(final Fragment fragment, final Activity context, final TextView banji, final ProgressView progress1, final TeacherHomeFragmentData data,
	                               final SelectClassCallback callback) {
		banji.setOnClickListener(new SimpleNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Without a teacher record there is no uid to query, so the tap is ignored and the
				// label stays clickable.
				if (TeacherData.getInstance().getMydata() == null) {
					return;
				}
				progress1.show();
				// Kept disabled until one of the callbacks runs, so a second request cannot start
				// while one is pending.
				banji.setClickable(false);
				// The boolean argument is true only when the stored user type is exactly
				// "TEACHER".
				NetControl2.getClassByUid(1, TeacherData.getInstance().getMydata().getUid(context), "TEACHER".equals(SharePreferenceUtil.getUserType()), new SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>() {
					@Override
					public void success(final NetBean_GetClassByUid messageEvent) {

						// Posted onto the view's UI thread because the handler touches views.
						banji.post(new Runnable() {
							@Override
							public void run() {
								progress1.setVisibility(View.GONE);
								banji.setClickable(true);
								// Clickability is restored first; if the fragment is no longer
								// visible to the user, the result is neither stored nor shown.
								if (!fragment.getUserVisibleHint()) return;
								data.setData(messageEvent);
								selectClassView(context, data, callback);
							}
						});
					}

					@Override
					public void fail(final NetBean_GetClassByUid bean) {
						progress1.post(new Runnable() {
							@Override
							public void run() {
								progress1.setVisibility(View.GONE);
								banji.setClickable(true);
								// As on success, the toast is skipped when the fragment is not
								// visible, but the progress view and the label are still reset.
								if (!fragment.getUserVisibleHint()) return;
								Toast.makeText(context, NetControl2.str_NetFail, Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void error(String str) {
						progress1.post(new Runnable() {
							@Override
							public void run() {
								progress1.setVisibility(View.GONE);
								banji.setClickable(true);
								if (!fragment.getUserVisibleHint()) return;
								Toast.makeText(context, NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}, null);
			}
		}.setTime(1500));
	}

	OptionsPickerView pvOptions;

	/**
	 * The list is built in ClassInfo order, so the row index the picker reports maps straight back
	 * to the class name at the same position.
	 */
	private static OptionsPickerView selectClassView(Activity activity, TeacherHomeFragmentData data, SelectClassCallback callback) {
		// With no classes the teacher is sent to the no-class screen and the current activity is
		// finished.
		if (data.getData().getData().getClassInfo().size() == 0) {
			AppControl.startActivity_TeacherNotHaveClassActivity(activity);
			activity.finish();
		}
		final ArrayList list = new ArrayList();
		for (ClassInfo classInfo : data.getData().getData().getClassInfo()) {
			list.add(classInfo.getClassName());
		}
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String classname = (String) list.get(options1);
				if (callback != null)
					callback.SelectClass(classname);
			}
		}).setOutSideCancelable(true).build();
		pvOptions.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object o) {
				pvOptions.dismiss();
			}
		});
		pvOptions.setPicker(list);
		for (int i = 0; i < list.size(); i++) {
			// Preselects the row equal to the currently selected class; the loop never breaks, so
			// with names A, B, A and A selected it ends on index 2.
			if (((String) list.get(i)).equals(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassName())) {
				pvOptions.setSelectOptions(i);
			}
		}
		if (pvOptions != null && !pvOptions.isShowing())
			pvOptions.show();
		return pvOptions;
	}


	/**
	 * Nothing happens when the image list is null or empty, so a banner that is already showing
	 * keeps its old images.
	 */
	public static void refershBanner(Banner banner, TeacherHomeFragmentData data) {
		if (data.getBannerimgs() != null) {
			ArrayList<NetBean_Banner.DataBean> list = data.getBannerimgs();
			if (!list.isEmpty()) {
				banner.setImages(list);
				banner.isAutoPlay(true);
				banner.start();
			}
		}
	}

	public static void refreshBanner(ConvenientBanner convenientBanner, TeacherHomeFragmentData teacherHomeFragmentData) {
		if (teacherHomeFragmentData.getBannerimgs()!=null) {
			final ArrayList<NetBean_Banner.DataBean> list = teacherHomeFragmentData.getBannerimgs();
			if (list != null && list.size() > 0) {
				convenientBanner.setPages(new CBViewHolderCreator() {
					@Override
					public Holder createHolder(View itemView) {
						return new BannerHoldView(itemView);
					}

					@Override
					public int getLayoutId() {
						return R.layout.item_banner_view;
					}
				}, list).setCanLoop(list.size() > 1).setPageIndicator(new int[]{R.drawable.banner_circle, R.drawable.banner_rectange}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000);

			}
		}
	}

	/**
	 * True only when the server number is strictly higher: 5 against 3 gives true, and 4 against 4
	 * gives false.
	 */
	public static boolean showUpdateDialog(int SERVER_VERSION, int UI_VERSION) {
		if (SERVER_VERSION > UI_VERSION) {
			return true;
		} else
			return false;
	}
}
