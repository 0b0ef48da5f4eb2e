/*
 * Shows a scrolling list of cartoon gallery entries that appHome loads from the network into
 * mList, which the adapter reads directly. A pull-to-refresh gesture or a resume with an empty
 * list starts the load. In both cases a one-second Handler post hides the spinner, whatever the
 * network result. The fragment registers with EventBus in onCreate and unregisters in onDestroy. A
 * type-14006 event fetches a tag list and opens the library screen with it, and both requests are
 * bound to the lifecycle until the next pause.
 */
package com.jalrefen.homepage.cartoongallery

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import base.BaseFragment
import base.EllaApplication

import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.BookDomain
import com.quanozo.business.bean.CartoonGallery
import com.jalrefen.R
import com.jalrefen.homepage.cartoongallery.adapter.CartoonGalleryAdapter
import com.trello.rxlifecycle2.android.FragmentEvent

import control.AppControl
import control.NetControl2

import m.MessageEvent
import m.net.NetBean_CartoonGalleryFrgInfo
import m.net.NetBean_MultiTag

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import parent.m.ParentModuleData

/**
 * A simple [Fragment] subclass.
 */
class CartoonGalleryFragment : BaseFragment() {
    /**
     * Delayed spinner resets are posted here, and onDestroy clears them all.
     */
    var mHandler: Handler = Handler()

    //列表
    private var mAdapter: CartoonGalleryAdapter? = null
    /**
     * The adapter keeps this exact instance, so refreshes must change it in place (clear/addAll)
     * rather than assign a new list, or notifyDataSetChanged would show stale data.
     */
    private var mList: ArrayList<CartoonGallery> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cartoon_gallery, container, false)
    }

    /**
     * The title falls back to the kindergarten name when the stored launch logo name is empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //返回按钮
        requireView().findViewById<ImageView>(R.id.title_bar_back_icon).visibility = View.GONE
        //标题
        requireView().findViewById<TextView>(R.id.title_bar_title).text =
        if (TextUtils.isEmpty(SharePreferenceUtil.getAppLaunchLogoName())) SharePreferenceUtil.getKindergartenName() else SharePreferenceUtil.getAppLaunchLogoName()
        //列表适配器
        mAdapter = CartoonGalleryAdapter(mList)
        //列表
        requireView().findViewById<RecyclerView>(R.id.cartoon_gallery_fg_recycleView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.cartoon_gallery_fg_recycleView).adapter = mAdapter
        //搜索框
        requireView().findViewById<ImageView>(R.id.title_bar_right_icon).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.title_bar_right_icon).setImageResource(R.drawable.ic_search_green)
        // uid, user type and class code are read at click time, so they reflect any changes made
        // after the view was set up.
        requireView().findViewById<ImageView>(R.id.title_bar_right_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val uid = ParentModuleData.getInstance().uid
                val userType = SharePreferenceUtil.getUserType()
                val classCode = SharePreferenceUtil.getClassCode()

                AppControl.startActivity_SearchActivity(context, uid, userType, classCode)
            }
        })
        //下拉更新
        requireView().findViewById<SwipeRefreshLayout>(R.id.cartoon_gallery_fg_swipeRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden after one second even if the request is still running;
                // view?. skips the reset once the view is gone.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        view?.findViewById<SwipeRefreshLayout>(R.id.cartoon_gallery_fg_swipeRefresh)?.isRefreshing = false
                    }
                }, 1*1000)
                appHome()
            }
        })

    }

    fun appHome() {
        // The callback is bound until FragmentEvent.PAUSE, so a response that arrives after the
        // fragment pauses is not delivered here.
        NetControl2.appHome(object : SimpleCacheAndSuccesSameNetCallback<NetBean_CartoonGalleryFrgInfo>(){
            override fun success(info: NetBean_CartoonGalleryFrgInfo?) {
                super.success(info)
                // A null payload returns early and leaves the current list and adapter unchanged.
                if (null == info?.data){
                    return
                }

                mList.clear()
                // The null check above guarantees data here, and the whole list is replaced with
                // it.
                mList.addAll(info!!.data)
                //更新
                mAdapter?.notifyDataSetChanged()
            }

            override fun fail(info: NetBean_CartoonGalleryFrgInfo?) {
                super.fail(info)
                // Null fields turn into the text "null", so a null info shows "null:null:null".
                Toast.makeText(EllaApplication.getInstance(),info?.remark+":"+info?.message+":"+info?.code, Toast.LENGTH_SHORT).show()
            }

            override fun error(error: String?) {
                super.error(error)
                Toast.makeText(EllaApplication.getInstance(),error, Toast.LENGTH_SHORT).show()
            }
        },bindUntilEvent(FragmentEvent.PAUSE))
    }

    override fun onResume() {
        super.onResume()
        // The automatic load runs only for an empty list with no refresh showing, so coming back
        // to a filled list does not fetch again.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.cartoon_gallery_fg_swipeRefresh).isRefreshing && mList.size == 0){
            // Setting isRefreshing in code does not call onRefresh, so appHome and the reset are
            // also called directly below.
            requireView().findViewById<SwipeRefreshLayout>(R.id.cartoon_gallery_fg_swipeRefresh).isRefreshing = true
            appHome()
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    view?.findViewById<SwipeRefreshLayout>(R.id.cartoon_gallery_fg_swipeRefresh)?.isRefreshing = false
                }
            }, 1*1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null token removes every pending runnable, so no spinner reset runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Called on the main thread, and only event type 14006 is acted on; all other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun allBookData(event: MessageEvent) {
        when (event.type) {
            14006 -> {
                // The request uses the stored class code and the fixed arguments 1 and 30.
                NetControl2.wikiBookListbyEmptyCode(
                    SharePreferenceUtil.getClassCode(),
                    1,
                    30,
                    object : SimpleCacheAndSuccesSameNetCallback<NetBean_MultiTag>() {
                        override fun success(info: NetBean_MultiTag) {
                            super.success(info)
                            val bookDomains = ArrayList<BookDomain>()
                            // If data is null, the library screen still opens, but with an empty
                            // domain list.
                            if (info.data!= null) {
                                for (wiki in info.data!!) {
                                    // Each wiki entry becomes one BookDomain, carrying over its
                                    // code and name.
                                    val bookDomain = BookDomain()
                                    bookDomain.domainCode = wiki.wikiCode
                                    bookDomain.domainName = wiki.wikiName
                                    bookDomains.add(bookDomain)
                                }
                            }
                            // The screen opens with the label "全部", the value 0 and the mapped
                            // domains.
                            AppControl.startActivity_LibraryType(
                                context,
                                "全部",
                                0,
                                bookDomains
                            )
                        }

                        // Failure and error only run the base-class handling, so no screen is
                        // opened.
                        override fun fail(info: NetBean_MultiTag) {
                            super.fail(info)
                        }

                        override fun error(error: String) {
                            super.error(error)
                        }
                    }, bindUntilEvent(FragmentEvent.PAUSE)
                )
            }
        }
    }
}
