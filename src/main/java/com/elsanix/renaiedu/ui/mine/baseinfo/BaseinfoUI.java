/*
 * Edits the current user's profile. Fields are filled from UserManager's user bean, and each edit
 * is collected into the params map, which saveUser sends through BaseInfoP. Region, school and
 * grade lists load lazily: an open* method requests missing data and returns, and the matching
 * success callback caches it and calls the same method again to show the picker. A new avatar is
 * taken by camera or gallery and uploaded with UpFileP. Its URL goes into params for the next
 * save. Region, school and grade stay locked once the user has a class.
 */
package com.elsanix.renaiedu.ui.mine.baseinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.NetCityBean;
import com.elsanix.renaiedu.beans.NetClassesBean;
import com.elsanix.renaiedu.beans.UpLoadFileBean;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.UpFileP;
import com.elsanix.renaiedu.presenter.mine.BaseInfoP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.login.LoginUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.ImgVideoPicker.ImgVideoPickerUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.NetCityPicker;
import com.elsanix.renaiedu.views.picker.SinglePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.ui_baseinfo)
public class BaseinfoUI extends BaseUI implements View.OnClickListener,
        BaseInfoP.SaveBaseInfoListener, NetCityPicker.OnCitySelectListener {

    @ViewInject(R.id.im_photo)
    ImageView iv_photo;
    @ViewInject(R.id.tv_school)
    TextView tv_school;
    @ViewInject(R.id.tv_grade)
    TextView tv_grade;
    @ViewInject(R.id.tv_city)
    TextView tv_city;
    @ViewInject(R.id.tv_classes)
    TextView tvClasses;
    @ViewInject(R.id.tv_teacher_name)
    TextView teacherName;
    @ViewInject(R.id.tv_teacher_phone)
    TextView teachPhone;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_tel)
    TextView tvTel;
    @ViewInject(R.id.rl_grade)
    RelativeLayout view_grade;
    @ViewInject(R.id.rl_school)
    RelativeLayout view_school;
    @ViewInject(R.id.rl_photo)
    RelativeLayout photo;
    @ViewInject(R.id.rl_city)
    RelativeLayout city;
    @ViewInject(R.id.rl_class)
    RelativeLayout classes;
    @ViewInject(R.id.rl_sex)
    RelativeLayout sex;
    @ViewInject(R.id.rl_tel)
    RelativeLayout tel;
    @ViewInject(R.id.et_nickname)
    EditText etNickname;
    /**
     * Image picked in onActivityResult; it is shown in the avatar view only after its upload
     * succeeds.
     */
    private File headFile;

    private OptionsPickerView pvSex;
    private ArrayList<String> sexList = new ArrayList<>();
    private NetCityPicker mPicker;
    private BaseInfoP mBaseInfoP;
    /**
     * Cached province, city and district tree; null until getCityListSuccess, and openCitySelect
     * fetches it whenever it is null or empty.
     */
    private List<NetCityBean.DataBean.ProvincesBean> provinceBean;
    /**
     * Area id of the chosen district, taken from getTAreaId. 0 means no region is chosen yet,
     * which blocks both the school and grade pickers; it is also the key sent to getSchoolList.
     */
    private int selectCityId;

    /**
     * Save request body, built up as the user edits: userId, name, sex, grade, school and userUrl.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * School and grade lists for selectCityId. onCitySelect clears it, so the next picker reloads
     * the lists for the new district.
     */
    private SchoolBean.DataBean schoolBean;


    private final int grade = 1;
    private final int school = 0;
    /**
     * Records which picker triggered a school-list fetch, so that getSchoolListSuccess reopens
     * that same picker.
     */
    private int clickSchoolOrGrade = 0;//1-grade 0-school
    private NetClassesBean.DataBean mClassesBean;

    @Override
    protected void back() {
        this.finish();
    }

    @Override
    protected void setControlBasis() {
        // The login screen is opened but setup still continues here; initView returns early when
        // there is no user bean.
        if (!MyApplication.isLogin) {
            LoginUI.start(this, 0);
        }
        setTitle(getString(R.string.base_info));
        rightVisible(getString(R.string.save));
        // Built before any click so that rl_sex can show the picker right away.
        initPickerView();
        photo.setOnClickListener(this);
        tel.setOnClickListener(this);
        sex.setOnClickListener(this);
        city.setOnClickListener(this);
        view_school.setOnClickListener(this);
        view_grade.setOnClickListener(this);
        initView();
    }

    private void initView() {
        UserBaseBean.DataBean.UserBean userBean = UserManager.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        UIUtils.setText(tvTel, userBean.getMobile());
        // The watcher is registered before the name is written into the field, so that text set
        // afterwards can flow through onTextChanged into params "name", which checkUI requires.
        etNickname.addTextChangedListener(nickNameWatcher);
        UIUtils.loadCommentImg(iv_photo, userBean.getUserIcon());
        UIUtils.setText(etNickname, userBean.getName());
        UIUtils.setText(tv_sex, userBean.getSex());
        UIUtils.setText(tv_grade, userBean.getGradeName());
        // Joins province, city and district with no separator, the same way onCitySelect builds
        // the text.
        UIUtils.setText(tv_city, TextUtils.concat(userBean.getProvinceName(), userBean.getCityIdName(), userBean.getDistrictName()).toString());
        UIUtils.setText(tv_school, userBean.getSchoolName());
        UIUtils.setText(tvClasses, userBean.getClassName());
        UIUtils.setText(teacherName, userBean.getTeacherName());
        UIUtils.setText(teachPhone, userBean.getTeacherPhone());
        // Replaced in saveUser by UserManager.getC() just before sending.
        params.put("userId", userBean.getUserId());
        // The stored city id counts only when a city name exists; otherwise selectCityId stays 0
        // and the school and grade pickers first ask for a region.
        if (!TextUtils.isEmpty(userBean.getCityIdName()))
            selectCityId = userBean.getCityId();
        // Seeding grade and school lets an unchanged profile keep them on save, and it lets
        // openGradeSelect pass its school check without choosing a school again.
        if (!TextUtils.isEmpty(userBean.getGradeName()))
            params.put("grade", "" + userBean.getGrade());
        if (!TextUtils.isEmpty(userBean.getSchoolName()))
            params.put("school", "" + userBean.getSchoolId());

        // With a class bound, the arrow icons are hidden, and onClick also ignores the region,
        // school and grade rows.
        if (!TextUtils.isEmpty(userBean.getClassName())) {
            findViewById(R.id.imageView5).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_more6).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_more5).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_more4).setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.rl_tel, R.id.rl_city, R.id.rl_class, R.id.tv_right, R.id.rl_school, R.id.rl_grade,
            R.id.rl_photo, R.id.rl_sex})
    @Override
    public void onClick(View view) {

        // Read fresh on each click; a null bean makes the locked rows do nothing.
        UserBaseBean.DataBean.UserBean userBean = UserManager.getInstance().getUserBean();
        switch (view.getId()) {
            case R.id.rl_photo:
                initPhoto();
                break;
            case R.id.rl_tel:
                RelieveBindingUI.start(this);
                break;
            case R.id.rl_sex:
                pvSex.show();
                break;
            case R.id.rl_city:
                if (userBean != null && TextUtils.isEmpty(userBean.getClassName())) {
                    openCitySelect();
                }

                break;
            case R.id.rl_class:
                // This row only shows a hint, and only when no class is bound; with a class it
                // does nothing.
                if (userBean != null && TextUtils.isEmpty(userBean.getClassName())) {
                    makeText("请先到个人中心--我的班级中绑定教师信息");
                }
                break;
            case R.id.tv_right:
                saveUser();
                break;
            case R.id.rl_school:
                if (userBean != null && TextUtils.isEmpty(userBean.getClassName())) {
                    openSchoolSelect();
                }
                break;
            case R.id.rl_grade:
                if (userBean != null && TextUtils.isEmpty(userBean.getClassName())) {
                    openGradeSelect();
                }

                break;
        }
    }

    private void openCitySelect() {
        // First call: show progress, request the list and stop. getCityListSuccess stores the list
        // and calls back here, and that second pass reaches the picker.
        if (provinceBean == null || provinceBean.size() <= 0) {
            Utils.getUtils().showProgressDialog(this);
            mBaseInfoP.getCityList();
            return;
        }
        // The picker is created once and reused; its data is set only at creation, from the first
        // list received.
        if (mPicker == null) {
            mPicker = new NetCityPicker(this, getWindow().getDecorView());
            mPicker.setOnCitySelectListener(this);
            mPicker.setData(provinceBean);
        }
        mPicker.show();
    }

    private void openSchoolSelect() {
        // Set before any early return, so that a fetch started below makes the callback reopen the
        // school picker.
        clickSchoolOrGrade = school;
        if (selectCityId == 0) {
            makeText("请先选择地区");
            return;
        }
        if (schoolBean == null) {
            Utils.getUtils().showProgressDialog(this);
            mBaseInfoP.getSchoolList("" + selectCityId);
            return;
        }
        // Names are added in the same order as getSchools, so the picker index selects the
        // matching SchoolsBean.
        final List<String> schools = new ArrayList<>();
        for (SchoolBean.DataBean.SchoolsBean bean : schoolBean.getSchools()) {
            schools.add(bean.getSchoolName());
        }
        SinglePicker singlePicker = new SinglePicker(this,
                getWindow().getDecorView());
        singlePicker.setDatas(schools);
        singlePicker.setOnSelectListener(new SinglePicker.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (EmptyUtils.isNotEmpty(schoolBean.getSchools())) {
                    // Stores the school id for the save; the shown text comes from the same index.
                    params.put("school", schoolBean.getSchools().get(index)
                            .getSchoolId());
                    UIUtils.setText(tv_school, schools.get(index));
                }
            }
        });
        singlePicker.show();
    }


    private void openGradeSelect() {
        clickSchoolOrGrade = grade;
        if (selectCityId == 0) {
            makeText("请先选择地区");
            return;
        }
        // A grade can only be chosen after a school id is in params, either seeded by initView or
        // chosen in the school picker.
        if (params.get("school") == null) {
            makeText("请先选择学校");
            return;
        }
        if (schoolBean == null) {
            if (schoolBean == null) {
                Utils.getUtils().showProgressDialog(this);
                mBaseInfoP.getSchoolList("" + selectCityId);
                return;
            }
        }

        // This local list shadows the int field grade inside this method.
        final List<SchoolBean.DataBean.GradeBean> grade = schoolBean.getGrade();
        List<String> list = new ArrayList<>();
        for (SchoolBean.DataBean.GradeBean bean : grade) {
            list.add(bean.getGradeName());
        }
        SinglePicker singlePicker = new SinglePicker(this,
                getWindow().getDecorView());
        singlePicker.setDatas(list);
        singlePicker.setOnSelectListener(new SinglePicker.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (EmptyUtils.isNotEmpty(schoolBean.getGrade())) {
                    params.put("grade", "" + schoolBean.getGrade().get(index)
                            .getGradeId());
                    UIUtils.setText(tv_grade, schoolBean.getGrade()
                            .get(index).getGradeName());
                    // Once a grade is chosen, the classes for that grade and school are requested
                    // with UserManager.getC(); the result arrives in getClassesSuccess.
                    Utils.getUtils().showProgressDialog(BaseinfoUI.this);
                    mBaseInfoP.getClasses(params.get("grade"), params.get("school"), UserManager.getInstance().getC());
                }
            }
        });
        singlePicker.show();
    }

    private void saveUser() {
        if (checkUI()) {
            // userId is set right before sending, overriding the value from initView.
            params.put("userId", UserManager.getInstance().getC());
            Utils.getUtils().showProgressDialog(this);
            mBaseInfoP.saveBaseInfo(params);
        }

    }

    private TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            params.put("name", charSequence.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Only the nickname is required: a missing or empty "name" shows a toast and stops the save.
     */
    private boolean checkUI() {
        if (TextUtils.isEmpty(params.get("name"))) {
            makeText("请输入昵称");
            return false;
        }
        return true;
    }

    @Override
    protected void netWork() {

    }

    public void initPickerView() {
        sexList.add("男");
        sexList.add("女");
        //性别选择器
        pvSex = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_sex.setText(sexList.get(options1));
                // Sends a 1-based code: picking index 0 stores "1", and picking index 1 stores
                // "2".
                params.put("sex", "" + (options1 + 1));
            }
        })
                .setSelectOptions(0)
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#fc0d1c"))
                .setSubmitText("完成")
                .setBgColor(Color.parseColor("#ffffff"))
                .setTitleBgColor(Color.parseColor("#f3f3f3"))
                .build();
        pvSex.setPicker(sexList);//一级选择器
    }

    @Override
    protected void prepareData() {
        mBaseInfoP = new BaseInfoP(this);
    }

    /**
     * 入口
     *
     * @param mContext
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, BaseinfoUI.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onLoadOver() {

    }

    //----------------------------上传头像----------------------------------------
    private void initPhoto() {
        // Bottom sheet with camera and gallery choices. Either choice starts the picker and
        // dismisses the sheet; the window is dimmed to 0.6 while it shows, and the dismiss
        // listener restores it to 1.
        View popLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_ico, null);
        final PopupWindow popupWindow = new PopupWindow(popLayout, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView camera = (TextView) popLayout.findViewById(R.id.tv_pop_ico_camera);
        TextView photo = (TextView) popLayout.findViewById(R.id.tv_pop_ico_photo);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
                popupWindow.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalley();
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside dismiss the popup on platform
        // versions that need one for setOutsideTouchable to work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.6f);
        popupWindow.showAtLocation((View) findViewById(R.id.rl_photo), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void openPhoto() {
        ImgVideoPickerUtils.openCamera(this);
    }

    private void openGalley() {
        ImgVideoPickerUtils.openImgSelect(this);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result starts no upload.
        if (resultCode != RESULT_OK) return;
        // Only the first picked item is used, through its compressed file path.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (!selectList.isEmpty()) {
            headFile = new File(selectList.get(0).getCompressPath());
        }
        UpFileP upFileP = new UpFileP(new BaseNetLoadListener<UpLoadFileBean.DataBean>() {
            @Override
            public void onLoadSuccess(UpLoadFileBean.DataBean dataBean) {
                // The preview changes only after the upload succeeds, and the returned URL is
                // stored as userUrl to go out with the next save.
                loadHead(headFile);
                params.put("userUrl", dataBean.getUrl());
                Utils.getUtils().dismissDialog();
                makeText("头像上传成功");
            }

            @Override
            public void onLoadErrorMsg(String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });

        HashMap<String, File> fileHashMap = new HashMap<>();
        // The file is keyed by its own name in the upload map.
        fileHashMap.put(headFile.getName(), headFile);
        Utils.getUtils().showProgressDialog(this);
        upFileP.load(fileHashMap);


    }

    private void loadHead(File headFile) {
        UIUtils.loadHeadImg(iv_photo, headFile);
    }

//---------------------------------------网络回调-------------------------------------------//


    @Override
    public void saveSuccess(UserBaseBean.DataBean.UserBean userBean) {
        // The user object returned by the server replaces the app's stored user.
        MyApplication.changeUserBean(userBean);
        Utils.getUtils().dismissDialog();
        makeText("保存成功");
    }

    @Override
    public void onError(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void getCityListSuccess(List<NetCityBean.DataBean.ProvincesBean> data) {
        Utils.getUtils().dismissDialog();
        // Caching the list before calling openCitySelect makes that call skip the fetch and show
        // the picker.
        provinceBean = data;
        openCitySelect();
    }

    @Override
    public void getSchoolListSuccess(SchoolBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        schoolBean = data;
        // Reopens whichever picker asked for the lists. On a fresh screen the flag is 0, so
        // choosing a district in onCitySelect opens the school picker once the lists arrive.
        if (clickSchoolOrGrade == grade) {
            openGradeSelect();
        } else {
            openSchoolSelect();
        }

    }

    @Override
    public void getClassesSuccess(NetClassesBean.DataBean data) {
        Utils.getUtils().dismissDialog();
        mClassesBean = data;
    }

    @Override
    public void onCitySelect(int province, int city, int district) {
        // Picking the district already selected changes nothing and triggers no reload.
        if (selectCityId ==
                provinceBean.get(province).getCity().get(city).getDistrict().get(district).getTAreaId())
            return;
        String provinceS = provinceBean.get(province).getAreaName();
        String cityS = provinceBean.get(province).getCity().get(city).getAreaName();
        String districtS = provinceBean.get(province).getCity().get(city).getDistrict().get(district).getAreaName();
        // A new district replaces the id and the shown text, drops the cached school lists, and
        // fetches new ones for this id.
        selectCityId = provinceBean.get(province).getCity().get(city).getDistrict().get(district).getTAreaId();
        UIUtils.setText(tv_city, provinceS + cityS + districtS);
        schoolBean = null;
        Utils.getUtils().showProgressDialog(this);
        mBaseInfoP.getSchoolList("" + selectCityId);
    }

}
