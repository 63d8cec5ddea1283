/*
 * Shows the user's shipping addresses and lets each row be made default, edited or deleted.
 * prepareData creates AddressManager and requests the list. onLoadAddressListSuccess stores the
 * result in mDatas and hands the same list to the inner adapter. Row buttons carry their position
 * as a view tag, which the adapter's click handler uses to index mDatas. The list reloads when
 * AddressChangeEvent arrives from the add/edit screen or when the manager reports an edit success.
 * EventBus registration in setControlBasis is paired with unregistration in onDestroy.
 */
package com.elsanix.renaiedu.ui.mine.shop.addressa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.renaiedu.beans.shop.AddressBean;
import com.elsanix.renaiedu.event.AddressChangeEvent;
import com.elsanix.renaiedu.pop.PopDialog;
import com.elsanix.renaiedu.presenter.shop.AddressManager;
import com.elsanix.renaiedu.ui.BaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.ui_address_mana)
public class AddressManaUI extends BaseUI implements View.OnClickListener, AddressManager.AddressListener {

    @ViewInject(R.id.rv_address_nama)
    RecyclerView rv_address_nama;
    @ViewInject(R.id.tv_add_address)
    TextView tv_add_address;
    /**
     * Replaced by each load. Adapter positions index into it, so it must stay the list last given
     * to the adapter.
     */
    private List<AddressBean.DataBean.AddrListBean> mDatas = new ArrayList<>();
    private AddressAdapter mAdapter;
    private AddressManager mManager;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("收货地址管理");
        // Must be matched by the unregister in onDestroy so the bus stops delivering to a finished
        // activity.
        EventBus.getDefault().register(this);
        this.tv_add_address.setOnClickListener(this);
        initRv();
    }

    private void initRv() {
        this.rv_address_nama.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.rv_address_nama.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds the same bottom gap under every row, including the last.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm020);
            }
        });
        mAdapter = new AddressAdapter(this, R.layout.ui_address_nama_listitem);
        rv_address_nama.setAdapter(this.mAdapter);
    }

    @Override
    protected void prepareData() {

        // The manager must exist before initData, which calls it directly.
        this.mManager = new AddressManager(this);
        initData();
    }

    /**
     * Runs when AddressAddUI saves, while that screen is still on top, so the list is fresh when
     * the user returns.
     */
    @Subscribe
    public void onAddressEvent(AddressChangeEvent addressChangeEvent) {
        initData();
    }


    @Override
    public void onLoadAddressListSuccess(AddressBean.DataBean bean) {
        // Also closes the dialog left open by editDefault or deleteAddress, because onEditSuccess
        // does not dismiss it but triggers this reload.
        Utils.getUtils().dismissDialog();
        // Stores the same reference the adapter gets, so tag positions and mDatas line up.
        mDatas = bean.getAddrList();
        notifyView(mDatas);
    }

    @Override
    public void onError(String error) {
        Utils.getUtils().dismissDialog();
        makeText(error);
    }

    @Override
    public void onEditSuccess() {
        // Reloads from the server rather than patching mDatas, so the default flags and rows match
        // the result.
        initData();
    }

    private void initData() {
        mManager.loadAddresList(UserManager.getInstance().getC());
    }

    private void notifyView(List<AddressBean.DataBean.AddrListBean> datas) {
        mAdapter.setDataArray(datas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Goes through the same addOrEdit call as the add/edit form, with type "2" and isDefault "2"
     * and no name or address fields.
     */
    public void deleteAddress(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("addressId", id);
        params.put("userId", UserManager.getInstance().getC());
        params.put("type", "2");
        params.put("isDefault", "2");
        Utils.getUtils().showProgressDialog(this);
        mManager.addOrEdit(params);
    }

    /**
     * i is an adapter position taken from a view tag. The row's addressId is sent with the flag
     * "1".
     */
    private void editDefault(int i) {
        Utils.getUtils().showProgressDialog(this);
        int addressId = mDatas.get(i).getAddressId();
        mManager.editDefault("1", "" + addressId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressManaUI.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                AddressAddUI.start(AddressManaUI.this, false, null);
                break;
        }
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Inner class so its click handler can read mDatas and call the activity's editDefault,
     * deleteAddress and start helpers.
     */
    class AddressAdapter extends CommonAdapter<AddressBean.DataBean.AddrListBean> implements View.OnClickListener {

        public AddressAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, AddressBean.DataBean.AddrListBean itemBean, int position) {
            // The checkbox's selected state mirrors isDefault == 1. Every other value shows as not
            // selected.
            if (itemBean.getIsDefault() == 1) {
                holder.setSelected(R.id.cb_address_default, true);
            } else {
                holder.setSelected(R.id.cb_address_default, false);
            }
            holder.setOnClickListener(R.id.cb_address_default, this);
            holder.setOnClickListener(R.id.iv_address_edit, this);
            // Each row's buttons carry their position as a tag, so this one listener serves every
            // row. The tags are rebound when notifyDataSetChanged runs after a load.
            holder.setTag(R.id.iv_address_edit, position);
            holder.setTag(R.id.cb_address_default, position);
            holder.setTag(R.id.iv_address_delete, position);
            holder.setOnClickListener(R.id.iv_address_delete, this);
            holder.setText(R.id.tv_address_mana_address, itemBean.getAddress());
            holder.setText(R.id.tv_address_mana_name, itemBean.getUserName());
            holder.setText(R.id.tv_address_mana_tel, itemBean.getMobile());
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.cb_address_default: {
                    int o = (Integer) v.getTag();
                    // Tapping the current default sends no request.
                    if (mDatas.get(o).getIsDefault() == 1) {
                        return;
                    }
                    AddressManaUI.this.editDefault(o);
                }
                break;
                case R.id.iv_address_edit:
                    // The row is serialized to JSON, and AddressAddUI.initEditView parses it back.
                    AddressAddUI.start(AddressManaUI.this, true, JSON.toJSONString(mDatas.get((int) v.getTag())));
                    break;
                case R.id.iv_address_delete:
                    // Deletion only happens after confirmation. The tag is read when the user
                    // confirms, so the final v is captured by the callback.
                    new PopDialog(AddressManaUI.this, "确定要删除吗？", new PopDialog.OnClickListener() {
                        @Override
                        public void onEntry(PopupWindow window) {
                            deleteAddress("" + mDatas.get((int) v.getTag()).getAddressId());
                            window.dismiss();
                        }
                    }).show();
                    break;
            }
        }
    }
}
