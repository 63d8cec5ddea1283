/*
 * Runs the sign-in screen: password login, automatic login from saved credentials, student or
 * teacher registration, and third-party sign-in through the Umeng SDK. setControlBasis builds the
 * two presenters, registers with EventBus, resets the forms to login, and loads a registration web
 * page into the WebView; prepareData then tries automatic login. Requests go through LoginP or
 * ThirdPartyLogInP, which answer through the listener methods implemented here. Nearly every
 * request shows the shared progress dialog first, and the matching callback dismisses it. A
 * third-party sign-in passes from a platform button through authListener to judgeUMLogin, and from
 * there either logs in or goes to phone binding, whose result comes back as a MobileStatusEvent.
 * Every successful login posts a LoginEvent, finishes this screen and opens TabUI.
 */
package com.elsanix.renaiedu.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.citypicker.Area;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.LoginEvent;
import com.elsanix.renaiedu.event.MobileStatusEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.presenter.ThirdPartyLogInP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.mine.usehelp.UserHelpUI;
import com.elsanix.renaiedu.utils.DeviceUuidFactory;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.NetParamsUtils;
import com.elsanix.renaiedu.views.picker.CityPicker;
import com.elsanix.renaiedu.views.picker.SinglePicker;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */

@ContentView(R.layout.activity_login_ui)
public class LoginUI extends BaseUI implements LoginP.LoginListener, ThirdPartyLogInP.OnThirdPartyListener {

    /**
     * {@link LoginUI}默认进入
     */
    public static final int STATE_ROUTINE = 0;
    /**
     * {@link LoginUI}不自动登陆
     */
    public static final int STATE_SIGN_OUT = 1;

    @ViewInject(R.id.qq_button)
    private View mQqBtn;
    @ViewInject(R.id.wechat_button)
    private View mWechatBtn;
    @ViewInject(R.id.sina_button)
    private View mSinaBtn;
    @ViewInject(R.id.student_register)
    private RadioButton mStudentRegister;
    @ViewInject(R.id.teacher_register)
    private RadioButton mTeacherRegister;
    @ViewInject(R.id.protocol_but)
    private CheckBox mProtocolBut;
    @ViewInject(R.id.protocol_text)
    private TextView protocol_text;

    /**
     * 用户名
     */
    // UI references.
    @ViewInject(R.id.login_uname)
    private EditText mUNameView;
    /**
     * 密码
     */
    @ViewInject(R.id.login_password)
    private EditText mPwdView;
    /**
     * 注册用户名
     */
    @ViewInject(R.id.register_uname)
    private EditText mRegUNameView;
    /**
     * 注册密码
     */
    @ViewInject(R.id.register_password)
    private EditText mRegPwdView;
    /**
     * 验证码
     */
    @ViewInject(R.id.verification_code)
    private EditText mVFCodeView;
    /**
     * 获取验证码
     */
    @ViewInject(R.id.action_verification_code)
    private TextView mActionCode;
    /**
     * 学生注册
     */
    @ViewInject(R.id.student_register_form)
    private View mStuRegisierForm;
    /**
     * 学生班级名称
     */
    @ViewInject(R.id.stu_classes_name)
    private EditText mStuClassesNameView;
    /**
     * 老师注册
     */
    @ViewInject(R.id.teacher_register_form)
    private View mtchRegisierForm;
    /**
     * 老师名字
     */

    @ViewInject(R.id.teacher_name)
    private EditText mTchNameView;
    /**
     * 老师所属区域
     */
    @ViewInject(R.id.teacher_region)
    private TextView mTchRegionView;
    /**
     * 老师所属学校
     */
    @ViewInject(R.id.teacher_school)
    private TextView mTchSchoolView;
    /**
     * 登陆
     */
    @ViewInject(R.id.login_form)
    private View mLoginForm;
    /**
     * 注册
     */
    @ViewInject(R.id.register_form)
    private View mRegisterForm;

    /**
     * 登陆单选
     */
    @ViewInject(R.id.login_select)
    private RadioButton mLoginSelect;
    /**
     * 注册单选
     */
    @ViewInject(R.id.register_select)
    private RadioButton mRegisterSelect;
    /**
     * 注册单选组
     */
    @ViewInject(R.id.select_register_form)
    private RadioGroup mSelectRegisterForm;

