/*
 * Builds the student's "mine" page. It inflates the layout, sends every entry's click to onClick,
 * and fills the header with the logged-in user's avatar, name and sex icon. Most clicks open
 * another screen. The share entry opens a reused PopShare popup, and each of its four buttons
 * builds the same web link from string resources and shares it, with this fragment as the
 * UMShareListener that shows the result as a toast. The header is rebuilt when a ChangeUserEvent
 * reports a change; the EventBus registration made in setControlBasis is removed in onDestroy.
 */
package com.elsanix.renaiedu.ui.mine.stu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.ChangeUserEvent;
import com.elsanix.renaiedu.pop.PopShare;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.classify.homework.student.HomeWorkUI;
import com.elsanix.renaiedu.ui.login.LoginUI;
import com.elsanix.renaiedu.ui.mine.baseinfo.BaseinfoUI;
import com.elsanix.renaiedu.ui.mine.favourite.FavouriteUI;
import com.elsanix.renaiedu.ui.mine.mybook.MyBookUI;
import com.elsanix.renaiedu.ui.mine.myclasses.stu.MyClassesStuUI;
import com.elsanix.renaiedu.ui.mine.setting.SettingUI;
import com.elsanix.renaiedu.ui.mine.shop.OrderUI;
import com.elsanix.renaiedu.ui.mine.shop.ShopUI;
import com.elsanix.renaiedu.ui.mine.usehelp.UserHelpUI;
import com.elsanix.renaiedu.ui.olmessage.OlMessageUI;
import com.elsanix.renaiedu.ui.studyreport.StudyReportUI;
import com.elsanix.renaiedu.ui.sysmessage.SysMessageUI;
import com.elsanix.renaiedu.utils.ShareSDKUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves as the click listener for every entry and as the share callback passed to
 * ShareSDKUtils, so all outcomes come back to this class.
 */
