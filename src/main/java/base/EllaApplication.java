/*
 * Initializes the app's shared services once per process, in a fixed order inside one try block.
 * The order runs from context-based helpers and storage through activity tracking, book downloads,
 * route modules, a foreground service, analytics, social keys and eye protection to list caches
 * and the QR code library. An exception at any step skips all later steps and is only logged. The
 * static instance gives other code access to the application after onCreate.
 */
package base;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import com.quanozo.books.BookModule;
import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.cache.CacheCenter;
import com.quanozo.business.database.DatabaseHelper;
import com.quanozo.business.eyeprotect.EyeProtect;
import com.quanozo.business.mvp.FragmentWrapperActivity;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.ActivityManager;
import com.quanozo.sdk.router.RouteManger;
import com.quanozo.sdk.util.ApplicationHolder;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.SPManager;
import com.quanozo.sdk.util.ScreenUtil;
import com.quanozo.task.TaskModule;
import com.ralnevik.course.CourseModule;
import com.ralnevik.home.HomeModule;
import com.ralnevik.start.StartModule;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import control.AppControl;

import debug.LogDebug;

import other.fitscreen.PhoneInfo;

import service.AppService;

import util.SPSaveManager;



public class EllaApplication extends MultiDexApplication {

    private static volatile EllaApplication instance;

    public static volatile boolean isShowVersionDialog = true;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // Only the first onCreate in the process sets it, and getInstance returns null before
            // then.
            if(instance == null) {
                instance = this;
            }

            // Stored before any helper below is initialized.
            ApplicationHolder.setApplicationContext(this);

            AppInfo.INITIALIZE(this);

            Converter.INITIALIZE(this);

            ScreenUtil.INITIALIZE(this);

            SPManager.init(this);

            ToastHelper.INITIALIZE(this);

            UserControl.INITIALIZE();

            DatabaseHelper.INITIALIZE(this);

            registerActivityLifecycleCallbacks(ActivityManager.getInstance());

            // The listener is set before BookManager.setup runs.
            ActivityManager.setListener(BookManager::shutDown);

            BookManager.setup(this);


            RouteManger.register(new StartModule());
            RouteManger.register(new HomeModule());
            RouteManger.register(new BookModule());
            RouteManger.register(new TaskModule());
            RouteManger.register(new CourseModule());


            // Set after all five modules are registered.
            RouteManger.setDefaultContainerForFragment(FragmentWrapperActivity.class);

            PhoneInfo.INSTANCE.init(this);

            AppControl.getInstance().init(this);

            // ContextCompat falls back to a plain service start below API 26.
            ContextCompat.startForegroundService(this, new Intent(this, AppService.class));

            SPSaveManager.getInstance().init(this);

            // The channel read by WalleChannelReader is passed as the analytics channel, and
            // logging is turned off next.
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", WalleChannelReader.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");

            UMConfigure.setLogEnabled(false);

            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

            registerActivityLifecycleCallbacks(new EyeProtect(this));


            // Each cache key is bound to the bean class its list holds.
            CacheCenter.registerListCacheHandler("ella.home.appHome", true, CartoonGallery.class);

            CacheCenter.registerListCacheHandler("ella.home.getStudyList", true, Book.class);

            ZXingLibrary.initDisplayOpinion(this);

        } catch (Exception e) {
            // The app keeps starting with whatever was initialized before the failure.
            LogDebug.e("201801310947",e.toString(),e);
        }
    }

    public static EllaApplication getInstance() {
        return instance;
    }
}
