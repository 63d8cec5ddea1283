/*
 * Sets up process-wide services when the application starts and keeps the global login state,
 * which the rest of the app reads through static fields. onCreate configures JPush notifications,
 * utility libraries, error and file handling, the user store, EventBus and a Baidu location
 * client. Its order matters because later static calls such as startLocation and getUserBean rely
 * on objects created there. LoginEvent posts drive the user bean, the login flag, the user type
 * and the push alias. Location fixes are rebroadcast as sticky LocationEvents, and activity
 * lifecycle callbacks count started activities and start or stop report statistics.
 */
package com.elsanix.renaiedu;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.image.ImageLoaderUtils;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.ChangeUserEvent;
import com.elsanix.renaiedu.event.LocationEvent;
import com.elsanix.renaiedu.event.LoginEvent;
import com.elsanix.renaiedu.report.ReportManager;
import com.elsanix.renaiedu.utils.ErrorUtils;
import com.elsanix.renaiedu.utils.FileUtils;
import com.elsanix.renaiedu.utils.NetworkUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyApplication extends MultiDexApplication implements BDLocationListener, Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate to this instance, so it is null until the application has been created.
     */
    public static Application myApplication;
    private String path;
    public static int isUserType = 2; //0为老师 1为学生 2为游客

    private static LocationClient mLocationClient;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts
     * activities that have started but not yet stopped; 0 means none is in the started state.
     */
    public static int activityCount = 0; //记录activity的生命周期

    /**
     * Registers the share platform credentials in the constructor, so they are in place before
     * onCreate runs and before UMShareAPI.get is called there.
     */
    public MyApplication() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());

        //极光推送的通知显示样式的自定义
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;    // 设置通知栏图标
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸发亮三者兼备
        // Makes the builder configured above the default for incoming push notifications.
        JPushInterface.setDefaultPushNotificationBuilder(builder);

        myApplication = this;
        // Computed once here and returned unchanged by getPath.
        path = MUtils.getMUtils().getPath(this);
        // Hands Utils the layout, view ids and style of the common waiting dialog.
        Utils.getUtils().info(R.layout.common_waiting_dialog, R.id.capb_dialog, R.id.tv_dialog, R.style.custom_dialog_style);
        MUtils.getMUtils().machineInformation();
        ImageLoaderUtils.initImageLoader(this);

        Config.DEBUG = false;

        NetworkUtils.getNetworkUtils().setApplication(this);

        // 未捕获异常
        ErrorUtils.info();
        // 文件处理
        FileUtils.init(this);
        // UserManager.init must run before any getInstance call, because changeUserBean,
        // getUserBean and the LoginEvent handler all depend on it.
        UserManager.init();

        // Registers onEvent(LoginEvent), so login and logout posts reach this object from this
        // point on.
        EventBus.getDefault().register(this);
        UMShareAPI.get(this);
        // The client is static so that startLocation can reach it, which means startLocation
        // requires onCreate to have run first.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(this);    //注册监听函数
        initLocationOption();

        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Requests address details and allows GPS, then applies the option to the client; it must run
     * after mLocationClient is assigned.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(true);
        option.setOpenGps(true);

        mLocationClient.setLocOption(option);
    }


    public String getPath() {
        return path;
    }

    /**
     * Stores the bean in UserManager first and then posts ChangeUserEvent(true), so subscribers
     * that read UserManager see the new user.
     */
    public static void changeUserBean(UserBaseBean.DataBean.UserBean userBaseBean) {
        UserManager.getInstance().setUserBean(userBaseBean);
        EventBus.getDefault().post(new ChangeUserEvent(true));
    }

    /**
     * Builds a key from "one" plus the version code, for example "one12" for version code 12. It
     * returns true when the stored value equals the empty string and then writes "false", so a
     * second call for the same version code returns false.
     */
    public boolean getOne() {
        String one = "one";
        one += Utils.getUtils().getVersionCode(getApplicationContext());
        boolean boo = "".equals(MUtils.getMUtils().getShared(one));
        MUtils.getMUtils().setShared(one, "false");
        return boo;
    }

    public static UserBaseBean.DataBean.UserBean getUserBean() {
        return UserManager.getInstance().getUserBean();
    }

    public void setUserBean(UserBaseBean.DataBean.UserBean userBaseBean) {
        changeUserBean(userBaseBean);
    }

    /**
     * Requires onCreate to have run; results arrive in onReceiveLocation.
     */
    public static void startLocation() {
        mLocationClient.start();
    }


    //根据登录的状态来进行相应的操作
//    false: 未登陆
//    true:成功登陆
    public static boolean isLogin = false;

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // A true login state takes the login path; any false state logs off.
        if (loginEvent.isLoginState()) {

            setUserBean(loginEvent.getUserBean());
            isLogin = loginEvent.isLoginState();
            isUserType = loginEvent.getUserBean().getUserType();
            // Uses UserManager's id string as the push alias, so a bean without a user id gives
            // the alias "-1".
            initJPUSHAlias(UserManager.getInstance().getC() + "");
        } else {
            //执行注销操作
            LogOff();
        }
    }

    /**
     * Clears the stored user, resets the flags to logged out and guest type 2, and sets an empty
     * push alias.
     */
    private void LogOff() {
        UserManager.getInstance().cleanUser();
        isLogin = false;
        isUserType = 2;
        initJPUSHAlias("");

    }

    private void initJPUSHAlias(String userId) {
        //更新推送别名

        JPushInterface.setAlias(this, userId, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        // Only the city, province and city code are forwarded from the fix.
        LocationEvent locationEvent = new LocationEvent(bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getCityCode());
        // Posted as sticky: current subscribers get it now, and subscribers that
        // register later still receive the latest location.
        EventBus.getDefault().postSticky(locationEvent);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i("activity_created", activity.getClass().getName());
        // Paired with onStopStatistics in onActivityDestroyed, so an activity's statistics span
        // from its creation to its destruction.
        ReportManager.getInstance().startStatistics(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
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

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.i("activity_destroy", activity.getClass().getName());

        ReportManager.getInstance().onStopStatistics(activity);

    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the registration made at the end of onCreate.
        unregisterActivityLifecycleCallbacks(this);
    }
}
