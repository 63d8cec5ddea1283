/*
 * Teacher's homework entry screen. prepareData fetches the teacher's class list using the
 * logged-in user's id. The assign and view buttons each open their screen with that list in the
 * "classData" extra. Both buttons go through checkThcInfo, which shows a message instead while the
 * list is null or empty.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Intent;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.work.ThcClassListBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_student_work_ui)
public class StudentWorkUI extends BaseUI {

    /**
     * Null until the class request succeeds. The Serializable cast in the click handlers needs the
     * list object itself to implement Serializable.
     */
    private List<ThcClassListBean.DataBean.ClassListBean> mClassData;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("学生作业");

    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void prepareData() {
        String teacherId = UserManager.getInstance().getUserBean().getId();
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        Utils.getUtils().showProgressDialog(this);
        new BaseLoadP<ThcClassListBean.DataBean>(new BaseNetLoadListener<ThcClassListBean.DataBean>() {
            @Override
            public void onLoadSuccess(ThcClassListBean.DataBean data) {
                Utils.getUtils().dismissDialog();
                // Only stores the list and updates no views, so the buttons start working once
                // this arrives.
                mClassData = data.getClassList();
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.get_teacher_class;
            }
        }.load(map);
    }

    @OnClick({R.id.assign_work})
    public void assignWork(View view) {
        if (checkThcInfo()) {
            Intent intent = new Intent(this, AssignWorkUI.class);
            // The target screen must read the list under this same "classData" key.
            intent.putExtra("classData", (Serializable) mClassData);
            startActivity(intent);
        }
    }

    @OnClick({R.id.see_work})
    public void seeWork(View view) {
        if (checkThcInfo()) {
            Intent intent = new Intent(this, SeeWorkUI.class);
            intent.putExtra("classData", (Serializable) mClassData);
            startActivity(intent);
        }
    }

    private boolean checkThcInfo() {
        // Both a list that has not loaded yet (null) and an empty list fail here.
        if (EmptyUtils.isNotEmpty(mClassData)) {
            return true;
        }
        makeText("暂时没有班级，请先创建或成为班级管理员");
        return false;
    }

    @Override
    public void onLoadOver() {

    }
}
