/*
 * Declares the page ids as static int constants, each tagged with @Page giving a primary name and
 * optional alternative names. RouteManger's constructor reads these fields reflectively into its
 * page table, and getPageByName matches names, such as hosts from parsed URIs, against them. Ids
 * fall into numeric bands that follow the section comments: 1xx start and login, 2xxx home, 3xxx
 * account and class, 4xxx books, 5xxx schedule, 6xxx tasks. Ids must differ, since the table is
 * keyed by value and a repeated id would keep only one entry.
 */
package com.quanozo.sdk.router;

public class RouterConfig {

    /*首页*/
    @Page(name = "")
    public static final int PAGE_HOME = 2000;
    /**
     * Alternative names are passed to PageInfo along with the primary name, so this id can be
     * found by either.
     */
    @Page(name = "teacher.home", alternative = {"parent.home"})
    public static final int PAGE_HOME_MAIN = 2001;
    @Page(name = "common.book.room")
    public static final int PAGE_HOME_STORE = 2002;
    @Page(name = "teacher.mine", alternative = {"parent.mine"})
    public static final int PAGE_HOME_MINE = 2003;
    @Page(name = "task")
    public static final int PAGE_HOME_TASK = 2004;

    /*图书*/
    @Page(name = "preview")
    public static final int PAGE_PREVIEW = 4006;
    /**
     * Declaration order does not matter, since entries are keyed by value; 4006 above precedes
     * 4002 here.
     */
    @Page(name = "common.library.allcategory")
    public static final int PAGE_BOOK_CATEGORY = 4002;
    @Page(name = "common.library.commonBookList", alternative = {"common.library.bookWaterFall"})
    public static final int PAGE_BOOK_LIST = 4003;
    @Page(name = "common.library.subject")
    public static final int PAGE_SUBJECT_LIST = 4004;
    @Page(name = "common.library.search")
    public static final int PAGE_SEARCH = 4005;

    /* 启动页面 */
    @Page(name = "splash.ad")
    public static final int PAGE_START = 101;

    /**
     * 引导页面
     */
    @Page(name = "guide")
    public static final int PAGE_APP_GUIDE = 103;

    /* 通用H5容器 */
    @Page(name = "browser")
    public static final int PAGE_COMMON_WEB = 102;

    /* 登录 */
    @Page(name = "login")
    public static final int PAGE_LOGIN = 104;

    @Page(name = "login.verify")
    public static final int PAGE_LOGIN_VERIFY = 105;
    //忘记密码，重新设置
    @Page(name = "reset.password")
    public static final int PAGE_RESET_PASSWORD = 106;

    @Page(name = "teacher_no_class")
    public static final int PAGE_NO_CLASS = 2006;

    /*课表*/
    @Page(name = "schedule")
    public static final int PAGE_SCHEDULE = 5002;
    @Page(name = "teacher.course.detail")
    public static final int PAGE_COURSE_DETAIL = 5001;

    /*班级管理*/
    @Page(name = "class_manage")
    public static final int PAGE_CLASS_MANAGE = 2005;
    @Page(name = "honor")
    public static final int PAGE_HONOR = 3004;

    /*教师教学任务*/
    @Page(name = "teacher.homework.manager")
    public static final int PAGE_TEACHER_TASK_LIST = 6004;

    @Page(name = "teacher.work.manager")
    public static final int PAGE_TEACHER_TASK_DETAIL = 6005;

    @Page(name = "teacher.release.task")
    public static final int PAGE_TEACHER_TASK_RELEASE = 6006;

    @Page(name = "teacher.release.list")
    public static final int PAGE_TEACHER_TASK_CHOOSE_LIST = 6007;

    @Page(name = "parent.task.preview")
    public static final int PAGE_TASK_IMAGE_PREVIEW = 6003;

    @Page(name = "parent.mission.detail")
    public static final int PAGE_HOMEWORK_INFO = 6002;
    /*VIP*/
    /**
     * 会员页面
     */
    @Page(name = "parent.mine.vip")
    public static final int PAGE_VIP = 3001;

    /* 课本详情  */
    @Page(name = "parent.book.summary", alternative = {"teacher.book.detail", "parent.book.detail"})
    public static final int PAGE_BOOK_DETAIL = 4001;

    //作业待提交列表
    @Page(name = "parent.task.list")
    public static final int PAGE_PARENT_TASK_LIST = 6001;
    //家长反馈
    @Page(name = "parent.check")
    public static final int PAGE_PARENT_CHECK = 3002;
    //班级管理，添加班级
    @Page(name = "teacher.class")
    public static final int PAGE_TEACHER_CLASS = 3005;
    //班级管理，加入班级
    @Page(name = "parent.class")
    public static final int PAGE_PARENT_CLASS = 3006;
    //家长端，作业task提交
    @Page(name = "parent.do.task")
    public static final int PAGE_PARENT_DO_TASK = 6008;
    //家长端，作业添加图片 删除图片
    @Page(name = "parent.task.preview.delete")
    public static final int PAGE_TASK_IMAGE_PREVIEW_DELETE = 6009;

    //个人中心、兑换页面，开通会员
    @Page(name = "parent.mine.card")
    public static final int PAGE_ACTIVATION = 3007;
}
