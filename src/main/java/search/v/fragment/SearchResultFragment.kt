/*
 * Shows search results in a RecyclerView inside a pull-to-refresh layout, or a no-match text when
 * there are none. The owner must set outcallback and callback before the view is created, because
 * onViewCreated hands them to the list and refresh setup only once. onStart loads or creates the
 * result model and onStop writes it. getInitData is the entry point for new results: it stores
 * them in the model and switches the screen between the list and the text.
 */
package search.v.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.BaseFragment

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.jalrefen.R

import control.AppControl

import other.fitscreen.FitControl

import search.c.SearchResultAdapter
import search.c.SearchResultFragmentControl
import search.m.ResultData
import search.m.SearchResultFragmentModel

class SearchResultFragment : BaseFragment() {
    /**
     * Given to the RecyclerView setup in onViewCreated; setting it afterwards has no effect on the
     * list.
     */
    var outcallback:SearchFragment.SearchFragmentCallback?=null
    /**
     * Given to the pull-to-refresh setup in onViewCreated, so it must be assigned beforehand.
     */
    var callback:BGARefreshLayout.BGARefreshLayoutDelegate?=null

    companion object {
        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.search_fragment_searchresult, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //初始化recycleview
        SearchResultFragmentControl.initRecycleView(this.view!!.findViewById(R.id.list56),outcallback)

        //大小调整
        val tv: TextView = this.view!!.findViewById(R.id.tv56)
        tv.setPadding(0, FitControl.getSize(56), 0, 0)
        FitControl.setFontSize(this.view!!.findViewById(R.id.tv56), 32)

        //初始化下来刷新
        SearchResultFragmentControl.initPush(context,
                this.view!!.findViewById(R.id.push56),callback)
    }

    /**
     * Unlike the record fragment, this model is not set to null in onStop and stays in place after
     * the fragment stops.
     */
    var mydata:SearchResultFragmentModel?=null
    override fun onStart() {
        super.onStart()
        val myapp = AppControl.getInstance()
        mydata = SearchResultFragmentModel.read(myapp.context)
        if (mydata==null){
            mydata=SearchResultFragmentModel()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mydata!=null){
            mydata!!.write()
        }
    }

    /**
     * 根据查询初始数据显示画面.
     */
    fun getInitData(listdata: ArrayList<ResultData>?) {
        // Results that arrive before the first onStart are dropped, because the model does not
        // exist yet.
        if (mydata == null) {
            return
        }

        // A null list and an empty list both count as no result: a list of three items sets the
        // flag true and shows them, while an empty list sets it false and stores null.
        if (listdata != null && listdata.size != 0) {
            mydata?.setIshaveResult(true)
            mydata?.setMydata(listdata)

            //画面上显示list
            showList(mydata!!)
        } else {
            mydata?.setIshaveResult(false)
            mydata?.setMydata(null)

            //画面上显示："无符合内容"
            showNothing()
        }
    }
    /**
     * 画面显示"无符合内容"
     */
    fun showNothing() {
        if (mydata==null){
            return
        }

        //显示"无符合内容"
        val tv:TextView=view!!.findViewById(R.id.tv56)
        tv.visibility=View.VISIBLE

        //隐藏result
        val push: BGARefreshLayout=   view!!.findViewById(R.id.push56)
        // GONE takes the refresh layout out of the layout entirely, so only the text remains on
        // screen.
        push.visibility=View.GONE
    }
    /**
     * 画面显示"查询结果List"
     */
    fun showList(model: SearchResultFragmentModel) {
        if (mydata==null){
            return
        }

        //隐藏"无符合内容"
        val tv:TextView=view!!.findViewById(R.id.tv56)
        tv.visibility=View.GONE

        //显示result
        val push: BGARefreshLayout=   view!!.findViewById(R.id.push56)
        push.visibility=View.VISIBLE

        val subView= view!!.findViewById<RecyclerView>(R.id.list56)
        val adapter=subView.adapter
        // The reload only happens when the adapter is a SearchResultAdapter, but the change notice
        // below is still sent to whatever adapter is set.
        val myadapter= adapter as? SearchResultAdapter
        myadapter?.reload(model.getMydata())

        adapter!!.notifyDataSetChanged()
    }
}
