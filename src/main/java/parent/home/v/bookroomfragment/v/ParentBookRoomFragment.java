/*
 * Shows a parent's book room as a three-column grid with a filter dropdown and a multi-select
 * mode. onCreateView inflates and scales the layout. Each time the fragment is unhidden, http()
 * requests the book list for the stored uid and selected class, stores the reply in mydata, and
 * then refershUI() attaches click listeners and fills the grid through
 * TeacherBookRoomFragmentControl. mydata is the shared state: onPause writes it to storage and
 * sets it to null, onResume reads it back, and every network callback returns early while it is
 * null or the fragment is not visible.
 */
package parent.home.v.bookroomfragment.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseFragment;

import com.quanozo.business.bean.Book;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.MultipleChoiceControl;
import control.NetControl2;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;

import m.MessageEvent;
import m.MultipleChoiceBookData;
import m.net.NetBean_BookRoom;

import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.home.v.bookroomfragment.c.BookRoomListAdapter;
import parent.home.v.bookroomfragment.c.TeacherBookRoomFragmentControl;
import parent.home.v.bookroomfragment.m.TeacherBookRoomFragmentData;
import parent.m.ParentModuleData;

import util.EmptyUtils;

import v.ProgressView;

public class ParentBookRoomFragment extends BaseFragment {

