/*
 * Carries one reading task's details, including the task code and the recorded voice, between
 * components as a Parcelable, for example as an intent extra read with getParcelableExtra.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel stores values by position, not by name.
 */
package parent.taskrelease.m;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储家长主动创建的阅读任务，相关的孩子的阅读信息
 * 方便进行传值
 */

public class TaskReadInfoBean implements Parcelable {
    /**
     * All fields are public. The voice fields have no accessors and are read and written directly.
     */
    public String bookName;
    public String readStartTime;
    public String readEndTime;
    public String readDuration;
    public int readPage;
    public int rewardNum;
    public String mTaskCode;

    public String voiceData;
    public String voiceRawData;
    public int voiceTime;

    public String getmTaskCode() {
        return mTaskCode;
    }

    public void setmTaskCode(String mTaskCode) {
        this.mTaskCode = mTaskCode;
    }

    public String getReadEndTime() {
        return readEndTime;
    }

    public void setReadEndTime(String readEndTime) {
        this.readEndTime = readEndTime;
    }

    public String getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(String readDuration) {
        this.readDuration = readDuration;
    }

    public int getReadPage() {
        return readPage;
    }

    public void setReadPage(int readPage) {
        this.readPage = readPage;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getReadStartTime() {
        return readStartTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setReadStartTime(String readStartTime) {
        this.readStartTime = readStartTime;
    }

    @Override
    public int describeContents() {
        // Zero, because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is book name, start, end, duration, page, reward, the three voice fields, then
        // the task code. A new field must go at the same position here and in the Parcel
        // constructor, or every later field is read from the wrong slot.
        dest.writeString(this.bookName);
        dest.writeString(this.readStartTime);
        dest.writeString(this.readEndTime);
        dest.writeString(this.readDuration);
        dest.writeInt(this.readPage);
        dest.writeInt(this.rewardNum);
        dest.writeString(this.voiceData);
        dest.writeString(this.voiceRawData);
        dest.writeInt(this.voiceTime);
        dest.writeString(this.mTaskCode);
    }

    /**
     * Leaves every String null and every int zero.
     */
    public TaskReadInfoBean() {
    }

    protected TaskReadInfoBean(Parcel in) {
        this.bookName = in.readString();
        this.readStartTime = in.readString();
        this.readEndTime = in.readString();
        this.readDuration = in.readString();
        this.readPage = in.readInt();
        this.rewardNum = in.readInt();
        this.voiceData =  in.readString();
        this.voiceRawData = in.readString();
        this.voiceTime = in.readInt();
        this.mTaskCode = in.readString();
    }

    /**
     * Lets Android rebuild the bean from a Parcel and create typed arrays of it.
     */
    public static final Creator<TaskReadInfoBean> CREATOR = new Creator<TaskReadInfoBean>() {
        @Override
        public TaskReadInfoBean createFromParcel(Parcel source) {
            return new TaskReadInfoBean(source);
        }

        @Override
        public TaskReadInfoBean[] newArray(int size) {
            return new TaskReadInfoBean[size];
        }
    };
}
