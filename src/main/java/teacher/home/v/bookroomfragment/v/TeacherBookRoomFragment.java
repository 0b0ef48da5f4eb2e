/*
 * Shows the selected class's book room in a three-column grid and loads it through
 * NetControl2.getBookRoom whenever the fragment resumes or is unhidden. A successful response is
 * stored in mydata. mydata then drives the list, a filter value 0, 1 or 2 chosen from a dropdown,
 * and a multi-select mode held by the MultipleChoiceControl singleton. addClickEvent runs only
 * from refershUI, which only the success callback calls, so the controls get listeners after a
 * load. onPause writes mydata out and sets it to null, onResume reads it back, and the network
 * callbacks do nothing while it is null. EventBus registration follows the same resume/pause
 * cycle.
 */
package teacher.home.v.bookroomfragment.v;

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

import teacher.home.v.bookroomfragment.c.BookRoomListAdapter;
import teacher.home.v.bookroomfragment.c.TeacherBookRoomFragmentControl;
import teacher.home.v.bookroomfragment.m.TeacherBookRoomFragmentData;
import teacher.m.TeacherData;

import v.ProgressView;

public class TeacherBookRoomFragment extends BaseFragment {

    private View view;
    private TextView title;
    private RecyclerView recyclerview;
    private ProgressView progress1;
    private ImageView jiantou42;
    private TextView allbook42;
    private TextView downbook42;
    private TextView undownbook42;
    private LinearLayout dropdownMenu;
    private ImageView other42;
    private LinearLayout dropdownline;
    private ImageView editbutton42;
    private TextView showtype42;


    private TextView allsel42;
    private LinearLayout mulitpleline;

    private TextView bookcount42;
    private ImageView wancheng42;
    private TextView nodata42;

    /**
     * Holds the fetched book room and the current filter value. It is null between onPause and the
     * next onResume, and that is how late network callbacks know to skip their work.
     */
    private TeacherBookRoomFragmentData mydata = new TeacherBookRoomFragmentData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater LayoutInflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Registration is guarded because onResume also registers, and EventBus throws when the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Inflated without a parent, so the root's layout attributes are not applied against the
        // container; reSize then sets the child layout params in code.
        view = LayoutInflater.inflate(R.layout.teacher_fragment_bookroom, null);
        // A failed lookup, cast or setup step lands in the catch below and is only logged; the
        // view is returned either way.
        try {
            title = (TextView) view.findViewById(R.id.title42);
            recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview42);
            progress1 = (ProgressView) view.findViewById(R.id.progress42);

            allbook42 = (TextView) view.findViewById(R.id.allbook42);
            downbook42 = (TextView) view.findViewById(R.id.downbook42);
            undownbook42 = (TextView) view.findViewById(R.id.undownbook42);
            dropdownMenu = (LinearLayout) view.findViewById(R.id.dropdownMenu);
            other42 = (ImageView) view.findViewById(R.id.other42);
            editbutton42 = (ImageView) view.findViewById(R.id.editbutton42);
            dropdownline = (LinearLayout) view.findViewById(R.id.dropdownline42);
            jiantou42 = (ImageView) view.findViewById(R.id.jiantou42);
            showtype42 = (TextView) view.findViewById(R.id.showtype42);

            allsel42 = (TextView) view.findViewById(R.id.allsel42);
            mulitpleline = (LinearLayout) view.findViewById(R.id.mulitpleline42);
            bookcount42 = (TextView) view.findViewById(R.id.bookcount42);
            wancheng42 = (ImageView) view.findViewById(R.id.wancheng42);
            nodata42 = (TextView) view.findViewById(R.id.nodata42);

            // The spinner stays up until a network callback or onPause hides it.
            progress1.show();