    private TextView allsel42;
    private ImageView wancheng42;
    private LinearLayout mulitpleline;
    private TextView bookcount42;
    private TextView title;
    private RecyclerView recyclerview;
    private TextView allbook42;
    private TextView downbook42;
    private TextView undownbook42;
    private ImageView jiantou42;
    private TextView showtype42;
    private LinearLayout dropdownMenu;
    private LinearLayout dropdownline;
    private ImageView editbutton42;
    private TextView nodata42;
    private ImageView other42;
    private View view;
    /**
     * Holds the fetched book list and the current filter choice. It is null between onPause and
     * onResume, and the callbacks and onResume both rely on that.
     */
    private TeacherBookRoomFragmentData mydata = new TeacherBookRoomFragmentData();
    private ProgressView progress1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The registration is guarded because onResume registers too, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.teacher_fragment_bookroom, null);
        try {
            title = view.findViewById(R.id.title42);
            recyclerview = view.findViewById(R.id.recyclerview42);
            progress1 = view.findViewById(R.id.progress42);
            allbook42 = view.findViewById(R.id.allbook42);
            downbook42 = view.findViewById(R.id.downbook42);
            undownbook42 = view.findViewById(R.id.undownbook42);
            dropdownMenu = view.findViewById(R.id.dropdownMenu);
            other42 = view.findViewById(R.id.other42);
            editbutton42 = view.findViewById(R.id.editbutton42);
            dropdownline = view.findViewById(R.id.dropdownline42);
            jiantou42 = view.findViewById(R.id.jiantou42);
            showtype42 = view.findViewById(R.id.showtype42);
            allsel42 = view.findViewById(R.id.allsel42);
            mulitpleline = view.findViewById(R.id.mulitpleline42);
            bookcount42 = view.findViewById(R.id.bookcount42);
            wancheng42 = view.findViewById(R.id.wancheng42);
            nodata42 = view.findViewById(R.id.nodata42);
            // The spinner stays visible until one of the network callbacks in http() hides it, or
            // until onPause does.
            progress1.show();
            // The adapter starts with no books. It is filled by refershRecycleView after a
            // successful fetch.
            recyclerview.setAdapter(new BookRoomListAdapter());
            recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            reSize();
            // Filter 0 is the same value the "all books" option sets, so the screen starts
            // unfiltered.
            mydata.setShow(0);
        } catch (Exception e) {
            // A failure while binding or scaling is only logged, and the inflated view is still
            // returned.
            LogDebug.e("201802271358", e.toString(), e);
        }
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the visible hint in step with hidden state. The callbacks in http() check
        // getUserVisibleHint, so replies that arrive after the fragment is hidden are dropped.
        setUserVisibleHint(!hidden);
        if (!hidden) {
            LogDebug.d("201803101719", "刷新数据");
            // The book list is requested only here, so data loads when the fragment is shown
            // through show/hide, not when it is created.
            http();
            // Any multi-select or open dropdown left from before is reset every time the fragment
            // becomes visible.
            TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
            TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restores the state that onPause saved and cleared. A fragment that was never paused
            // keeps its original instance.
            if (mydata == null)
                mydata = TeacherBookRoomFragmentData.read(getContext());
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

        } catch (Exception e) {
            LogDebug.e("201802271359", e.toString(), e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The request is bound until the PAUSE event, so its callbacks may no longer run to
            // hide the spinner; it is hidden here directly.
            progress1.setVisibility(View.GONE);
            TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
            TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42, false);
            // The data must be written before the field is nulled. Once it is null, the pending
            // callbacks and click handlers that check for null stop using it.
            mydata.write(getContext());
            mydata = null;
            // onResume registers again, which balances this unregister.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogDebug.e("201802271400", e.toString(), e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Scales margins, paddings, sizes and font sizes through the BaseActivity helpers, passing
     * design-unit numbers. When a get*LayoutParams helper returns null, that view keeps its
     * current layout params and only the remaining steps apply to it.
     */
    private void reSize() {
        try {
            RelativeLayout.LayoutParams rlp;
            LinearLayout.LayoutParams llp;
            rlp = BaseActivity.getRelativeLayoutLayoutParams(title, 0, 0);
            if (rlp != null) {
                rlp.setMargins(0, BaseActivity.getSizeWidth(16), 0, 0);
                title.setLayoutParams(rlp);
            }
            BaseActivity.setFontSize(title, 40);

            rlp = BaseActivity.getRelativeLayoutLayoutParams(dropdownline, 0, 72);
            if (rlp != null) {
                rlp.setMargins(0, BaseActivity.getSizeWidth(18), 0, 0);
                dropdownline.setLayoutParams(rlp);
            }

            rlp = BaseActivity.getRelativeLayoutLayoutParams(mulitpleline, 0, 72);
            if (rlp != null) {
                rlp.setMargins(0, BaseActivity.getSizeWidth(18), 0, 0);
                mulitpleline.setLayoutParams(rlp);
            }

            llp = BaseActivity.getLinearLayoutLayoutParams(showtype42, 0, 0);
            if (llp != null) {
                llp.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(14), 0, 0);
                showtype42.setLayoutParams(llp);
            }
            BaseActivity.setFontSize(showtype42, 32);

            llp = BaseActivity.getLinearLayoutLayoutParams(jiantou42, 32, 32);
            if (llp != null)
                jiantou42.setLayoutParams(llp);

            llp = BaseActivity.getLinearLayoutLayoutParams(editbutton42, 140, 45);
            if (llp != null) {
                llp.setMargins(0, BaseActivity.getSizeWidth(14), BaseActivity.getSizeWidth(32), 0);
                editbutton42.setLayoutParams(llp);
            }
            BaseActivity.setFontSize(allsel42, 32);
            allsel42.setPadding(BaseActivity.getSizeWidth(32), 0, BaseActivity.getSizeWidth(8), BaseActivity.getSizeWidth(14));
            BaseActivity.setFontSize(bookcount42, 20);
            bookcount42.setPadding(0, 0, 0, BaseActivity.getSizeWidth(14));
            llp = BaseActivity.getLinearLayoutLayoutParams(wancheng42, 140, 45);
            if (llp != null) {
                llp.setMargins(0, BaseActivity.getSizeWidth(14), BaseActivity.getSizeWidth(32), 0);
                wancheng42.setLayoutParams(llp);
            }


            rlp = BaseActivity.getRelativeLayoutLayoutParams(dropdownMenu, 0, 0);
            if (rlp != null)
                dropdownMenu.setLayoutParams(rlp);
            llp = BaseActivity.getLinearLayoutLayoutParams(allbook42, 0, 94);
            if (llp != null)
                allbook42.setLayoutParams(llp);
            allbook42.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
            BaseActivity.setFontSize(allbook42, 32);
            llp = BaseActivity.getLinearLayoutLayoutParams(downbook42, 0, 94);
            if (llp != null)
                downbook42.setLayoutParams(llp);
            downbook42.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
            BaseActivity.setFontSize(downbook42, 32);
            llp = BaseActivity.getLinearLayoutLayoutParams(undownbook42, 0, 94);
            if (llp != null)
                undownbook42.setLayoutParams(llp);
            undownbook42.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
            BaseActivity.setFontSize(undownbook42, 32);

            rlp = BaseActivity.getRelativeLayoutLayoutParams(recyclerview, 0, 0);
            if (rlp != null) {
                rlp.setMargins(BaseActivity.getSizeWidth(24), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0);
                recyclerview.setLayoutParams(rlp);
            }

            BaseActivity.setFontSize(nodata42, 32);
            nodata42.setPadding(0, BaseActivity.getSizeWidth(45), 0, 0);
        } catch (Exception e) {
            LogDebug.e("201802271401", e.toString(), e);
        }
    }

    /**
     * Runs after every successful fetch, through refershUI. setOnClickListener replaces the
     * previous listener, so repeated calls do not stack handlers. The three filter options set
     * show to 0, 1 or 2, close the dropdown, rebuild the grid and update the label, in that order.
     */
    private void addClickEvent() {
        dropdownline.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The same row toggles the menu, with the current visibility deciding whether it
                // opens or closes.
                if (dropdownMenu.getVisibility() == View.VISIBLE)
                    TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                else
                    TeacherBookRoomFragmentControl.showDropdown(dropdownMenu, showtype42, jiantou42, mydata);
            }
        });
        other42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Tapping this view outside the menu only closes the dropdown.
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
            }
        });
        allbook42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mydata.setShow(0);
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                TeacherBookRoomFragmentControl.refershRecycleView((BaseActivity) getActivity(), recyclerview, mydata);
                TeacherBookRoomFragmentControl.showDrpoDownType(showtype42, mydata);
            }
        });
        downbook42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mydata.setShow(1);
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                TeacherBookRoomFragmentControl.refershRecycleView((BaseActivity) getActivity(), recyclerview, mydata);
                TeacherBookRoomFragmentControl.showDrpoDownType(showtype42, mydata);
            }
        });
        undownbook42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mydata.setShow(2);
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                TeacherBookRoomFragmentControl.refershRecycleView((BaseActivity) getActivity(), recyclerview, mydata);
                TeacherBookRoomFragmentControl.showDrpoDownType(showtype42, mydata);
            }
        });
        editbutton42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TeacherBookRoomFragmentControl.showMultiChoice(mulitpleline, allsel42, bookcount42, recyclerview, dropdownMenu, jiantou42, mydata);
            }
        });
        wancheng42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
            }
        });
        allsel42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Toggles select-all on the shared MultipleChoiceControl and flips the label
                // between "全选" and "取消". Both branches clear the selection first, so selecting all
                // never leaves duplicate entries. Deselecting leaves the selection empty.
                if (MultipleChoiceControl.getINSTANCE().isAll()) {
                    allsel42.setText("全选");
                    MultipleChoiceControl.getINSTANCE().setAll(false);
                    MultipleChoiceControl.getINSTANCE().clear();
                } else {
                    allsel42.setText("取消");
                    MultipleChoiceControl.getINSTANCE().setAll(true);
                    MultipleChoiceControl.getINSTANCE().clear();
                    // Iterates over a copy of the adapter's list, so the loop does not walk the
                    // adapter's own collection while selection entries are added.
                    for (Book book : new ArrayList<>(((BookRoomListAdapter) recyclerview.getAdapter()).getData())) {
                        // The read flag is true only when the book's use status equals "READ_YES".
                        MultipleChoiceControl.getINSTANCE().addData(new MultipleChoiceBookData(book.getBookCode(), book.getBookName(), book.getResourcesUrl(), book.getBookType(), book.getUseStatus().equals("READ_YES"), book.getTeachModeResource()));
                    }
                }
                // Rebinds every row after the selection has been cleared or filled.
                recyclerview.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Listeners are attached only once data exists, so before the first successful fetch the
     * filter, edit and select-all controls do nothing.
     */
    private void refershUI() {
        addClickEvent();
        TeacherBookRoomFragmentControl.refershRecycleView((BaseActivity) getActivity(), recyclerview, mydata);
    }

    private void http() {
        try {
            // With no stored uid, the parent is logged out and no request is sent.
            if (EmptyUtils.isEmpty(ParentModuleData.getInstance().getUid())) {
                AppControl.getInstance().logoutParent();
            } else {
                final String uid = ParentModuleData.getInstance().getUid();
                // The role is fixed at "1" and passed as the integer 1.
                String role = "1";
                String classname=null;
                // Any exception while reading the selected class leaves classname null, and the
                // request is still sent without it.
                try {
                    classname = ParentModuleData.getInstance().getSelectClassInfo().getClassCode();
                }catch (Exception ignored){}
                // bindUntilEvent(FragmentEvent.PAUSE) ties the request to the fragment's
                // lifecycle, ending it at pause.
                NetControl2.getBookRoom(Integer.parseInt(role), uid,classname, false, new SimpleCacheAndSuccesSameNetCallback<NetBean_BookRoom>() {
                    @Override
                    public void success(NetBean_BookRoom bean) {
                        // Ignores the reply if the fragment was paused (mydata is null) or hidden
                        // while the request was in flight.
                        if (mydata == null || !getUserVisibleHint())
                            return;
                        progress1.setVisibility(View.GONE);
                        // The new data is stored before refershUI, because the grid rebuild reads
                        // it from mydata.
                        mydata.setData(bean);
                        refershUI();
                    }

                    @Override
                    public void fail(NetBean_BookRoom bean) {
                        if (mydata == null || !getUserVisibleHint())
                            return;
                        progress1.setVisibility(View.GONE);
                        String msg = NetControl2.str_NetFail;
                        // Only this response code shows the server's own message; every other
                        // failure shows the generic network-failure text.
                        if (bean.getCode().equals("10001011")) {
                            msg = bean.getMessage();
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(String m) {
                        if (mydata == null || !getUserVisibleHint())
                            return;
                        progress1.setVisibility(View.GONE);
                        // A transport error always shows the generic error text, whatever the
                        // value of m.
                        Toast.makeText(getContext(), NetControl2.str_NetError, Toast.LENGTH_SHORT).show();
                    }
                }, bindUntilEvent(FragmentEvent.PAUSE));
            }
        } catch (Exception e) {
            LogDebug.e("201802271412", e.toString(), e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent event) {
        // Event 20004 rebinds the grid, 10012 leaves multi-select mode and 10013 shows the
        // empty-list notice. Other types are ignored, and handlers run on the main thread as the
        // annotation requires.
        switch (event.getType()) {
            case 20004:
                recyclerview.getAdapter().notifyDataSetChanged();
                break;
            case 10012:
                TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
                break;
            case 10013:
                TeacherBookRoomFragmentControl.showNoData(nodata42, recyclerview);
                break;
        }
    }
}
