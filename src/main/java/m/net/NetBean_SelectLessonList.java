/*
 * Holds a lesson-list response: a data object carrying two lists of book entries, one under
 * Release and one under unRelease, on top of what NetBean_base1 provides. Reads go from getData to
 * DataBean, then to either list, then to the per-entry getters. Writes go back through the
 * setters. ReleaseBean and UnReleaseBean declare the same forty-five fields with the same types
 * and accessors, so code reading one kind of entry reads the other the same way. Every setter
 * stores its argument unchanged and every getter returns the stored value, with no checks,
 * conversion or copying.
 */
package m.net;

import java.util.List;

/**
 * Adds only the data member to NetBean_base1; getData returns null until setData has been called
 * or a parser has filled the field.
 */
public class NetBean_SelectLessonList extends NetBean_base1 {

    /**
     * Single container for both lists, so replacing it through setData swaps the Release and
     * unRelease lists together.
     */
    private DataBean data;

    /**
     * Returns the stored reference, not a copy, so changes made through it are seen by every other
     * holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * A null argument is stored as is, so callers of getData must be ready for null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, it can be constructed on its own without an enclosing
     * NetBean_SelectLessonList instance.
     */
    public static class DataBean {
        /**
         * Null until setRelease runs; a null list and an empty list are different states that
         * callers must tell apart.
         */
        private List<ReleaseBean> Release;
        /**
         * Independent of Release: nothing here stops one entry from appearing in both lists, and
         * neither list has to be non-empty.
         */
        private List<UnReleaseBean> unRelease;

