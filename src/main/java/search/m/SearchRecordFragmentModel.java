/*
 * Stores the list of search records and persists it as JSON in a fixed cache file under the user
 * temp directory; read restores it or returns an empty list when nothing is cached. The two string
 * constants name the fragment events for adding and clicking a record.
 */
package search.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import control.AppControl;

import java.util.ArrayList;

import util.FileUtils;

public class SearchRecordFragmentModel {
    public static final String FragmentEvent_AddSearchRecord = "FragmentEvent_AddSearchRecord";
    public static final String FragmentEvent_ClickSearchRecord = "FragmentEvent_ClickSearchRecord";

    //记录
    private ArrayList<SearchRecordData> records = new ArrayList<SearchRecordData>();

    public void write(){
        String s = JSON.toJSONString(this);
        String filename = "SearchRecordFragmentModel";
        // Takes its context from AppControl, so no parameter is needed, unlike read.
        FileUtils.writeCache(AppControl.getInstance().getContext(), FileControl.getDir_UserTemp(), filename, s);
    }

    public static SearchRecordFragmentModel read(Context context) {
        String filename = "SearchRecordFragmentModel";
        String data = FileUtils.readCache(context, FileControl.getDir_UserTemp(), filename);
        if (data == null || data.isEmpty()) {
            return new SearchRecordFragmentModel();
        }
        return JSON.parseObject(data, SearchRecordFragmentModel.class);
    }

    public ArrayList<SearchRecordData> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<SearchRecordData> records) {
        this.records = records;
    }

}
