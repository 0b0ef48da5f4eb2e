/*
 * Checks with Robolectric that each layout in LAYOUTS inflates and holds every id listed for it,
 * each of the listed type where one is given. The test method walks LAYOUTS and resolves names to
 * resource ids by reflection on the static fields of R.layout and R.id. It inflates each layout
 * under a throwaway FrameLayout and collects every problem as one text line, so a single run
 * reports all failing layouts and ids. viewClass turns a row's type name into a Class, trying a
 * fixed list of framework and support packages for names without a dot.
 */
package com.jalrefen;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout the O screens name (com.jalrefen.R) and finds each view their code looks
 * up: by findViewById, ButterKnife bindings, kotlinx synthetic properties or view holders. A name
 * after ':' is the class the code casts the view to; the view must be an instance of it.
 */
@RunWith(RobolectricTestRunner.class)
public class OLayoutsTest {

    /** layout, then the ids its code looks up, each with the type the code uses where it casts. */
    private static final String[] LAYOUTS = {
            "account_dialog_payment account_img_bottom_close:ImageView"
                    + " account_img_select_alipay:ImageView account_img_select_wechat:ImageView"
                    + " account_tv_bottom_pay_btn:TextView vip_amount:TextView",
            "account_view_parent_check account_img_parent_check_bg:ImageView"
                    + " account_img_parent_check_close:ImageView"
                    + " account_tv_parent_check_input_btn_0:TextView"
                    + " account_tv_parent_check_input_btn_1:TextView"
                    + " account_tv_parent_check_input_btn_2:TextView"
                    + " account_tv_parent_check_input_btn_3:TextView"
                    + " account_tv_parent_check_input_btn_4:TextView"
                    + " account_tv_parent_check_input_btn_5:TextView"
                    + " account_tv_parent_check_input_btn_6:TextView"
                    + " account_tv_parent_check_input_btn_7:TextView"
                    + " account_tv_parent_check_input_btn_8:TextView"
                    + " account_tv_parent_check_input_rect_0:TextView"
                    + " account_tv_parent_check_input_rect_1:TextView"
                    + " account_tv_parent_check_input_rect_2:TextView",
            "activity_first_time_login captcha_edit:AppCompatEditText"
                    + " first_login_btn:AppCompatButton first_login_exit_img:AppCompatImageView"
                    + " first_login_get_captcha_tv:AppCompatTextView",
            "activity_task_box task_container",
            "activity_vip avatar:AppCompatImageView common_title_bar:ConstraintLayout"
                    + " title_bar_back_icon:ImageView title_bar_title:TextView username:AppCompatTextView"
                    + " validity:AppCompatTextView vip_crown:AppCompatImageView vip_item_list:RecyclerView"
                    + " vip_progress_bar:ProgressBar",
            "ad_item_layout ad_img:com.makeramen.roundedimageview.RoundedImageView",
            "banner_layout cartoon_gallery_banner:com.jalrefen.uicomponent.widget.BannerView",
            "cartoon_gallery_book_item_layout"
                    + " book_item_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " book_item_name:AppCompatTextView class_tag:AppCompatTextView",
            "common_list_item_layout all_book:AppCompatTextView catalogue_name:AppCompatTextView"
                    + " common_list:RecyclerView",
            "course_day date:TextView selected_background today_background tvCourse",
            "customtoast tvToast:TextView",
            "debug_view_common close40 fuwuqicuowu40 gotodownloadactivity40 ip40"
                    + " layout40:LinearLayout logcaititle40 out40 qieno40 qieyes40 seekbar40 tijiaoip40"
                    + " version40 zidingyiip40",
            "dialog_release_task ivReleaseSuccess62:ImageView tvReleaseClass62:TextView"
                    + " tvReleaseTip62:TextView",
            "double_activity_common_web html_title_txt_web:TextView main_common_web_view:WebView"
                    + " main_web_progress:ProgressBar title_bar_back title_bar_left"
                    + " title_bar_title:TextView title_text_back",
            "fragment_cartoon_gallery cartoon_gallery_fg_recycleView:RecyclerView"
                    + " cartoon_gallery_fg_swipeRefresh:SwipeRefreshLayout title_bar_back_icon:ImageView"
                    + " title_bar_right_icon:ImageView title_bar_title:TextView",
            "free_book_item_layout free_book_item:ImageView",
            "item_banner_view ivBanner",
            "login_activity_login account34:EditText changepassword34:TextView login34:Button"
                    + " progress34:v.ProgressView pssword34:EditText show_hide_pwd34 title34:TextView",
            "login_activity_resetpwd account29:EditText back29:ImageView change29:Button"
                    + " code29:EditText getcode29:TextView password29:EditText progress29:v.ProgressView"
                    + " showpassword29:ImageView textView29 title29",
            "mine_vip_item_layout price_unit:TextView vip_btn:Button vip_detail:TextView"
                    + " vip_original_price:TextView vip_price:TextView vip_type:TextView",
            "parent_activity_account_readtime edit100:v.PatternEditText id_sure:TextView"
                    + " img45:ImageView text119:TextView text48:TextView title_bar_back:TextView"
                    + " title_bar_edit:TextView",
            "parent_activity_account_readtime_result img45:ImageView"
                    + " push49:cn.bingoogolapple.refreshlayout.BGARefreshLayout recyclerview45:RecyclerView"
                    + " text48:TextView title_bar_back",
            "parent_activity_book_details book_detail_progress:ProgressBar"
                    + " comment_item_rv_taskdetail_download_rl_ll197:RelativeLayout"
                    + " comment_item_rv_taskdetail_progress_iv:ImageView"
                    + " comment_item_rv_taskdetail_text_tv:TextView detail_no_data detail_no_net"
                    + " detail_server_error parent_book_details_age:TextView"
                    + " parent_book_details_cover:ImageView parent_book_details_img_browse:RecyclerView"
                    + " parent_book_details_img_status:TextView parent_book_details_intro:TextView"
                    + " parent_book_details_photo_browse:parent.coursedetails.v.PhotoBrowseView"
                    + " parent_book_details_read_num:TextView parent_book_details_read_time:TextView"
                    + " parent_book_details_tag:LinearLayout parent_book_details_title:TextView"
                    + " parent_tv_title_titletext_b10:TextView refresh_text refresh_text_no_data"
                    + " refresh_text_server_error title_bar title_bar_back",
            "parent_activity_bookdetail back145:ImageView banji145:TextView"
                    + " banner145:com.youth.banner.Banner bookcover145:ImageView"
                    + " booktitle145:RelativeLayout card145:CardView download145:RelativeLayout"
                    + " downloadtext145:TextView fengetiao145:ImageView fengetiaotwo145:ImageView"
                    + " fengexian145:ImageView isFree_tv:AppCompatTextView linetxt145:LinearLayout"
                    + " load145:v.ProgressView name145:TextView progress145:ImageView"
                    + " refersh145:cn.bingoogolapple.refreshlayout.BGARefreshLayout tag145:LinearLayout"
                    + " task145:TextView time145:TextView title145:TextView txtone145:TextView",
            "parent_activity_classinfo back72:ImageView banji72 fengexian72:ImageView"
                    + " icon73:ImageView message73:TextView name72:TextView progress72:v.ProgressView"
                    + " teacher72 title73:TextView xuexiao72",
            "parent_activity_comment comment_down comment_no_data comment_no_net"
                    + " comment_progress_bar comment_server_error comment_upper commentsView homework69"
                    + " ivParent_voice_content ivParent_voice_time parent_comment_content"
                    + " parent_comment_teachers parent_img_parent_avatar"
                    + " parent_img_parent_task_comment_up_arrow parent_img_parent_task_photo_show"
                    + " parent_task_comment_flowers parent_tv_comment_time_stamp parent_tv_parent_name"
                    + " parent_tv_parent_task_end_read_time parent_tv_parent_task_finish"
                    + " parent_tv_parent_task_read_duration parent_tv_parent_task_read_page"
                    + " parent_tv_parent_task_start_read_time parent_tv_top_time_stamp refresh_text"
                    + " refresh_text_no_data refresh_text_server_error sp69 title_bar_back title_bar_theme"
                    + " title_bar_title:TextView",
            "parent_activity_common_no_class_page how_to_join_class",
            "parent_activity_glory_wall glory_wall_no_data glory_wall_no_net glory_wall_progress"
                    + " glory_wall_server_error parent_rv_glory_wall_list:RecyclerView refresh_text"
                    + " refresh_text_no_data refresh_text_server_error title_add_tv title_bar_back"
                    + " topbar_title_tv:TextView",
            "parent_activity_grade_type id_gradeTabs:com.flyco.tablayout.CommonTabLayout"
                    + " id_vpager1:ViewPager title_bar_back:TextView title_bar_back_img:ImageView"
                    + " title_bar_title:TextView",
            "parent_activity_home delicon44:ImageView deltext44:TextView downicon44:ImageView"
                    + " downtext44:TextView multiplechoice5"
                    + " parent_bottom_bar:com.flyco.tablayout.CommonTabLayout parent_home_container",
            "parent_activity_library_search title_bar_back title_bar_back_b"
                    + " title_bar_tv_content:TextView",
            "parent_activity_library_type id_tabs:com.flyco.tablayout.SlidingTabLayout"
                    + " id_vpager:ViewPager title_bar_back title_bar_iv:ImageView title_bar_tv:TextView",
            "parent_activity_read_complete parent_tv_finish_read_btn parent_tv_read_again_btn"
                    + " title_bar_back",
            "parent_activity_startyuying root63",
            "parent_activity_subject_detail back:ImageView sub_web_progress:ProgressBar"
                    + " title_bar_back webView1:WebView",
            "parent_activity_subject_list back:ImageView"
                    + " push28:cn.bingoogolapple.refreshlayout.BGARefreshLayout recyclerview30:RecyclerView"
                    + " refresh_text_no_data subject_no_data subject_no_net subject_server_error"
                    + " title_bar_back:TextView",
            "parent_course_header parent_course_list_title:TextView",
            "parent_dialog_taskboxfragment_selectdialog close61:ImageView homework61:TextView"
                    + " read61:TextView title61:TextView waikuang61",
            "parent_fragment_account account_progress_bar:ProgressBar"
                    + " parent_img_account_avatar:otherfunction.HeadCircleView parent_item_about_us"
                    + " parent_item_class parent_item_clear_cache parent_item_divide"
                    + " parent_item_download_control parent_item_eye parent_item_glory_show"
                    + " parent_item_icon:ImageView parent_item_read_time parent_item_sign_out:TextView"
                    + " parent_item_switch:Switch parent_item_title:TextView parent_item_value:TextView"
                    + " parent_item_version parent_tv_account_edit:TextView parent_tv_account_name:TextView"
                    + " parent_tv_account_sign:TextView parent_vip_item_time vip71:ImageView",
            "parent_fragment_course calendar_view:v.course.MonthPager content:CoordinatorLayout"
                    + " course_no_data course_no_net course_progress_bar:ProgressBar course_server_error"
                    + " parent_btNextMonth parent_btPreMonth parent_course_rv:RecyclerView"
                    + " parent_tvShowMonth:TextView ptvWeek1:TextView ptvWeek2:TextView ptvWeek3:TextView"
                    + " ptvWeek4:TextView ptvWeek5:TextView ptvWeek6:TextView ptvWeek7:TextView"
                    + " refresh_text refresh_text_no_data refresh_text_server_error right_image:ImageView"
                    + " title_bar_back:TextView title_bar_center title_bar_end_view:ImageView"
                    + " title_center_content:TextView",
            "parent_fragment_firstphoto back65:ImageView fengexian65:ImageView"
                    + " homework65:otherfunction.dohomework.ChildHomeworkCard name65:TextView"
                    + " photo65:ImageView text65:TextView",
            "parent_fragment_firstyuying back62:ImageView fengexian62:ImageView"
                    + " homework62:otherfunction.dohomework.ChildHomeworkCard name62:TextView"
                    + " text62:TextView time62:TextView voice62:ImageView",
            "parent_fragment_grade_type grade_no_data grade_no_net grade_server_error"
                    + " push30:cn.bingoogolapple.refreshlayout.BGARefreshLayout"
                    + " recyclerview44:v.faith.FixedRecyclerView refresh_text_no_data",
            "parent_fragment_home how_to_join_class llNoClassView nestScrollView:NestedScrollView"
                    + " no_task_page no_task_rl parent_banner:com.youth.banner.Banner"
                    + " parent_home_progress:ProgressBar parent_img_done_rect parent_img_task_enter"
                    + " parent_img_todo_rect parent_rv_task_show:ViewPager parent_tips"
                    + " parent_tv_done_task:TextView parent_tv_more_course_in:TextView"
                    + " parent_tv_task_divide:TextView parent_tv_todo_task:TextView textView10:TextView"
                    + " textView11:TextView textView111:TextView textView13:TextView title_bar_back"
                    + " title_bar_function title_bar_white:TextView",
            "parent_fragment_library freeBookList:RecyclerView free_division_all_tv:TextView"
                    + " line44 line45 line46 line47 parentAllzt:TextView parentTjzt:TextView"
                    + " parent_allclass_tv:v.ImgTxtView parent_bigclass_tv:v.ImgTxtView"
                    + " parent_library_banner:com.youth.banner.Banner parent_middleclass_tv:v.ImgTxtView"
                    + " parent_smallclass_tv:v.ImgTxtView parent_tag1_content:v.ImgCoverGirdView"
                    + " parent_tag1_layout:v.TagTypeView parent_tag1_tv:TextView"
                    + " parent_tag1_tv_all:TextView parent_tag2_content:v.ImgCoverGirdView"
                    + " parent_tag2_layout:v.TagTypeView parent_tag2_tv:TextView"
                    + " parent_tag2_tv_all:TextView parent_tag3_content:v.ImgCoverGirdView"
                    + " parent_tag3_layout:v.TagTypeView parent_tag3_tv:TextView"
                    + " parent_tag3_tv_all:TextView parent_tag4_content:v.ImgCoverGirdView"
                    + " parent_tag4_layout:v.TagTypeView parent_tag4_tv:TextView"
                    + " parent_tag4_tv_all:TextView parent_tag5_content:v.ImgCoverGirdView"
                    + " parent_tag5_layout:v.TagTypeView parent_tag5_tv:TextView"
                    + " parent_tag5_tv_all:TextView parent_tag6_content:v.ImgCoverGirdView"
                    + " parent_tag6_tv:TextView parent_tag6_tv_all:TextView"
                    + " parent_tag7_content:v.ImgCoverGirdView parent_tag7_tv:TextView"
                    + " parent_tag7_tv_all:TextView parent_zt_content_tv:TextView"
                    + " parent_ztpic_iv:com.makeramen.roundedimageview.RoundedImageView"
                    + " progress49:v.ProgressView root147 title_bar_back"
                    + " title_bar_menu_iv title_bar_right_iv:ImageView title_bar_title:TextView",
            "parent_fragment_library1 iv_search parent_allzt_tv parent_library_banner"
                    + " parent_ztpic_iv:com.makeramen.roundedimageview.RoundedImageView recyclerview28"
                    + " tv_title",
            "parent_fragment_library_type library_no_data library_no_net library_server_error"
                    + " push29:cn.bingoogolapple.refreshlayout.BGARefreshLayout recyclerview43:RecyclerView"
                    + " refresh_text_no_data",
            "parent_fragment_previewphoto back67:ImageView delete67:ImageView"
                    + " fengexian67:ImageView images67:ViewPager name67:TextView pages67:TextView",
            "parent_fragment_secondphoto back66:ImageView button66:TextView edit66:EditText"
                    + " fengexian66:ImageView homework66:otherfunction.dohomework.ChildHomework2Card"
                    + " name66:TextView pics66:RecyclerView",
            "parent_fragment_secondyuying back63:ImageView button63:TextView edit63:EditText"
                    + " fengexian63:ImageView homework63:otherfunction.dohomework.ChildHomeworkCard"
                    + " name63:TextView record63:TextView text63:TextView time63:TextView voice63:ImageView",
            "parent_fragment_task_box how_to_join_class iv_title_header_left llNoClassView"
                    + " parent_rv_task_box_list:RecyclerView"
                    + " parent_segment_bar:com.flyco.tablayout.SegmentTabLayout refresh_text"
                    + " refresh_text_no_data refresh_text_server_error task_box_no_data task_box_no_net"
                    + " task_box_progress:ProgressBar task_box_server_error title_bar_back"
                    + " title_bar_text:TextView",
            "parent_fragment_threephoto back68 content68:TextView end68:TextView fengexian68"
                    + " flower68:ViewGroup head68:ImageView images68:RecyclerView jiangli68:TextView"
                    + " name68:TextView page68:TextView parentname68:TextView progress68"
                    + " readtime68:TextView start68:TextView success68 successicon68:ImageView"
                    + " successtxt68:TextView time68:TextView",
            "parent_fragment_threeyuying back64:ImageView content64:TextView"
                    + " end64:AppCompatTextView fengexian64 flower64:LinearLayout head64:ImageView"
                    + " jiangli64:AppCompatTextView name64:TextView page64:AppCompatTextView"
                    + " parentname64:TextView progress64:ProgressBar readtime64:AppCompatTextView"
                    + " start64:AppCompatTextView success64:LinearLayout successicon64 successtxt64"
                    + " time64:TextView voice64:v.VoiceView",
            "parent_home_task_dialog_1 multi_dialog_delete nick:TextView"
                    + " parent_home_task_dialog_see",
            "parent_home_task_dialog_2 img_single_delete parent_home_task_single_content:TextView"
                    + " parent_home_task_single_finish parent_home_task_single_later",
            "parent_readtime_footer footerTv:TextView",
            "parent_view_bookroom_item banquan71 card43:CardView cover43:ImageView"
                    + " downprogress43:TextView llPRoomCoverAll name43:TextView"
                    + " progress43:parent.home.v.bookroomfragment.v.MyCProgress sel43:ImageView suo71"
                    + " tvCourseIndex71:Button undown43:ImageView",
            "parent_view_glory_wall_header parent_glory_wall_header_flower_num:TextView"
                    + " parent_glory_wall_header_good_job:TextView",
            "parent_view_glory_wall_item parent_glory_wall_item_bg:TextView"
                    + " parent_glory_wall_item_decorator:TextView"
                    + " parent_glory_wall_item_flower_num:TextView parent_glory_wall_item_title:TextView",
            "parent_view_imgcovergrid item1:RelativeLayout item2:RelativeLayout"
                    + " item3:RelativeLayout item4:RelativeLayout item5:RelativeLayout item6:RelativeLayout"
                    + " parent_tag1_row2:LinearLayout"
                    + " row1_img1_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_img2_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_img3_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_txt1_tv:TextView row1_txt2_tv:TextView row1_txt3_tv:TextView"
                    + " row2_img1_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_img2_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_img3_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_txt1_tv:TextView row2_txt2_tv:TextView row2_txt3_tv:TextView"
                    + " tvCourseIndex71:Button tvCourseIndex72:Button tvCourseIndex73:Button"
                    + " tvCourseIndex74:Button tvCourseIndex75:Button tvCourseIndex76:Button",
            "parent_view_imgtxt iconClass:ImageView txtClass:TextView",
            "parent_view_item_course parent_course_img_cover:ImageView"
                    + " parent_course_title:TextView parent_course_week_name:TextView",
            "parent_view_item_edit_name parent_tv_account_edit_btn"
                    + " parent_tv_account_edit_btn_cancel parent_tv_account_edit_text:EditText",
            "parent_view_item_img_browse parent_img_browse",
            "parent_view_item_library parent_tag_more"
                    + " row1_img1_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_img2_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_img3_cover:com.makeramen.roundedimageview.RoundedImageView row1_txt1_tv"
                    + " row1_txt2_tv row1_txt3_tv"
                    + " row2_img1_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_img2_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_img3_cover:com.makeramen.roundedimageview.RoundedImageView row2_txt1_tv"
                    + " row2_txt2_tv row2_txt3_tv text105 text106 text107 text108 text109",
            "parent_view_item_library_type"
                    + " cover46:com.makeramen.roundedimageview.RoundedImageView"
                    + " flex_label:com.google.android.flexbox.FlexboxLayout id_nrbq:TextView"
                    + " id_person:TextView id_readcount:TextView id_synj:TextView id_title:TextView"
                    + " id_ydsc:TextView itemview1:RelativeLayout tvCourseIndex71:Button vip_free:TextView",
            "parent_view_item_library_type2"
                    + " cover46:com.makeramen.roundedimageview.RoundedImageView"
                    + " flex_label:com.google.android.flexbox.FlexboxLayout id_nrbq:TextView"
                    + " id_person:TextView id_readcount:TextView id_synj:TextView id_title:TextView"
                    + " id_ydsc:TextView itemview1:RelativeLayout tvCourseIndex71:Button vip_free:TextView",
            "parent_view_item_readtime text120:TextView text121:TextView text122:TextView",
            "parent_view_item_subject_list"
                    + " cover45:com.makeramen.roundedimageview.RoundedImageView id_itemview:LinearLayout"
                    + " space14:android.support.v4.widget.Space text117:TextView text118:TextView",
            "parent_view_libraryitemview covergridview item1:RelativeLayout item2:RelativeLayout"
                    + " item3:RelativeLayout item4:RelativeLayout item5:RelativeLayout item6:RelativeLayout"
                    + " parent_tag1_row2:LinearLayout"
                    + " row1_img1_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_img2_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_img3_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row1_txt1_tv:TextView row1_txt2_tv:TextView row1_txt3_tv:TextView"
                    + " row2_img1_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_img2_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_img3_cover:com.makeramen.roundedimageview.RoundedImageView"
                    + " row2_txt1_tv:TextView row2_txt2_tv:TextView row2_txt3_tv:TextView"
                    + " tagview:LinearLayout",
            "parent_view_photo_browse parent_tv_browse_cur_index parent_tv_browse_total_index"
                    + " parent_vp_photo_browse",
            "parent_view_reminderactivation button57:Button frame57:RelativeLayout sp57:Space"
                    + " title57:TextView txt57:TextView",
            "parent_view_take_photo parent_tv_account_cancel"
                    + " parent_tv_account_select_img:TextView parent_tv_account_take_photo:TextView",
            "precycleviemark precycleViewMark",
            "precycleviewempty ivEmpty rlEmptyLayout tvEmpty tvRefresh",
            "ptask_voice_record llPostSuccess:RelativeLayout ptask_close_image:ImageView"
                    + " ptask_inner_comment_image:ImageView ptask_outer_comment_image:ImageView"
                    + " ptvSpeadk:TextView ptvSpeadkAgain:TextView ptvSpeadkNow:TextView"
                    + " ptvSpeadkPost:TextView ptvSpeakTime:TextView pvoice_bg"
                    + " task_release_progress:ProgressBar tvPSuccess:TextView",
            "public_activity_showfragment root0",
            "public_fragment_previewimages back70:ImageView images70:ViewPager pages70:TextView",
            "recycler_item_subject_mixed_item image_text_book_brief:AppCompatTextView"
                    + " image_text_book_cover:AppCompatImageView image_text_book_name:AppCompatTextView",
            "search_activity_main frame52",
            "search_fragment_main back53:ImageView edit53:EditText fengexian53:ImageView"
                    + " progress53:v.ProgressView result53 searchbutton53:TextView shanchu53:ImageView",
            "search_fragment_searchrecord clear54:TextView"
                    + " content54:com.google.android.flexbox.FlexboxLayout title54:TextView",
            "search_fragment_searchresult list56:RecyclerView"
                    + " push56:cn.bingoogolapple.refreshlayout.BGARefreshLayout tv56:TextView",
            "search_view_searchresult_item anthor55:TextView cover55:CardView free_state:TextView"
                    + " img55:ImageView name55:TextView pBtnShowDetails read55:TextView"
                    + " root55:RelativeLayout tag55:com.google.android.flexbox.FlexboxLayout"
                    + " time55:TextView tvCourseIndex:Button viewContent",
            "start_activity_guide indicator4:me.relex.circleindicator.CircleIndicator"
                    + " viewpager4:ViewPager",
            "start_activity_start start_page_img:AppCompatImageView"
                    + " start_page_tv:AppCompatTextView",
            "subject_item_layout subject_all:AppCompatTextView subject_content:AppCompatTextView"
                    + " subject_img:com.makeramen.roundedimageview.RoundedImageView"
                    + " subject_name:AppCompatTextView",
            "t_item_tasklist_content banquan64:ImageView banquanwai64:RelativeLayout"
                    + " cvBookPic64:CardView ivBookPic64:ImageView rlBookContentLayout64:RelativeLayout"
                    + " rlTaskCompleteLayout64:RelativeLayout tvBookName64:TextView"
                    + " tvCompletorNum64:TextView tvCompletorNumTip64:TextView tvGoTaskDetail64:TextView"
                    + " tvTaskCreateTime64:TextView tvTaskType64:TextView viewBottomDivide64 viewLeftLine64",
            "t_item_tasklist_month ivMonthCircle:ImageView rlMonthLayout:RelativeLayout"
                    + " tvMonth:TextView viewLeftLine63",
            "t_tasklist_manager_activity ivBack ivEmpty65:ImageView load65"
                    + " recycler65:RecyclerView rlEmptyLayout65 tvEmpty65:TextView tvRefresh65"
                    + " tvTitle:TextView viewLine65",
            "teacher_activity_bookdetail back45 banji45:TextView banner45:com.youth.banner.Banner"
                    + " bookcover45:ImageView booktitle45 card45 download45:RelativeLayout"
                    + " downloadtext45:TextView fengetiao45 fengetiaotwo45 fengexian45 ivEmpty45:ImageView"
                    + " linetxt45 load45 name45:TextView progress45:ImageView"
                    + " refersh45:cn.bingoogolapple.refreshlayout.BGARefreshLayout rlEmptyLayout45 root45"
                    + " tag45:com.google.android.flexbox.FlexboxLayout task45:TextView time45:TextView"
                    + " title45:TextView tvEmpty45:TextView tvRefresh45 txtone45:TextView",
            "teacher_activity_classmanager back20:ImageView edit20:ImageView"
                    + " fengexian20:ImageView line20:LinearLayout name20:TextView nameerror20"
                    + " namehttp20:RelativeLayout nameloading20 parent20:LinearLayout"
                    + " parenticon20:ImageView parentnum20:TextView parenttxt20:TextView"
                    + " progress20:v.ProgressView recyclerview20 teacher20:LinearLayout"
                    + " teachericon20:ImageView teachernum20:TextView teachertxt20:TextView",
            "teacher_activity_currentclass back27:ImageView count27:TextView"
                    + " fengexian27:ImageView name27:TextView progress27:v.ProgressView"
                    + " push27:cn.bingoogolapple.refreshlayout.BGARefreshLayout recyclerview27:RecyclerView",
            "teacher_activity_grade_type back47:TextView backicon47:ImageView"
                    + " id_gradeTabs52:com.flyco.tablayout.CommonTabLayout id_vpager52:ViewPager"
                    + " title47:TextView",
            "teacher_activity_home delicon44:ImageView deltext44:TextView downicon44:ImageView"
                    + " downtext44:TextView fragments5:FrameLayout multiplechoice5"
                    + " tab5:com.flyco.tablayout.CommonTabLayout",
            "teacher_activity_lesson back13 banji13:TextView bookcover13:ImageView booktitle13"
                    + " button13 card13 download13:RelativeLayout downloadtext13:TextView fengetiao13"
                    + " fengetiaotwo13 fengexian13 ivEmpty13:ImageView linetxt13 load13 name13:TextView"
                    + " progress13:ImageView refersh13:cn.bingoogolapple.refreshlayout.BGARefreshLayout"
                    + " releasetask13:RelativeLayout releasetasktxt13:TextView rlEmptyLayout13"
                    + " space13:Space tab13:com.flyco.tablayout.CommonTabLayout"
                    + " tag13:com.google.android.flexbox.FlexboxLayout task13:TextView textfirst13:TextView"
                    + " textfour13:TextView textsecond13:TextView textthree13:TextView time13:TextView"
                    + " title13:TextView tvEmpty13:TextView tvRefresh13 txtone13:TextView",
            "teacher_activity_lessonlist back15 fengexian15 name15 progress15 push15"
                    + " recyclerview15 select15",
            "teacher_activity_library_type back47 backicon47:ImageView"
                    + " id_tabs:com.flyco.tablayout.SlidingTabLayout id_vpager:ViewPager nodata49:TextView"
                    + " title47:TextView",
            "teacher_activity_nothaveclass back26:ImageView button26:TextView img26:ImageView"
                    + " loading26:com.wang.avi.AVLoadingIndicatorView txt26:TextView zixun26:TextView",
            "teacher_activity_releasetask back17:ImageView card17:CardView cover17"
                    + " fengetiao17:ImageView flowers17:LinearLayout name17:EditText namecount17:TextView"
                    + " progress17:v.ProgressView releasetask17:Button rlTaskTypeLaypout17:RelativeLayout"
                    + " select17:RelativeLayout task17:TextView taskflower17:RelativeLayout"
                    + " taskname17:TextView taskstar17:TextView tvTaskType17:TextView"
                    + " tvTaskTypePic17:Button tvTaskTypeVoice17:Button",
            "teacher_activity_select_lesson_new ivBack:ImageView ivEmpty61:ImageView"
                    + " llEmptyLayout61:LinearLayout llPublishTypeSelectLayout61:LinearLayout"
                    + " progressLoading61:v.ProgressView recyclervData61:RecyclerView tvEmptyDes61:TextView"
                    + " tvHasPublish61:TextView tvTitle:TextView tvWaitPublish61:TextView viewLine61",
            "teacher_activity_subject_detail backicon47:ImageView progress48:ProgressBar"
                    + " title47:TextView webView48:WebView",
            "teacher_activity_subject_list back47:TextView backicon47:ImageView"
                    + " push48:cn.bingoogolapple.refreshlayout.BGARefreshLayout recyclerview48:RecyclerView"
                    + " refresh_text_no_data t_subject_no_data t_subject_no_net t_subject_server_error"
                    + " title47:TextView",
            "teacher_activity_taskinfo back24:ImageView clickcomment24:ImageView"
                    + " clickflower24:ImageView commenterror24:ImageView commenthttp24:RelativeLayout"
                    + " commenticon24:ImageView commentlayout24:RelativeLayout"
                    + " commentloading24:com.wang.avi.AVLoadingIndicatorView commentname24:TextView"
                    + " commenttime24:TextView commenttxt24:TextView fengexian24:ImageView"
                    + " firstflower24:ImageView fiveflower24:ImageView flowererror24:ImageView"
                    + " flowerhttp24:RelativeLayout flowerloading24:com.wang.avi.AVLoadingIndicatorView"
                    + " fourflower24:ImageView header24:de.hdodenhof.circleimageview.CircleImageView"
                    + " img24:RecyclerView ivEmpty24:ImageView jiangli24:LinearLayout jianjiao24:ImageView"
                    + " jiazhi24:TextView llImgOrVoiceLayout24:LinearLayout name24:TextView"
                    + " progress24:v.ProgressView push24:cn.bingoogolapple.refreshlayout.BGARefreshLayout"
                    + " readpage24:TextView readtime24:TextView readtimeend24:TextView"
                    + " readtimestart24:TextView rela24:RelativeLayout rlEmptyLayout24:RelativeLayout"
                    + " rlVoiceLayout24:RelativeLayout scroll24:ScrollView secondflower24:ImageView"
                    + " text24:TextView threeflower24:ImageView time24:TextView title24:TextView"
                    + " tvEmpty24:TextView tvRefresh24:TextView tvVoiceBg:ImageView tvVoiceLong:TextView",
            "teacher_activity_taskmanager back23:ImageView banquan23:ImageView"
                    + " banquanwai23:RelativeLayout comp23:ImageView complete23:LinearLayout"
                    + " compnum23:TextView comptxt23:TextView cvBookPic23:CardView fengexian23:ImageView"
                    + " ivBookPic23:ImageView ivEmpty23:ImageView line23:LinearLayout load23:v.ProgressView"
                    + " name23:TextView notcomp23:ImageView notcomplete23:LinearLayout"
                    + " notcompnum23:TextView notcomptxt23:TextView recyclerview23:RecyclerView"
                    + " rlBookContentLayout23:RelativeLayout rlEmptyLayout23:RelativeLayout"
                    + " rlTaskListLayout23:RelativeLayout tvBookName23:TextView tvEmpty23:TextView"
                    + " tvRefresh23:TextView tvTaskCreateTime23:TextView tvTaskName23:TextView"
                    + " tvTaskType23:TextView",
            "teacher_fragment_bookroom allbook42:TextView allsel42:TextView bookcount42:TextView"
                    + " downbook42:TextView dropdownMenu:LinearLayout dropdownline42:LinearLayout"
                    + " editbutton42:ImageView jiantou42:ImageView mulitpleline42:LinearLayout"
                    + " nodata42:TextView other42:ImageView progress42:v.ProgressView"
                    + " recyclerview42:RecyclerView showtype42:TextView title42:TextView"
                    + " undownbook42:TextView wancheng42:ImageView",
            "teacher_fragment_grade_type push50:cn.bingoogolapple.refreshlayout.BGARefreshLayout"
                    + " recyclerview50:v.faith.FixedRecyclerView",
            "teacher_fragment_home banji1 banjiguanli1click:RelativeLayout banjiguanli1icon"
                    + " banner1 benzhoukecheng1 changeclass1 fabuzuoye1click:RelativeLayout fabuzuoye1icon"
                    + " fengexian1 kechengbiao1click:RelativeLayout kechengbiao1icon kuaisubeike1click"
                    + " kuaisubeike1icon lessoncard1 lessons1 llMoreCourseLayout:LinearLayout more1"
                    + " no_task_tv_hint progress1 push1 tvMoreCourse yaoqingjiazhang1click:RelativeLayout"
                    + " yaoqingjiazhang1icon zuoyeguanli1click:RelativeLayout zuoyeguanli1icon",
            "teacher_fragment_library allclasstv46:v.ImgTxtView allzttv46:TextView"
                    + " banner46:com.youth.banner.Banner bigclasstv46:v.ImgTxtView firstfengetiao46"
                    + " fourfengetiao46 middleclasstv46:v.ImgTxtView progress46:v.ProgressView"
                    + " righticon47:ImageView secondfengetiao46 smallclasstv46:v.ImgTxtView"
                    + " tag1content46:v.ImgCoverGirdView tag1layout46:v.TagTypeView"
                    + " tag2content46:v.ImgCoverGirdView tag2layout46:v.TagTypeView"
                    + " tag3content46:v.ImgCoverGirdView tag3layout46:v.TagTypeView"
                    + " tag4content46:v.ImgCoverGirdView tag4layout46:v.TagTypeView"
                    + " tag5content46:v.ImgCoverGirdView tag5layout46:v.TagTypeView threefengetiao46"
                    + " title47:TextView ztcontenttv46:TextView"
                    + " ztpiciv46:com.makeramen.roundedimageview.RoundedImageView zttitle46:TextView",
            "teacher_fragment_library_type"
                    + " push51:cn.bingoogolapple.refreshlayout.BGARefreshLayout recyclerview51:RecyclerView",
            "teacher_fragment_me cachebutton11:RelativeLayout cacheicon11:ImageView"
                    + " cacheselect11:ImageView cachetitle11:TextView cachetxt11:TextView"
                    + " classtxt11:TextView currentclass11:RelativeLayout currentclassselect11:ImageView"
                    + " currentclasstitle11:TextView currenticon11:ImageView edit11:TextView"
                    + " fengetiao11:ImageView head11:otherfunction.HeadCircleView header11:RelativeLayout"
                    + " logout11:Button name11:TextView nameerror11:ImageView"
                    + " nameload11:com.wang.avi.AVLoadingIndicatorView phone11:TextView"
                    + " preview_view11:v.ProgressView version11:RelativeLayout versionicon11:ImageView"
                    + " versionselect11:ImageView versiontitle11:TextView versiontxt11:TextView"
                    + " wifi11:RelativeLayout wifiicon11:ImageView wifiselect11:ImageView"
                    + " wifititle11:TextView withbutton11:RelativeLayout withicon11:ImageView"
                    + " withselect11:ImageView withtitle11:TextView",
            "teacher_item_select_lesson banquan60:ImageView banquanwai60:RelativeLayout"
                    + " cvCourse60:CardView cvRoot60:CardView"
                    + " flexboxTag60:com.google.android.flexbox.FlexboxLayout"
                    + " ivCoursePic60:com.makeramen.roundedimageview.RoundedImageView ivDetail60:ImageView"
                    + " llContentLayout60:LinearLayout tvClassType60:TextView tvIssue:TextView"
                    + " tvName60:TextView tvStartTime60:TextView tvTimeLong60:TextView viewBottomEmpty60"
                    + " viewTopEmpty60",
            "teacher_item_syllabus_listinfo banquan071 banquanwai071 btnShowDetails71 class71"
                    + " cover71:CardView img71 name71 read71 root71:RelativeLayout tag71 time71"
                    + " tvCourseIndex71 viewContent71",
            "teacher_syllabus_activity InOutRead Title calendar_view content course_progress_bar"
                    + " parent_btNextMonth parent_btPreMonth parent_course_rv parent_tvShowMonth"
                    + " ptvWeek1:TextView ptvWeek2:TextView ptvWeek3:TextView ptvWeek4:TextView"
                    + " ptvWeek5:TextView ptvWeek6:TextView ptvWeek7:TextView",
            "teacher_task_bottom_dialog_layout send25:Button txt25:EditText",
            "teacher_view_bookroom_item banquan171:ImageView card43:CardView cover43:ImageView"
                    + " downprogress43:TextView llPRoomCoverAll name43:TextView"
                    + " progress43:teacher.home.v.bookroomfragment.v.MyCProgress sel43:ImageView suo71"
                    + " tvCourseTag43:TextView undown43:ImageView",
            "teacher_view_classmanager_parent_item ender21:ImageView header21:ImageView"
                    + " layout21:RelativeLayout nameone21:TextView nametwo21:TextView vip21:ImageView",
            "teacher_view_editdialog edit22:RelativeLayout frame22:RelativeLayout no22 title22"
                    + " txt22 yes22",
            "teacher_view_home_invitation qq12:de.hdodenhof.circleimageview.CircleImageView"
                    + " qrcode12:ImageView titlefirst12:com.allen.library.SuperTextView"
                    + " titlesecond12:com.allen.library.SuperTextView"
                    + " wechat12:de.hdodenhof.circleimageview.CircleImageView yaoqingfirst12:RelativeLayout"
                    + " yaoqingsecond12:RelativeLayout yaoqingtext12:TextView",
            "teacher_view_home_kecheng allcard2:CardView banji2:TextView card2:CardView"
                    + " kechengcover2:ImageView linearlayout2:LinearLayout"
                    + " tag2:com.google.android.flexbox.FlexboxLayout task2:TextView time2:TextView"
                    + " title2:TextView tvCourseTime:TextView",
            "teacher_view_home_me_currentclass_item classname28:TextView fenge28:ImageView"
                    + " line28:LinearLayout parent28:TextView",
            "teacher_view_item_course parent_course_img_cover:ImageView"
                    + " parent_course_title:TextView parent_course_week_name:TextView",
            "teacher_view_item_library_type"
                    + " cover46:com.makeramen.roundedimageview.RoundedImageView"
                    + " flexboxTags46:com.google.android.flexbox.FlexboxLayout id_person:TextView"
                    + " id_readcount:TextView id_synj:TextView id_title:TextView id_ydsc:TextView"
                    + " itemview1:RelativeLayout tvCourseTag46:TextView",
            "teacher_view_lesson_item benzhou16:TextView card16:CardView cover16:ImageView"
                    + " name16:TextView",
            "teacher_view_messagebox button37:TextView frame37:RelativeLayout scroll37:ScrollView"
                    + " title37:TextView txt37:TextView",
            "teacher_view_nothingdata kongbaiback33:ImageView kongbaibutton33:Button"
                    + " kongbaiimg33:ImageView kongbailoading33:com.wang.avi.AVLoadingIndicatorView"
                    + " kongbaitxt33:TextView",
            "teacher_view_removeparent button32:Button close32:ImageView frame32:RelativeLayout"
                    + " progress32:v.ProgressView title32:TextView txt32:TextView",
            "teacher_view_selectheaderimage paizhao26:Button xiangce26:Button",
            "teacher_view_taskmanager_item ender31:ImageView fengetiao31:ImageView"
                    + " header31:ImageView layout31:RelativeLayout nameone31:TextView nametwo31:TextView",
            "teacher_view_text close37:ImageView frame37:RelativeLayout scroll37:ScrollView"
                    + " title37:TextView txt37:TextView",
            "teacher_view_version button30:Button close30:ImageView"
                    + " downloadprogress30:com.github.lzyzsd.circleprogress.ArcProgress"
                    + " frame30:RelativeLayout progress30:v.ProgressView rlClose30:RelativeLayout"
                    + " title30:TextView tvVersionNum30:TextView txt30:TextView",
            "wiki_zone_item_layout wiki_zone_img:com.makeramen.roundedimageview.RoundedImageView"
                    + " wiki_zone_tv:TextView",
    };

