/*
 * Collects a recipient name, phone number, region and street detail, checks them, and sends them
 * through AddressManager as either a new address or an edit of an existing one. Everything gathers
 * in one working bean, mDataBean. In edit mode it is replaced by the JSON passed in the launching
 * Intent. The region picker and the default toggle write into it, and checkUI copies the text
 * fields into it before createParams turns it into the request map. The region list is parsed from
 * an asset on a background thread, and the picker is built on the UI thread afterwards. A
 * successful save posts an AddressChangeEvent and closes the screen, while an error only shows the
 * message and dismisses the progress dialog.
 */
package com.elsanix.renaiedu.ui.mine.shop.address;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.citypicker.Area;
import com.elsanix.renaiedu.beans.shop.AddressBean;
import com.elsanix.renaiedu.event.AddressChangeEvent;
import com.elsanix.renaiedu.presenter.shop.AddressManager;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.CheckRegularUtils;
import com.elsanix.renaiedu.utils.UserUtils;
import com.elsanix.renaiedu.views.picker.CityPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加地址
 */
@ContentView(R.layout.ui_address_add)
public class AddressAddUI extends BaseUI implements View.OnClickListener, CityPicker.OnCitySelectListener, AddressManager.AddressListener {
    /**
     * Intent extra key for the boolean that selects edit mode; setControlBasis treats a missing
     * extra as false, meaning add mode.
     */
    public static final String EXTRA_EDIT = "edit";

