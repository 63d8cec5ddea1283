/*
 * Lists the addresses returned by AddressManager in a RecyclerView and lets the user set one as
 * default, open one for editing in AddressAddUI, delete one after a confirmation dialog, or add a
 * new one. mDatas holds the most recently loaded list, and the row click handlers index into it
 * with the position stored as each view's tag. The list is reloaded by initData whenever
 * AddressAddUI posts an AddressChangeEvent and whenever the manager reports onEditSuccess. The
 * screen registers with EventBus in setControlBasis and unregisters in onDestroy.
 */
package com.elsanix.renaiedu.ui.mine.shop.address;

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

/**
 * 收货地址管理
 */
@ContentView(R.layout.ui_address_mana)
public class AddressManaUI extends BaseUI implements View.OnClickListener, AddressManager.AddressListener {
    @ViewInject(R.id.rv_address_nama)
    RecyclerView rv_address_nama;
    private AddressAdapter mAdapter;
    @ViewInject(R.id.tv_add_address)
    TextView tv_add_address;
    private AddressManager mManager;
    /**
     * Replaced by the list from each successful load rather than modified in place; row positions
     * index into it.
     */
    private List<AddressBean.DataBean.AddrListBean> mDatas = new ArrayList<>();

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
        EventBus.getDefault().register(this);
        tv_add_address.setOnClickListener(this);
        initRv();
    }

    private void initRv() {
        rv_address_nama.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_address_nama.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, including the last, gets the same bottom gap taken from the dm020
                // dimension.
                outRect.bottom = Utils.getUtils().getDimen(R.dimen.dm020);
            }
        });
        mAdapter = new AddressAdapter(this, R.layout.ui_address_nama_listitem);
        rv_address_nama.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        mManager = new AddressManager(this);
        initData();
    }

    @Override
    public void onLoadOver() {

    }

    @Subscribe
    public void onAddressEvent(AddressChangeEvent event) {//地址变更后刷新列表
        initData();
    }

    @Override
    public void onLoadAddressListSuccess(AddressBean.DataBean bean) {//加载地址列表成功
        Utils.getUtils().dismissDialog();
        // mDatas is replaced before notifyView, so click handlers index into the same list the
        // adapter was just given.
        mDatas = bean.getAddrList();
        notifyView(mDatas);
    }

    @Override
    public void onError(String message) {//错误
        Utils.getUtils().dismissDialog();
        makeText(message);
    }

    @Override
    public void onEditSuccess() {//编辑成功
        Utils.getUtils().dismissDialog();
        // Reloads the list after the manager reports a successful change.
        initData();
    }

    private void initData() {
        mManager.loadAddresList(UserManager.getInstance().getC());
    }

    private void notifyView(List<AddressBean.DataBean.AddrListBean> list) {
        mAdapter.setDataArray(list);
        mAdapter.notifyDataSetChanged();
    }

    class AddressAdapter extends CommonAdapter<AddressBean.DataBean.AddrListBean> implements View.OnClickListener {
        public AddressAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, AddressBean.DataBean.AddrListBean info, int position) {
            // Only isDefault == 1 shows as selected; any other value shows as unselected.
            if (info.getIsDefault() == 1) {//是否为默认地址
                holder.setSelected(R.id.cb_address_default, true);
            } else {
                holder.setSelected(R.id.cb_address_default, false);
            }
            holder.setOnClickListener(R.id.cb_address_default, this);
            holder.setOnClickListener(R.id.iv_address_edit, this);
            // One listener instance serves every row, so each clickable view carries its row
            // position as a tag for onClick to read back. Tags are reset on every bind, so a
            // recycled view always holds the position of the row it now shows.
            holder.setTag(R.id.iv_address_edit, position);
            holder.setTag(R.id.cb_address_default, position);
            holder.setTag(R.id.iv_address_delete, position);
            holder.setOnClickListener(R.id.iv_address_delete, this);
            holder.setText(R.id.tv_address_mana_address, info.getAddress());
            holder.setText(R.id.tv_address_mana_name, info.getUserName());
            holder.setText(R.id.tv_address_mana_tel, info.getMobile());
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.cb_address_default://更改默认地址
                    int tag = (int) v.getTag();
                    // Tapping the row that is already default sends no request.
                    if (mDatas.get(tag).getIsDefault() == 1) return;
                    editDefault(tag);
                    break;
                case R.id.iv_address_edit:
                    // The address is serialized to JSON and passed as EXTRA_DATA, and AddressAddUI
                    // parses it back into its working bean.
                    AddressAddUI.start(AddressManaUI.this, true, JSON.toJSONString(mDatas.get((Integer) v.getTag())));
                    break;
                case R.id.iv_address_delete:
                    // Deletion happens only when the dialog is confirmed; v is final so the inner
                    // listener can read its position tag at that moment.
                    new PopDialog(AddressManaUI.this, "确定要删除吗？", new PopDialog.OnClickListener() {
                        @Override
                        public void onEntry(PopupWindow popwindow) {
                            deleteAddress(mDatas.get((int) v.getTag()).getAddressId() + "");
                            popwindow.dismiss();
                        }
                    }).show();
                    break;
            }
        }
    }

    //删除地址
    public void deleteAddress(String id) {
        // Deletion goes through the same addOrEdit request used for edits and is marked by type
        // "2" and isDefault "2" together with the addressId; no name or address fields are sent.
        HashMap<String,String> params = new HashMap<>();
        params.put("addressId",id);
        params.put("userId", UserManager.getInstance().getC());
        params.put("type","2");
        params.put("isDefault","2");
        Utils.getUtils().showProgressDialog(this);
        mManager.addOrEdit(params);
    }

    //更改默认地址
    private void editDefault(int tag) {
        // The progress dialog is dismissed by the onError or onEditSuccess callback.
        Utils.getUtils().showProgressDialog(this);
        int addressId = mDatas.get(tag).getAddressId();
        mManager.editDefault(UserManager.getInstance().getC(), addressId + "");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setControlBasis so events stop reaching this screen once
        // it is destroyed.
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
                // Add mode needs no address data, so null is passed.
                AddressAddUI.start(this, false, null);
                break;
        }
    }
}
