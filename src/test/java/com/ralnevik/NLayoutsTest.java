/*
 * Checks that each layout inflates and holds every view looked up in it by id. LAYOUTS pairs each
 * layout with its ids, and REFRESH_LAYOUTS marks the layouts that must also hold the REFRESH ids.
 * The single test inflates each layout into its own FrameLayout and gathers every absent id into
 * one list. Because every entry is an R constant, a layout or id that no longer exists stops
 * compilation. An id that exists but is not in the layout shows up instead as a "layout: id" line
 * in the failure.
 */
package com.ralnevik;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quanozo.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Inflates every layout the N screens name and finds in it each view their code looks up by id.
 * The R of every N package has the same contents, so one serves for all.
 */
@RunWith(RobolectricTestRunner.class)
public class NLayoutsTest {

    /** The ids BaseRefreshFragment looks up in the layout of a refresh list. */
    private static final int[] REFRESH = {R.id.springView, R.id.recyclerView, R.id.emptyView,
            R.id.networkView, R.id.loadView, R.id.refresh};

    /**
     * Each row starts with a layout, and the rest of the row is the ids to find in it. A row with
     * only a layout, such as page_empty, still has to inflate, and it gets the REFRESH ids only if
     * it is in REFRESH_LAYOUTS. activity_main lists android.R.id.tabs and android.R.id.tabcontent
     * because a TabHost such as the FragmentTabHost it holds needs views with those framework ids.
     * The same id may appear in many rows, since each row is checked against its own tree.
     */
    private static final int[][] LAYOUTS = {
            // com.jalrefen.uicomponent, com.quanozo.business
            {R.layout.fragment_base_refresh},
            {R.layout.page_network_down, R.id.refresh},
            {R.layout.page_empty},
            {R.layout.page_loading},
            {R.layout.dialog_share, R.id.switcher, R.id.recycler, R.id.progress, R.id.cancel},
            {R.layout.recycler_item_share, R.id.image, R.id.text},
            {R.layout.activity_fragment_container, R.id.container},
            {R.layout.activity_reader, R.id.menu, R.id.up, R.id.down, R.id.teach, R.id.tips,
                    R.id.task_hint, R.id.llBookViewTip, R.id.tvPBookRead},
            {R.layout.quanozo_activity_read, R.id.llBookViewTip, R.id.tvPBookContent, R.id.tvPBookRead,
                    R.id.llBookViewModeChoose, R.id.llJingDu, R.id.llBandu, R.id.teach, R.id.tvBandu,
                    R.id.tvModeViewCancel, R.id.llBookViewPreExit, R.id.llCheckJingDu, R.id.llCheckBandu,
                    R.id.ivPreBandu, R.id.tvModeCancel, R.id.tvPreBookReadExit, R.id.preCheckBoxJingdu,
                    R.id.preCheckBoxBandu, R.id.llBookViewExit, R.id.cancel, R.id.confirm,
                    R.id.tvExitViewContent, R.id.llBookViewControll, R.id.lefttop, R.id.leftbotton,
                    R.id.down, R.id.tvToast, R.id.rightToaskText},
            {R.layout.fragment_choose_reader_mode, R.id.close, R.id.manual, R.id.teach, R.id.extensive, R.id.tv2},
            {R.layout.fragment_exit_reader, R.id.cancel, R.id.confirm},
            {R.layout.fragment_exit_teach, R.id.close, R.id.manual, R.id.teach, R.id.exit, R.id.extensive,
                    R.id.manual_check, R.id.teach_check, R.id.extensive_check},
            {R.layout.fragment_guide_reader, R.id.confirm},
            {R.layout.other_activity_eyeplay, R.id.sv_video, R.id.show_tv_play_countdown,
                    R.id.eye_protect_img_cover, R.id.view_parent_check, R.id.show_tv_finish_play},
            {R.layout.dialog_payment, R.id.txt_payment_desc, R.id.txt_payment_cost, R.id.close, R.id.pay,
                    R.id.recyclerView},
            {R.layout.recycler_item_payment_method, R.id.image, R.id.name, R.id.state},
            // com.ralnevik.start
            {R.layout.activity_splash, R.id.logo, R.id.desc, R.id.image},
            {R.layout.activity_login, R.id.next, R.id.toggle, R.id.forget, R.id.register_protocol,
                    R.id.phone, R.id.pwd, R.id.password},
            {R.layout.activity_login_verify, R.id.request, R.id.next, R.id.sms},
            {R.layout.activity_reset_pwd, R.id.next, R.id.toggle, R.id.request, R.id.sms_container,
                    R.id.password_container, R.id.phone, R.id.password, R.id.sms},
            {R.layout.activity_web, R.id.toolbar, R.id.progress, R.id.web},
            // com.ralnevik.home
            {R.layout.activity_main, R.id.container, android.R.id.tabs, android.R.id.tabcontent},
            {R.layout.activity_home_tab, R.id.title, R.id.image},
            {R.layout.fragment_toolbar_list, R.id.toolbar},
            {R.layout.recycler_item_banner},
            {R.layout.recycler_item_wikis, R.id.recyclerView, R.id.label, R.id.action},
            {R.layout.recycler_item_main_list, R.id.recyclerView, R.id.label, R.id.action},
            {R.layout.recycler_item_subject, R.id.action, R.id.image, R.id.title, R.id.content},
            {R.layout.recycler_item_ad},
            {R.layout.recycler_item_book, R.id.book, R.id.name},
            {R.layout.recycler_item_mixed_item, R.id.book, R.id.name, R.id.intro, R.id.read},
            {R.layout.recycler_item_wiki_item, R.id.text, R.id.image},
            {R.layout.fragment_book_store, R.id.toolbar, R.id.edit, R.id.action, R.id.arrow},
            {R.layout.fragment_book_store_actions, R.id.delete, R.id.download},
            {R.layout.recycler_item_store_book},
            {R.layout.custom_view_book, R.id.title, R.id.image, R.id.action, R.id.filter, R.id.progress,
                    R.id.download, R.id.zip},
            {R.layout.recycler_item_store_choice, R.id.name},
            {R.layout.fragment_mine},
            {R.layout.recycler_item_mine_user, R.id.avatar, R.id.edit, R.id.nick, R.id.mobile, R.id.vip},
            {R.layout.recycler_item_mine_normal, R.id.icon, R.id.title, R.id.action, R.id.switcher, R.id.arrow},
            {R.layout.recycler_item_mine_logout},
            {R.layout.dialog_select_photo_hint, R.id.take, R.id.select, R.id.cancel},
            {R.layout.fragment_task, R.id.toolbar, R.id.refresh_base_root, R.id.no_class_view, R.id.join,
                    R.id.no_task_view, R.id.record},
            {R.layout.fragment_empty_task, R.id.record},
            {R.layout.recycler_item_task_banner},
            {R.layout.recycler_item_task_intro},
            {R.layout.recycler_item_task_tasks, R.id.imageView, R.id.imageView2, R.id.task, R.id.course},
            {R.layout.recycler_item_task_course_head},
            {R.layout.recycler_item_task_course, R.id.book, R.id.name, R.id.author, R.id.time, R.id.tags},
            {R.layout.recycler_item_task_course_empty},
            {R.layout.recycler_item_class_action, R.id.name, R.id.image},
            {R.layout.recycler_item_no_schedule},
            {R.layout.dialog_task_notice, R.id.tvTaskNoticeLook, R.id.ivTaskNoticeClose, R.id.tvTaskNotice},
            {R.layout.fragment_class, R.id.toolbar},
            {R.layout.dialog_class_select, R.id.recyclerView},
            {R.layout.recycler_item_selector_item, R.id.name},
            {R.layout.fragment_invite, R.id.qq, R.id.wechat, R.id.tabs, R.id.normal, R.id.scan, R.id.code},
            {R.layout.activity_no_class, R.id.join, R.id.desc},
            {R.layout.activity_class_parent, R.id.school, R.id._class, R.id.teacher, R.id.label, R.id.name,
                    R.id.image},
            {R.layout.fragment_teacher_class, R.id.toolbar, R.id.class_count},
            {R.layout.recycler_item_class_info, R.id.name, R.id.count},
            {R.layout.activity_class_manage, R.id.tabs, R.id.toolbar, R.id.recyclerView},
            {R.layout.recycler_item_role, R.id.delete, R.id.name, R.id.state, R.id.avatar},
            {R.layout.recycler_item_honor_head, R.id.count, R.id.desc},
            {R.layout.recycler_item_honor_item, R.id.name, R.id.count},
            {R.layout.activity_read_card, R.id.next, R.id.toolbar, R.id.code},
            {R.layout.activity_read_card_records, R.id.recyclerView},
            {R.layout.recycler_item_record, R.id.date, R.id.length, R.id.desc},
            {R.layout.recycler_item_record_footer},
            {R.layout.activity_vip2, R.id.toolbar, R.id.recyclerView, R.id.avatar2, R.id.crown, R.id.nick,
                    R.id.overdue},
            {R.layout.recycler_item_vip_card, R.id.buy, R.id.old, R.id.name, R.id.label, R.id.current},
            // com.quanozo.task
            {R.layout.activity_teacher_task_detail, R.id.root_layout, R.id.todo_line, R.id.done_line,
                    R.id.done_num_tv, R.id.todo_num_tv, R.id.teacher_task_book_name,
                    R.id.teacher_task_create_time, R.id.task_tv_content, R.id.teacher_task_book_cover,
                    R.id.done_num, R.id.todo_num, R.id.teacher_task_type, R.id.teacher_task_detail_list},
            {R.layout.teacher_task_detail_item_layout, R.id.teacher_task_detail_item_name,
                    R.id.teacher_task_detail_item_arrow, R.id.teacher_task_detail_item_time,
                    R.id.teacher_task_detail_item_avatar},
            {R.layout.release_task_success_dialog, R.id.release_success_class_tv, R.id.release_success_tv},
            {R.layout.activity_homework_info, R.id.flContainer, R.id.homework_info_top, R.id.split_view,
                    R.id.praise, R.id.comment, R.id.parent_img_parent_task_comment_up_arrow, R.id.book_brief,
                    R.id.task_avatar, R.id.task_avatar_name, R.id.task_time, R.id.task_content,
                    R.id.task_book_cover, R.id.task_book_cover_name, R.id.task_book_cover_tags,
                    R.id.task_book_cover_author, R.id.homework_info_parent_avatar,
                    R.id.homework_info_parent_avatar_name, R.id.homework_info_parent_time_stamp,
                    R.id.homework_info_parent_content, R.id.homework_info_voice_content,
                    R.id.ivParent_voice_time, R.id.homework_info_image_content, R.id.task_start_read_time,
                    R.id.task_end_read_time, R.id.task_read_duration, R.id.task_read_page,
                    R.id.parent_task_comment_flowers, R.id.parent_comment_teachers,
                    R.id.parent_comment_content, R.id.comment_upper, R.id.comment_down, R.id.commentsView},
            {R.layout.task_image_item_layout, R.id.task_img},
            {R.layout.activity_preview, R.id.toolbar, R.id.pager},
            {R.layout.parent_fragment_task_list, R.id.toolbar, R.id.parent_segment_bar, R.id.no_data_view},
            {R.layout.task_finished_item_layout, R.id.finish_topSpace, R.id.finished_type,
                    R.id.finished_read_flower, R.id.finished_cover, R.id.finished_cover_name,
                    R.id.finished_read_time, R.id.finished_time, R.id.check_finished},
            {R.layout.task_unfinished_item_layout, R.id.unfinish_topSpace, R.id.task_avatar,
                    R.id.task_avatar_name, R.id.task_time, R.id.task_content, R.id.task_book_cover,
                    R.id.task_book_cover_name, R.id.task_book_cover_tags, R.id.task_book_cover_author,
                    R.id.task_book_cover_copyright, R.id.unfinished_type, R.id.finish_task},
            {R.layout.dialog_task_selector, R.id.tvReadDes, R.id.tvHomeworkDes, R.id.ivClose},
            {R.layout.teacher_task_list_layout, R.id.toolbar},
            {R.layout.teacher_task_item_layout, R.id.ivMonthCircle, R.id.tvMonth, R.id.teacher_task_list},
            {R.layout.teacher_task_child_item_layout, R.id.teacher_task_book_name,
                    R.id.teacher_task_create_time, R.id.teacher_task_book_cover, R.id.teacher_task_type,
                    R.id.teacher_task_finish_count},
            {R.layout.activity_release_task, R.id.teacher_task_book_cover, R.id.release_task_btn, R.id.tvTitle,
                    R.id.ivBack, R.id.release_type_voice, R.id.release_type_photo, R.id.release_content,
                    R.id.release_content_count},
            {R.layout.fragment_teacher_choose_list, R.id.toolbar, R.id.choose_lesson_segment_bar},
            {R.layout.teacher_choose_item_layout, R.id.name, R.id.author, R.id.tags, R.id.book, R.id.time,
                    R.id.choose_btn},
            {R.layout.activity_do_task, R.id.flContainer},
            {R.layout.fragment_parent_first_photo, R.id.ivUserIcon, R.id.tvUserName, R.id.tvTaskContent,
                    R.id.ivTakePhoto},
            {R.layout.fragment_parent_second_photo, R.id.recyclerPhoto, R.id.etPhotoContent,
                    R.id.tvSubmitPhotoTask, R.id.ivUserIcon, R.id.tvUserName, R.id.tvTaskContent},
            {R.layout.fragment_parent_third_photo, R.id.submitLayout, R.id.progress, R.id.ivHeadIcon,
                    R.id.tvName, R.id.tvTime, R.id.tvContent, R.id.photoRecycler, R.id.tvStartTime,
                    R.id.tvEndTime, R.id.tvTimeLong, R.id.tvPage, R.id.tvRewardTip, R.id.flowers},
            {R.layout.adapter_photo_task, R.id.ivTakePhoto, R.id.ivDeleteTaskPhoto},
            {R.layout.activity_preview_delete, R.id.flPreviewRoot, R.id.pager},
            {R.layout.fragment_parent_first_record, R.id.ivVoice, R.id.tvTime, R.id.ivUserIcon,
                    R.id.tvUserName, R.id.tvTaskContent, R.id.tvDes},
            {R.layout.fragment_parent_second_record, R.id.ivVoice, R.id.tvRepeatRecord, R.id.tvSubmit,
                    R.id.ivUserIcon, R.id.tvUserName, R.id.tvTaskContent, R.id.etContent, R.id.tvTime,
                    R.id.tvDes},
            {R.layout.fragment_parent_three_record, R.id.progress, R.id.submitLayout, R.id.ivHeadIcon,
                    R.id.tvName, R.id.tvTime, R.id.tvContent, R.id.tvVoiceTime, R.id.tvStartTime,
                    R.id.tvEndTime, R.id.tvTimeLong, R.id.tvPage, R.id.tvRewardTip, R.id.flowers,
                    R.id.voiceLayout},
            // com.quanozo.books
            {R.layout.activity_category, R.id.viewpager, R.id.topbar, R.id.tabs},
            {R.layout.recycler_item_book_list_simple_book, R.id.book, R.id.name},
            {R.layout.activity_book_details, R.id.root_layout, R.id.name, R.id.content, R.id.tags, R.id.author,
                    R.id.grade, R.id.read, R.id.state, R.id.cover, R.id.images, R.id.schedule_time},
            {R.layout.recycler_item_book_list_item, R.id.book, R.id.name},
            {R.layout.recycler_item_topic, R.id.title, R.id.intro, R.id.image},
            {R.layout.recycler_item_search, R.id.book, R.id.tags, R.id.name, R.id.author, R.id.read, R.id.age,
                    R.id.state},
            {R.layout.fragment_search, R.id.search, R.id.bar, R.id.clear, R.id.cancel, R.id.search_edit_text,
                    R.id.container, R.id.history, R.id.search_history},
            // com.ralnevik.course
            {R.layout.activity_course, R.id.root_layout, R.id.name, R.id.content, R.id.tags, R.id.author,
                    R.id.cover, R.id.tabs, R.id.time, R.id.desc, R.id.state},
            {R.layout.activity_course_detail_buttons, R.id.read, R.id.add, R.id.middle_line},
            {R.layout.activity_schedule, R.id.recyclerView},
            {R.layout.recycler_item_schedule_calendar, R.id.dayPickerView},
            {R.layout.recycler_item_schedule_course, R.id.detail, R.id.book, R.id.tags, R.id.name, R.id.author,
                    R.id.free},
            {R.layout.recycler_item_schedule_empty},
    };

