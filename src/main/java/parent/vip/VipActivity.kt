/*
 * Lets a signed-in parent view their membership and buy a membership card through WeChat Pay or
 * Alipay. On create, the screen fills the header from intent extras and inflates the payment
 * dialog view once. On resume, it loads the card list into a RecyclerView. Tapping a card records
 * its position and starts a check activity for a result. A successful result opens the payment
 * dialog, and the pay button requests a pre-pay order from the server. The returned order info is
 * handed to the payment SDK, whose outcome arrives as a PayEvent over EventBus.
 */
package parent.vip

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import base.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanozo.business.SharePreferenceUtil
import com.quanozo.business.bean.VipCard
import com.quanozo.business.pay.PayEvent
import com.quanozo.business.pay.PaymentHelper
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.AppControl
import control.NetControl2

import m.net.NetBean_ParentVipOrder
import m.net.NetBean_ParentVipType

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import parent.home.c.ParentHomeControl
import parent.home.v.DialogHelper
import parent.m.ParentModuleData
import parent.vip.m.VipAdapter

class VipActivity : BaseActivity(), View.OnClickListener {
    private var mDialog: DialogHelper? = null

    private var mDialogView: View? = null//payDialog View
    private var mWeChatPay: ImageView? = null
    private var mAlipay: ImageView? = null
    private var dialogClose: ImageView? = null
    private var bottomPayBtn: TextView? = null
    private var vipAmount: TextView? = null
    private var mPayType = 1// 默认微信支付
    private var mOrderInfo: String? = null//支付订单信息

