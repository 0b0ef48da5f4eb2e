/*
 * Fills a book detail screen from a BookDetailActivityModel and decides what its single
 * download/read button says and does. The refresh methods copy book fields into text views, build
 * tag chips in a FlexboxLayout until a width budget runs out, load the cover and preview banner,
 * and switch the four teaching texts by tab index. The button flow starts in
 * showUpdateDownloadDialog or updateDownLoadButton and branches into downLoadBook or
 * downLoadTeacher. Those choose a label and click listener from the local resource files and the
 * BookDownloader status, which is keyed by bookcode for the book and by a prefixed bookcode for
 * teacher-mode resources.
 */
package c.activity.bookdetail

import android.content.Context
import android.graphics.Color
import android.support.v7.content.res.AppCompatResources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import base.BaseActivity

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanozo.bookdownloader.BookDownloadData
import com.quanozo.bookdownloader.BookDownloadStatus
import com.quanozo.bookdownloader.BookDownloader
import com.quanozo.business.book.reader.QuanoZoReader
import com.quanozo.business.book.reader.ReadBook4Homework
import com.quanozo.business.book.reader.ReadingHomeworkModel
import com.quanozo.business.util.BaseUtils
import com.quanozo.business.util.FileControl
import com.jalrefen.R
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.flexbox.FlexboxLayout
import com.youth.banner.Banner

import control.AppControl
import control.BookDownloadControl

import debug.LogDebug

import java.io.File

import m.BookDesBean
import m.activity.bookdetail.parent.BookDetailActivityModel

import other.banner.TeacherGlideImageLoader
import other.fitscreen.FitControl

import parent.library.c.ParentBookDetailActivityControl
import parent.m.ParentModuleData

import teacher.lesson.m.TabEntity

import util.ToastUtils

object BookDetailActivityControl {

    /** 是否点击了阅读 */
    var isClickYueDu = false

    // Kotlin callers use the accessor names too; the JVM names keep clear of the property's.
    @JvmName("setClickYueDuValue") fun setClickYueDu(clicked: Boolean) { isClickYueDu = clicked }
    @JvmName("isClickYueDuValue") fun isClickYueDu() = isClickYueDu

    /**
     * Shows or hides the row and its spacer together, so the spacer never takes up space on its
     * own; GONE also frees the row's layout space, which INVISIBLE would keep.
     */
    fun refershSelectTask(releasetask13: RelativeLayout, space13: Space, showbufa: Boolean) {
        if (showbufa) {
            releasetask13.visibility = View.VISIBLE
            space13.visibility = View.VISIBLE
        } else {
            releasetask13.visibility = View.GONE
            space13.visibility = View.GONE
        }
    }

    /**
     * The four tabs are added in the same order as indexes 0 to 3 in setViewPostion, so selecting
     * tab 0 and showing textfirst13 starts the tab and the visible text in step. Any exception is
     * logged and swallowed, so the tabs may be left without data.
     */
    fun initTeachingViews(tab13: CommonTabLayout, textfirst13: TextView, textsecond13: TextView, textthree13: TextView, textfour13: TextView) {
        try {
            val mTabEntities = ArrayList<CustomTabEntity>()
            mTabEntities.add(TabEntity("教学目标", 0, 0))
            mTabEntities.add(TabEntity("教学准备", 0, 0))
            mTabEntities.add(TabEntity("教学流程", 0, 0))
            mTabEntities.add(TabEntity("活动延伸", 0, 0))
            tab13.setTabData(mTabEntities)
            tab13.setCurrentTab(0)
            setViewPostion(0, textfirst13, textsecond13, textthree13, textfour13)
        } catch (e: Exception) {
            LogDebug.e("201801131744", e.toString(), e)
        }
    }

    /**
     * Passes the same four text views to the listener that receives tab13's selection events.
     */
    fun refershTeachingViews(tab13: CommonTabLayout, textfirst13: TextView, textsecond13: TextView, textthree13: TextView, textfour13: TextView) {
        tab13.setOnTabSelectListener(TeachingTabSelectListener(textfirst13, textsecond13, textthree13, textfour13))
    }


