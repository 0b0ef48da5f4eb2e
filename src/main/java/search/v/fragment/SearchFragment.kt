/*
 * Hosts a search screen: a text field with a search button, a back icon and shanchu53, plus child
 * fragments managed by SearchFragmentControl that show search records or results. A
 * SearchFragmentModel held in mydata carries the query, page number and result list. It comes from
 * newInstance or, if absent, is read in onStart, and it is written back in onStop. Typed queries,
 * record clicks from child fragments and pull-to-refresh all go through httpSearch, which resets
 * paging first, while load-more advances pagecount and calls SearchFragmentControl.httpSearch
 * directly.
 */
package search.v.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import base.BaseFragment

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import com.jalrefen.R

import control.AppControl

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import other.fitscreen.FitControl

import search.c.SearchFragmentControl
import search.m.SearchFragmentModel

import v.ProgressView

class SearchFragment : BaseFragment() {

    companion object {

        /**
         * Hands the model and callback to the new instance before it is attached, so onStart finds
         * mydata already set and does not read the stored model.
         */
        fun newInstance(data: SearchFragmentModel, callback: SearchFragmentCallback): SearchFragment {
            val myfragment = SearchFragment()
            myfragment.getInitData(data, callback)
            return myfragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            reSize()
            // The editor's action listener repeats the search button's tag-1 logic: a non-empty
            // query starts a fresh search and is added to the records, while an empty one shows a
            // short toast and leaves the button tag at 1.
            SearchFragmentControl.initEditText(requireView().findViewById(R.id.edit53), object  : SimpleNoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    val edit =  requireView().findViewById<EditText>(R.id.edit53)
                    val  text = edit.text.toString()
                    if (text.length > 0) {
                        httpSearch(text, null)
                        SearchFragmentControl.addSearchRecord(text, childFragmentManager)
                    } else {
                        Toast.makeText(requireContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show()
                        requireView().findViewById<TextView>(R.id.searchbutton53).setTag(1)
                    }
                }
            })
            // Installs the child fragments into result53; the delegate below drives paging of the
            // results, and mycallback is passed on to SearchFragmentControl.
            SearchFragmentControl.addAllFragment(R.id.result53, childFragmentManager, object  : BGARefreshLayout.BGARefreshLayoutDelegate {
                override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
                    if (mydata != null) {
                        val data = mydata!!
                        // advance to the next page before checking it against the total
                        data.pagecount = data.pagecount + 1
                        // Example: with allpage 3, pagecount 2 becomes 3 and page 3 is requested.
                        // From 3 it becomes 4, the check fails and false is returned, yet
                        // pagecount stays at 4 until the next httpSearch resets it.
                        if (data.allpage >= data.pagecount) {
                            // Calls the control directly instead of this class's httpSearch, so
                            // searchText and the existing resultlist are not reset for the next
                            // page.
                            SearchFragmentControl.httpSearch(mydata!!, requireView().findViewById<ProgressView>(R.id.progress53), requireView().findViewById<EditText>(R.id.edit53), refreshLayout, childFragmentManager
                                )
                            return true
                        }
                    }
                    return false
                }

                override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
                    // Pull-to-refresh re-runs the current field text from page 1 and passes
                    // refreshLayout along, unlike typed searches, which pass null.
                    httpSearch(requireView().findViewById<EditText>(R.id.edit53).text.toString(), refreshLayout)
                }
            }, mycallback)
            addClickEvent()
            // The keyboard request is posted with a 50 ms delay instead of running immediately, so
            // it runs on a later pass of the main thread after the setup above.
            requireView().findViewById<EditText>(R.id.edit53).postDelayed(object  : Runnable {
                override fun run() {
                    AppControl.showInputMethod(requireView().findViewById<EditText>(R.id.edit53))
                }
            }, 50)
        } catch (e: Exception) {
            // Any exception from the steps above is logged, and the remaining setup steps after
            // the failing one are skipped.
            LogDebug.e("201804081829", e.toString(), e)
        }
    }

    /**
     * Search state shared by every handler here; it stays null until newInstance or onStart
     * supplies it, and load-more and httpSearch do nothing while it is null.
     */
    private var mydata: SearchFragmentModel? = null
    private var mycallback: SearchFragmentCallback? = null

    override fun onStart() {
        super.onStart()
        // Fragments built without newInstance have no model yet, so the stored one is read using
        // the application context.
        if (mydata == null) {
            mydata = SearchFragmentModel.read(AppControl.getInstance().getContext())
        }
    }

    override fun onStop() {
        super.onStop()
        // Persists the model on every stop, so a later onStart without newInstance can read it
        // back.
        if (mydata != null) {
            mydata!!.write(AppControl.getInstance().getContext())
        }
    }

    fun getInitData(data: SearchFragmentModel, callback: SearchFragmentCallback) {
        mydata = data
        mycallback = callback
    }

    fun addClickEvent() {
        // Tag 1 means the next click searches. Any other tag value makes the click clear the field
        // and switch back to SearchRecordFragment.
        requireView().findViewById<TextView>(R.id.searchbutton53).setTag(1)
        requireView().findViewById<TextView>(R.id.searchbutton53).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The label is reset to the same text before either branch runs.
                requireView().findViewById<TextView>(R.id.searchbutton53).setText("搜索")
                // == compares the boxed tag with 1, so a null or non-Integer tag takes the
                // clearing branch.
                if (v?.tag == 1) {
                    val edit =  requireView().findViewById<EditText>(R.id.edit53)
                    val  text = edit.text.toString()
                    if (text.length > 0) {
                        httpSearch(text, null)
                        SearchFragmentControl.addSearchRecord(text, childFragmentManager)
                    } else {
                        Toast.makeText(requireContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show()
                        requireView().findViewById<TextView>(R.id.searchbutton53).setTag(1)
                    }
                } else {
                    requireView().findViewById<EditText>(R.id.edit53).setText("")
                    requireView().findViewById<ImageView>(R.id.shanchu53).setVisibility(View.GONE)
                    SearchFragmentControl.changeFragment("SearchRecordFragment", childFragmentManager)
                    requireView().findViewById<TextView>(R.id.searchbutton53).setTag(1)
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.back53).setOnClickListener(object  : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                activity?.finish()
            }
        })
        // Keeps shanchu53 visible only while the field holds text; only afterTextChanged does any
        // work.
        requireView().findViewById<EditText>(R.id.edit53).addTextChangedListener(object  : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    requireView().findViewById<ImageView>(R.id.shanchu53).setVisibility(View.VISIBLE)
                } else {
                    requireView().findViewById<ImageView>(R.id.shanchu53).setVisibility(View.GONE)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing via shanchu53 empties the field, sets the button text and tag 1, and returns to
        // SearchRecordFragment, matching the button's clearing branch.
        requireView().findViewById<ImageView>(R.id.shanchu53).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<EditText>(R.id.edit53).setText("")
                requireView().findViewById<ImageView>(R.id.shanchu53).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.searchbutton53).setText("搜索")
                requireView().findViewById<TextView>(R.id.searchbutton53).setTag(1)
                SearchFragmentControl.changeFragment("SearchRecordFragment", childFragmentManager)
            }
        })
    }

    /**
     * Child fragments report events in a Bundle keyed by "type". A clicked record fills the field,
     * searches and is recorded again, while AddSearchRecord only records the text. A missing
     * "text" value throws on the !! and is logged by the catch; unknown types are ignored.
     */
    override fun onOtherFragmentEvent(bundle: Bundle?) {
        try {
            if (bundle != null) {
                when (bundle!!.getString("type")) {
                    "FragmentEvent_ClickSearchRecord" -> {
                        recordSearchText(bundle!!.getString("text")!!)
                        SearchFragmentControl.addSearchRecord(bundle!!.getString("text")!!, childFragmentManager)
                    }
                    "FragmentEvent_AddSearchRecord" -> SearchFragmentControl.addSearchRecord(bundle!!.getString("text")!!, childFragmentManager)
                }
            }
        } catch (e: Exception) {
            LogDebug.e("201804081805", e.toString(), e)
        }
    }

    /**
     * Always answers with an empty Bundle.
     */
    override fun onResultOtherFragment(bundle: Bundle?): Bundle {
        return Bundle()
    }

    /**
     * Contract for the host to receive a bookcode and courseStatus; this class only stores the
     * implementation in mycallback and passes it to SearchFragmentControl.addAllFragment.
     */
    interface SearchFragmentCallback {
        fun outFragment(bookcode: String, courseStatus: String)// 回调数据到关联的事件
    }

    /**
     * The text is put in the field before searching, so a later pull-to-refresh, which reads the
     * field, repeats the same query.
     */
    fun recordSearchText(str: String) {
        requireView().findViewById<EditText>(R.id.edit53).setText(str)
        httpSearch(str, null)
    }

    /**
     * Starts a new search: the query replaces searchText, paging goes back to page 1 and
     * resultlist is cleared before the request, so results from an earlier query are not kept.
     * Without a model the call is ignored.
     */
    fun httpSearch(str: String, refreshLayout: BGARefreshLayout?) {
        if (mydata == null) {
            return
        }
        if (mydata != null) {
            mydata!!.searchText = str
        }
        if (mydata != null) {
            mydata!!.pagecount = 1
        }
        if (mydata != null) {
            mydata!!.resultlist = null
        }
        SearchFragmentControl.httpSearch(mydata!!, requireView().findViewById<ProgressView>(R.id.progress53), requireView().findViewById<EditText>(R.id.edit53), refreshLayout, childFragmentManager)
    }

    /**
     * Scales fixed design sizes through FitControl.getSize and applies them to the header views.
     * lp?. skips any view whose params come back null, and exceptions are caught here, so
     * onViewCreated still continues with its remaining steps.
     */
    private fun reSize() {
        try {
            var lp = FitControl.getRelativeLayoutLayoutParams(requireView().findViewById<ImageView>(R.id.back53))
            lp?.width = FitControl.getSize(56)
            lp?.height = FitControl.getSize(56)
            lp?.setMargins(FitControl.getSize(32), FitControl.getSize(24), FitControl.getSize(10), 0)
            FitControl.setRelativeLayoutLayoutParams(requireView().findViewById<ImageView>(R.id.back53), lp)

            lp = FitControl.getRelativeLayoutLayoutParams(requireView().findViewById<EditText>(R.id.edit53))
            lp?.height = FitControl.getSize(56)
            lp?.setMargins(0, FitControl.getSize(24), 0, 0)
            FitControl.setRelativeLayoutLayoutParams(requireView().findViewById<EditText>(R.id.edit53), lp)
            // The right padding of 60 equals shanchu53's width of 36 plus its right margin of 24,
            // both set at the end of this method.
            requireView().findViewById<EditText>(R.id.edit53).setPadding(FitControl.getSize(24), FitControl.getSize(9), FitControl.getSize(60), FitControl.getSize(9))
            requireView().findViewById<EditText>(R.id.edit53).setCompoundDrawablePadding(FitControl.getSize(29))
            // The icon is loaded asynchronously at 36 by 36. setBounds is needed because
            // setCompoundDrawables draws with the drawable's own bounds rather than its intrinsic
            // size.
            Glide.with(this).asDrawable().load(R.drawable.icon_search_grey).apply(RequestOptions.overrideOf(FitControl.getSize(36), FitControl.getSize(36))).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    resource.setBounds(0, 0, FitControl.getSize(36), FitControl.getSize(36))
                    requireView().findViewById<EditText>(R.id.edit53).setCompoundDrawables(resource, null, null, null)
                }
            })
            FitControl.setFontSize(requireView().findViewById<EditText>(R.id.edit53), 26)
            lp = FitControl.getRelativeLayoutLayoutParams(requireView().findViewById<TextView>(R.id.searchbutton53))
            lp?.width = FitControl.getSize(120)
            lp?.setMargins(0, FitControl.getSize(28), 0, 0)
            FitControl.setRelativeLayoutLayoutParams(requireView().findViewById<TextView>(R.id.searchbutton53), lp)
            FitControl.setFontSize(requireView().findViewById<TextView>(R.id.searchbutton53), 32)
            lp = FitControl.getRelativeLayoutLayoutParams(requireView().findViewById<ImageView>(R.id.fengexian53))
            lp?.setMargins(0, FitControl.getSize(96), 0, 0)
            FitControl.setRelativeLayoutLayoutParams(requireView().findViewById<ImageView>(R.id.fengexian53), lp)
            lp = FitControl.getRelativeLayoutLayoutParams(requireView().findViewById<ImageView>(R.id.shanchu53))
            lp?.width = FitControl.getSize(36)
            lp?.setMargins(0, 0, FitControl.getSize(24), 0)
            FitControl.setRelativeLayoutLayoutParams(requireView().findViewById<ImageView>(R.id.shanchu53), lp)
        } catch (e: Exception) {
            LogDebug.e("201804041522", e.toString(), e)
        }
    }
}
