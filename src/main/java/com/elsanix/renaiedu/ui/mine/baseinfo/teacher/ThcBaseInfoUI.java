/*
 * Shows and edits a teacher's profile: name, region, school, term and head photo, pre-filled from
 * the user cached in MyApplication. Region, school and term form a chain. Picking a region clears
 * school and term and asks ThcBaseInfoP for that area's lists, which arrive in onSchoolLoadSuccess
 * and feed the two single pickers. Any edit reveals the save button in ll_right. Saving sends the
 * selected IDs and the uploaded photo URL through the presenter, and on success the cached user is
 * replaced and the button hidden. A photo is picked by camera or gallery and uploaded at once
 * through UpFileP; only its returned URL is saved.
 */
package com.elsanix.renaiedu.ui.mine.baseinfo.teacher;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.UpLoadFileBean;
import com.elsanix.renaiedu.beans.citypicker.Area;
import com.elsanix.renaiedu.beans.user.SchoolBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopPicture;
import com.elsanix.renaiedu.presenter.UpFileP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.baseinfo.RelieveBindingUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.ImgVideoPicker.ImgVideoPickerUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.utils.UserUtils;
import com.elsanix.renaiedu.views.picker.CityPicker;
import com.elsanix.renaiedu.views.picker.SinglePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师 个人信息
 */
@ContentView(R.layout.activity_thc_baseinfo_ui)
public class ThcBaseInfoUI extends BaseUI implements ThcBaseInfoP.OnThcNetLoadListener {
    @Override
    protected void back() {
        // Back closes the screen without saving pending edits.
        finish();
    }

    @ViewInject(R.id.tv_nickname)
    private TextView mThcName;

    @ViewInject(R.id.tv_phone)
    private TextView mThcPhone;

    @ViewInject(R.id.im_photo)
    private ImageView mThcPhoto;