    /**
     * Intent extra key for the address to edit, as a JSON string; it is read only when EXTRA_EDIT
     * is true.
     */
    public static final String EXTRA_DATA = "data";
    @ViewInject(R.id.tv_city)
    TextView tvCity;
    @ViewInject(R.id.et_address_add_name)
    EditText et_address_name;
    @ViewInject(R.id.et_address_add_tel)
    EditText et_address_tel;
    @ViewInject(R.id.rl_city)
    View selectCity;
    @ViewInject(R.id.et_address_add_location_detail)
    EditText etDetail;
    @ViewInject(R.id.iv_address_default)
    ImageView iv_address_default;
    /**
     * Stays null until the background region load finishes and the posted Runnable builds it, so
     * taps on the region row before then do nothing.
     */
    private CityPicker mPicker;
    private List<Area> mAreas;
    boolean isEdit;//是否编辑
    /**
     * Working copy of the address, filled piecemeal by onCitySelect, the default toggle and
     * checkUI, then read by createParams; edit mode replaces it wholesale.
     */
    AddressBean.DataBean.AddrListBean mDataBean = new AddressBean.DataBean.AddrListBean();
    private AddressManager mManager;
    /**
     * One map instance is reused for every save, and createParams overwrites its keys in place
     * each time.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    @OnClick({R.id.iv_address_default, R.id.rl_city, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                addOrEdit();
                break;
            case R.id.rl_city:
                if (mPicker != null) mPicker.show();
                break;
            case R.id.iv_address_default:
                // Only the values 0 and 1 are flipped; any other value is left as it is, and
                // changeDefaultButton then leaves the icon unchanged too.
                if (mDataBean.getIsDefault() == 0)
                    mDataBean.setIsDefault(1);
                else if (mDataBean.getIsDefault() == 1)
                    mDataBean.setIsDefault(0);
                changeDefaultButton();
                break;
        }
    }

    private void addOrEdit() {
        // The request is built and sent only when validation passes; checkUI also copies name,
        // phone and detail into mDataBean, which createParams then reads.
        if (checkUI()) {
            createParams();
            sendNet();
        }
    }

    private void sendNet() {
        // The dialog shown here is dismissed in onError or onEditSuccess.
        Utils.getUtils().showProgressDialog(this);
        mManager.addOrEdit(params);
    }

    private void changeDefaultButton() {
        if (mDataBean.getIsDefault() == 1)
            iv_address_default.setImageResource(R.drawable.icon_open_button);
        else if (mDataBean.getIsDefault() == 0)
            iv_address_default.setImageResource(R.drawable.icon_close_button);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    private void createParams() {
        // The getC() value goes under the userId key; province, city and area come from mDataBean,
        // set either by onCitySelect or by the JSON loaded in edit mode.
        params.put("userId", UserManager.getInstance().getC());
        params.put("name", mDataBean.getUserName());
        params.put("mobile", mDataBean.getMobile());
        params.put("province", mDataBean.getProvince());
        params.put("city", mDataBean.getCity());
        params.put("area", mDataBean.getArea());
        params.put("address", mDataBean.getAddress());
        // The flag is sent as its decimal string, so 1 becomes "1".
        params.put("isDefault", mDataBean.getIsDefault() + "");
        // Type "2" together with the existing addressId marks an edit, and type "1" with no
        // addressId marks an addition, so the same addOrEdit call serves both.
        if (isEdit) {
            params.put("addressId", mDataBean.getAddressId() + "");
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
    }

    @Override
    protected void setControlBasis() {
        // The region asset is read and parsed off the main thread; the picker needs the window's
        // decor view, so it is created in a Runnable posted through et_address_name, which runs on
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonByName = UserUtils.getTextFromAssets(AddressAddUI.this, "regionJson.json");
                mAreas = JSON.parseArray(jsonByName, Area.class);
                et_address_name.post(new Runnable() {
                    @Override
                    public void run() {
                        mPicker = new CityPicker(AddressAddUI.this, getWindow().getDecorView());
                        mPicker.setData(mAreas);
                        mPicker.setOnCitySelectListener(AddressAddUI.this);
                    }
                });
            }
        }).start();
        // The mode comes from the Intent; a missing extra means add mode.
        isEdit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        if (isEdit) {
            initEditView();
        } else {
            initAddView();
        }
        rightVisible("保存");
    }

    private void initAddView() {
        setTitle("新增地址");
    }

    /**
     * Checks run in the order name, phone (non-empty, then format via CheckRegularUtils), detail,
     * region, and stop at the first failure with a message; fields that passed before the failure
     * are already written into mDataBean. The region check only tests that tvCity shows text,
     * which in edit mode comes from the loaded address.
     */
    private boolean checkUI() {
        String name = et_address_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            makeText("请填写收货人姓名");
            return false;
        }
        mDataBean.setUserName(name);
        String tel = et_address_tel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            makeText("请输入收货人手机号");
            return false;
        }
        if (!CheckRegularUtils.checkPhoneRegular(tel)) {
            makeText("请输入正确手机号");
            return false;
        }
        mDataBean.setMobile(tel);
        String detail = etDetail.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            makeText("请填写收货地址");
            return false;
        }
        mDataBean.setAddress(detail);
        if (TextUtils.isEmpty(tvCity.getText().toString())) {
            makeText("请选择收货地区");
            return false;
        }
        return true;
    }

    private void initEditView() {
        setTitle("编辑地址");
        // The bean parsed from EXTRA_DATA replaces the default one, and the default icon is
        // refreshed to match its isDefault value.
        mDataBean = JSON.parseObject(getIntent().getStringExtra(EXTRA_DATA), AddressBean.DataBean.AddrListBean.class);
        changeDefaultButton();
        et_address_name.setText(mDataBean.getUserName());
        et_address_tel.setText(mDataBean.getMobile());
        // The three parts are joined with no separator, so "A", "B" and "C" display as "ABC".
        tvCity.setText(mDataBean.getProvince() + mDataBean.getCity() + mDataBean.getArea());
        etDetail.setText(mDataBean.getAddress());
    }

    @Override
    protected void prepareData() {
        mManager = new AddressManager(this);
    }

    @Override
    public void onLoadOver() {

    }


    /**
     * edit=true addressBaan不为null
     */
    public static void start(Context context, boolean edit, @Nullable String addressBean) {
        // The address JSON is attached only when edit is true; with edit false, addressBean is
        // ignored and may be null.
        Intent intent = new Intent(context, AddressAddUI.class);
        intent.putExtra(EXTRA_EDIT, edit);
        if (edit)
            intent.putExtra(EXTRA_DATA, addressBean);
        context.startActivity(intent);
    }

    @Override
    public void onCitySelect(Area area, String province, String city, String district) {
        // The three parts are stored separately for the request but shown joined in tvCity.
        mDataBean.setCity(city);
        mDataBean.setProvince(province);
        mDataBean.setArea(district);
        tvCity.setText(province + city + district);
    }

    @Override
    public void onLoadAddressListSuccess(AddressBean.DataBean bean) {

    }


    @Override
    public void onError(String message) {
        // The screen stays open with its input intact, so the user can correct it and save again.
        makeText(message);
        Utils.getUtils().dismissDialog();
    }

    @Override
    public void onEditSuccess() {
        Utils.getUtils().dismissDialog();
        makeText("保存成功");
        // Posting the event lets subscribers such as the address list reload before this screen
        // closes.
        EventBus.getDefault().post(new AddressChangeEvent());
        finish();
    }
}
