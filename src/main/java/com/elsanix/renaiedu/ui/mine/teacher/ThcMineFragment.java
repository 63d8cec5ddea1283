/*
 * Builds the teacher's personal page. It fills the header from the user held by UserManager, and
 * each tapped entry opens another screen. Sharing and the service hotline go through popups. The
 * fragment registers with EventBus in setControlBasis and unregisters in onDestroy, so a
 * ChangeUserEvent that arrives between the two re-runs initView and refreshes the header. It also
 * acts as the UMShareListener for every share it starts, and shows a toast for success or failure.
 */
package com.elsanix.renaiedu.ui.mine.teacher;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.ChangeUserEvent;
import com.elsanix.renaiedu.pop.PopShare;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.StudentWorkUI;
import com.elsanix.renaiedu.ui.mine.baseinfo.teacher.ThcBaseInfoUI;
import com.elsanix.renaiedu.ui.mine.myclasses.teacher.ClassManagementUI;
import com.elsanix.renaiedu.ui.mine.setting.SettingUI;
import com.elsanix.renaiedu.ui.mine.shop.OrderUI;
import com.elsanix.renaiedu.ui.mine.shop.ShopUI;
import com.elsanix.renaiedu.ui.mine.usehelp.UserHelpUI;
import com.elsanix.renaiedu.ui.olmessage.OlMessageUI;
import com.elsanix.renaiedu.ui.sysmessage.SysMessageUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.ShareSDKUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 教师-我的
 *
 */
public class ThcMineFragment extends BaseFragment implements UMShareListener {

