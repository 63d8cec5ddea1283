/*
 * Lists class applications and admin invitations that wait for the user, and lets the user accept
 * or refuse each one. The fragment is itself the listener for list loads: prepareData shows a
 * progress dialog and asks ApplyForP for the type "2" list, then onLoadSuccess or onLoadErrorMsg
 * closes the dialog and either refills the list or shows the error. A tap on accept or refuse goes
 * through receiveApplyFor, which on success empties the list and reloads it through the same
 * listener. As in MyApplyFragment, one instance is cached statically until onDestroy.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.apply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.ApplyForBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseFragment;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @className: ReceivedApplyFragment
 * @description 待处理
 */
public class ReceivedApplyFragment extends BaseFragment implements BaseNetLoadListener<ApplyForBean.DataBean> {

    @ViewInject(R.id.apply_listview)
    private RecyclerView mListView;
    private Map params;
    private CommonAdapter mAdapter;
    private List<ApplyForBean.DataBean.ApplyBean> mData;
    private String mUserId;
    /**
     * Cached instance returned by getInstance; it keeps only the first userId passed.
     */
    private static ReceivedApplyFragment mMyApplyFragment;

    public static Fragment getInstance(String userId) {
        if (mMyApplyFragment == null) {
            mMyApplyFragment = new ReceivedApplyFragment(userId);
        }
        return mMyApplyFragment;
    }

    private ApplyForP mApplyForP;
    public final int APPLY_THC = 1;
    public final int APPLY_STH = 0;
    public final int APPLY_TYPE_THC = 3;//管理员
    public final int APPLY_TYPE_STH = 2;
    public final int APPLY_AGREE = 0;//同意
    public ReceivedApplyFragment() {
        mApplyForP = new ApplyForP();
    }

    /**
     * Chains to the no-arg constructor so that mApplyForP exists whichever constructor is used.
     */
    private ReceivedApplyFragment(String userId) {
        this();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public void onLoadSuccess(ApplyForBean.DataBean o) {
        Utils.getUtils().dismissDialog();
        // The list is cleared and refilled in place because the adapter holds this same list; a
        // null apply field leaves the list empty.
        mData.clear();
        if (o.getApply() != null) {
            mData.addAll(o.getApply());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadErrorMsg(String errorMsg) {
        Utils.getUtils().dismissDialog();
        makeText(errorMsg);
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
    }

    @Override
    protected void setControlBasis() {
        mUserId = getArguments().getString("userId");
        if (mAdapter == null) {
            mData = new ArrayList<>();
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new CommonAdapter<ApplyForBean.DataBean.ApplyBean>(getContext(), R.layout.item_received_apply_ui, mData) {

                @Override
                protected void convert(ViewHolder holder, ApplyForBean.DataBean.ApplyBean applyBean, int position) {
                    String result = "";
                    // isAgree 1 and 2 are decided (agreed or refused) and hide the apply_form
                    // view. Value 3 is pending and shows that view with no result word. Any other
                    // value leaves the word empty and the visibility unchanged.
                    switch (applyBean.getIsAgree()) {
                        case 1:
                            result = "同意 ";
                            holder.setVisible(R.id.apply_form, false);
                            break;
                        case 2:
                            result = "拒绝 ";
                            holder.setVisible(R.id.apply_form, false);
                            break;
                        case 3:
                            result = "";
                            holder.setVisible(R.id.apply_form, true);
                            break;
                    }
                    String leftName = "";
                    String rightContent = "";
                    // applyType 3 is an admin invitation: the name gets the invite prefix and the
                    // text reads as the user's own decision. Other types read as a join request,
                    // and the result word is appended only once the request is decided.
                    if (applyBean.getApplyType() == 3) {

                        leftName = "邀请" + applyBean.getName();
                        rightContent = "您已" + result + "担任" + applyBean.getClassName() + "的管理员";
                    } else {
                        leftName = applyBean.getName();
                        if (EmptyUtils.isNotEmpty(result)) {
                            rightContent = "您加入" + applyBean.getClassName() + "的申请已被" + result;
                        } else {
                            rightContent = "申请加入" + applyBean.getClassName();
                        }
                    }
                    holder.setText(R.id.name_content, leftName);
                    holder.setText(R.id.apply_content, rightContent);
                    UIUtils.loadCommentImg((ImageView) holder.getView(R.id.head_content), applyBean.getUserImg());
                    holder.setText(R.id.completion_number_content, applyBean.getCreateTime());
                    holder.setText(R.id.apply_text, applyBean.getApplyContent());

                    holder.setOnClickListener(R.id.apply_agree, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's data is read again from mData at the bound position when
                            // the button is tapped; APPLY_AGREE is passed as the type argument,
                            // which receiveApplyFor sends as agree.
                            receiveApplyFor(mData.get(position).getGradeId(), mData.get(position).getClassId(), APPLY_AGREE, mData.get(position).getId(), mUserId, mData.get(position).getApplyType());
                        }
                    });

                    holder.setOnClickListener(R.id.apply_refuse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            receiveApplyFor(mData.get(position).getGradeId(), mData.get(position).getClassId(), APPLY_REFUSE, mData.get(position).getId(), mUserId, mData.get(position).getApplyType());
                        }
                    });
                }
            };
            mListView.setAdapter(mAdapter);
        }
    }
    public final int APPLY_REFUSE = 1;//拒绝

    /**
     * Maps a row onto ApplyForP.receiveApplyFor's arguments: status goes into its type slot and
     * this method's type goes into agree. Example: accepting an admin invitation (applyType 3,
     * type APPLY_AGREE) sends type "1" and agree "0"; refusing a join request (applyType 2, type
     * APPLY_REFUSE) sends type "0" and agree "1".
     */
    private void receiveApplyFor(int gradeId, int classId, int type, int id, String userId, int applyType) {
        int status = 0;
        if (applyType == APPLY_TYPE_THC) {
            status = 1;
        }
        Utils.getUtils().showProgressDialog(getContext());
        mApplyForP.receiveApplyFor(userId, status, type, classId, id, gradeId, new BaseNetLoadListener<Object>() {
            @Override
            public void onLoadSuccess(Object o) {
                Utils.getUtils().dismissDialog();
                // The list is emptied and redrawn at once, then fetched again with this fragment
                // as listener so that onLoadSuccess fills it with the updated applications.
                mData.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mApplyForP.getApplyList(mUserId, ReceivedApplyFragment.this);
            }

            @Override
            public void onLoadErrorMsg(String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }

    @Override
    protected void prepareData() {
        // The dialog is closed by onLoadSuccess or onLoadErrorMsg.
        Utils.getUtils().showProgressDialog(getContext());
        mApplyForP.getApplyList(mUserId, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        inflater = null;
        mAdapter = null;
        mListView = null;
        // Clearing the static cache lets the next getInstance build a fragment for a new user id;
        // because the view was set to null, it is inflated again next time.
        mMyApplyFragment = null;
    }
}