    /**
     * Last file taken from the picker; it is kept across results, so an OK result with an empty
     * list uploads the previous file again.
     */
    private File headFile;

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.base_info));

    }

    @Override
    protected void netWork() {

    }

    private ThcBaseInfoP mThcBaseInfoP;
    private UserBaseBean.DataBean.UserBean mUserBean;
    /**
     * Last school and term response; picking a school refills the term list from it.
     */
    private SchoolBean.DataBean mDataBean;

    @Override
    protected void prepareData() {
        mThcBaseInfoP = new ThcBaseInfoP(this);
        // The region tree for the city picker is read from a bundled asset and parsed into Area
        // objects once per screen.
        String json = UserUtils.getTextFromAssets(this, "regionJson.json");
        mProvinceBean = JSON.parseArray(json, Area.class);

        mUserBean = MyApplication.getUserBean();
        // A schoolId of zero means no school is set. Otherwise a stub holding only ID and name is
        // built, so save can resend the current school before any list has loaded.
        if (mUserBean.getSchoolId() != 0) {
            mSelectSchool = new SchoolBean.DataBean.SchoolsBean();
            mSelectSchool.setSchoolId(mUserBean.getSchoolId());
            mSelectSchool.setSchoolName(mUserBean.getSchoolName());
            UIUtils.setText(mSchool, mSelectSchool.getSchoolName());
        }
        // Same for the term: zero means unset, otherwise a stub keeps the current term available
        // to save.
        if (mUserBean.getGrade() != 0) {
            mSelectGrade = new SchoolBean.DataBean.GradeBean();
            mSelectGrade.setGradeId(mUserBean.getGrade());
            mSelectGrade.setGradeName(mUserBean.getGradeName());
            UIUtils.setText(mSemester, mSelectGrade.getGradeName());
        }
        UIUtils.loadHeadImg(mThcPhoto, mUserBean.getUserIcon());
        UIUtils.setText(mThcName, mUserBean.getName());
        UIUtils.setText(mThcPhone, mUserBean.getMobile());
        // Names are joined with no separator, the same form the city picker's callback writes.
        UIUtils.setText(mCity, mUserBean.getProvinceName() + mUserBean.getCityIdName() + mUserBean.getDistrictName());
        // Picks the most specific area code the user has: district, else city, else province. For
        // example, district 0 with a non-zero city sends the city code. If all three are zero, no
        // lookup runs and the school and term pickers open empty until a region is chosen.
        int code = 0;
        if (mUserBean.getDistrict() != 0) {
            code = mUserBean.getDistrict();
        } else if (mUserBean.getCityId() != 0) {
            code = mUserBean.getCityId();
        } else if (mUserBean.getProvince() != 0) {
            code = mUserBean.getProvince();
        }
        if (code != 0) {
            mThcBaseInfoP.getSchool(String.valueOf(code));
        }
        // Name editing is allowed only while getIsApply() returns 0.
        if (mUserBean.getIsApply() == 0) {
            mThcName.setEnabled(true);

        } else {
            mThcName.setEnabled(false);
        }
        // Added after the name is filled in, so the pre-filled text does not reveal the save
        // button; every later keystroke does.
        mThcName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rightVisible(getResources().getString(R.string.save));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.ll_right)
    public void saveClick(View view) {

        // Missing selections are sent as empty strings so the presenter's empty checks report
        // them.
        mThcBaseInfoP.save(mUserBean.getUserId(), mThcName.getText().toString(), mSelectSchool != null ? mSelectSchool.getSchoolId() : ""
                , mSelectGrade != null ? String.valueOf(mSelectGrade.getGradeId()) : "", mHeadUrl);
    }

    @ViewInject(R.id.tv_city)
    private TextView mCity;
    private CityPicker mCityPicker;
    private List<Area> mProvinceBean;

    @OnClick(R.id.ll_city)
    private void checkedCity(View view) {
        rightVisible(getResources().getString(R.string.save));
        // The picker and its listener are built on the first tap; later taps only reload the data
        // and show it.
        if (mCityPicker == null)
            mCityPicker = new CityPicker(ThcBaseInfoUI.this, view).setOnCitySelectListener(new CityPicker.OnCitySelectListener() {
                @Override
                public void onCitySelect(Area selectBean, String province, String city, String district) {
                    if (selectBean != null) {
                        mCity.setText(province + city + district);
                        // A new region makes the school and term invalid. Both selections, lists
                        // and labels are cleared before the new area's lists are requested, so
                        // until the response arrives the pickers offer nothing.
                        mSelectArea = selectBean;
                        //有联动，
                        mSelectSchool = null;
                        mSelectGrade = null;
                        if (!EmptyUtils.isEmpty(mSchoolsBean)) {
                            mSchoolsBean.clear();
                        }
                        mSchool.setText("");
                        if (!EmptyUtils.isEmpty(mGradeBean)) {
                            mGradeBean.clear();
                        }
                        mSemester.setText("");
                        mThcBaseInfoP.getSchool(mSelectArea.getCode());
                    }
                }
            });
        mCityPicker.setData(mProvinceBean);
        mCityPicker.show();
    }

    @ViewInject(R.id.tv_school)
    private TextView mSchool;
    @ViewInject(R.id.tv_semester)
    private TextView mSemester;
    private SinglePicker mSchoolPicker;
    private SinglePicker mGradePicker;
    /**
     * Schools of the current area; null until the first response.
     */
    private List<SchoolBean.DataBean.SchoolsBean> mSchoolsBean;

    @Override
    public void onSchoolLoadSuccess(SchoolBean.DataBean dataBean) {
        // Dismisses the Utils dialog before storing the lists.
        Utils.getUtils().dismissDialog();
        mDataBean = dataBean;
        // Both lists are fresh copies, so the later clear calls leave the response untouched and
        // mDataBean still holds the full term list for refilling.
        mSchoolsBean = new ArrayList<>();
        mSchoolsBean.addAll(mDataBean.getSchools());
        mGradeBean = new ArrayList<>();
        mGradeBean.addAll(mDataBean.getGrade());
    }

    private List<SchoolBean.DataBean.GradeBean> mGradeBean;

    @OnClick(R.id.ll_semester)
    private void checkedSemester(View view) {
        rightVisible(getResources().getString(R.string.save));
        // Labels are rebuilt on every tap from the current list, in the same order, so the
        // picker's selectedIndex points at the matching mGradeBean entry.
        List<String> mList = new ArrayList<>();
        if (!EmptyUtils.isEmpty(mGradeBean))
            for (SchoolBean.DataBean.GradeBean school : mGradeBean) {
                mList.add(school.getGradeName());
            }
        if (mGradePicker == null)
            mGradePicker = new SinglePicker(ThcBaseInfoUI.this, view).setOnSelectListener(new SinglePicker.OnSelectListener() {
                @Override
                public void onSelect(int selectedIndex) {
                    // An empty list ignores the selection instead of indexing into it.
                    if (!EmptyUtils.isEmpty(mGradeBean)) {
                        mSelectGrade = mGradeBean.get(selectedIndex);
                        mSemester.setText(mSelectGrade.getGradeName());
                    }
                }
            });
        mGradePicker.setDatas(mList);
        mGradePicker.show();
    }

    @OnClick(R.id.ll_school)
    public void checkedSchool(View view) {
        rightVisible(getResources().getString(R.string.save));
        // Same rebuilding as for terms: label order matches mSchoolsBean, so selectedIndex maps
        // straight back to a school.
        List<String> mList = new ArrayList<>();
        if (!EmptyUtils.isEmpty(mSchoolsBean))
            for (SchoolBean.DataBean.SchoolsBean school : mSchoolsBean) {
                mList.add(school.getSchoolName());
            }
        if (mSchoolPicker == null) {
            mSchoolPicker = new SinglePicker(ThcBaseInfoUI.this, view).setOnSelectListener(new SinglePicker.OnSelectListener() {
                @Override
                public void onSelect(int selectedIndex) {
                    if (!EmptyUtils.isEmpty(mSchoolsBean)) {
                        mSelectSchool = mSchoolsBean.get(selectedIndex);
                        // A new school resets the chosen term and its label before the term list
                        // is refilled.
                        mSelectGrade = null;
                        mSchool.setText(mSelectSchool.getSchoolName());
                        if (!EmptyUtils.isEmpty(mGradeBean)) {
                            mGradeBean.clear();//清空
                        }

                        mSemester.setText("");//清空
                        //只有在选择学校之后才填充
                        mGradeBean.addAll(mDataBean.getGrade());

                    }
                }
            });

        }
        mSchoolPicker.setDatas(mList);
        mSchoolPicker.show();
    }

    /**
     * Current choices; null means nothing has been chosen, and save then sends an empty ID.
     */
    private SchoolBean.DataBean.SchoolsBean mSelectSchool;
    private SchoolBean.DataBean.GradeBean mSelectGrade;
    private Area mSelectArea;
    private PopPicture mPicture;

    @OnClick(R.id.ll_photo)
    private void checkedPhoto(View view) {
        // The popup is created once. Its callbacks open the camera or gallery through
        // ImgVideoPickerUtils, and the picked image comes back in onActivityResult.
        if (mPicture == null)
            mPicture = new PopPicture(view, this, new PopPicture.OnPictureListener() {
                @Override
                public void camera() {
                    openPhoto();
                }

                @Override
                public void photo() {
                    openGalley();
                }
            });
        mPicture.show();

    }

    @OnClick(R.id.ll_phone)
    public void thcTel(View view) {
        // The phone number is not edited here; the tap opens RelieveBindingUI instead.
        startActivity(new Intent(this, RelieveBindingUI.class));
    }

    /**
     * URL returned by the last successful upload. It stays null until then and is what save sends
     * as the icon.
     */
    private String mHeadUrl;

    /**
     * 保存完成
     *
     * @param dataBean
     */
    @Override
    public void onSeavSuccess(UserBaseBean.DataBean dataBean) {
        // The server's copy replaces the cached user, so the screen pre-fills the saved values
        // next time. The save button is then hidden until another edit.
        MyApplication.changeUserBean(dataBean.getUser());
        Utils.getUtils().dismissDialog();
        makeText("保存成功");
        findViewById(R.id.ll_right).setVisibility(View.GONE);
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    private void openPhoto() {
        ImgVideoPickerUtils.openCamera(this);
    }

    private void openGalley() {
        ImgVideoPickerUtils.openImgSelect(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a picker result, and the first item's compressed path becomes
        // the head file.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty()) {
                headFile = new File(selectList.get(0).getCompressPath());
            }
            if (headFile == null) {
                return;
            }
            //上传文件
            Map<String, File> params = new HashMap<>();
            // The upload map is keyed by the file's own name.
            params.put(headFile.getName(), headFile);
            //上传图片 和修改名字共享一个保存按钮
            new UpFileP(new BaseNetLoadListener<UpLoadFileBean.DataBean>() {
                @Override
                public void onLoadSuccess(UpLoadFileBean.DataBean bean) {
                    // After an upload the preview shows the local file, the URL is stored and the
                    // save button appears; the profile itself changes only when save is pressed.
                    loadHead(headFile);
                    mHeadUrl = bean.getUrl();
                    rightVisible(getResources().getString(R.string.save));
                }

                @Override
                public void onLoadErrorMsg(String msg) {
                    makeText(msg);
                }
            }).load(params);
        }
    }

    @Override
    public void onLoadOver() {

    }

    private void loadHead(File headFile) {
        // Shows the local file rather than the uploaded URL, so no download is needed for the
        // preview.
        UIUtils.loadHeadImg(mThcPhoto, headFile);
    }
}
