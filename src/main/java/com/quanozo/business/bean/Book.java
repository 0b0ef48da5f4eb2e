package com.quanozo.business.bean;

import android.text.TextUtils;

import com.quanozo.business.book.download.ReaderResource;
import com.jalrefen.uicomponent.list.Idable;
import com.jalrefen.uicomponent.list.TypeData;

import java.io.Serializable;
import java.util.List;

import interfaces.bean.DayScheduleInfoInterface;

public class Book implements Idable, TypeData, Serializable, DayScheduleInfoInterface {
    private int id;
    private String bookCode;
    private String bookName;
    private String bookSeriesName;//	系列名称
    private String bookType;
    private float bookScore;//	书籍评分
    private String readStatus;
    private String pinyin;
    private int readNum;//	读取次数
    private int openNum;//	打开次数
    private long createTime;
    private long updateTime;
    private int bookEndAge;//	书籍年龄段：最大年龄
    private String bookPublish;
    private String classGrade;
    private String released;//0-不可以发布作业 1-可以发布作业
    private String taskCode;
    private String status;
    private String versionNumber;
    private String isVip;
    private int scoreNum;
    private long useStartTime;//有限的次数/月 阅读开始时间
    private String useEndTime;//有限的次数/月 阅读到期时间
    private String useStatus;//有限的次数/月 可否阅读
    private String downloadStatus;
    private String shelvesFlag;
    private String resourcesUrl;
    private String coverUrl;
    private String previewUrl;
    private String applicableClass;
    private String classCode;
    private String activityExtension;
    private String versionUpdateTime;
    private int downloadNum;
    private String timeSchedule;
    private String userType;
    private float bookSize;
    private float teachModeResourceSize;
    private int bookPage;
    private int buyNum;
    private int realReadNum;
    private String preparation;
    private String target;
    private String remark;
    private String teachModeResource;
    private String scheduleTime;
    private String time;
    private String bookMode;
    private String bookPressCode;
    private String uid;
    private String courseStatus;//课程的状态
    private String tag;
    private List<PreviewResource> previewResource;
    private String taskState;//作业状态
    private String process;//任务进度
    private int bookPages;//书籍页数
    private String taskType;
    private String taskDetail;
    private String copyrightStatus;
    private String authorName;//作者
    private String gradeName;//分级
    private String copyrightValidityStart;
    private String copyrightValidityEnd;
    private String homeFree;
    private String bookIntroduction;//课程描述
    private int bookStartAge;//书籍年龄段：最小年龄
    private String issue;


    private String state;
    private String homeStatus;
    private String author;

    private String taskWorth;//任务分值

    private String tags;
    private String language;
    private String bookStatus;


    /**
     * String codes for book modes; getBookMode returns the stored bookMode unchanged and never
     * maps it onto these constants.
     */
    public static final String BOOK_MODE_READ = "BOOK_READ";
    public static final String BOOK_MODE_PLAY = "BOOK_PLAY";
    public static final String BOOK_MODE_PARENTING = "BOOK_PARENTING";


    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    //UI
    private boolean toDo;//正在执行的任务
    private boolean isWaiting;//即将执行的任务

    private boolean showLoading;//是否显示加载状态

    public boolean isToDo() {
        return toDo;
    }

