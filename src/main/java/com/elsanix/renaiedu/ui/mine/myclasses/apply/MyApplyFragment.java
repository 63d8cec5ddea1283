/*
 * Shows the user's own class-join applications as a list with a status label on each row.
 * getInstance caches one fragment that keeps the user id in its arguments. setControlBasis reads
 * that id and builds the adapter once, and prepareData requests the list with type "1" and refills
 * the shared list. onDestroy drops the view, adapter and cached instance so that a later
 * getInstance starts fresh.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.apply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.ApplyForBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @className: MyApplyFragment
 * @description 我的申请
 */
public class MyApplyFragment extends BaseFragment {

    @ViewInject(R.id.apply_listview)
    private RecyclerView mListView;
    private Map params;
    private CommonAdapter mAdapter;
    /**
     * This is the same list object the adapter was built with, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<ApplyForBean.DataBean.ApplyBean> mData;
    private String mUserId;

    public MyApplyFragment() {
    }

    public MyApplyFragment(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }
    private static MyApplyFragment mMyApplyFragment;

    /**
     * Only the first call's userId is used: later calls return the cached fragment with its
     * original arguments until onDestroy sets the cache back to null.
     */
    public static Fragment getInstance(String userId) {
        if (mMyApplyFragment == null) {
            mMyApplyFragment = new MyApplyFragment(userId);
        }
        return mMyApplyFragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept across view recreations and is inflated again only after
        // onDestroy clears it.
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
    }

    @Override
    protected void setControlBasis() {
        mUserId = getArguments().getString("userId");
        // Builds the list, layout manager and adapter once per instance; on later calls only the
        // user id is read again.
        if (mAdapter == null) {
            mData = new ArrayList<>();
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new CommonAdapter<ApplyForBean.DataBean.ApplyBean>(getContext(), R.layout.item_my_apply_ui, mData) {

                @Override
                protected void convert(ViewHolder holder, ApplyForBean.DataBean.ApplyBean applyBean, int position) {
                    String result = "";
                    // Zero means no colour was chosen, so for a status other than 1, 2 or 3 the
                    // label text is empty and its colour is left unchanged.
                    int color = 0;
                    if (applyBean.getStatus() == 3) {
                        result = "审核中";
                        color = R.color.hint_text;
                    } else if (applyBean.getStatus() == 2) {
                        result = "未通过";
                        color = R.color.course_red;
                    } else if (applyBean.getStatus() == 1) {
                        result = "已通过";
                        color = R.color.text_gray;
                    }
                    if (color != 0) {
                        holder.setTextColorRes(R.id.apply_sh, color);
                    }
                    holder.setText(R.id.apply_sh, result);
                    holder.setText(R.id.apply_tiem, applyBean.getCreateTime());
                    // School, grade and class names are joined without separators.
                    holder.setText(R.id.class_info, applyBean.getSchoolName() + applyBean.getGradeName() + applyBean.getClassName());
                }
            };
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void prepareData() {
        Map params = new HashMap();
        params.put("userId", mUserId);
        // Type "1" selects the user's own applications on the same resource that ApplyForP queries
        // with type "2".
        params.put("type", "1");
        BaseLoadP baseLoadP = new BaseLoadP<ApplyForBean.DataBean>(new BaseNetLoadListener<ApplyForBean.DataBean>() {
            @Override
            public void onLoadSuccess(ApplyForBean.DataBean o) {
                mData.clear();
                if (o.getApply() != null) {
                    mData.addAll(o.getApply());
                }
                // The adapter is null if the response arrives after onDestroy; in that case the
                // list is still refilled but nothing is redrawn.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadErrorMsg(String errorMsg) {
                makeText(errorMsg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.apply_for;
            }
        };
        baseLoadP.load(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        inflater = null;
        mAdapter = null;
        mListView = null;
        // Clearing the static cache lets the next getInstance create a new fragment with a new
        // user id.
        mMyApplyFragment = null;
    }
}
