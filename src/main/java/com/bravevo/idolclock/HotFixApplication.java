/*
 * Sets up the process at start: multidex in attachBaseContext, then in onCreate Prophet, the crash
 * handler, Global, Bugly crash reporting, the WeChat API and the plan data manager, in that order.
 * It then registers activity lifecycle callbacks that count started activities and keep a list of
 * created ones. When the started count rises to one, a foreground AppStatus goes out on the
 * default EventBus. When it falls to zero while the screen is on and a user is logged in, a
 * background AppStatus goes out. isBackground reads the same counter.
 */
package com.bravevo.idolclock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bravevo.idolclock.modules.clock.data.PlanDataManager;
import com.bravevo.idolclock.object.Constant;
import com.bravevo.idolclock.object.Global;
import com.bravevo.idolclock.object.IdolClockUser;
import com.bravevo.service.data.AppStatus;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenralin.prophet.Prophet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotFixApplication extends MultiDexApplication implements AbsApplication {
    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none is visible.
     */
    int activityCount = 0;
    /**
     * Activities are added on creation and removed on destruction, so this holds those not yet
     * destroyed; it is public, so other code can reach them.
     */
    public List<Activity> activityList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs, so classes stored in them can be
        // resolved.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化热修复
        Prophet.INSTANCE.init(this, null, true, Log.ERROR);
        ExceptionHandler exceptionHandler = ExceptionHandler.getInstance();
        exceptionHandler.init(this);
        exceptionHandler.collectDeviceInfo(this);
        exceptionHandler.getSDPath();

        // 初始化项目配置
        Global.init(this);

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        initWX(); // 微信核心类API的注册

        PlanDataManager.INSTANCE.create();

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Only the 0 to 1 step posts. When one activity opens another, the new one starts
                // before the old one stops (1, 2, 1), so moving between screens posts nothing.
                if (activityCount == 1) {
                    //说明从后台回到了前台
                    EventBus.getDefault().post(new AppStatus(Constant.INSTANCE.getAPP_FOREGROUND()));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // The screen check keeps a stop caused by the screen turning off from being
                // reported as going to the background. Unlike the foreground event, this one is
                // also held back when no user is logged in.
                if (activityCount == 0) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context
                            .POWER_SERVICE);
                    boolean screenOn = powerManager.isScreenOn();
                    if (screenOn) {
                        //说明进入了后台
                        if (IdolClockUser.INSTANCE.hasLogin())
                            EventBus.getDefault().post(new AppStatus(Constant.INSTANCE
                                    .getAPP_BACKGROUND()));
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }

        });
    }

    private void initWX() {
        // Creates the WeChat SDK handle and registers this app's id with it; the handle itself is
        // not kept.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public boolean isBackground() {
        // Also true before any activity has started.
        return activityCount == 0;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
