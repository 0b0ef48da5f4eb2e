/*
 * Keeps the last search result list and whether a network request produced results, cached as JSON
 * in a fixed file under the user temp directory. write serializes on the caller's thread and hands
 * the file write to a background executor, while read loads synchronously and falls back to an
 * empty model.
 */
package search.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.bookdownloader.BookDownloader;
import com.quanozo.business.util.FileControl;

import control.AppControl;

import java.util.ArrayList;

import util.FileUtils;

public class SearchResultFragmentModel {

    private ArrayList<ResultData> mydata;
    //是否有网络请求结果
    private boolean ishaveResult = false;

    public void write(){
        // The JSON snapshot is taken before scheduling, so later changes to the list do not reach
        // the file; the final string is captured by the Runnable.
        final String s = JSON.toJSONString(this);
        BookDownloader.INSTANCE.getShortTimeThread().execute(new Runnable() {
            @Override
            public void run() {
                String filename = "SearchResultFragmentModel";
                FileUtils.writeCache(AppControl.getInstance().getContext(), FileControl.getDir_UserTemp(), filename, s);
            }
        });
    }

    public static SearchResultFragmentModel read(Context context) {
        String filename = "SearchResultFragmentModel";
        String data = FileUtils.readCache(context, FileControl.getDir_UserTemp(), filename);
        if (data == null || data.isEmpty()) {
            return new SearchResultFragmentModel();
        }
        return JSON.parseObject(data, SearchResultFragmentModel.class);
    }

    public boolean isIshaveResult() {
        return ishaveResult;
    }

    public void setIshaveResult(boolean ishaveResult) {
        this.ishaveResult = ishaveResult;
    }

    public ArrayList<ResultData> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<ResultData> mydata) {
        this.mydata = mydata;
    }

}