public class StuMineFragment extends BaseFragment implements View.OnClickListener, UMShareListener {
    @ViewInject(R.id.rl_shop)
    RelativeLayout shop;
    @ViewInject(R.id.rl_setting)
    RelativeLayout setting;
    @ViewInject(R.id.rl_book)
    RelativeLayout book;
    @ViewInject(R.id.rl_homework)
    RelativeLayout homework;
    @ViewInject(R.id.rl_class)
    RelativeLayout classs;
    @ViewInject(R.id.rl_notice)
    RelativeLayout notice;
    @ViewInject(R.id.rl_order)
    RelativeLayout order;
    @ViewInject(R.id.rl_baseinfo)
    RelativeLayout baseinfo;
    @ViewInject(R.id.rl_help)
    RelativeLayout help;
    @ViewInject(R.id.rl_share)
    RelativeLayout share;
    @ViewInject(R.id.im_message)
    ImageView im_message;
    @ViewInject(R.id.ll_favourite)
    LinearLayout favourite;
    @ViewInject(R.id.ll_study_record)
    LinearLayout study_record;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.iv_photo_pic)
    ImageView ivHead;
    @ViewInject(R.id.iv_user_sex)
    ImageView ivUserSex;

    /**
     * Created on the first share click and then kept, so later clicks reuse the same popup and
     * only replace its listener.
     */
    private PopShare mPop;

    @Override
    protected void prepareData() {
    }

    @Override
    protected void loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without a parent and stored in the base class's view field, from which the
        // annotated views are taken.
        view = layoutInflater.inflate(R.layout.stu_mine_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        // Every entry shares this fragment as its listener; onClick tells them apart by view id.
        study_record.setOnClickListener(this);
        favourite.setOnClickListener(this);
        baseinfo.setOnClickListener(this);
        order.setOnClickListener(this);
        homework.setOnClickListener(this);
        book.setOnClickListener(this);
        classs.setOnClickListener(this);
        help.setOnClickListener(this);
        notice.setOnClickListener(this);
        share.setOnClickListener(this);
        shop.setOnClickListener(this);
        setting.setOnClickListener(this);
        im_message.setOnClickListener(this);

        // Must be paired with the unregister in onDestroy; otherwise the bus keeps a reference to
        // this fragment and keeps calling onEvent after it is gone.
        EventBus.getDefault().register(this);

        // Fills the header once at setup; later refreshes come only through onEvent.
        initView();
    }

    private void initView() {
        // When not logged in, the header keeps whatever the layout shows by default.
        if (MyApplication.isLogin) {
            UserBaseBean.DataBean.UserBean userBean = UserManager.getInstance().getUserBean();
            if (userBean == null) {
                // Logged in but with no stored user: opens login with 0 and leaves the header
                // untouched.
                LoginUI.start(getContext(), 0);
                return;
            }
            //加载头像
            UIUtils.loadHeadImg(ivHead, userBean.getUserIcon());
            //姓名
            if (TextUtils.isEmpty(userBean.getClassName())) {
                // With an empty class name only the name is shown; otherwise the name and grade
                // are joined with a spaced middle dot, e.g. name "A" and grade "B" give "A  ·  B".
                UIUtils.setText(tvUserName, userBean.getName());
            } else {
                UIUtils.setText(tvUserName, TextUtils.concat(userBean.getName(), "  ·  ", userBean.getGradeName()).toString());
            }
            //性别
            if (TextUtils.equals(userBean.getSex(), "男")) {
                // "男" selects the boy icon and "女" the girl icon; any other value leaves the
                // current icon as it is, so an icon set for a previous user stays.
                ivUserSex.setImageResource(R.mipmap.boy);
            } else if (TextUtils.equals(userBean.getSex(), "女")) {
                ivUserSex.setImageResource(R.mipmap.girl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.im_message:
                startActivity(new Intent(getActivity(), SysMessageUI.class));
                break;
            case R.id.ll_favourite:
                FavouriteUI.start(getContext());
                break;
            case R.id.ll_study_record:
                startActivity(new Intent(getActivity(), StudyReportUI.class));
                break;
            case R.id.rl_help:
                UserHelpUI.start(getContext(), 4);
                break;
            case R.id.rl_notice:
                startActivity(new Intent(getActivity(), OlMessageUI.class));
                break;
            case R.id.rl_homework:
                // Homework needs a class. Without one a toast is shown and the screen is not
                // opened.
                if (TextUtils.isEmpty(MyApplication.getUserBean().getClassName())) {
                    makeText("需要连接到加入班级的模块中");
                    return;
                }
                startActivity(new Intent(getActivity(), HomeWorkUI.class));
                break;
            case R.id.rl_book:
                MyBookUI.start(getContext());
                break;
            case R.id.rl_shop:
                ShopUI.start(getContext());
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingUI.class));
                break;
            case R.id.rl_share:
                if (mPop == null) {
                    // Built on the tab activity rather than this fragment's context.
                    mPop = new PopShare(TabUI.getTabUI());
                }
                // A tap while the popup is open returns early, so the listener is not replaced
                // while the popup is in use.
                if (mPop.isShowing()) {
                    return;
                }
                // The four callbacks build identical UMWeb content from the same four string
                // resources and differ only in the SHARE_MEDIA target: WeChat, QQ, Weibo and
                // WeChat Moments.
                mPop.setListener(new PopShare.SharePopListener() {
                    @Override
                    public void onWeChatClick() {
                        UMWeb web = ShareSDKUtils.creatUMWeb(getContext(),
                                getString(R.string.share_url),
                                getString(R.string.shar_title),
                                getString(R.string.logo_url),
                                getString(R.string.app_name));
                        // Passing this fragment routes the outcome to onResult or onError below.
                        ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.WEIXIN, StuMineFragment.this, web);
                    }

                    @Override
                    public void onQQClick() {
                        UMWeb web = ShareSDKUtils.creatUMWeb(getContext(),
                                getString(R.string.share_url),
                                getString(R.string.shar_title),
                                getString(R.string.logo_url),
                                getString(R.string.app_name));
                        ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.QQ, StuMineFragment.this, web);
                    }

                    @Override
                    public void onWeiBoClick() {
                        UMWeb web = ShareSDKUtils.creatUMWeb(getContext(),
                                getString(R.string.share_url),
                                getString(R.string.shar_title),
                                getString(R.string.logo_url),
                                getString(R.string.app_name));
                        ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.SINA, StuMineFragment.this, web);
                    }

                    @Override
                    public void onFriendClick() {
                        UMWeb web = ShareSDKUtils.creatUMWeb(getContext(),
                                getString(R.string.share_url),
                                getString(R.string.shar_title),
                                getString(R.string.logo_url),
                                getString(R.string.app_name));
                        ShareSDKUtils.shareWebAction(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, StuMineFragment.this, web);
                    }
                });
                mPop.show();
                break;
            case R.id.rl_class:
                MyClassesStuUI.start(getContext());
                break;

            case R.id.rl_order:
                OrderUI.start(getContext());
                break;
            case R.id.rl_baseinfo:
                BaseinfoUI.start(getContext());
                break;
        }
    }

    /**
     * Start and cancel give the user no feedback; only success and error show a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        makeText("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        makeText("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Called by EventBus for each posted ChangeUserEvent; the header is rebuilt only when
     * isChangu() is true.
     */
    @Subscribe
    public void onEvent(ChangeUserEvent changeUserEvent) {
        if (changeUserEvent.isChangu()) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed fragment, and clears Glide's
        // pending or loaded avatar request for ivHead.
        EventBus.getDefault().unregister(this);
        Glide.clear(ivHead);
        super.onDestroy();
    }
}
