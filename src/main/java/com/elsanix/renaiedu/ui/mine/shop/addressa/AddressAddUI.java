/*
 * Provides a screen that creates a new shipping address or edits an existing one. start() puts an
 * edit flag and, for edits, the address as a JSON string into the intent. setControlBasis reads
 * them, fills the fields from the parsed bean, and builds the region picker from an asset file
 * parsed on a background thread. Typed values and picker choices collect in mDataBean. The save
 * button validates the form, copies the bean into params and hands them to AddressManager, whose
 * success callback posts AddressChangeEvent and closes the screen.
 */
package com.elsanix.renaiedu.ui.mine.shop.addressa;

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

@ContentView(R.layout.ui_address_add)
public class AddressAddUI extends BaseUI implements View.OnClickListener, CityPicker.OnCitySelectListener, AddressManager.AddressListener {

    @ViewInject(R.id.et_address_add_name)
    EditText et_address_name;
    @ViewInject(R.id.et_address_add_tel)
    EditText et_address_tel;
    @ViewInject(R.id.tv_city)
    TextView tvCity;
    @ViewInject(R.id.iv_address_default)
    ImageView iv_address_default;
    @ViewInject(R.id.et_address_add_location_detail)
    EditText etDetail;
    @ViewInject(R.id.rl_city)
    View selectCity;

    public AddressAddUI() {
    }

    /**
     * Key for the boolean that selects edit mode; it defaults to false, which means add mode.
     */
    public static final String EXTRA_EDIT = "edit";
    /**
     * Key for the JSON form of an AddrListBean; start() only puts it when editing.
     */
    public static final String EXTRA_DATA = "data";

    private List<Area> mAreas;
    private CityPicker mPicker;

    /**
     * Holds the address being built. In edit mode initEditView replaces it with the parsed intent
     * bean, so addressId and isDefault come from there.
     */
    AddressBean.DataBean.AddrListBean mDataBean = new AddressBean.DataBean.AddrListBean();

    /**
     * Reused across saves. Each key is overwritten on every save, and "addressId" is only written
     * in edit mode.
     */
    private Map<String, String> params = new HashMap<>();
    private AddressManager mManager;


    @Override
    @OnClick({R.id.iv_address_default, R.id.rl_city, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_address_default:
                // Flips only between 0 and 1. Any other isDefault value is left unchanged.
                if (mDataBean.getIsDefault() == 0)
                    mDataBean.setIsDefault(1);
                else if (mDataBean.getIsDefault() == 1)
                    mDataBean.setIsDefault(0);
                changeDefaultButton();
                break;
            case R.id.rl_city:
                // mPicker stays null until the background region parse has posted back, so taps
                // before that do nothing.
                if (mPicker != null) {
                    mPicker.show();
                }
                break;
            case R.id.tv_right:
                addOrEdit();
                break;
        }
    }

    private void addOrEdit() {
        // checkUI copies name, phone and detail into mDataBean as it validates, so createParams
        // must run after it.
        if (checkUI()) {
            createParams();
            sendNet();
        }
    }

    private void sendNet() {
        // The dialog is dismissed in onError or onEditSuccess.
        Utils.getUtils().showProgressDialog(this);
        mManager.addOrEdit(params);
    }

    /**
     * Set once in setControlBasis. It chooses request type "2" with addressId, or type "1" without
     * it.
     */
    boolean isEdit;

    private void changeDefaultButton() {
        // Values other than 0 or 1 leave the icon as it is.
        if (this.mDataBean.getIsDefault() == 1)
            iv_address_default.setImageResource(R.drawable.icon_open_button);
        else if (this.mDataBean.getIsDefault() == 0)
            iv_address_default.setImageResource(R.drawable.icon_close_button);
    }

    @Override
    protected void back() {
        finish();
    }