    /**
     * Hides all four texts first, so at most one is visible afterwards; for example position 2
     * leaves only textthree13 shown. A position outside 0 to 3 matches no branch and leaves all
     * four hidden.
     */
    fun setViewPostion(postion: Int, textfirst13: TextView, textsecond13: TextView, textthree13: TextView, textfour13: TextView) {
        textfirst13.visibility = View.GONE
        textsecond13.visibility = View.GONE
        textthree13.visibility = View.GONE
        textfour13.visibility = View.GONE
        when (postion) {
            0 -> textfirst13.visibility = View.VISIBLE
            1 -> textsecond13.visibility = View.VISIBLE
            2 -> textthree13.visibility = View.VISIBLE
            3 -> textfour13.visibility = View.VISIBLE
        }
    }


    /**
     * Sets the delegate that receives the refresh callbacks and then the BGA normal refresh holder
     * that draws the refresh indicator.
     */
    fun initPush(context: Context, mRefreshLayout: BGARefreshLayout, callback: BGARefreshLayout.BGARefreshLayoutDelegate) {
        mRefreshLayout.setDelegate(callback)
        val refreshViewHolder = BGANormalRefreshViewHolder(context, true) as BGARefreshViewHolder
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder)
        mRefreshLayout.setCustomHeaderView(null, true)
    }

    /**
     * Copies book fields into a BookDesBean and the teaching texts into their views, then hands
     * the bean to refreshBookInfo. When model.info is null the bean keeps its default values and
     * refreshBookInfo still runs with it.
     */
    fun refershInfo(title13: TextView, banji13: TextView, time13: TextView, tag13: FlexboxLayout, task13: TextView, txtone13: TextView, textfirst13: TextView, textsecond13: TextView, textthree13: TextView, textfour13: TextView, model: BookDetailActivityModel) {
        val desBean = BookDesBean()
        if (model.info != null) {
            desBean.bookName = model.info.bookName
            desBean.bookTags = model.info.tag
            desBean.gradeName = model.info.gradeName
            desBean.bookPage = "" + model.info.bookPage.toString()
            desBean.anthor= model.info.author
            desBean.bookStartCourseTime= model.info.scheduleTime
        }

        // The remark and teaching texts are only overwritten when info is present; otherwise the
        // views keep whatever they showed before.
        if (model.info != null) {
            val remark = model.info.remark
            val target= model.info.target
            val preparation= model.info.preparation
            val process= model.info.process
            val activityExtension= model.info.activityExtension
            txtone13.text = remark
            textfirst13.text = target
            textsecond13.text=preparation
            textthree13.text=process
            textfour13.text=activityExtension
        }


        // The title view's context is used to resolve the time icon drawable inside
        // refreshBookInfo.
        val context = title13.context
        refreshBookInfo(title13, tag13, banji13, time13, desBean, context)
    }

    /**
     * A null bean returns before any view is touched. Each view parameter is nullable and its
     * setter is skipped when it is null. The whole body is inside one try block, so a failure part
     * way through leaves some views updated and others not.
     */
    fun refreshBookInfo(tvName: TextView?, flexboxLayout: FlexboxLayout?, tvClassType: TextView?, tvTimeLong: TextView?, bookDesBean: BookDesBean?, context: Context) {
        bookDesBean ?: return

        try {
            tvName?.text = bookDesBean.bookName
            tvClassType?.text = bookDesBean.anthor
            tvTimeLong?.text = "上课时间：" + bookDesBean.bookStartCourseTime
            tvTimeLong?.compoundDrawablePadding = FitControl.getSize(7)
            // setCompoundDrawables draws a drawable at its current bounds, so setBounds must run
            // first or the icon would have no size.
            val drawable = AppCompatResources.getDrawable(context, R.drawable.public_lessontimeicon)
            if (drawable != null) {
                drawable.setBounds(0, 0, FitControl.getSize(25), FitControl.getSize(22))
                tvTimeLong?.setCompoundDrawables(drawable, null, null, null)
            }

            // Splits the comma list and drops trailing empty entries, while empty entries in the
            // middle stay. For "a,b,," the split gives four items, the last non-empty index is 1,
            // and take(2) keeps "a" and "b". For "" the index is -1, take(0) gives an empty array,
            // and the method returns after clearing the old tags.
            val ss: Array<String>? = bookDesBean.bookTags?.split(",".toRegex())?.toTypedArray()?.let {
                it.take(it.indexOfLast { it.isNotEmpty() } + 1).toTypedArray()
            }


            // Width budget in FitControl-scaled units. Each tag subtracts its measured width plus
            // 32 scaled units of margin and padding allowance.
            var sumlenght = FitControl.getSize(400)
            // Old tags are removed before the empty check, so stale chips are cleared even when
            // there are no new tags.
            flexboxLayout?.removeAllViews()
            if (ss == null || ss.isEmpty()) {
                return
            }
            for (i in ss.indices) {

                val view = TextView(flexboxLayout?.context)

                val layoutParams = FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, FitControl.getSize(16), 0)
                view.layoutParams = layoutParams
                view.setPadding(FitControl.getSize(8), FitControl.getSize(6), FitControl.getSize(8),
                        FitControl.getSize(6))
                FitControl.setFontSize(view, 20)
                view.isSingleLine = true
                view.text = ss[i]
                // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the natural
                // single-line text width before the view is attached.
                view.measure(0, 0)

                // Elvis binds tighter than the comparison, so a null layout counts as 0 children
                // and never breaks. The first two tags are always added. Example with a budget of
                // 400: widths 150 and 120 leave 218 and then 66, and a third tag of width 100
                // drives the budget to -66 with two children already present, so the loop stops.
                sumlenght = sumlenght - view.measuredWidth - FitControl.getSize(32)
                if (flexboxLayout?.childCount ?: 0 > 1 && sumlenght <= 0) {
                    break
                }
                flexboxLayout?.addView(view)

                view.setBackgroundResource(R.drawable.search_fragment_result_tagbackground)
                view.setTextColor(Color.parseColor("#AAAAAA"))
            }
        } catch (e: Exception) {
            LogDebug.e("201808061619", e.toString(), e)
        }

    }


    /**
     * Shorter overload that reads model.info directly and also fills the suggested-grade line and
     * the read-count line. Unlike the overload above, it hides the tag layout entirely when there
     * are no tags.
     */
    fun refershInfo(title13: TextView, banji13: TextView, time13: TextView, tag13: FlexboxLayout, task13: TextView, txtone13: TextView, model: BookDetailActivityModel) {
        val bookName = model.info.bookName
        val author = model.info.author
        val gradeName = model.info.gradeName
        val stringBuilder = StringBuilder()
        stringBuilder.append("建议年级：").append(gradeName)
        val stringTime = stringBuilder.toString()
        val readNum = model.info.readNum.toString()

        val stringBuilderTask = StringBuilder()
        stringBuilderTask.append(readNum).append("人读过")
        val strinTask = stringBuilderTask.toString()

        val remark = model.info.remark
        title13.text = bookName
        banji13.text = author
        time13.text = stringTime
        // Colors the range from 0 to the index of "人". For "25人读过" that index is 2, so the range
        // covers the digits of the read count.
        BaseUtils.setViewPartWordColor(task13, strinTask, "#27C8D2", 0, strinTask.indexOf("人", 0, false))
        txtone13.text = remark

        val tag = model.info.tag
        // Kotlin's split returns a single empty string for an empty input, so the check below
        // treats "" as having no tags.
        val all = ArrayList(tag.split(","))
        if (all.size == 1 && all[0].isEmpty()) {
            tag13.visibility = View.GONE
            return
        } else {
            tag13.visibility = View.VISIBLE
        }
        // The budget here is the layout's current width. Before the first layout pass that width
        // is 0, so the first two tags are still added and the loop stops at the third.
        var sumlenght = tag13.width
        tag13.removeAllViews()
        for (i in all.indices) {
            val view = TextView(tag13.context)
            val layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, FitControl.getSize(16), 0)
            view.layoutParams = layoutParams
            view.setPadding(FitControl.getSize(6), FitControl.getSize(6), FitControl.getSize(6), FitControl.getSize(6))
            FitControl.setFontSize(view, 20)
            view.isSingleLine = true
            view.text = all[i]
            view.measure(0, 0)

            // This overload subtracts only 16 scaled units per tag, so more tags fit than in
            // refreshBookInfo at the same width.
            sumlenght = sumlenght - view.measuredWidth - FitControl.getSize(16)
            if (tag13.childCount > 1 && sumlenght <= 0) {
                break
            }
            tag13.addView(view)

            view.setTextColor(Color.rgb(170, 170, 170))
            view.setBackgroundResource(R.drawable.search_fragment_result_tagbackground)
        }
    }

    fun refershImg(activity: BaseActivity, imageView: ImageView, model: BookDetailActivityModel) {
        val coverUrl = model.info.coverUrl


        // Glide ties the request to the activity's lifecycle. It shows t_pic_placepic while the
        // cover loads and t_pic_fail if the load fails.
        Glide.with(activity).load(coverUrl).apply(RequestOptions.placeholderOf(R.drawable.t_pic_placepic)).apply(RequestOptions.errorOf(R.drawable.t_pic_fail)).into(imageView)

    }

    /**
     * Collects only non-null, non-empty preview URLs. With none, the banner is hidden. Otherwise
     * the images are set, autoplay is disabled and start() runs last, after the configuration.
     */
    fun refershBookImages(banner45: Banner, model: BookDetailActivityModel) {
        banner45.setImageLoader(TeacherGlideImageLoader())
        val list = ArrayList<String>()
        val resource = model.info.previewResource
        for (item in resource) {
            if (item?.previewUrl.isNullOrEmpty())
                continue
            // The !! cannot fail here, because the check above already skipped null items and null
            // or empty URLs.
            list.add(item?.previewUrl!!)
        }
        if (list.isEmpty())
            banner45.visibility = View.GONE
        else {
            banner45.visibility = View.VISIBLE
            banner45.setImages(list)
            banner45.isAutoPlay(false)
            banner45.start()
        }
    }


    /**
     * Handles one special case before the normal button update. If the book has a teach-mode URL,
     * the resource JSON file exists locally and the teacher resource is missing, the label becomes
     * update-and-read with UpdateAndReadClickListener. Every other case goes to
     * updateDownLoadButton.
     */
    fun showUpdateDownloadDialog(activity: BaseActivity, download13: RelativeLayout, downloadtxt: TextView, progress13: ImageView, model: BookDetailActivityModel?, isTeacherPass: Boolean, isVoiceTask: Boolean, isTask: String?) {
        model ?: return
        model.info ?: return

        val fullBookResourcePath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.get_BookResourceJsonTxt(model.bookcode))
        val isHaveTeacherResource = FileControl.isHaveTeachResource(model.bookcode)

        val flagBook = File(fullBookResourcePath).exists()

        val info = model.info
        if (!TextUtils.isEmpty(info.teachModeResource) && flagBook && !isHaveTeacherResource) { //本地有绘本,但没有教师模式资源
            downloadtxt.setText("更新并阅读")
            download13.setOnClickListener(UpdateAndReadClickListener(activity, model, isTeacherPass, download13, downloadtxt, progress13, isVoiceTask, isTask))
            return
        }

        updateDownLoadButton(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask)
    }

    /**
     * Decision tree for the button. With no local resource JSON it goes to downLoadBook. With the
     * JSON and no teach-mode URL it shows read with ReadBookClickListener. With a teach-mode URL
     * and the teacher resource present it shows read with ReadTeachClickListener. With a
     * teach-mode URL and no resource it goes to downLoadTeacher with isShowUI true. It returns
     * early for a destroyed activity so a finished screen's views are not updated.
     */
    fun updateDownLoadButton(activity: BaseActivity, download13: RelativeLayout, downloadtxt: TextView, progress13: ImageView, model: BookDetailActivityModel?, isTeacherPass: Boolean, isVoiceTask: Boolean, isTask: String?) {
        if (activity.isDestroyed)
            return
        model ?: return
        model.info ?: return


        val fullBookResourcePath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.get_BookResourceJsonTxt(model.bookcode))
        // The presence of the book's resource JSON file serves as the marker that the book is
        // already on the device.
        val flagBook = File(fullBookResourcePath).exists()
        if (flagBook) {//绘本路径

            if (!TextUtils.isEmpty(model.info.teachModeResource)) { //判断是否有教师模式,且本地有这个文件
                val isHaveTeacherResource = FileControl.isHaveTeachResource(model.bookcode)
                if (isHaveTeacherResource) {
                    downloadtxt.setText("阅读")
                    download13.setOnClickListener(ReadTeachClickListener(model, isTeacherPass, activity))
                } else {
                    downLoadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, true)
                }
            } else {
                downloadtxt.setText("阅读")
                download13.setOnClickListener(ReadBookClickListener(model, isTeacherPass, activity))
            }
        } else {


            downLoadBook(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask)
        }
    }

    /**
     * 做不同的处理,练习 阅读 分发
     */
    fun doReadBookResource(activity: BaseActivity, model: BookDetailActivityModel?, isTeacherPass: Boolean, isVoiceTask: Boolean, isTask: String?, isHasTeacherResource: Boolean) {

        if (activity.isDestroyed)
            return

        model ?: return
        model.info ?: return
        val info = model.info
        // Reading is allowed only when downloadStatus equals "YES" exactly; any other value,
        // including null, goes to youCannotRead.
        if (info.downloadStatus == "YES") {
            // A teacher pass or a model without homework opens the plain reader. A model with
            // homework starts the homework flow under the parent module's uid.
            if (isTeacherPass) {
                QuanoZoReader.readBook(activity, model.bookcode)
            } else {

                if (null == model.homework) {//学生阅读
                    QuanoZoReader.readBook(activity, model.bookcode)
                } else {//学生做作业
                    // The byte mode passed to ReadingHomeworkModel is 3 when a teacher resource
                    // exists and 0 otherwise.
                    val isVoice: Byte = if (isHasTeacherResource) {
                        3
                    } else {
                        0
                    }
                    ReadBook4Homework.startDoHomework(activity, ReadingHomeworkModel(model.bookcode, ParentModuleData.getInstance().uid, isVoice, model.homework))
                }
            }
        } else {
            ParentBookDetailActivityControl.youCannotRead(activity)
        }

    }

    /**
     * Builds three paths from the bookcode: the zip download file, the unzip directory, and the
     * resource JSON whose existence means the book is already present.
     */
    fun downLoadBook(activity: BaseActivity, download13: RelativeLayout, downloadtxt: TextView, progress13: ImageView, model: BookDetailActivityModel?, isTeacherPass: Boolean, isVoiceTask: Boolean, isTask: String?) {
        if (activity.isDestroyed)
            return

        model ?: return
        model.info ?: return
        val bookcode = model.bookcode
        val bookName = model.info.bookName
        val resourcesUrl = model.info.resourcesUrl

        val filePath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.get_BookZip(bookcode))
        val zipPath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.getDir_BookUnzipBook(bookcode))
        val bookResourcePath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.get_BookResourceJsonTxt(bookcode))

        // When the book is already present: with a teacher resource it installs
        // UpdateAndReadBookClickListener, and without one it opens the reader at once, or
        // youCannotRead, instead of waiting for a click. Either way it returns before the download
        // status is checked.
        if (File(bookResourcePath).exists()) {

            if (FileControl.isHaveTeachResource(model.bookcode)) {
                downloadtxt.setText("更新并阅读")
                download13.setOnClickListener(UpdateAndReadBookClickListener(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask))
            } else {
                downloadtxt.setText("阅读")
                if (model.info.downloadStatus == "YES") {
                    if (isTeacherPass) {
                        QuanoZoReader.readBook(activity, model.bookcode)
                    } else {
                        QuanoZoReader.readBook(activity, model.bookcode)
                    }
                } else {
                    ParentBookDetailActivityControl.youCannotRead(activity)
                }
            }
            return
        }

        // A pending download error is shown once as a toast and then cleared on the shared
        // download data, so the next refresh does not repeat it.
        var data: BookDownloadData? = BookDownloader.getDownloadData(bookcode)
        val error = data?.error
        if (data != null && error != null && error.isError) {
            ToastUtils.showToast(activity, data.error?.errorStr, false)
            data.error = null
        }
        val status = BookDownloader.getStatus(bookcode)

        // Only these four statuses are handled. Any other status leaves the label and listener as
        // they were.
        when (status) {
            BookDownloadStatus.STOP -> {
                downloadtxt.setText("下载并阅读")
                download13.setOnClickListener(
                        StopDownloadClickListener(isTeacherPass, activity, resourcesUrl, bookcode, bookName, filePath, zipPath, model, download13, downloadtxt, progress13, isVoiceTask, isTask)
                )
            }
            BookDownloadStatus.PAUSED -> {
                downloadtxt.setText("暂停")

                download13.setOnClickListener(
                        PausedDownloadClickListener(isTeacherPass, activity, resourcesUrl, bookcode, bookName, filePath, zipPath, model, download13, downloadtxt, progress13, isVoiceTask, isTask)
                )

            }
            // The progress bar width is the button width scaled by the percent; for example, a 300
            // px button at 40 percent gives a 120 px bar. Before layout, width 0 gives an empty
            // bar.
            BookDownloadStatus.START -> {
                data?.let {

                    downloadtxt.setText(it.progress.toString() + "%")

                    val num = (download13.width * it.progress / 100f).toDouble()
                    progress13.visibility = View.VISIBLE
                    val params = RelativeLayout.LayoutParams(num.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)

                    progress13.layoutParams = params

                }

                download13.setOnClickListener(
                        StartDownloadClickListener(bookcode, activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask)
                )
            }
            // During unzip the bar width uses 100 minus progress, so it shrinks as unzipping
            // advances; at 30 percent a 300 px button shows 210 px. No listener is set here, so
            // the previous click handler stays.
            BookDownloadStatus.UNZIP -> {
                downloadtxt.setText("解压中")
                data?.let {

                    val num = (download13.width * (100 - it.progress) / 100f).toDouble()

                    progress13.visibility = View.VISIBLE
                    val params = RelativeLayout.LayoutParams(num.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                    progress13.layoutParams = params
                }
            }
        }
    }

    /**
     * 检查本地是否有教师模式文件,并按下载状态刷新按钮
     */
    fun downLoadTeacher(activity: BaseActivity, download13: RelativeLayout, downloadtxt: TextView, progress13: ImageView, model: BookDetailActivityModel?, isTeacherPass: Boolean, isVoiceTask: Boolean, isTask: String?, isShowUI: Boolean) {
        // Teacher-mode downloads are tracked under the prefixed sourceTxt key, separate from the
        // book's own bookcode key in BookDownloader.
        try {
            if (activity.isDestroyed || model == null || model.info == null) {
                LogDebug.e("201807121716", "download_teacher_resource数据异常", null)
                return
            }

            val bookcode = model.bookcode
            val bookName = model.info.bookName
            val resourcesUrl = model.info.teachModeResource
            val sourceTxt = BookDownloadControl.teacherBookDownloadSourcePrefix + bookcode
            val filePath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.get_BookZip(sourceTxt))
            val zipPath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.getDir_BookResource(bookcode), true, true)

            // The bar is hidden first, so a bar left over from an earlier state disappears unless
            // the START or UNZIP branch shows it again.
            progress13.visibility = View.GONE

            if (FileControl.isHaveTeachResource(model.bookcode)) {//判断是否有教师模式
                downloadtxt.text = "阅读"
                download13.setOnClickListener(ReadTeacherClickListener(model, isTeacherPass, activity, bookcode))
            } else {
                var data: BookDownloadData? = BookDownloader.getDownloadData(sourceTxt)
                val error = data?.error
                if (data != null && error != null && error.isError) {
                    ToastUtils.showToast(activity, data.error?.errorStr, false)
                    data.error = null
                }

                // The pending error toast is consumed even when isShowUI is false; only the label
                // and listener updates are skipped.
                if (!isShowUI)
                    return

                val status = BookDownloader.getStatus(sourceTxt)

                when (status) {
                    BookDownloadStatus.STOP -> {
                        downloadtxt.text = "更新并阅读"
                        // The STOP listener receives bookcode, while the PAUSED and START
                        // listeners below receive sourceTxt.
                        download13.setOnClickListener(
                                StopTeacherDownloadClickListener(isTeacherPass, activity, resourcesUrl, bookcode, bookName, filePath, zipPath, model, download13, downloadtxt, progress13, isVoiceTask, isTask, isShowUI)
                        )
                    }
                    BookDownloadStatus.PAUSED -> {
                        downloadtxt.text = "暂停"
                        download13.setOnClickListener(
                                PausedTeacherDownloadClickListener(isTeacherPass, activity, resourcesUrl, sourceTxt, bookName, filePath, zipPath, model, download13, downloadtxt, progress13, isVoiceTask, isTask, isShowUI)
                        )
                    }
                    BookDownloadStatus.START -> {
                        data?.let {
                            downloadtxt.text = it.progress.toString() + "%"
                            val num = (download13.width * it.progress / 100f).toDouble()

                            progress13.visibility = View.VISIBLE
                            val params = RelativeLayout.LayoutParams(num.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                            progress13.layoutParams = params
                        }
                        download13.setOnClickListener(
                                StartTeacherDownloadClickListener(sourceTxt, activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, isShowUI)
                        )
                    }
                    BookDownloadStatus.UNZIP -> {
                        downloadtxt.text = "解压中"

                        data?.let {
                            val num = (download13.width * (100 - it.progress) / 100f).toDouble()

                            progress13.visibility = View.VISIBLE
                            val params = RelativeLayout.LayoutParams(num.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                            progress13.layoutParams = params
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception is printed and logged, and the button stays in whatever state it had
            // reached.
            ex.printStackTrace()
            LogDebug.e("download_teacher_resource", Unit.toString(), ex)

        }


    }

    /**
     * 下载教师模式资源
     */
    fun doDownloadTeacher(activity: BaseActivity, download13: RelativeLayout, downloadtxt: TextView, progress13: ImageView, model: BookDetailActivityModel?, isTeacherPass: Boolean, isVoiceTask: Boolean, isTask: String?, isShowUI: Boolean) {
        // Starts a TeachZip download under the same prefixed sourceTxt key, so later status
        // lookups in downLoadTeacher find it. The zip is saved at the sourceTxt zip path and
        // unpacked into the teacher unzip directory. TeacherDownloadDialogCallback receives the
        // same views and flags so it can refresh the button.
        model ?: return
        model.info ?: return

        val bookcode = model.bookcode
        val bookName = model.info.bookName
        val resourcesUrl = model.info.teachModeResource
        val sourceTxt = BookDownloadControl.teacherBookDownloadSourcePrefix + bookcode
        val filePath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.get_BookZip(sourceTxt))
        val zipPath = FileControl.getFullPath(AppControl.getInstance().context, FileControl.getDir_UnZipTeacherResource(bookcode), true, true)

        BookDownloadControl.download(BookDownloadControl.BookType.TeachZip, isTeacherPass, activity, resourcesUrl, sourceTxt, bookName, filePath, zipPath, model.bookType,
                TeacherDownloadDialogCallback(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, isShowUI)
        )
    }
}
