/*
 * Fluent builder for runtime permission requests. with() picks the deliver through
 * PermissionHelper and sets the receiver, permissions() accumulates names, and request() starts
 * the flow. When every permission is already held, or below Marshmallow, request() synthesizes an
 * all-granted result. Otherwise it checks the manifest and asks the deliver, which reports back
 * through onRequestPermissionsResult. Results are split into granted, denied and forbidden, and
 * each group that is not empty runs the receiver's annotated handlers, found by PermissionParser;
 * a rationale dialog can take over the denied group.
 */
package com.quanozo.sdk.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.quanozo.sdk.permission.helper.DialogListener;
import com.quanozo.sdk.permission.helper.PermissionDeliver;
import com.quanozo.sdk.permission.helper.PermissionReceiver;
import com.quanozo.sdk.permission.helper.RationaleDialogConfig;
import com.quanozo.sdk.permission.helper.RationaleDialogFactory;
import com.quanozo.sdk.permission.helper.SimpleRationalDialogFactory;
import com.quanozo.sdk.util.VersionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求
 * 方便链式调用的权限请求工具类
 */

public class Permissions implements PermissionReceiver {

    /**
     * 请求权限成功
     */
    public static final int SUCCESS = 1;
    /**
     * 请求权限失败
     */
    public static final int FAILURE = 2;
    /**
     * 禁止权限 选择了不在提示
     */
    public static final int FORBIDDEN = 3;
    /**
     * 拒绝权限
     */
    public static final int REFUSE = 4;
    /**
     * 默认请求 code
     */
    public static final int DEFAULT_CODE = 199;
    /**
     * 匹配全部权限的标记
     */
    public static final String PERMISSION_ALL = "PERMISSION_ALL";

    /**
     * 需要请求的权限列表
     */
    private String[] permissions;
    /**
     * 权限接收者
     */
    private Object receiver;
    /**
     * Fragment-backed deliver that shows the system prompt and answers
     * shouldShowPermissionRationale.
     */
    private PermissionDeliver mDeliver;
    private RationaleDialogFactory mDialogFactory;
    /**
     * Stored by request(int) so that the public invoke, called without a code, reuses it.
     */
    private int requestCode;
    private Context mContext;
    /**
     * Dialog texts and the autoRational flag; created from the context in the constructor and
     * filled by the rationalDialog setters.
     */
    private RationaleDialogConfig mConfig;

    private Permissions(PermissionDeliver deliver, Context mContext){
        this.mContext = mContext;
        this.mConfig = new RationaleDialogConfig(mContext);
        this.mDeliver = deliver;
    }

    /**
     * 创建Permissions对象，指定 Activity, Fragment, android.app.Fragment 为权限接受者
     * * 指定 Context 对象用于检查权限
     * @param receiver Activity, Fragment, android.app.Fragment
     * @param context 请求权限时的上下文
     * @return Permissions
     */
    public static Permissions with(Object receiver, Context context){
        // The deliver depends on the receiver's type; a null or unsupported receiver throws here.
        // The context is used only for permission and manifest checks.
        PermissionDeliver deliver = PermissionHelper.get(receiver);
        return new Permissions(deliver, context).receiver(receiver);
    }