    /** Layouts that hold a refresh list (a RefreshFragment's layout) on top of the ids above. */
    private static final int[] REFRESH_LAYOUTS = {R.layout.fragment_base_refresh, R.layout.fragment_toolbar_list,
            R.layout.fragment_book_store, R.layout.fragment_task, R.layout.fragment_class,
            R.layout.fragment_teacher_class, R.layout.parent_fragment_task_list, R.layout.teacher_task_list_layout,
            R.layout.fragment_teacher_choose_list, R.layout.fragment_search};

    /**
     * All rows are checked in one test, so a single run names every missing view instead of
     * stopping at the first.
     */
    @Test
    public void everyLayoutHasTheViewsItsCodeLooksUp() {
        // An activity that Robolectric builds and takes through setup supplies the context, theme
        // and resources. The same activity gives the inflater and turns ids into names for the
        // failure message.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The inflater comes from the activity, so theme attributes referred to in the layouts
        // resolve against the activity's theme.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Collects entries of the form "layout: id"; for example, "activity_login: pwd" would be
        // added if pwd were absent from activity_login.
        List<String> missing = new ArrayList<>();
        // Rows are checked in table order. A layout that cannot inflate throws from inflate and
        // ends the test there, before the list of missing views is compared.
        for (int[] row : LAYOUTS) {
            // Each row gets a new parent, which keeps the trees apart, so a view left over from an
            // earlier layout cannot satisfy a later one.
            FrameLayout parent = new FrameLayout(activity);
            // Inflating with attachToRoot true gives the root its layout params and lets a layout
            // whose root is a merge tag inflate. Searching from the parent then also covers the
            // inflated root itself.
            inflater.inflate(row[0], parent, true);
            List<Integer> ids = new ArrayList<>();
            // Index 0 is the layout, so the ids start at index 1; a one-element row adds none
            // here.
            for (int i = 1; i < row.length; i++) ids.add(row[i]);
            // This is a linear pass over the ten refresh layouts. fragment_task, for example,
            // lists six ids of its own, and with the six REFRESH ids twelve are checked. Only rows
            // of LAYOUTS are inflated, so an entry in REFRESH_LAYOUTS matters only when that
            // layout also has a row, which all ten do.
            for (int layout : REFRESH_LAYOUTS) {
                if (layout == row[0]) for (int id : REFRESH) ids.add(id);
            }
            // An id listed both in a row and in REFRESH would be checked twice and, if absent,
            // reported twice.
            for (int id : ids) {
                // findViewById searches the whole inflated tree and gives null when no view
                // carries the id.
                if (parent.findViewById(id) == null) {
                    // getResourceEntryName gives the bare name without package or type, so a
                    // message reads like "fragment_task: record".
                    missing.add(activity.getResources().getResourceEntryName(row[0]) + ": "
                            + activity.getResources().getResourceEntryName(id));
                }
            }
        }
        // Comparing against an empty list makes the failure print every missing pair at once. An
        // empty result means that every row passed.
        assertEquals(new ArrayList<String>(), missing);
    }
}
