/*
 * Drives a search screen made of two child fragments stacked in one container and found by tag: a
 * record list and a result list. addAllFragment adds both with the results hidden, changeFragment
 * switches which one shows, and addSearchRecord and showResult pass data to the fragment that
 * handles it. httpSearch requests one page for the text and page number held in
 * SearchFragmentModel. On success, mergeData folds that page into the model's result list before
 * the result fragment is shown and refilled. The fragment helpers catch and log their exceptions,
 * so a missing fragment makes such a call do nothing.
 */
package search.c

import android.support.v4.app.FragmentManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.quanozo.business.bean.Book

import control.AppControl
import control.NetControl2

import debug.LogDebug

import interfaces.NoDoubleClickListener

import m.net.NetBean_SearchResult

import net.SimpleCacheAndSuccesSameNetCallback

import search.m.ResultData
import search.m.SearchFragmentModel
import search.v.fragment.SearchFragment
import search.v.fragment.SearchRecordFragment
import search.v.fragment.SearchResultFragment

import v.ProgressView

object SearchFragmentControl {

    //设置输入框的回车键监听
    fun initEditText(edit53:EditText, callback: NoDoubleClickListener?) {
        edit53.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled: it runs the callback with the text
                // view, hides the keyboard and returns true to consume the event. Other actions
                // return false, so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    callback?.onClick(v)
                    AppControl.HideKeyboard(edit53)
                    return true
                }
                return false
            }
        })
    }

    /**
     * Must run before changeFragment, addSearchRecord or showResult, since those look fragments up
     * by the two tags given here. Both callbacks are set on the result fragment instance before
     * the commit.
     */
    fun addAllFragment(res: Int, childFragmentManager:FragmentManager, callback: BGARefreshLayout.BGARefreshLayoutDelegate?, outcallback: SearchFragment.SearchFragmentCallback?) {
        try {
            val ft = childFragmentManager.beginTransaction()
            val fragment = SearchRecordFragment.newInstance()
            val fragment2 = SearchResultFragment.newInstance()
            ft.add(res, fragment, "SearchRecordFragment")
            ft.add(res, fragment2, "SearchResultFragment")
            fragment2.callback = callback
            fragment2.outcallback = outcallback
            ft.show(fragment)
            ft.hide(fragment2)
            ft.commit()
        } catch (ex:Exception) {
            LogDebug.e("201804101750", ex.toString(), ex)
        }
    }

    //显示某个fragment，并隐藏其他的
    fun changeFragment(tag:String, childFragmentManager:FragmentManager) {
        try {
            val fragment = childFragmentManager.findFragmentByTag("SearchRecordFragment")
            val fragment2 = childFragmentManager.findFragmentByTag("SearchResultFragment")
            // Acts only when both tagged fragments exist with the expected types. Any tag other
            // than the two names still commits a transaction, but that transaction changes
            // nothing.
            if (fragment != null && fragment is SearchRecordFragment && fragment2 != null && fragment2 is SearchResultFragment) {
                val ft = childFragmentManager.beginTransaction()
                if (tag == "SearchRecordFragment") {
                    ft.hide(fragment2)
                    ft.show(fragment)
                } else if (tag == "SearchResultFragment") {
                    ft.hide(fragment)
                    ft.show(fragment2)
                }
                ft.commit()
            }
        } catch (ex:Exception) {
            LogDebug.e("201804101749", ex.toString(), ex)
        }
    }

    //添加搜索记录
    fun addSearchRecord(str: String, childFragmentManager:FragmentManager) {
        try {
            var fragment = childFragmentManager.findFragmentByTag("SearchRecordFragment")
            if (fragment != null && fragment is SearchRecordFragment) {
                fragment.addSearchRecord(str)
            }
        } catch (ex: Exception) {
            LogDebug.e("201804090916", ex.toString(), ex)
        }
    }

    //展示搜索结果
    fun showResult(data: SearchFragmentModel, childFragmentManager:FragmentManager) {
        try {
            var fragment = childFragmentManager.findFragmentByTag("SearchResultFragment")
            if (fragment != null && fragment is SearchResultFragment) {
                fragment.getInitData(data.resultlist)
            }
        } catch (ex: Exception) {
            LogDebug.e("201804110813", ex.toString(), ex)
        }
    }

    //网络请求数据
    fun httpSearch(mydata: SearchFragmentModel, progress53:ProgressView, edit53:EditText, push:BGARefreshLayout?, childFragmentManager:FragmentManager) {
        // The progress view is shown only when there is no refresh layout. With a refresh layout,
        // every callback ends its refreshing and loading-more states.
        if (push == null) {
            progress53.visibility = View.VISIBLE
        }
        // The text is captured at request time so that mergeData can drop a reply that arrives
        // after the model's search text has changed.
        val realcontrol = mydata.searchText
        // The page number comes from mydata.pagecount and the page size from
        // SearchFragmentModel.pagelength, so pagecount must be set before this call.
        NetControl2.search(mydata.uid, realcontrol, mydata.userType, mydata.classCode, mydata.pagecount, SearchFragmentModel.pagelength, object : SimpleCacheAndSuccesSameNetCallback<NetBean_SearchResult>() {
            override fun error(err: String?) {
                if (mydata == null) {
                    return
                }
                //刷新UI，根据错误而变化
                progress53.visibility = View.GONE
                // error and fail differ only in the message shown, str_NetError or str_NetFail.
                // Both hide the progress view and end any refresh state.
                Toast.makeText(progress53.context, NetControl2.str_NetError, Toast.LENGTH_SHORT).show()
                push?.endLoadingMore()
                push?.endRefreshing()
            }

            override fun success(messageEvent: NetBean_SearchResult?) {
                if (mydata == null || messageEvent == null) {
                    return
                }
                //填充数据，并刷新UI
                mergeData(mydata, messageEvent, realcontrol)
                // Order matters here. mergeData first updates mydata.resultlist, then the result
                // fragment is made visible and showResult hands it that list.
                changeFragment("SearchResultFragment", childFragmentManager)
                showResult(mydata, childFragmentManager)

                progress53.visibility = View.GONE
                // Posting on the edit text with a 50 ms delay makes the keyboard hide run after
                // the current UI work instead of inside this callback.
                edit53.postDelayed(object :Runnable{
                    override fun run() {
                        AppControl.HideKeyboard(edit53)
                    }
                }, 50)
                push?.endLoadingMore()
                push?.endRefreshing()
            }

            override fun fail(messageEvent: NetBean_SearchResult?) {
                if (mydata == null) {
                    return
                }

                //刷新UI，展示失败
                progress53.visibility = View.GONE
                Toast.makeText(progress53.context, NetControl2.str_NetFail, Toast.LENGTH_SHORT).show()
                push?.endLoadingMore()
                push?.endRefreshing()
            }
        }, null)

    }

    fun mergeData(mydata: SearchFragmentModel, messageEvent: NetBean_SearchResult, searchStr:String) {
        //填充最大页数
        mydata.allpage = Math.ceil(messageEvent.data.count.toDouble() / SearchFragmentModel.pagelength.toDouble()).toInt()
        // A reply is merged only when its pageIndex equals the page the model expects and the text
        // still matches. allpage is updated from every successful reply either way.
        if (messageEvent.data.pageIndex == mydata.pagecount) {
            // only merge results that belong to the current search text
            if (mydata.searchText == searchStr) {
                //将搜索结果放到model中
                if (messageEvent.data.pageIndex == 1) {
                    // Page 1 starts a new list, so a fresh search replaces earlier results while
                    // later pages append to them.
                    mydata.resultlist = ArrayList<ResultData>()
                }
                messageEvent.data.bookList.forEach { it: Book ->
                    if (mydata!!.resultlist == null) {
                        mydata!!.resultlist = ArrayList<ResultData>()
                    }
                    var readys = ResultData()
                    readys.name = it!!.bookName
                    readys.coverUrl = it!!.coverUrl
                    readys.count = it!!.readNum.toString()
                    readys.classname = it!!.gradeName
                    readys.search = mydata!!.searchText
                    readys.bookcode = it!!.bookCode
                    readys.courseStatus = it!!.courseStatus
                    readys.author = it!!.author
                    readys.homeFree = it!!.homeFree
                    // The comma-separated tag string becomes a list. For example, "a,b" gives two
                    // tags, and an empty string gives one empty tag.
                    var tagList = it!!.tag.split(",")
                    readys.tag = ArrayList<String>(tagList)
                    mydata!!.resultlist!!.add(readys)
                }
            }
        }
        //数据填充完毕
        LogDebug.d("switchShowMode", " mydata.resultlist.size = ${mydata.resultlist!!.size}" + "   mydata.allpage = ${mydata.allpage}")

    }
}