    // Login-In State
    /**
     * 默认状态
     */
    private int mStartType = STATE_ROUTINE;

    /**
     * Created in setControlBasis and answers through the LoginListener callbacks below; it also
     * owns the SMS countdown, which onDestroy and onTimeFinish cancel.
     */
    private LoginP mLoginP;
    /**
     * Built lazily the first time the register tab is chosen; until then checkedRegisterChanged
     * has no popup to show.
     */
    private PopSignOut mPopSignOut;
    /**
     * Device id, sent as a string with every login, registration and third-party request, so it
     * must be set before any of them run.
     */
    private UUID mUuid;

    /**
     * 选择的区域
     */
    private Area mSelectArea;
    /**
     * 选择学校
     */
    private SchoolBean.DataBean.SchoolsBean mSelectSchool;
    /**
     * 选择省的信息
     */
    private List<Area> mProvinceBean;
    /**
     * 获取注册学校的所有信息
     */
    private List<SchoolBean.DataBean.SchoolsBean> mSchoolsBean;

    /**
     * Created once on the first region click, with its listener attached only then; its data is
     * reset before every show.
     */
    private CityPicker mCityPicker;
    /**
     * Rebuilt on every school click so its items match the current mSchoolsBean.
     */
    private SinglePicker mSchoolPicker;

    //第三方唯一id
    private String mThirdPartUId;
    //第三方昵称
    private String mThirdPartyName;
    //第三方性别
    private String mThirdPartyGender;
    //第三方头像
    private String mThirdPartyIconUrl;
    //登陆类型
    private int mLoginType;
    //0-本地注册、1-微信、2-QQ、3-微博
    private int mType = 0;

    /**
     * Handles third-party registration (used when mType is not 0) and phone binding; it answers
     * through onLoadMobileSuccess and onLoadErrorMsg.
     */
    private ThirdPartyLogInP mThirdPartyLogInP;

    /**
     * Holds the platform of the last social button pressed; onEvent maps it to mType (WEIXIN 1, QQ
     * 2, SINA 3) and leaves mType unchanged while it is still null.
     */
    private SHARE_MEDIA platform;

    /**
     * Hosts the page whose getMsgs() result stuRegister parses for the phone number and
     * verification code.
     */
    @ViewInject(R.id.wv_regist)
    private WebView wv_regist;