            recyclerview.setAdapter(new BookRoomListAdapter());
            recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));// 设置布局管理器
            reSize();
            // Starts on filter 0, the same value the allbook42 entry sets.
            mydata.setShow(0);
        } catch (Exception e) {
            LogDebug.e("201802271358", e.toString(), e);
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors the hidden state into the user-visible hint, which every network callback checks
        // before changing the list or showing a toast.
        setUserVisibleHint(!hidden);
        if (!hidden) {
            // Being shown again reloads the data and closes multi-select and the dropdown, so the
            // screen never reappears in an editing state.
            http();
            TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
            TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            if (mydata == null) {
                // onPause nulls mydata, so each resume after a pause restores it from storage
                // before http() runs. On the first resume the field still holds the instance built
                // with the fragment.
                mydata = TeacherBookRoomFragmentData.read(getContext());
            }

            if (!EventBus.getDefault().isRegistered(this)) {
                // Registers again because onPause unregisters.
                EventBus.getDefault().register(this);
            }

            http();
        } catch (Exception e) {
            LogDebug.e("201802271359", e.toString(), e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            progress1.setVisibility(View.GONE);
            TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
            TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42, false);

            // Persists mydata, then drops it. The null marks the fragment as paused for the
            // callbacks in http(), while bindUntilEvent(PAUSE) ends the request's stream at the
            // same point.
            mydata.write(this.getContext());
            mydata = null;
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
     * Applies sizes, margins, paddings and font sizes in code, passing each number through a
     * BaseActivity helper. When a params helper returns null, that view keeps its current params.
     * An exception is logged and leaves the views after it unchanged.
     */
    private void reSize() {
        try {


            RelativeLayout.LayoutParams titlelp = BaseActivity.getRelativeLayoutLayoutParams(title, 0, 0);
            if (titlelp != null) {
                titlelp.setMargins(0, BaseActivity.getSizeWidth(16), 0, 0);
                title.setLayoutParams(titlelp);
            }
            BaseActivity.setFontSize(title, 40);

            // dropdownline and mulitpleline receive the same numbers, 72 with a top margin of 18,
            // so the two lines match.
            RelativeLayout.LayoutParams dropdownlinelp = BaseActivity.getRelativeLayoutLayoutParams(dropdownline, 0, 72);
            if (dropdownlinelp != null) {
                dropdownlinelp.setMargins(0, BaseActivity.getSizeWidth(18), 0, 0);
                dropdownline.setLayoutParams(dropdownlinelp);
            }
            RelativeLayout.LayoutParams mulitplineplp = BaseActivity.getRelativeLayoutLayoutParams(mulitpleline, 0, 72);
            if (mulitplineplp != null) {
                mulitplineplp.setMargins(0, BaseActivity.getSizeWidth(18), 0, 0);
                mulitpleline.setLayoutParams(mulitplineplp);
            }
            LinearLayout.LayoutParams showtypelp = BaseActivity.getLinearLayoutLayoutParams(showtype42, 0, 0);
            if (showtypelp != null) {
                showtypelp.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(14), 0, 0);
                showtype42.setLayoutParams(showtypelp);
            }
            BaseActivity.setFontSize(showtype42, 32);

            LinearLayout.LayoutParams jiantou42lp = BaseActivity.getLinearLayoutLayoutParams(jiantou42, 32, 32);
            if (jiantou42lp != null) {

                jiantou42.setLayoutParams(jiantou42lp);
            }

            LinearLayout.LayoutParams editbuttonlp = BaseActivity.getLinearLayoutLayoutParams(editbutton42, 140, 45);
            if (editbuttonlp != null) {
                editbuttonlp.setMargins(0, BaseActivity.getSizeWidth(14), BaseActivity.getSizeWidth(32), 0);
                editbutton42.setLayoutParams(editbuttonlp);
            }

            BaseActivity.setFontSize(allsel42, 32);
            allsel42.setPadding(BaseActivity.getSizeWidth(32), 0, BaseActivity.getSizeWidth(8),
                    BaseActivity.getSizeWidth(14));

            BaseActivity.setFontSize(bookcount42, 20);
            bookcount42.setPadding(0, 0, 0, BaseActivity.getSizeWidth(14));

            // Gets the same size and margins as editbutton42 above.
            LinearLayout.LayoutParams wancheng42lp = BaseActivity.getLinearLayoutLayoutParams(wancheng42, 140, 45);
            if (wancheng42lp != null) {
                wancheng42lp.setMargins(0, BaseActivity.getSizeWidth(14), BaseActivity.getSizeWidth(32), 0);
                wancheng42.setLayoutParams(wancheng42lp);
            }

            RelativeLayout.LayoutParams dropdownMenulp = BaseActivity.getRelativeLayoutLayoutParams(dropdownMenu, 0, 0);
            if (dropdownMenulp != null) {

                dropdownMenu.setLayoutParams(dropdownMenulp);
            }

            // The three filter entries share the value 94 and a left padding of 32.
            LinearLayout.LayoutParams allbook42lp = BaseActivity.getLinearLayoutLayoutParams(allbook42, 0, 94);
            if (allbook42lp != null) {

                allbook42.setLayoutParams(allbook42lp);
            }
            allbook42.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
            BaseActivity.setFontSize(allbook42, 32);


            LinearLayout.LayoutParams downbook42lp = BaseActivity.getLinearLayoutLayoutParams(downbook42, 0, 94);
            if (downbook42lp != null) {


                downbook42.setLayoutParams(downbook42lp);
            }
            downbook42.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
            BaseActivity.setFontSize(downbook42, 32);

            LinearLayout.LayoutParams undownbook42lp = BaseActivity.getLinearLayoutLayoutParams(undownbook42, 0, 94);
            if (undownbook42lp != null) {
                undownbook42.setLayoutParams(undownbook42lp);
            }
            undownbook42.setPadding(BaseActivity.getSizeWidth(32), 0, 0, 0);
            BaseActivity.setFontSize(undownbook42, 32);

            RelativeLayout.LayoutParams recyclerviewlp = BaseActivity.getRelativeLayoutLayoutParams(recyclerview, 0, 0);
            if (recyclerviewlp != null) {
                recyclerviewlp.setMargins(BaseActivity.getSizeWidth(24), BaseActivity.getSizeWidth(32),
                        BaseActivity.getSizeWidth(24), 0);
                recyclerview.setLayoutParams(recyclerviewlp);
            }

            BaseActivity.setFontSize(nodata42, 32);
            nodata42.setPadding(0, BaseActivity.getSizeWidth(45), 0, 0);

        } catch (Exception e) {
            LogDebug.e("201802271401", e.toString(), e);
        }
    }

    /**
     * Each call replaces the previous listener on every view, because setOnClickListener keeps a
     * single listener; repeated successful loads therefore do not stack handlers.
     */
    private void addClickEvent() {
        dropdownline.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // Toggles on the current visibility: a visible menu is closed, and otherwise it is
                // opened with the current mydata.
                if (dropdownMenu.getVisibility() == View.VISIBLE) {
                    TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                } else {
                    TeacherBookRoomFragmentControl.showDropdown(dropdownMenu, showtype42, jiantou42, mydata);
                }

            }
        });


        // other42 is drawn half transparent and closes the menu when tapped.
        other42.setAlpha(0.5f);
        other42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
            }
        });


        allbook42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // setShow runs before refershRecycleView and showDrpoDownType, so both receive
                // mydata with the new filter already set.
                mydata.setShow(0);
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                TeacherBookRoomFragmentControl.refershRecycleView(getActivity(), recyclerview, mydata);
                TeacherBookRoomFragmentControl.showDrpoDownType(showtype42, mydata);
            }
        });
        downbook42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Same sequence as above with filter 1.
                mydata.setShow(1);
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                TeacherBookRoomFragmentControl.refershRecycleView(getActivity(), recyclerview, mydata);
                TeacherBookRoomFragmentControl.showDrpoDownType(showtype42, mydata);
            }
        });
        undownbook42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Same sequence with filter 2.
                mydata.setShow(2);
                TeacherBookRoomFragmentControl.closeDropdown(dropdownMenu, jiantou42);
                TeacherBookRoomFragmentControl.refershRecycleView(getActivity(), recyclerview, mydata);
                TeacherBookRoomFragmentControl.showDrpoDownType(showtype42, mydata);
            }
        });


        editbutton42.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens multi-select, also handing over the dropdown views and mydata.
                TeacherBookRoomFragmentControl
                        .showMultiChoice(mulitpleline, allsel42, bookcount42, recyclerview, dropdownMenu, jiantou42,
                                mydata);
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
                // The label shows the next action ("全选" select all, "取消" cancel). Turning
                // select-all off clears every pick. Turning it on clears first, so earlier single
                // picks are not added twice, then adds one entry per book in the adapter.
                if (MultipleChoiceControl.getINSTANCE().isAll()) {
                    allsel42.setText("全选");
                    MultipleChoiceControl.getINSTANCE().setAll(false);
                    MultipleChoiceControl.getINSTANCE().clear();
                } else {
                    allsel42.setText("取消");
                    MultipleChoiceControl.getINSTANCE().setAll(true);
                    MultipleChoiceControl.getINSTANCE().clear();
                    // The loop runs over a copy of the adapter's list, made before iterating.
                    ArrayList<Book> books = new ArrayList<>(
                            (((BookRoomListAdapter) recyclerview.getAdapter()).getData()));
                    for (Book book : books) {
                        MultipleChoiceControl.getINSTANCE().addData(
                                new MultipleChoiceBookData().setBookcode(book.getBookCode())
                                        .setBookname(book.getBookName()).setBookurl(book.getResourcesUrl())
                                        .setBooktype(book.getBookType()));

                    }
                }
                // Runs in both branches so every item redraws its selection mark for the new
                // state.
                recyclerview.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Attaches the listeners, then rebuilds the list from mydata.
     */
    private void refershUI() {
        addClickEvent();
        TeacherBookRoomFragmentControl.refershRecycleView(getActivity(), recyclerview, mydata);
    }


    private void http() {
        try {

            // With no teacher data the teacher is logged out and no request is made. With no
            // selected class the method returns and the progress view keeps its current state.
            if (TeacherData.getInstance().getMydata() == null) {

                AppControl.getInstance().logoutTeacher();
                return;
            }
            if (TeacherData.getInstance().getMydata().getSelectClassInfo() == null) {
               return;
            }

            // The uid and class code come from the teacher data checked above, and
            // bindUntilEvent(PAUSE) ends the request's stream when the fragment pauses.
            NetControl2.getBookRoom(3, TeacherData.getInstance().getMydata().getUid(getActivity()),
                    TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode(), true,
                    new SimpleCacheAndSuccesSameNetCallback<NetBean_BookRoom>() {
                        @Override
                        public void success(NetBean_BookRoom netBean_bookRoom) {
                            // A success is dropped unless mydata exists and the fragment is
                            // visible; when it is dropped the spinner stays and nothing is stored.
                            if (mydata != null) {
                                if (getUserVisibleHint()) {
                                    progress1.setVisibility(View.GONE);
                                    mydata.setData(netBean_bookRoom);
                                    refershUI();
                                }
                            }

                        }

                        @Override
                        public void fail(NetBean_BookRoom netBean_bookRoom) {
                            // A failure hides the spinner whenever mydata exists, but shows a
                            // toast only while the fragment is visible.
                            if (mydata != null) {
                                progress1.setVisibility(View.GONE);
                                if (getUserVisibleHint()) {
                                    Toast.makeText(getContext(), NetControl2.str_NetFail,
                                            Toast.LENGTH_SHORT).show();

                                }
                            }
                        }

                        @Override
                        public void error(String message) {
                            // Handles an error like fail above, using the network-error text.
                            if (mydata != null) {
                                progress1.setVisibility(View.GONE);
                                if (getUserVisibleHint()) {
                                    Toast.makeText(getContext(), NetControl2.str_NetError,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }, bindUntilEvent(FragmentEvent.PAUSE));
        } catch (Exception e) {
            LogDebug.e("201807061541", e.toString(), e);
        }
    }


    /**
     * Delivered on the main thread, so the view calls run there. 10019 redraws the list, 10013
     * shows the empty state and 10012 leaves multi-select; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmessageevent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 10019: {
                recyclerview.getAdapter().notifyDataSetChanged();
            }
            break;
            case 10013: {
                TeacherBookRoomFragmentControl.showNoData(nodata42, recyclerview);
            }
            break;
            case 10012: {
                TeacherBookRoomFragmentControl.closeMultiChoice(mulitpleline, recyclerview);
            }
            break;
        }
    }


}