    /**
     * 指定权限接收者
     * @param receiver Activity, Fragment, android.app.Fragment
     * @return Permissions
     */
    public Permissions receiver(Object receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * 指定需要请求的权限
     * @param permissions varags 需要请求的权限
     * @return Permissions
     */
    public Permissions permissions(String... permissions) {
        // Calls accumulate and duplicates are kept: permissions("A").permissions("B", "C") gives
        // {A, B, C}.
        String[] spermission = add(this.permissions, permissions);
        this.permissions = spermission;
        return this;
    }

    /**
     * 指定提示对话框的工厂
     * @param mFactory 自定义dialog处理器
     * @return Permissions
     */
    public Permissions factory(RationaleDialogFactory mFactory) {
        this.mDialogFactory = mFactory;
        return this;
    }

    /**
     * 允许自动通过 RationaleDialogFactory 提示用户权限重要性
     * 调用 RationaleDialogFactory 的 createDialog 方法。
     * 调用此方法之后则需设置 RationaleDialogFactory.
     * 否则采用 SimpleRationalDialogFactory
     * @param autoRational 是否允许自动提示权限
     * @return Permissions
     */
    public Permissions autoRationalDialog(boolean autoRational) {
        // Enabling replaces any factory set earlier with SimpleRationalDialogFactory, so a custom
        // factory must be set after this call; passing false leaves the factory as it was.
        this.mConfig.autoRational = autoRational;
        if (autoRational) {
            mDialogFactory =  new SimpleRationalDialogFactory();
        }
        return this;
    }


    /**
     * 设置提示对话框的标题
     *
     * @param title the dialog title
     * @return Permissions
     */
    public Permissions rationalDialogTitle(String title) {
        mConfig.title = title;
        return this;
    }

    /**
     * 设置提示对话框的内容
     *
     * @param content the dialog content
     * @return Permissions
     */
    public Permissions rationalDialogContent(String content) {
        mConfig.content = content;
        return this;
    }


    /**
     * 设置提示对话框的确认按钮文字
     *
     * @param positiveText the dialog positive text
     * @return Permissions
     */
    public Permissions rationalDialogPositive(String positiveText) {
        mConfig.positiveText = positiveText;
        return this;
    }


    /**
     * 设置提示对话框的取消按钮文字
     *
     * @param negativeText the dialog negative text
     * @return Permissions
     */
    public Permissions rationalDialogNegative(String negativeText) {
        mConfig.negativeText = negativeText;
        return this;
    }

    /**
     * 使用默认requestCode(199)进行权限请求
     */
    public void request() {
        request(DEFAULT_CODE);
    }

    /**
     * 权限请求
     * 如果所有权限都已授权。则直接调用权限方法。
     * 如果有权限需要请求则发起权限请求
     * @param requestCode 请求code
     */
    public void request(int requestCode) {
        this.requestCode = requestCode;
        // When every permission is already held, no system prompt appears and the handlers run
        // synchronously before request() returns. Otherwise the manifest check runs before the
        // deliver is asked, so an undeclared permission throws and nothing is requested.
        if (hasPermissions(mContext, permissions)) {
            notifyAlreadyHasPermissions(requestCode, permissions);
        } else {
            // 检查用户是否在mainfest中声明了该权限
            checkManifestPermission();
            // 开始发起权请求
            mDeliver.request(permissions, requestCode, this);
        }
    }

    /**
     * 兼容库方法回调
     * @param requestCode 权限请求 code
     * @param permissions 权限
     * @param grantResults 权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> forbidden = new ArrayList<>();
        // grantResults is read by index, in parallel with permissions.
        for (int index = 0, len = permissions.length; index < len; index++) {
            String permission = permissions[index];
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }

        // 处理禁止的权限
        for (int index = 0; index < denied.size(); index++) {
            // A denied permission whose rationale should not be shown is treated as forbidden and
            // moved out of denied.
            String permission = denied.get(index);
            boolean shouldShow = mDeliver.shouldShowPermissionRationale(permission);
            if (!shouldShow) {
                //直接从denied转移到forbidden
                forbidden.add(denied.remove(index));
                // Removal shifts the next element into this index. Example: in [A, B], removing A
                // puts B at 0; without the decrement the loop would move to 1 and skip B.
                index--;
            }
        }

        // Each flag compares against the total requested. Example: with three requested, two
        // granted and one forbidden, all flags are false; SUCCESS handlers then need all their
        // declared permissions among the two, and no fallback applies to SUCCESS.
        boolean isSuccess = (granted.size() == permissions.length);
        boolean isForbidden = (forbidden.size() == permissions.length);
        boolean isAllRefuse = (denied.size() == permissions.length);

        // 通知权限结果
        invoke(SUCCESS, requestCode, granted, isSuccess);
        invoke(FORBIDDEN, requestCode, forbidden, isForbidden);
        // With autoRational on and any denied permission, FAILURE is not invoked here; the denied
        // list and isAllRefuse are handed to a DialogListener along with this instance.
        if (mConfig.autoRational && (denied.size() > 0)) {
            mDialogFactory.createDialog(mConfig, new DialogListener(this, denied, isAllRefuse)).show();
        } else {
            invoke(FAILURE, requestCode, denied, isAllRefuse);
        }
    }


    /**
     * 执行方法
     * @param state 执行状态
     * @param requestCode 请求状态code
     * @param permission 权限列表
     * @param isAll 是不是全部权限
     */
    private void invoke(int state, int requestCode, List<String> permission, boolean isAll){
        // An empty group runs nothing and does not consult the parser.
        if(permission.size()==0) return;
        Method[] methods = PermissionParser.findMethods(receiver, state, requestCode, permission, isAll);
        //调用权限结果处理方法
        for (int i=0; i<methods.length;i++) {
            try{
                Method method = methods[i];
                // Lets private handler methods be called. An exception from one handler is printed
                // and the loop goes on to the next.
                if(!method.isAccessible()) method.setAccessible(true);
                method.invoke(receiver);
            }catch (IllegalAccessException e){e.printStackTrace();}
            catch (InvocationTargetException e){e.printStackTrace();}
        }
    }

    /**
     * 对外提供的调用状态方法
     * @param state 执行状态
     * @param permission 权限列表
     * @param isAll 是不是全部权限
     */
    public void invoke(int state, List<String> permission, boolean isAll){
        // Uses the code stored by the most recent request(); before any request it is 0.
        invoke(state, requestCode, permission, isAll);
    }

    /**
     * 判断是否为空
     * @param array 权限数组
     * @param errorMsg 空异常提示信息
     */
    private void assertNotNull(String[] array, String errorMsg){
        if(array==null) throw new IllegalArgumentException(errorMsg);
    }


    /**
     *
     检查权限是否在 AndroidManifest.xml 中声明了
     */
    private void checkManifestPermission(){
        // Throws when permissions() was never called.
        assertNotNull(this.permissions, "permission is null");
        try {
            PackageManager pm = mContext.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions; it is null when the manifest declares
            // none, which the next check turns into an IllegalArgumentException.
            PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);

            assertNotNull(pInfo.requestedPermissions, "no permission declared in AndroidManifest.xml");
            List<String> header = Arrays.asList(pInfo.requestedPermissions);
            for(String requestPermission: this.permissions){
                // The first undeclared permission throws. NameNotFoundException is only printed,
                // and the request then goes ahead.
                if(header.contains(requestPermission)) continue;
                throw new RuntimeException("have you declared "+requestPermission+" in AndroidManifest.xml?");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if the context has access to all the given permissions.
     */
    private boolean hasPermissions(Context context, @NonNull String... permissions) {
        // 小于 SDK 23， 返回 true
        if (!VersionUtil.hasMarshmallow()) return true;
        // Reached only on Marshmallow and later; below that the method returns true early, even
        // for a null context.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // A single missing permission returns false, and the whole list, including permissions
        // already granted, is then requested.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 直接回调
     */
    private void notifyAlreadyHasPermissions(int requestCode, @NonNull String[] permissions) {
        // Builds the all-granted result that onRequestPermissionsResult expects, so an
        // already-held request follows the same path as a real grant.
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 合并数组
     */
    static String[] add(String[] a, String... b){
        // With no earlier permissions, b itself is returned; otherwise the result is a followed by
        // b, e.g. {A} and {B, C} give {A, B, C}.
        if(a==null) return b;
        String[] c = new String[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