    /**
     * Null until the card list request succeeds; onResume uses that null to decide whether to load
     * again.
     */
    private var vipTypeList: List<VipCard>? = null
    var vipAdapter: VipAdapter? = null
    /**
     * Position of the card the user tapped, which indexes into vipTypeList; onActivityResult and
     * getPreOrder both read it with !! and so rely on a card having been tapped first.
     */
    private var vipTypePos: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        val barLayout = findViewById<ConstraintLayout>(R.id.common_title_bar)
        barLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<ImageView>(R.id.title_bar_back_icon).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_bar_title).text = "我的会员"
        findViewById<TextView>(R.id.title_bar_title).setTextColor(ContextCompat.getColor(this, com.quanozo.net.R.color.white))

        val intent: Intent = intent
        val username = intent.getStringExtra("USERNAME")
        val vipEndTime = intent.getStringExtra("VIP_END_TIME")
        val avatar = intent.getStringExtra("AVATAR")
        findViewById<AppCompatTextView>(R.id.username).text = username
        findViewById<AppCompatTextView>(R.id.validity).text = "有效期至：$vipEndTime"
        Glide.with(this).load(avatar).apply(RequestOptions.placeholderOf(R.drawable.p_defface)).apply(RequestOptions.centerCropTransform()).into(findViewById<AppCompatImageView>(R.id.avatar))

        // The dialog view and its controls are built once here and reused each time
        // onActivityResult creates a new DialogHelper around it, so the pay-type selection made in
        // an earlier dialog is kept.
        mDialogView = View.inflate(this, R.layout.account_dialog_payment, null)
        mWeChatPay = mDialogView?.findViewById<ImageView>(R.id.account_img_select_wechat) as ImageView
        mAlipay = mDialogView?.findViewById<ImageView>(R.id.account_img_select_alipay) as ImageView
        dialogClose = mDialogView?.findViewById<ImageView>(R.id.account_img_bottom_close) as ImageView
        bottomPayBtn = mDialogView?.findViewById<TextView>(R.id.account_tv_bottom_pay_btn) as TextView
        vipAmount = mDialogView?.findViewById<TextView>(R.id.vip_amount) as TextView
        dialogClose?.setOnClickListener(this)
        mWeChatPay?.setOnClickListener(this)
        mAlipay?.setOnClickListener(this)
        bottomPayBtn?.setOnClickListener(this)
        // Registration is paired with the unregister in onDestroy; without it, onEvent would never
        // receive payment results.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.title_bar_back_icon).setImageResource(R.drawable.icon_return_white)

        // The crown icon reflects the cached VIP flag, which onEvent sets to "YES" after a
        // successful payment.
        if ("YES" == SharePreferenceUtil.getIsVip()) {
            findViewById<AppCompatImageView>(R.id.vip_crown).setImageResource(R.drawable.ic_vip_crown_light)
        } else {
            findViewById<AppCompatImageView>(R.id.vip_crown).setImageResource(R.drawable.ic_vip_crown_grey)
        }
    }

    override fun onResume() {
        super.onResume()
        // The load is skipped once a list has arrived, so returning from the check activity does
        // not refetch or rebuild the adapter.
        if (vipTypeList == null) {
            ParentHomeControl.showLoading(findViewById<ProgressBar>(R.id.vip_progress_bar))
            // The request is bound until PAUSE, so a response still pending when the screen pauses
            // is dropped; vipTypeList then stays null and the next onResume tries again.
            NetControl2.getVipConfig(object : SimpleCacheAndSuccesSameNetCallback<NetBean_ParentVipType>() {
                override fun success(messageEvent: NetBean_ParentVipType?) {
                    super.success(messageEvent)
                    ParentHomeControl.hideLoading(findViewById<ProgressBar>(R.id.vip_progress_bar))
                    // A null response or data gives a null list; the adapter is still built with
                    // it, but no card can then be tapped.
                    vipTypeList = messageEvent?.data
                    vipAdapter = VipAdapter(vipTypeList)
                    vipAdapter?.setItemClickListener(object : VipAdapter.ItemClick {
                        override fun onItemClick(v: View, position: Int) {
                            // Only the position is stored here; the dialog opens later, in
                            // onActivityResult, once the check activity returns.
                            vipTypePos = position
                            AppControl.startActivity_ParentCheckActivityForResult(this@VipActivity)
                        }
                    })
                    findViewById<RecyclerView>(R.id.vip_item_list).layoutManager = LinearLayoutManager(this@VipActivity)
                    findViewById<RecyclerView>(R.id.vip_item_list).adapter = vipAdapter
                }

                override fun fail(messageEvent: NetBean_ParentVipType?) {
                    super.fail(messageEvent)
                    ParentHomeControl.hideLoading(findViewById<ProgressBar>(R.id.vip_progress_bar))
                }

                override fun error(str: String?) {
                    super.error(str)
                    ParentHomeControl.hideLoading(findViewById<ProgressBar>(R.id.vip_progress_bar))
                }
            }, this.bindUntilEvent(ActivityEvent.PAUSE))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result with request code 1 opens the payment dialog; any other result
            // leaves the screen unchanged.
            if (requestCode == 1) {
                mDialog = DialogHelper.DialogBuilder(this)
                        .setCustomView(mDialogView)
                        .setPopType(1)
                        .build()
                // The amount shown is the text of priceContent before the first space, for example
                // "30 monthly" shows "30"; a priceContent with no space is shown whole.
                val priceContent = vipTypeList!![vipTypePos!!].priceContent?.split(" ")
                vipAmount!!.text = priceContent!![0]
                mDialog?.show(this@VipActivity.supportFragmentManager)
            }
        }
    }

    /**
     * Handles clicks from the payment dialog controls; the two pay-type images act as a radio
     * pair, each swapping both icons and setting mPayType.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.account_img_select_wechat -> {
                mAlipay?.setImageResource(R.drawable.icon_payment_unselected)
                mWeChatPay?.setImageResource(R.drawable.icon_payment_selected)
                mPayType = 1
            }
            R.id.account_img_select_alipay -> {
                mAlipay?.setImageResource(R.drawable.icon_payment_selected)
                mWeChatPay?.setImageResource(R.drawable.icon_payment_unselected)
                mPayType = 0
            }
            R.id.account_img_bottom_close -> {
                mDialog?.dismissDialog()
            }
            R.id.account_tv_bottom_pay_btn -> {
                getPreOrder()
            }
        }
    }

    /**
     * Sends the selected card's code, the user's uid and the pay channel to the server, and on
     * success passes the returned order info straight to the payment SDK.
     */
    private fun getPreOrder() {
        val cardCode = vipTypeList!![vipTypePos!!].cardCode
        // mPayType 0 maps to "ALIPAY" and 1 to "WXPAY"; any other value also falls back to
        // "WXPAY".
        val goodsType = when (mPayType) {
            0 -> {
                "ALIPAY"
            }
            1 -> {
                "WXPAY"
            }
            else -> {
                "WXPAY"
            }
        }
        val instance = ParentModuleData.getInstance()
        // Like the list request, this call is bound until PAUSE, so an order response that arrives
        // after the screen pauses is not delivered and no payment starts.
        NetControl2.prePayOrder(instance.uid, "HOME_VIP", cardCode, "quanozo", goodsType, object : SimpleCacheAndSuccesSameNetCallback<NetBean_ParentVipOrder>() {
            override fun success(messageEvent: NetBean_ParentVipOrder?) {
                super.success(messageEvent)
                // The order info may be null if the response lacks data; it is passed to
                // requestPaySDK unchanged.
                mOrderInfo = messageEvent?.data?.orderInfo
                requestPaySDK()
            }

            override fun fail(messageEvent: NetBean_ParentVipOrder?) {
                super.fail(messageEvent)
                // The toast joins the server's message and remark directly after the prefix, with
                // no separator between them.
                Toast.makeText(this@VipActivity, "获取预付款订单失败:" + messageEvent!!.message + messageEvent.remark, Toast.LENGTH_SHORT).show()
            }

            override fun error(str: String?) {
                super.error(str)
                Toast.makeText(this@VipActivity, "获取预付款订单失败:$str", Toast.LENGTH_SHORT).show()
            }
        }, this.bindUntilEvent(ActivityEvent.PAUSE))
    }

    /**
     * Permissions checked by permissionProcess before payment; on devices below Android M they are
     * not checked at runtime.
     */
    private val mPermissionList = arrayOf(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * On Android M and later, collects any listed permission not yet granted and requests them
     * with code 666; if none are missing, or the device is older, it starts payment at once.
     */
    private fun permissionProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mNeedPermissionList = mutableListOf<String>()
            mPermissionList.forEach {
                if (checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                    mNeedPermissionList.add(it)
                }
            }
            if (mNeedPermissionList.size > 0) {
                requestPermissions(mNeedPermissionList.toTypedArray(), 666)
            } else {
                requestPaySDK()
            }
        } else {
            requestPaySDK()
        }
    }

    /**
     * mPayType tells PaymentHelper which channel to use, and mOrderInfo must already hold the
     * server's order from getPreOrder.
     */
    private fun requestPaySDK() {
        PaymentHelper.requestPay(mPayType, mOrderInfo, this)
    }

    /**
     * Payment is started whatever the request code or grant results, so denied permissions do not
     * block the attempt.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestPaySDK()
    }

    /**
     * Delivered on the main thread so the toast and finish can touch the UI; a success marks the
     * user as VIP in preferences and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        if (event.isSuccess) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            SharePreferenceUtil.setIsVip("YES")
            finish()
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unregistering stops pay events reaching a destroyed activity, and dismissing the dialog
     * keeps it from outliving the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mDialog?.dismissDialog()
    }
}
