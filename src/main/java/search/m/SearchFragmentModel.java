/*
 * Holds the state of a search screen, meaning the user identity fields, the current search text,
 * page counters and the accumulated ResultData, and persists it as JSON to a fixed cache file in
 * the user temp directory. write serializes the whole object through its getters, and read
 * rebuilds it from that file through the no-arg constructor and setters, falling back to an empty
 * model when nothing is cached.
 */
package search.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import java.util.ArrayList;

import util.FileUtils;

public class SearchFragmentModel {

    //这里是有关用户操作的信息
    private String uid;
    private String userType;
    private String classCode;


    private int pagecount;
    private ArrayList<ResultData> resultlist = new ArrayList<ResultData>();

    /**
     * Page size shared by every instance; being static, it is not serialized with the instance and
     * not restored by read.
     */
    public static int pagelength = 20;
    private String searchText;//本次搜索的字符串
    private int allpage;//搜索到所有页数

    /**
     * No-arg constructor needed by read, both for the empty fallback and for JSON.parseObject to
     * create the instance.
     */
    public SearchFragmentModel(){};
    public SearchFragmentModel(String uid, String userType, String classCode) {
        this.uid = uid;
        this.userType = userType;
        this.classCode = classCode;
    }

    /**
     * Writes synchronously on the calling thread, unlike SearchResultFragmentModel.write.
     */
    public void write(Context context){

        String s = JSON.toJSONString(this);
        String filename = "SearchFragmentModel";
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(), filename, s);
    }
    public static SearchFragmentModel read(Context context){

        String filename = "SearchFragmentModel";
        String data = FileUtils.readCache(context, FileControl.getDir_UserTemp(), filename);
        // A missing or empty cache yields a model with null strings, zero counters and an empty
        // list.
        if (data == null || data.isEmpty()) {
            return new SearchFragmentModel();
        }
        return JSON.parseObject(data, SearchFragmentModel.class);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public ArrayList<ResultData> getResultlist() {
        return resultlist;
    }

    public void setResultlist(ArrayList<ResultData> resultlist) {
        this.resultlist = resultlist;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public int getAllpage() {
        return allpage;
    }

    public void setAllpage(int allpage) {
        this.allpage = allpage;
    }
}