    public void setToDo(boolean toDo) {
        this.toDo = toDo;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public void setWaiting(boolean waiting) {
        isWaiting = waiting;
    }

    public String getTimeSchedule() {
        return timeSchedule;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getBookMode() {
        return bookMode;
    }

    public String getShelvesFlag() {
        return shelvesFlag;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getActivityExtension() {
        return activityExtension;
    }

    public String getRemark() {
        return remark;
    }

    public String getPreparation() {
        return preparation;
    }

    public String getTaskState() {
        return taskState;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskWorth() {
        return taskWorth;
    }

    public String getReleased() {
        return released;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other value, such as " 1", means the
     * book cannot be released.
     */
    public boolean canRelease() {
        return "1".equals(this.released);
    }

    public String getProcess() {
        return process;
    }

    public int getBookPage() {
        return bookPage;
    }

    public String getTarget() {
        return target;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public List<PreviewResource> getPreviewResource() {
        return previewResource;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isSupportTeachMode() {
        return !TextUtils.isEmpty(teachModeResource) && (teachModeResource.startsWith("http://") || teachModeResource.startsWith("https://"));
    }

    public boolean isExpired() {//已过期
        return "SHELVES_OFF".equals(this.copyrightStatus);
    }

    public boolean isOffShelf() { //已下架
        return "SHELVES_OFF".equals(this.shelvesFlag);
    }

    /**
     * Only the exact code "READ_YES" in useStatus counts as readable; null or any other value
     * reads as not readable.
     */
    public boolean isReadable() {//可阅读
        return "READ_YES".equals(this.useStatus);
    }

    public String getUserType() {
        return userType;
    }

    public String getBookType() {
        return bookType;
    }

    public long getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getOpenNum() {
        return openNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public String getBookName() {
        return bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getResourcesUrl() {
        return resourcesUrl;
    }

    public String getTeachModeResource() {
        return teachModeResource;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCopyrightStatus() {
        return copyrightStatus;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHomeFree() {
        return homeFree;
    }

    public String getBookIntroduction() {
        return bookIntroduction;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Exact match on "YES" in homeFree; null and every other spelling count as not free.
     */
    public boolean isFree() {
        return "YES".equals(this.homeFree);
    }

    /**
     * A course here means courseStatus equals "NORMAL", and setCourseStatus can change that answer
     * at run time.
     */
    public boolean isCourse() {
        return "NORMAL".equals(this.courseStatus);
    }


    /**
     * Every book uses view type 0, so an adapter cannot tell books apart by type.
     */
    @Override
    public int getAdapterViewType() {
        return 0;
    }

    /**
     * Stable id and unique id both come from bookCode.hashCode(), so bookCode must be non-null,
     * and books with equal codes collide; here the int hash is widened to long.
     */
    @Override
    public long getAdapterStableId() {
        return bookCode.hashCode();
    }

    @Override
    public int getUniqueId() {
        return bookCode.hashCode();
    }

    /**
     * A book is an ordinary row of a day's schedule list, neither its empty nor its spacer item.
     */
    @Override
    public boolean isEmptyItem() {
        return false;
    }

    @Override
    public boolean isParkItem() {
        return false;
    }

    /**
     * Converts bookSize from megabytes to bytes: 2.5 gives 2.5 * 1024 * 1024 = 2621440. The long
     * cast truncates any fraction toward zero, and a size of 0 yields 0.
     */
    public ReaderResource getMainResource() {
        ReaderResource res = new ReaderResource();
        res.book = this;
        res.url = this.resourcesUrl;
        res.resourceType = "book";
        long bytes = (long) (this.bookSize * 1024f * 1024f);
        res.resourceSize = bytes;

        // The teaching resource is attached only as the follow-up link, never as the main entry,
        // and is skipped when isSupportTeachMode is false.
        if (isSupportTeachMode()) {
            ReaderResource nextRes = getParentingResource();
            res.nextResource = nextRes;
        }

        return res;
    }

    /**
     * Builds the teaching-mode resource from teachModeResource and teachModeResourceSize, with the
     * same megabyte-to-byte conversion and no nextResource. It does not check isSupportTeachMode,
     * so called directly its url may be empty.
     */
    public ReaderResource getParentingResource() {
        ReaderResource res = new ReaderResource();
        res.book = this;
        res.url = this.teachModeResource;
        res.resourceType = "parenting";
        long bytes = (long) (this.teachModeResourceSize * 1024f * 1024f);
        res.resourceSize = bytes;
        return res;
    }

    /**
     * Both version getters return null for every book, whatever versionNumber holds.
     */
    public String getBookReaderVersion() {
        return null;
    }

    public String getBookResourceVersion() {
        return null;
    }
}