        /**
         * Returns the live list, so adding to or removing from it changes this DataBean.
         */
        public List<ReleaseBean> getRelease() {
            return Release;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through getRelease.
         */
        public void setRelease(List<ReleaseBean> Release) {
            this.Release = Release;
        }

        /**
         * Returns null when unRelease was never set, even if Release holds entries.
         */
        public List<UnReleaseBean> getUnRelease() {
            return unRelease;
        }

        /**
         * Stores the reference given; passing null clears only this list and leaves Release
         * untouched.
         */
        public void setUnRelease(List<UnReleaseBean> unRelease) {
            this.unRelease = unRelease;
        }

        /**
         * One entry of the Release list; with no constructor declared, the default one leaves
         * every int and long at 0 and every String at null until its setter runs.
         */
        public static class ReleaseBean {

            /**
             * An unset id reads 0, the same as a real id of 0, so 0 alone cannot show whether the
             * id was filled.
             */
            private int id;
            private String bookCode;
            private String bookSeriesName;
            private String bookName;
            /**
             * bookStartAge and bookEndAge are independent ints; nothing enforces start not above
             * end, so a start of 6 with an end of 3 is stored unchanged.
             */
            private int bookStartAge;
            private int bookEndAge;
            /**
             * bookPages is separate from bookPage further down; setting one leaves the other at
             * its own value.
             */
            private int bookPages;
            private String bookIntroduction;
            private String bookSize;
            private String bookPressCode;
            private String bookPublish;
            /**
             * The counters from bookScore through buyNum are plain ints, so each is capped at
             * 2147483647 and an unset one reads 0.
             */
            private int bookScore;
            private int scoreNum;
            private int downloadNum;
            private int readNum;
            private int realReadNum;
            private int buyNum;
            /**
             * bookStatus, isVip, homeStatus, status and shelvesFlag are kept as text, so tests on
             * them must compare strings, not booleans or numbers.
             */
            private String bookStatus;
            private String pinyin;
            private String isVip;
            private String tags;
            private String bookMode;
            /**
             * createTime and updateTime are long, so values above the int limit of 2147483647,
             * such as a 13-digit number like 1466670959000, fit without overflow.
             */
            private long createTime;
            private long updateTime;
            private String homeStatus;
            private String status;
            private String language;
            private String shelvesFlag;
            /**
             * versionNumber and versionUpdateTime are Strings, unlike the long times above, so
             * ordering or date arithmetic needs parsing by the caller.
             */
            private String versionNumber;
            private String versionUpdateTime;
            private String copyrightValidityStart;
            private String copyrightValidityEnd;
            private String copyrightStatus;
            private String applicableClass;
            /**
             * Stored as text only; nothing here validates or resolves the address.
             */
            private String coverUrl;
            private String scheduleTime;
            private String classGrade;
            /**
             * A third long beside createTime and updateTime; nothing in this class ties it to
             * either.
             */
            private long time;
            private int bookPage;
            private String gradeName;
            private String timeSchedule;
            private String classCode;
            /**
             * An int, so an unset value reads 0 rather than null.
             */
            private int issue;
            private String author;
            /**
             * Separate from tags above; each has its own accessors and neither updates the other.
             */
            private String tag;

            public int getId() {
                return id;
            }

            /**
             * Overwrites without validation; negative or zero ids are stored as given.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getBookCode() {
                return bookCode;
            }

            public void setBookCode(String bookCode) {
                this.bookCode = bookCode;
            }

            public String getBookSeriesName() {
                return bookSeriesName;
            }

            public void setBookSeriesName(String bookSeriesName) {
                this.bookSeriesName = bookSeriesName;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            /**
             * Returns 0 when the start age was never set, indistinguishable from a real start age
             * of 0.
             */
            public int getBookStartAge() {
                return bookStartAge;
            }

            public void setBookStartAge(int bookStartAge) {
                this.bookStartAge = bookStartAge;
            }

            public int getBookEndAge() {
                return bookEndAge;
            }

            public void setBookEndAge(int bookEndAge) {
                this.bookEndAge = bookEndAge;
            }

            /**
             * Reads bookPages, not bookPage; both can be set independently to different numbers.
             */
            public int getBookPages() {
                return bookPages;
            }

            public void setBookPages(int bookPages) {
                this.bookPages = bookPages;
            }

            public String getBookIntroduction() {
                return bookIntroduction;
            }

            public void setBookIntroduction(String bookIntroduction) {
                this.bookIntroduction = bookIntroduction;
            }

            public String getBookSize() {
                return bookSize;
            }

            public void setBookSize(String bookSize) {
                this.bookSize = bookSize;
            }

            public String getBookPressCode() {
                return bookPressCode;
            }

            public void setBookPressCode(String bookPressCode) {
                this.bookPressCode = bookPressCode;
            }

            public String getBookPublish() {
                return bookPublish;
            }

            public void setBookPublish(String bookPublish) {
                this.bookPublish = bookPublish;
            }

            /**
             * Returns the raw int; any averaging against scoreNum is left to the caller.
             */
            public int getBookScore() {
                return bookScore;
            }

            public void setBookScore(int bookScore) {
                this.bookScore = bookScore;
            }

            public int getScoreNum() {
                return scoreNum;
            }

            public void setScoreNum(int scoreNum) {
                this.scoreNum = scoreNum;
            }

            public int getDownloadNum() {
                return downloadNum;
            }

            public void setDownloadNum(int downloadNum) {
                this.downloadNum = downloadNum;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public int getRealReadNum() {
                return realReadNum;
            }

            public void setRealReadNum(int realReadNum) {
                this.realReadNum = realReadNum;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getBookStatus() {
                return bookStatus;
            }

            public void setBookStatus(String bookStatus) {
                this.bookStatus = bookStatus;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            /**
             * Returns the raw String, null when unset, so compare with a constant on the left or
             * check for null first.
             */
            public String getIsVip() {
                return isVip;
            }

            public void setIsVip(String isVip) {
                this.isVip = isVip;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getBookMode() {
                return bookMode;
            }

            public void setBookMode(String bookMode) {
                this.bookMode = bookMode;
            }

            /**
             * Returns the stored long with no conversion; turning it into a date is left to the
             * caller.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getHomeStatus() {
                return homeStatus;
            }

            public void setHomeStatus(String homeStatus) {
                this.homeStatus = homeStatus;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getShelvesFlag() {
                return shelvesFlag;
            }

            public void setShelvesFlag(String shelvesFlag) {
                this.shelvesFlag = shelvesFlag;
            }

            public String getVersionNumber() {
                return versionNumber;
            }

            public void setVersionNumber(String versionNumber) {
                this.versionNumber = versionNumber;
            }

            public String getVersionUpdateTime() {
                return versionUpdateTime;
            }

            /**
             * No parsing or format check, so any string, including an empty one, is kept.
             */
            public void setVersionUpdateTime(String versionUpdateTime) {
                this.versionUpdateTime = versionUpdateTime;
            }

            public String getCopyrightValidityStart() {
                return copyrightValidityStart;
            }

            public void setCopyrightValidityStart(String copyrightValidityStart) {
                this.copyrightValidityStart = copyrightValidityStart;
            }

            public String getCopyrightValidityEnd() {
                return copyrightValidityEnd;
            }

            public void setCopyrightValidityEnd(String copyrightValidityEnd) {
                this.copyrightValidityEnd = copyrightValidityEnd;
            }

            public String getCopyrightStatus() {
                return copyrightStatus;
            }

            public void setCopyrightStatus(String copyrightStatus) {
                this.copyrightStatus = copyrightStatus;
            }

            public String getApplicableClass() {
                return applicableClass;
            }

            public void setApplicableClass(String applicableClass) {
                this.applicableClass = applicableClass;
            }

            /**
             * Null when unset, so anything loading the cover must check before use.
             */
            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getScheduleTime() {
                return scheduleTime;
            }

            public void setScheduleTime(String scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            public String getClassGrade() {
                return classGrade;
            }

            public void setClassGrade(String classGrade) {
                this.classGrade = classGrade;
            }

            /**
             * Returns 0 when time was never set, the same as a stored zero.
             */
            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getBookPage() {
                return bookPage;
            }

            public void setBookPage(int bookPage) {
                this.bookPage = bookPage;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getTimeSchedule() {
                return timeSchedule;
            }

            public void setTimeSchedule(String timeSchedule) {
                this.timeSchedule = timeSchedule;
            }

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            /**
             * Returns 0 for an unset issue.
             */
            public int getIssue() {
                return issue;
            }

            public void setIssue(int issue) {
                this.issue = issue;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getTag() {
                return tag;
            }

            /**
             * Changes only tag; tags keeps whatever it held.
             */
            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * Entry type of the unRelease list, with the same fields, types and accessors as
         * ReleaseBean; the two are distinct classes, so an UnReleaseBean cannot be passed where a
         * ReleaseBean is expected without copying its fields.
         */
        public static class UnReleaseBean {

            /**
             * Defaults match ReleaseBean: 0 for each int and long, null for each String until set.
             */
            private int id;
            private String bookCode;
            private String bookSeriesName;
            private String bookName;
            /**
             * Start and end ages are independent here too; no range check ties them.
             */
            private int bookStartAge;
            private int bookEndAge;
            private int bookPages;
            private String bookIntroduction;
            private String bookSize;
            private String bookPressCode;
            private String bookPublish;
            /**
             * Counters in this block are ints capped at 2147483647, reading 0 when unset.
             */
            private int bookScore;
            private int scoreNum;
            private int downloadNum;
            private int readNum;
            private int realReadNum;
            private int buyNum;
            private String bookStatus;
            private String pinyin;
            private String isVip;
            private String tags;
            private String bookMode;
            /**
             * Both times are long, so 13-digit values fit where an int would overflow.
             */
            private long createTime;
            private long updateTime;
            private String homeStatus;
            private String status;
            private String language;
            private String shelvesFlag;
            private String versionNumber;
            private String versionUpdateTime;
            private String copyrightValidityStart;
            private String copyrightValidityEnd;
            private String copyrightStatus;
            private String applicableClass;
            private String coverUrl;
            private String scheduleTime;
            private String classGrade;
            /**
             * Unrelated to createTime and updateTime in this class's code.
             */
            private long time;
            private int bookPage;
            private String gradeName;
            private String timeSchedule;
            private String classCode;
            private int issue;
            private String author;
            private String tag;

            /**
             * Same plain read as ReleaseBean.getId; 0 when unset.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBookCode() {
                return bookCode;
            }

            public void setBookCode(String bookCode) {
                this.bookCode = bookCode;
            }

            public String getBookSeriesName() {
                return bookSeriesName;
            }

            public void setBookSeriesName(String bookSeriesName) {
                this.bookSeriesName = bookSeriesName;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            /**
             * Returns 0 if never set.
             */
            public int getBookStartAge() {
                return bookStartAge;
            }

            public void setBookStartAge(int bookStartAge) {
                this.bookStartAge = bookStartAge;
            }

            public int getBookEndAge() {
                return bookEndAge;
            }

            public void setBookEndAge(int bookEndAge) {
                this.bookEndAge = bookEndAge;
            }

            public int getBookPages() {
                return bookPages;
            }

            public void setBookPages(int bookPages) {
                this.bookPages = bookPages;
            }

            public String getBookIntroduction() {
                return bookIntroduction;
            }

            public void setBookIntroduction(String bookIntroduction) {
                this.bookIntroduction = bookIntroduction;
            }

            public String getBookSize() {
                return bookSize;
            }

            public void setBookSize(String bookSize) {
                this.bookSize = bookSize;
            }

            public String getBookPressCode() {
                return bookPressCode;
            }

            public void setBookPressCode(String bookPressCode) {
                this.bookPressCode = bookPressCode;
            }

            public String getBookPublish() {
                return bookPublish;
            }

            public void setBookPublish(String bookPublish) {
                this.bookPublish = bookPublish;
            }

            public int getBookScore() {
                return bookScore;
            }

            public void setBookScore(int bookScore) {
                this.bookScore = bookScore;
            }

            public int getScoreNum() {
                return scoreNum;
            }

            public void setScoreNum(int scoreNum) {
                this.scoreNum = scoreNum;
            }

            public int getDownloadNum() {
                return downloadNum;
            }

            public void setDownloadNum(int downloadNum) {
                this.downloadNum = downloadNum;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public int getRealReadNum() {
                return realReadNum;
            }

            public void setRealReadNum(int realReadNum) {
                this.realReadNum = realReadNum;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getBookStatus() {
                return bookStatus;
            }

            public void setBookStatus(String bookStatus) {
                this.bookStatus = bookStatus;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            /**
             * Raw String; null when unset, so compare carefully.
             */
            public String getIsVip() {
                return isVip;
            }

            public void setIsVip(String isVip) {
                this.isVip = isVip;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getBookMode() {
                return bookMode;
            }

            public void setBookMode(String bookMode) {
                this.bookMode = bookMode;
            }

            /**
             * Stored long returned unchanged.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getHomeStatus() {
                return homeStatus;
            }

            public void setHomeStatus(String homeStatus) {
                this.homeStatus = homeStatus;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getShelvesFlag() {
                return shelvesFlag;
            }

            public void setShelvesFlag(String shelvesFlag) {
                this.shelvesFlag = shelvesFlag;
            }

            public String getVersionNumber() {
                return versionNumber;
            }

            public void setVersionNumber(String versionNumber) {
                this.versionNumber = versionNumber;
            }

            public String getVersionUpdateTime() {
                return versionUpdateTime;
            }

            /**
             * Any string is kept without a format check.
             */
            public void setVersionUpdateTime(String versionUpdateTime) {
                this.versionUpdateTime = versionUpdateTime;
            }

            public String getCopyrightValidityStart() {
                return copyrightValidityStart;
            }

            public void setCopyrightValidityStart(String copyrightValidityStart) {
                this.copyrightValidityStart = copyrightValidityStart;
            }

            public String getCopyrightValidityEnd() {
                return copyrightValidityEnd;
            }

            public void setCopyrightValidityEnd(String copyrightValidityEnd) {
                this.copyrightValidityEnd = copyrightValidityEnd;
            }

            public String getCopyrightStatus() {
                return copyrightStatus;
            }

            public void setCopyrightStatus(String copyrightStatus) {
                this.copyrightStatus = copyrightStatus;
            }

            public String getApplicableClass() {
                return applicableClass;
            }

            public void setApplicableClass(String applicableClass) {
                this.applicableClass = applicableClass;
            }

            /**
             * Null when unset; check before loading.
             */
            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getScheduleTime() {
                return scheduleTime;
            }

            public void setScheduleTime(String scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            public String getClassGrade() {
                return classGrade;
            }

            public void setClassGrade(String classGrade) {
                this.classGrade = classGrade;
            }

            /**
             * Returns 0 if time was never set.
             */
            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getBookPage() {
                return bookPage;
            }

            public void setBookPage(int bookPage) {
                this.bookPage = bookPage;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getTimeSchedule() {
                return timeSchedule;
            }

            public void setTimeSchedule(String timeSchedule) {
                this.timeSchedule = timeSchedule;
            }

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            /**
             * Returns 0 for an unset issue.
             */
            public int getIssue() {
                return issue;
            }

            public void setIssue(int issue) {
                this.issue = issue;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getTag() {
                return tag;
            }

            /**
             * Changes only tag, not tags.
             */
            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
