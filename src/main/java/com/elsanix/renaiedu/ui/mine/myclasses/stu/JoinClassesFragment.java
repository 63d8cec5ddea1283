/*
 * Shows the class and teacher of a student who has joined a class, and lets the student leave it.
 * The class data is read from the hosting MyClassesStuUI, so this fragment must be attached to
 * that activity. Leaving asks for confirmation, posts userId and classId to the close-class
 * endpoint and stores the returned user as the current user. It then posts a SelectClassesEvent,
 * which MyClassesStuUI answers by reloading the class info and swapping in the fragment that
 * matches the new status.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.stu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetClassesBean;
import com.elsanix.renaiedu.beans.mine.ClassInfoBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.SelectClassesEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.pop.PopDialog;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JoinClassesFragment extends MyClassesBaseFragment {

    @ViewInject(R.id.tv_my_class)
    TextView tv_my_class;
    @ViewInject(R.id.tv_my_teacher)
    TextView tv_my_teacher;
    @ViewInject(R.id.tv_action_class)
    TextView tv_action;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.join_classes_fragment, null, false);
    }

    @Override
    protected void setControlBasis() {
        tv_action.setText(getString(R.string.exit_class));
        // The cast throws ClassCastException under any other host activity; when the activity
        // holds no class info yet, both text views keep their layout text.
        ClassInfoBean.DataBean classInfoBean = ((MyClassesStuUI) getActivity()).getClassInfoBean();
        if (classInfoBean != null) {
            UIUtils.setText(tv_my_class, classInfoBean.getClassName());
            UIUtils.setText(tv_my_teacher, classInfoBean.getTeacherName());
        }
    }

    @Override
    protected void prepareData() {
    }

    @OnClick(R.id.tv_action_class)
    public void onActionClick(View view) {
        //退出班级
        new PopDialog(getContext(), "确定退出班级?", new PopDialog.OnClickListener() {
            @Override
            public void onEntry(PopupWindow popupWindow) {
                // The popup closes before the request starts, so only the progress dialog shows
                // while it runs.
                popupWindow.dismiss();
                Map<String, String> param = new HashMap<>();
                param.put("userId", MyApplication.getUserBean().getUserId());
                // The class id comes from the current user rather than from the class info shown
                // on screen, and is turned into a string by concatenation.
                param.put("classId", MyApplication.getUserBean().getClassId() + "");

                Utils.getUtils().showProgressDialog(getContext());
                new BaseLoadP<UserBaseBean.DataBean>(new BaseNetLoadListener<UserBaseBean.DataBean>() {
                    @Override
                    public void onLoadSuccess(UserBaseBean.DataBean result) {
                        UserBaseBean.DataBean.UserBean user = result.getUser();
                        MyApplication.changeUserBean(user);
                        //重新显示班级信息
                        EventBus.getDefault().post(new SelectClassesEvent(new NetClassesBean.DataBean.ClassesBean()));
                        Utils.getUtils().dismissDialog();
                    }

                    @Override
                    public void onLoadErrorMsg(String message) {
                        Utils.getUtils().dismissDialog();
                        makeText(message);
                    }
                }) {
                    @Override
                    protected int executeUrl() {
                        return R.string.net_close_class;
                    }
                }.load(param);
            }
        }).show();
    }

    public static JoinClassesFragment newInstance() {
        Bundle args = new Bundle();
        JoinClassesFragment fragment = new JoinClassesFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