    @ViewInject(R.id.iv_photo_pic)
    private ImageView mIvHead;
    @ViewInject(R.id.tv_user_name_grade)
    private TextView mUserName;
    @ViewInject(R.id.tv_user_phone)
    private TextView mUserPhone;
    @ViewInject(R.id.iv_user_sex)
    private ImageView mUserSex;
    @ViewInject(R.id.tv_user_school)
    private TextView mUserSchool;
    /**
     * Share popup, created on the first share tap and reused afterwards; its listener is set again
     * on every tap.
     */
    private PopShare mPop;
    /**
     * Snapshot of the logged-in user taken in initView. It is replaced on each refresh, not
     * updated in place.
     */
    private UserBaseBean.DataBean.UserBean mUserBean;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_thc_mine_ui, container, false);
    }

    @Override
    protected void setControlBasis() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prepareData() {
        initView();
    }

    /**
     * Reads the user from UserManager on each call, so it can be called again after a user change.
     * The grade is appended only when it is not empty, giving name + "  ·  " + grade. The female
     * icon is used only for the exact value 女; any other value shows the male icon.
     */
    private void initView() {
        // 设置个人信息
        mUserBean = UserManager.getInstance().getUserBean();
        // 如果有年级则显示出来
        if (EmptyUtils.isEmpty(mUserBean.getGradeName()))
            UIUtils.setText(mUserName, mUserBean.getName());
        else
            UIUtils.setText(mUserName, mUserBean.getName() + "  ·  " + mUserBean.getGradeName());
        // 设置用户性别
        if (mUserBean.getSex().equals("女"))
            mUserSex.setImageResource(R.mipmap.icon_female);
        else
            mUserSex.setImageResource(R.mipmap.icon_male);
        // 设置电话
        UIUtils.setText(mUserPhone, mUserBean.getMobile());
        // 设置学校
        UIUtils.setText(mUserSchool, mUserBean.getSchoolName());
        // 头像
        UIUtils.loadHeadImg(mIvHead, mUserBean.getUserIcon());
    }

    // 基本资料
    @OnClick(R.id.rl_mine_user_info)
    public void baseInfo(View view) {
        startActivity(new Intent(getActivity(), ThcBaseInfoUI.class));
    }

    // 我的订单
    @OnClick(R.id.img_order)
    public void order(View view) {
        OrderUI.start(getContext());
    }

    // 我的班级
    @OnClick(R.id.img_classes)
    public void classes(View view) {
        startActivity(new Intent(getActivity(), ClassManagementUI.class));
    }

    // 学生作业
    @OnClick(R.id.img_student_work)
    public void studentWork(View view) {
        startActivity(new Intent(getActivity(), StudentWorkUI.class));
    }

    // 使用帮助
    @OnClick(R.id.img_help)
    public void help(View view) {
        // Passes HELP_TYPE (4), so UserHelpUI sets the help title and requests the type 4 content.
        UserHelpUI.start(getContext(), UserHelpUI.HELP_TYPE);
    }

    // 通知
    @OnClick(R.id.img_notice)
    public void notice(View view) {
        startActivity(new Intent(getActivity(), OlMessageUI.class));
    }

    // 分享
    @OnClick(R.id.img_share)
    public void share(View view) {
        // Created lazily with the tab host activity as its parent. Returning while it is already
        // showing avoids calling show a second time.
        if (mPop == null)
            mPop = new PopShare(TabUI.getTabUI());
        if (mPop.isShowing())
            return;
        // All four buttons build the same web card from string resources (link, title, logo, app
        // name) and differ only in the SHARE_MEDIA target. Passing this fragment as the listener
        // sends the outcome to onResult, onError, onCancel or onStart below.
        mPop.setListener(new PopShare.SharePopListener() {
            @Override
            public void onWeChatClick() {
                UMWeb web = ShareSDKUtils.creatUMWeb(getContext(), getString(R.string.share_url),
                        getString(R.string.shar_title), getString(R.string.logo_url), getString(R.string.app_name));
                ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.WEIXIN, ThcMineFragment.this, web);
            }


            @Override
            public void onQQClick() {
                UMWeb web = ShareSDKUtils.creatUMWeb(getContext(), getString(R.string.share_url),
                        getString(R.string.shar_title), getString(R.string.logo_url), getString(R.string.app_name));
                ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.QQ, ThcMineFragment.this, web);
            }

            @Override
            public void onWeiBoClick() {
                UMWeb web = ShareSDKUtils.creatUMWeb(getContext(), getString(R.string.share_url),
                        getString(R.string.shar_title), getString(R.string.logo_url), getString(R.string.app_name));
                ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.SINA, ThcMineFragment.this, web);
            }

            @Override
            public void onFriendClick() {
                UMWeb web = ShareSDKUtils.creatUMWeb(getContext(), getString(R.string.share_url),
                        getString(R.string.shar_title), getString(R.string.logo_url), getString(R.string.app_name));
                ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, ThcMineFragment.this, web);
            }
        });
        mPop.show();
    }

    // 商城
    @OnClick(R.id.img_shop)
    public void shop(View view) {
        startActivity(new Intent(getActivity(), ShopUI.class));
    }

    // 服务热线
    @OnClick(R.id.img_dial)
    public void dial(View view) {
        // Asks for confirmation in a PopSignOut anchored at the tapped view, with the hotline
        // number from the dial string resource. The dialer opens only from submit.
        new PopSignOut(view, getActivity(), "拨打号码 " + getResources().getString(R.string.dial), new PopSignOut.OnSignOutListener() {
            @Override
            public void submit() {
                // The DIAL action opens the dialer with the number from the tel: URI filled in; it
                // does not place the call itself.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.dial)));
                startActivity(intent);
            }
        }).show();
    }

    // 教师认证
    @OnClick(R.id.rl_mine_thc_certification)
    public void thcAuthentication(View view) {
        // ThcCertificationUI resolves from this same package, which is why it has no import.
        startActivity(new Intent(getActivity(), ThcCertificationUI.class));
    }

    // 微课堂上传
    @OnClick(R.id.rl_mine_classroom)
    public void classroom(View view) {
        // Reuses the help screen with type 6, so it loads and titles the classroom upload text
        // instead of the usage help.
        UserHelpUI.start(getContext(), UserHelpUI.ClASSROOM_TYPE);
    }

    // 设置
    @OnClick(R.id.img_setting)
    public void setting(View view) {
        startActivity(new Intent(getActivity(), SettingUI.class));
    }

    // 系统消息
    @OnClick(R.id.img_msg)
    public void message(View view) {
        startActivity(new Intent(getActivity(), SysMessageUI.class));
    }

    /**
     * Refreshes the header only when isChangu() is true; other events are ignored.
     */
    @Subscribe
    public void onEvent(ChangeUserEvent event) {
        if (event.isChangu())
            initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setControlBasis. Without it EventBus would keep a
        // reference to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    // 分享结果回调
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Reached through the listener passed in share(); every target shows the same success
        // toast.
        makeText("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        makeText("分享失败");
    }

    /**
     * Cancel and start give the user no feedback.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
}