    /**
     * Declared to throw Exception because id lookups and viewClass may throw; those exceptions end
     * the test at once, while layout lookup and inflation problems are collected.
     */
    @Test
    public void everyOLayoutInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        // Wraps the application in Theme.AppCompat.Light.NoActionBar, so theme attributes the
        // layouts reference resolve against that theme during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Gathers one line per problem, so the final assert lists them all instead of stopping at
        // the first.
        List<String> failures = new ArrayList<>();
        // Rows are checked in array order, and a failing layout does not stop the rows after it.
        for (String row : LAYOUTS) {
            // Tokens are split on single spaces, so a row must have exactly one space between
            // entries; a double space would give an empty token, and getField("") would throw. For
            // example, "activity_task_box task_container" gives the layout name and one id without
            // a type, so only that id's presence is checked.
            String[] parts = row.split(" ");
            // Declared outside the try so the id loop can use it; the continue in the catch
            // ensures the loop runs only once it is assigned.
            View root;
            try {
                // Reads the static int field of R.layout named by the first token; a name with no
                // such field throws NoSuchFieldException, and the catch records it as this
                // layout's failure.
                int layout = R.layout.class.getField(parts[0]).getInt(null);
                // Passing a parent with attachToRoot false lets the root's layout_ attributes
                // become LayoutParams without adding the view anywhere.
                root = inflater.inflate(layout, new FrameLayout(context), false);
            } catch (Throwable e) {
                // Catching Throwable also records errors from inflation itself under the layout's
                // name, such as a view class that cannot be loaded or constructed.
                failures.add(parts[0] + ": " + e);
                // Skips the id checks, since there is no root to search.
                continue;
            }
            // Starts at 1 because token 0 is the layout name.
            for (int i = 1; i < parts.length; i++) {
                // Splits "account_img_bottom_close:ImageView" into the id name and the type name;
                // a token without ':' gives one element, and only its presence is checked.
                String[] idAndType = parts[i].split(":");
                // findViewById searches the root and all its descendants and returns the first
                // view with that id. A name with no field in R.id throws here, outside the try, so
                // the test ends with that exception.
                View view = root.findViewById(R.id.class.getField(idAndType[0]).getInt(null));
                // Null means that neither the layout nor anything inflated into it has a view with
                // that id.
                if (view == null) {
                    failures.add(parts[0] + ": no view " + idAndType[0]);
                } else if (idAndType.length > 1 && !viewClass(idAndType[1]).isInstance(view)) {
                    // isInstance accepts subclasses, so a row naming ImageView also passes for any
                    // ImageView subclass; the message gives the actual class name for comparison.
                    failures.add(parts[0] + ": " + idAndType[0] + " is " + view.getClass().getName()
                            + ", not " + idAndType[1]);
                }
            }
        }
        // Joins the failures one per line as the assertion message, so a failing run shows every
        // layout problem, missing id and wrong type together.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * A name with a dot is loaded as written, for example "v.ProgressView" or
     * "com.youth.banner.Banner". A bare name is tried in each listed package in order, and the
     * first package that loads it wins.
     */
    private static Class<?> viewClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            // Class.forName throws ClassNotFoundException for a name that is not on the test
            // classpath, and that ends the test.
            return Class.forName(name);
        }
        // Order matters when a simple name exists in more than one package: "Space" resolves to
        // android.widget.Space before the support packages are tried, so a row that needs the
        // support class, like space14, spells out android.support.v4.widget.Space. Other bare
        // names land as follows: "WebView" in android.webkit, "ViewGroup" in android.view,
        // "ViewPager" in android.support.v4.view, "AppCompatTextView" in android.support.v7.widget
        // and "ConstraintLayout" in android.support.constraint.
        for (String pkg : new String[]{"android.widget.", "android.webkit.", "android.view.",
                "android.support.v7.widget.", "android.support.v4.view.", "android.support.v4.widget.",
                "android.support.constraint.", "android.support.design.widget."}) {
            try {
                // Each miss throws and is caught, so a bare name takes up to eight lookups before
                // the final throw.
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        // Reached when no listed package has the name; the exception carries the bare name as
        // given.
        throw new ClassNotFoundException(name);
    }
}