    /**
     * stateType == {@link LoginUI#STATE_ROUTINE} && 如果数据存在直接登陆
     *
     * @param context  context
     * @param stucType stucType
     */
    public static void start(Context context, int stucType) {
        // The "startType" key must match the one read in setControlBasis; a caller that omits it
        // gets STATE_ROUTINE there.
        Intent intent = new Intent(context, LoginUI.class);
        intent.putExtra("startType", stucType);
        context.startActivity(intent);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Computed first because every later request converts it to a string.
        mUuid = new DeviceUuidFactory(this).getDeviceUuid();
        setTitle(getResources().getString(R.string.action_sign_in));

        // Read here, before prepareData runs, because prepareData decides on automatic login from
        // it.
        mStartType = getIntent().getIntExtra("startType", STATE_ROUTINE);
        mLoginP = new LoginP(this);
        mThirdPartyLogInP = new ThirdPartyLogInP(this);

        UIManager.getInstance().popOtherActivity(LoginUI.class);

        // Needed for onEvent(MobileStatusEvent); it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        /**
         * 初始化注册状态(默认登陆)
         */
        init();

        wv_regist.setVerticalScrollbarOverlay(true);
        // JavaScript must be on for the setTypes and getMsgs calls made into the page.
        wv_regist.getSettings().setJavaScriptEnabled(true);
        wv_regist.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_regist.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the application's
        // path.
        wv_regist.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        wv_regist.getSettings().setAppCachePath(application.getPath());
        wv_regist.getSettings().setAllowFileAccess(false);
        wv_regist.getSettings().setAppCacheEnabled(true);
        // The page is served from the configured service host; stuRegister later reads the phone
        // number and code from it.
        wv_regist.loadUrl(getString(R.string.service_host_address) + "client/codes.html");
        // onPageFinished calls setTypes('1','') in the page each time a page load finishes, so a
        // reload runs it again.
        wv_regist.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_regist.loadUrl("javascript:setTypes('1','')");
            }
        });

    }

    @Override
    protected void prepareData() {
        // Only STATE_ROUTINE tries automatic login; STATE_SIGN_OUT always leaves the form for
        // manual entry.
        if (mStartType == STATE_ROUTINE) {
            String mobile = MUtils.getMUtils().getShared("mobile");
            String pwd = MUtils.getMUtils().getShared("password");
            String sign = MUtils.getMUtils().getShared("sign");
            // Mobile, password and sign must all be non-empty; if any one is missing, no dialog is
            // shown and no request is made.
            if (!EmptyUtils.isEmpty(mobile) && !EmptyUtils.isEmpty(pwd) && !EmptyUtils.isEmpty(sign)) {
                Utils.getUtils().showProgressDialog(this);
                // The outcome arrives at onLoginSuccess or onAutoLoginError, and both dismiss the
                // dialog.
                mLoginP.autoLogin(mUuid.toString(), mobile, pwd, sign);
            }
        }
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters and cancels the countdown before the activity goes away, so no event or
        // onTick lands on a destroyed screen.
        EventBus.getDefault().unregister(this);
        mLoginP.cancelTime();
        super.onDestroy();
    }

    /**
     * 初始化注册状态
     */
    private void init() {
        mLoginSelect.setChecked(true);
        mRegisterSelect.setChecked(false);
        mLoginForm.setVisibility(View.VISIBLE);
        mRegisterForm.setVisibility(View.GONE);
        mStudentRegister.setChecked(true);
        mTeacherRegister.setChecked(false);
    }

    /**
     * 初始化登陆页面输入框的信息
     */
    private void initLogInView() {
        // Clears the login inputs when the user switches to the register tab.
        mUNameView.setText("");
        mPwdView.setText("");
    }

    /**
     * 初始化注册界面输入框信息
     */
    private void initRegisterView() {
        // Runs when returning to the login tab and after a successful registration; it clears both
        // the student and teacher parts.
        mRegUNameView.setText("");
        mRegPwdView.setText("");
        mVFCodeView.setText("");
        mProtocolBut.setChecked(false);
        initStucView();
        initThcView();
    }

    /**
     * 初始化学生注册信息
     */
    private void initStucView() {
        mStuClassesNameView.setText("");
    }

    /**
     * 初始化老师注册信息
     */
    private void initThcView() {
        mTchNameView.setText("");
        mTchRegionView.setText("");
        mTchSchoolView.setText("");

        // Clearing the text alone is not enough, because regist reads these fields and sends ""
        // only when they are null.
        mSelectArea = null;
        mSelectSchool = null;
    }


    /**
     * 监听登陆注册切换
     *
     * @param group     登陆注册组
     * @param checkedId 判断是哪一个
     */
    @OnRadioGroupCheckedChange(R.id.select_register_form)
    public void checkedChanged(RadioGroup group, int checkedId) {
        // Shows one form and hides the other, then clears the inputs of the form being left.
        switch (checkedId) {
            case R.id.login_select:
                mLoginSelect.setChecked(true);
                mRegisterSelect.setChecked(false);
                mLoginForm.setVisibility(View.VISIBLE);
                mRegisterForm.setVisibility(View.GONE);
                initRegisterView();
                break;
            case R.id.register_select:
                // The popup is anchored to the group and created once; its submit action does
                // nothing.
                if (mPopSignOut == null) {
                    mPopSignOut = new PopSignOut(group, this, "请确认身份，选择后不能更改。", new PopSignOut.OnSignOutListener() {
                        @Override
                        public void submit() {
                        }
                    });
                }
                mLoginSelect.setChecked(false);
                mRegisterSelect.setChecked(true);
                mLoginForm.setVisibility(View.GONE);
                mRegisterForm.setVisibility(View.VISIBLE);
                initLogInView();
                // Shown on every switch to the register tab, including the switch that onEvent
                // triggers.
                mPopSignOut.show();
                break;
            default:
                break;
        }
    }

    /**
     * 监听学生和老师
     *
     * @param group     注册类型组
     * @param checkedId 选择的那一个
     */
    @OnRadioGroupCheckedChange(R.id.student_register_form)
    public void checkedRegisterChanged(RadioGroup group, int checkedId) {
        // Once the popup exists, every student/teacher switch shows it again.
        if (mPopSignOut != null) {
            mPopSignOut.show();
        }
        switch (checkedId) {

            // 学生注册
            case R.id.student_register:
                mStudentRegister.setChecked(true);
                mTeacherRegister.setChecked(false);
                mStuRegisierForm.setVisibility(View.VISIBLE);
                mtchRegisierForm.setVisibility(View.GONE);
                // Switching to student clears the teacher fields and both selections, so a stale
                // region or school is never sent.
                initThcView();
                break;

            // 老师注册
            case R.id.teacher_register:
                // Areas are fetched only once; onAreaSuccess stores them and dismisses the dialog.
                if (mProvinceBean == null || mProvinceBean.size() <= 0) {
                    Utils.getUtils().showProgressDialog(this);
                    mLoginP.getArea();
                }
                mStudentRegister.setChecked(false);
                mTeacherRegister.setChecked(true);
                mStuRegisierForm.setVisibility(View.GONE);
                mtchRegisierForm.setVisibility(View.VISIBLE);
                // Switching to teacher clears the class name entered for a student.
                initStucView();
                break;

            default:

                break;
        }
    }

    /**
     * 登陆
     *
     * @param view
     */
    @OnClick(R.id.action_login)
    public void login(View view) {
        // One of the LoginListener callbacks dismisses this dialog once the presenter answers.
        Utils.getUtils().showProgressDialog(this);
        mLoginP.Login(mUuid.toString(), mUNameView.getText().toString(), mPwdView.getText().toString());
    }


    /**
     * 忘记密码
     *
     * @param view
     */
    @OnClick(R.id.forget_password)
    public void backPassword(View view) {
        startActivity(new Intent(this, BackPwdUI.class));

    }

    /**
     * 判断是否是本版登陆
     * type == 1 直接登陆
     * 否则需要绑定手机号
     *
     * @param thirdPartyUId 第三方唯一标识id
     */
    private void judgeUMLogin(String thirdPartyUId) {
        Utils.getUtils().showProgressDialog(this);
        // Local BaseLoadP subclass whose only job is to supply the request URL resource; loading
        // and parsing come from BaseLoadP.
        class LoadUM extends BaseLoadP<UserBaseBean.DataBean> {

            /**
             * @param baseNetLoadListener 请求成功之后返回到指定地方
             */
            public LoadUM(BaseNetLoadListener<UserBaseBean.DataBean> baseNetLoadListener) {
                super(baseNetLoadListener);
            }

            /**
             * 请求地址
             */
            @Override
            protected int executeUrl() {
                return R.string.thirdparty_sign_in;
            }
        }
        new LoadUM(new BaseNetLoadListener<UserBaseBean.DataBean>() {


            /**
             * 请求成功
             *
             * @param bean bean
             */
            @Override
            public void onLoadSuccess(UserBaseBean.DataBean bean) {

                Utils.getUtils().dismissDialog();

                // Type 1 means the third-party account can log in directly; any other value opens
                // BindingMobileUI with 1, whose result returns here as a MobileStatusEvent.
                if (bean.getType() == 1)
                    onLoginSuccess(bean.getUser());
                else
                    BindingMobileUI.start(LoginUI.this, 1);
            }

            /**
             * 请求失败
             *
             * @param error 请求失败返回error
             */
            @Override
            public void onLoadErrorMsg(String error) {
                Utils.getUtils().dismissDialog();
                makeText(error);
            }
        }).load(NetParamsUtils.getThirdpartySignInParams(mUuid.toString(), thirdPartyUId));
    }

    /**
     * 第三方登录监听事件
     *
     * @param v v
     */
    @OnClick({R.id.wechat_button, R.id.qq_button, R.id.sina_button})
    public void wechat(View v) {

        // QQ is the fallback if the clicked view matches none of the cases.
        platform = SHARE_MEDIA.QQ;
        switch (v.getId()) {
            case R.id.wechat_button:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.qq_button:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.sina_button:
                platform = SHARE_MEDIA.SINA;
                break;
        }
        // The request is asynchronous; its result reaches authListener, which dismisses the dialog
        // shown below in every case except onStart.
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        Utils.getUtils().showProgressDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng SDK finish the platform's authorization, which is
        // what triggers authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.student_account_complete)
    public void stuRegister(View view) {

        // evaluateJavascript delivers the script's result to this callback as a JSON-encoded
        // string, asynchronously.
        wv_regist.evaluateJavascript("javascript:getMsgs()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                // 在这里取到value
                try {
                    // The page result is cut at fixed offsets. The phone is the 11 characters from
                    // index 12, and the code runs from index 39 up to four characters before the
                    // end. A 43-character value yields an empty code, and anything shorter throws.
                    // The catch then shows a message, and regist() never runs.
                    String s = value.substring(12);
                    String phone = s.substring(0, 11);
                    String s1 = s.substring(27);
                    // For example, a 50-character value leaves s at 38 characters; the phone is
                    // value[12..23) and s1 is 11 characters long, so the code is value[39..46),
                    // seven characters.
                    String code = s1.substring(0, s1.length() - 4);
                    mRegUNameView.setText(phone);
                    mVFCodeView.setText(code);
                    // Runs only after both views are filled, because regist reads the phone and
                    // code back from them.
                    regist();
                } catch (Exception e) {
                    makeText("注册失败，请重试");
                }
            }
        });
    }

    /**
     * 注册
     */
    private void regist() {
        Utils.getUtils().showProgressDialog(this);
        // Branches on the checked button of the same student/teacher group that
        // checkedRegisterChanged listens to; if neither is checked, no request is sent.
        switch (((RadioGroup) mStuRegisierForm).getCheckedRadioButtonId()) {

            // 学生注册
            case R.id.student_register:
                // mType 0 means a plain local registration; a nonzero mType means onEvent has set
                // it from a third-party platform, and the profile fields go along with the
                // request.
                if (mType == 0) {
                    mLoginP.stuRegister(mUuid.toString(), mRegUNameView.getText().toString(), mRegPwdView.getText().toString()
                            , mVFCodeView.getText().toString(), mStuClassesNameView.getText().toString(), mProtocolBut.isChecked());
                } else {
                    mThirdPartyLogInP.stuRegister(mUuid.toString(), mRegUNameView.getText().toString(), mRegPwdView.getText().toString()
                            , mVFCodeView.getText().toString(), mStuClassesNameView.getText().toString(), mLoginType, mType
                            , mThirdPartUId, mThirdPartyName, mThirdPartyGender, mThirdPartyIconUrl, mProtocolBut.isChecked());
                }
                break;

            // 老师注册
            case R.id.teacher_register:

                if (mType == 0) {
                    // A missing region or school is sent as an empty string, leaving the presenter
                    // to reject it.
                    mLoginP.thcRegister(mUuid.toString(), mRegUNameView.getText().toString(), mRegPwdView.getText().toString(), mVFCodeView.getText().toString()
                            , mSelectArea == null ? "" : mSelectArea.getCode(), mSelectSchool == null ? "" : mSelectSchool.getSchoolId(), mTchNameView.getText().toString(), mProtocolBut.isChecked());
                } else {
                    // The argument order differs from LoginP.thcRegister: the password comes
                    // first, and the phone and code come after the login type and type.
                    mThirdPartyLogInP.thcRegister(mUuid.toString(), mRegPwdView.getText().toString()
                            , mSelectArea == null ? "" : mSelectArea.getCode(), mSelectSchool == null ? "" : mSelectSchool.getSchoolId(), mTchNameView.getText().toString()
                            , mLoginType, mType, mRegUNameView.getText().toString(), mVFCodeView.getText().toString(), mThirdPartUId, mThirdPartyName, mThirdPartyGender, mThirdPartyIconUrl, mProtocolBut.isChecked());
                }
                break;

            default:

                break;
        }

    }

    /**
     * 查看注册协议
     */
    @OnClick(R.id.txt_regist_protocol)
    public void protocol(View view) {
        makeText(mRegUNameView.getText().toString());
        // Opens the help screen with 1 to show the registration protocol.
        UserHelpUI.start(this, 1);
    }

    /**
     * 验证码
     *
     * @param view
     */
    @OnClick(R.id.action_verification_code)
    public void codeClick(View view) {
        // Nothing happens here unless checkUName accepts the number in the registration field.
        if (mLoginP.checkUName(mRegUNameView.getText().toString())) {
            makeText(mRegUNameView.getText().toString());
            // The button stays disabled until onTimeFinish re-enables it; meanwhile countDown
            // drives onTick, which writes the remaining time into it.
            mActionCode.setEnabled(false);
            mLoginP.countDown();
            mLoginP.sendSMS(mRegUNameView.getText().toString(), "1");
        }
    }

    /**
     * 区域选择事件
     *
     * @param view
     */
    @OnClick(R.id.teacher_id02)
    public void selectRegion(View view) {

        if (mCityPicker == null) {
            mCityPicker = new CityPicker(this, view);
            mCityPicker.setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
                @Override
                public void onCitySelect(Area area, String province, String city, String county) {
                    // A new region clears the chosen school and the loaded list, since schools are
                    // fetched per region; the answer reaches onAreaSchool or onAreaSchoolNull.
                    if (area != null) {
                        mTchRegionView.setText(province + city + county);
                        mSelectArea = area;
                        mSelectSchool = null;
                        if (mSchoolsBean != null) {
                            mSchoolsBean.clear();
                        }
                        mTchSchoolView.setText("");
                        Utils.getUtils().showProgressDialog(LoginUI.this);
                        mLoginP.getSchool(mSelectArea.getCode());
                    }
                }
            });
        }
        // Data is set on every show, so areas that arrive after the picker was created still
        // appear.
        mCityPicker.setData(mProvinceBean);
        mCityPicker.show();
    }

    /**
     * 学校选择事件
     *
     * @param view
     */
    @OnClick(R.id.teacher_id03)
    public void selectSchool(View view) {
        mSchoolPicker = new SinglePicker(this, view)
                .setOnSelectListener(new SinglePicker.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        // position indexes mSchoolsBean directly because the picker list below is
                        // built from it in the same order.
                        if (mSchoolsBean != null && mSchoolsBean.size() > 0) {
                            LoginUI.this.mSelectSchool = mSchoolsBean.get(position);
                            LoginUI.this.mTchSchoolView.setText(LoginUI.this.mSelectSchool.getSchoolName());
                        }
                    }
                });
        List<String> list = new ArrayList<>();
        // With no schools loaded, the picker gets an empty list and onSelect does nothing.
        if (mSchoolsBean != null && mSchoolsBean.size() > 0) {
            for (SchoolBean.DataBean.SchoolsBean entity : mSchoolsBean) {
                list.add(entity.getSchoolName());
            }
        }
        mSchoolPicker.setDatas(list);
        mSchoolPicker.show();
    }

    /**
     * 对第三方选择过信息进行集中处理
     * 是第三方数据注册信息还是第三方绑定信息
     */
    @Subscribe
    public void onEvent(MobileStatusEvent event) {
        // mType records the platform, so a later regist goes through the third-party presenter.
        Utils.getUtils().showProgressDialog(this);
        if (platform == SHARE_MEDIA.QQ) {
            mType = 2;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            mType = 1;
        } else if (platform == SHARE_MEDIA.SINA) {
            mType = 3;
        }
        // If the status is true, the phone is bound right away with loginType 1, and
        // onLoadMobileSuccess runs judgeUMLogin again. If it is false, loginType 2 switches to the
        // register tab and prefills the phone and code for the user to finish.
        if (event.isStatus()) {
            mLoginType = 1;
            mThirdPartyLogInP.thirdPartyRegister(mUuid.toString(), mLoginType, mType
                    , event.getMobile(), event.getCode()
                    , mThirdPartUId, mThirdPartyName, mThirdPartyGender, mThirdPartyIconUrl);
        } else {
            Utils.getUtils().dismissDialog();
            mLoginType = 2;
            // Checking this button fires checkedChanged, which clears the login inputs and shows
            // the identity popup; the register fields are filled after that.
            mRegisterSelect.setChecked(true);
            mRegUNameView.setText(event.getMobile());
            mVFCodeView.setText(event.getCode());
        }
    }

    /**
     * 自动登陆验证失败
     *
     * @param error error
     */
    @Override
    public void onAutoLoginError(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
    }

    /**
     * 登陆成功自动跳转到主页
     *
     * @param userBean
     */
    @Override
    public void onLoginSuccess(UserBaseBean.DataBean.UserBean userBean) {
        Utils.getUtils().dismissDialog();
        // Every login path ends here: direct login, automatic login, third-party login and
        // registration.
        LoginEvent loginEvent = new LoginEvent(true, userBean);
        EventBus.getDefault().post(loginEvent);
        finish();
        startActivity(new Intent(LoginUI.this, TabUI.class));
    }

    /**
     * 输入有误
     *
     * @param error
     */
    @Override
    public void checkedInfoError(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
    }

    /**
     * onTick
     *
     * @param ticks
     */
    @Override
    public void onTick(String ticks) {
        // The null check covers ticks that arrive while the view is not available.
        if (mActionCode != null) {
            mActionCode.setText(ticks);
        }
    }

    /**
     * 注册成功
     *
     * @param registerBean bean
     */
    @Override
    public void onRegisterSuccess(UserBaseBean.DataBean registerBean) {
        // Clears the form before leaving, then reuses the login path with the returned user.
        initRegisterView();
        onLoginSuccess(registerBean.getUser());
    }

    /**
     * 计时完成
     */
    @Override
    public void onTimeFinish() {
        // Cancels the timer, then restores the button's label and enables it so another code can
        // be requested.
        mLoginP.cancelTime();
        if (mActionCode != null) {
            mActionCode.setText(getResources().getString(R.string.action_verification_code));
            mActionCode.setEnabled(true);
        }
    }

    /**
     * 获取指定区域下的所有学校
     *
     * @param areaSchools schools
     */
    @Override
    public void onAreaSchool(List<SchoolBean.DataBean.SchoolsBean> areaSchools) {
        // Keeps the presenter's list itself; selectRegion and onAreaSchoolNull later clear this
        // same list.
        mSchoolsBean = areaSchools;
    }

    /**
     * 省市
     *
     * @param areas
     */
    @Override
    public void onAreaSuccess(List<Area> areas) {
        Utils.getUtils().dismissDialog();
        // Stored for the city picker; because this is non-null, checkedRegisterChanged does not
        // ask for areas again.
        mProvinceBean = areas;
    }

    /**
     * 如果没选择区域那么学校也要置空
     */
    @Override
    public void onAreaSchoolNull() {
        // Resets the school selection, its list and its label together, so the form cannot keep a
        // school from another region.
        mSelectSchool = null;
        if (mSchoolsBean != null) {
            mSchoolsBean.clear();
        }
        mTchSchoolView.setText("");
    }

    /**
     * 第三方登录返回回调
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Utils.getUtils().dismissDialog();
            // Profile values come from the keys uid, name, iconurl and gender; a missing key
            // leaves the field null, and the uid is then passed on to the server check as is.
            mThirdPartUId = data.get("uid");
            mThirdPartyName = data.get("name");
            mThirdPartyIconUrl = data.get("iconurl");
            mThirdPartyGender = data.get("gender");

            judgeUMLogin(mThirdPartUId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Utils.getUtils().dismissDialog();
            // Shows the throwable's message after a fixed prefix.
            makeText("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Utils.getUtils().dismissDialog();
        }

    };

    @Override
    public void onLoadMobileSuccess(boolean isSuccess) {
        Utils.getUtils().dismissDialog();
        if (isSuccess) {
            judgeUMLogin(mThirdPartUId);
        }
    }

    @Override
    public void onLoadErrorMsg(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
    }

}