    /**
     * Worked example: editing an address whose addressId is 15 puts addressId "15" and type "2"; a
     * new address gets type "1" and no addressId key.
     */
    private void createParams() {
        UserManager manager = UserManager.getInstance();
        params.put("userId", manager.getC());
        params.put("name", mDataBean.getUserName());
        params.put("mobile", mDataBean.getMobile());
        params.put("province", this.mDataBean.getProvince());
        params.put("city", this.mDataBean.getCity());
        params.put("area", this.mDataBean.getArea());
        params.put("address", this.mDataBean.getAddress());
        params.put("isDefault", "" + this.mDataBean.getIsDefault());
        if (isEdit) {
            params.put("addressId", "" + this.mDataBean.getAddressId());
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
    }

    @Override
    protected void setControlBasis() {

        // Reads and parses the asset off the main thread. The picker is then created through post,
        // so it is built on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String textFromAssets = UserUtils.getTextFromAssets(AddressAddUI.this, "regionJson.json");
                mAreas = JSON.parseArray(textFromAssets, Area.class);
                et_address_name.post(new Runnable() {
                    @Override
                    public void run() {
                        // The window decor view is passed to the picker as its parent view.
                        mPicker = new CityPicker(AddressAddUI.this, getWindow().getDecorView());
                        mPicker.setData(mAreas);
                        mPicker.setOnCitySelectListener(AddressAddUI.this);
                    }
                });
            }
        }).start();

        // Runs while the asset thread may still be parsing, so the edit fields are filled before
        // the picker exists.
        this.isEdit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        if (this.isEdit)
            initEditView();
        else
            initAddView();
        rightVisible("保存");
    }

    private void initAddView() {
        setTitle("新增地址");
    }

    /**
     * Checks run in order: name, phone (not empty, then regex), detail, region. The first failure
     * shows a toast and returns false, and bean fields that passed earlier stay set.
     */
    private boolean checkUI() {
        //name
        String name = this.et_address_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            makeText("请填写收货人姓名");
            return false;
        }
        this.mDataBean.setUserName(name);
        //phone
        String phone = this.et_address_tel.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            makeText("请输入收货人手机号");
            return false;
        } else if (!CheckRegularUtils.checkPhoneRegular(phone)) {
            makeText("请输入正确手机号");
            return false;
        }
        this.mDataBean.setMobile(phone);

        String detail = this.etDetail.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            makeText("请填写收货地址");
            return false;
        }
        this.mDataBean.setAddress(detail);

        // Only the label text is checked. In edit mode it is prefilled, so saving works without
        // opening the picker.
        String city = this.tvCity.getText().toString();
        if (TextUtils.isEmpty(city)) {
            makeText("请选择收货地区");
            return false;
        }
        return true;
    }

    private void initEditView() {
        setTitle("编辑地址");
        String dataBeanString = getIntent().getStringExtra(EXTRA_DATA);
        // Replaces the default bean, so later toggles and createParams work on the intent data.
        mDataBean = JSON.parseObject(dataBeanString, AddressBean.DataBean.AddrListBean.class);
        changeDefaultButton();
        et_address_name.setText(mDataBean.getUserName());
        et_address_tel.setText(mDataBean.getMobile());
        // Joined with no separators, e.g. "A" + "B" + "C" shows as "ABC", the same format as
        // onCitySelect.
        tvCity.setText(mDataBean.getProvince() + mDataBean.getCity() + mDataBean.getArea());
        etDetail.setText(mDataBean.getAddress());
    }

    @Override
    protected void prepareData() {
        this.mManager = new AddressManager(this);
    }

    @Override
    protected void netWork() {

    }

    /**
     * beanStr is ignored unless isEdit is true, so null is fine for add mode.
     */
    public static void start(Context context, boolean isEdit, @Nullable String beanStr) {
        Intent intent = new Intent(context, AddressAddUI.class);
        intent.putExtra(EXTRA_EDIT, isEdit);
        if (isEdit)
            intent.putExtra(EXTRA_DATA, beanStr);
        context.startActivity(intent);
    }

    @Override
    public void onCitySelect(Area area, String province, String city, String district) {
        this.mDataBean.setCity(city);
        this.mDataBean.setProvince(province);
        this.mDataBean.setArea(district);
        this.tvCity.setText(province + city + district);
    }

    @Override
    public void onLoadAddressListSuccess(AddressBean.DataBean bean) {

    }

    @Override
    public void onError(String error) {
        // Dismisses the dialog so the form can be corrected and saved again.
        makeText(error);
        Utils.getUtils().dismissDialog();
    }

    @Override
    public void onEditSuccess() {
        Utils.getUtils().dismissDialog();
        makeText("保存成功");
        // AddressManaUI subscribes to this event and reloads its list.
        EventBus.getDefault().post(new AddressChangeEvent());
        finish();
    }

    @Override
    public void onLoadOver() {

    }
}
