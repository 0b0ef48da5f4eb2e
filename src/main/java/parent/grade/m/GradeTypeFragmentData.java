/*
 * Holds paging state (page index and whether more pages can load) plus the selected grade tab, and
 * persists it as JSON in a cache file under the user temp directory. write serializes the whole
 * object with fastjson through its getters; read parses the cache back, or returns a fresh
 * instance with page 1 and loading allowed when the cache is missing or empty.
 */
package parent.grade.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_QueryLibIndex;

import util.FileUtils;

/**
 *
 * 用于记录 列表type界面fragment数据，保存在本地数据中；
 *
 */
public final class GradeTypeFragmentData {
    /**
     * Static, so it is not written into the JSON cache.
     */
    public static final  int PAGE_SIZE                = 10;
    /**
     * Pages count from 1, which is also what read returns when no cache exists.
     */
    private              int mPageIndex               = 1;
    private boolean mIsCanLoadMore = true;
    /**
     * 当前的TAB选项
     */
    private NetBean_QueryLibIndex.DataBean.GradeListBean mCurrTab;

    public void write(Context mContext) {
        final String fullPath = FileControl.getFullPath(mContext, FileControl.getDir_UserTemp());
        // The cache name must match the one used in read, or saved state is never found.
        FileUtils.writeCache(mContext, fullPath, "gradetypefragmentdata", JSON.toJSONString(this));
    }

    public static GradeTypeFragmentData read(Context mContext) {
        final String fullPath = FileControl.getFullPath(mContext, FileControl.getDir_UserTemp());
        String       content = FileUtils.readCache(mContext, fullPath, "gradetypefragmentdata");
        if (content == null || content.isEmpty()) {
            return new GradeTypeFragmentData();
        }

        // Malformed content makes fastjson throw here; nothing in this method catches it.
        return JSON.parseObject(content, GradeTypeFragmentData.class);
    }

    public boolean isCanLoadMore() {
        return mIsCanLoadMore;
    }
    public void setCanLoadMore(boolean canLoadMore) {
        mIsCanLoadMore = canLoadMore;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public NetBean_QueryLibIndex.DataBean.GradeListBean getCurrTab() {
        return mCurrTab;
    }

    public void setCurrTab(NetBean_QueryLibIndex.DataBean.GradeListBean mCurrTab) {
        this.mCurrTab = mCurrTab;
    }
}
