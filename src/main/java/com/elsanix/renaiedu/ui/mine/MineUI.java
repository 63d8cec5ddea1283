/*
 * Hosts the "mine" area in a single container. On setup it puts one fragment into R.id.fl_content,
 * chosen by login state and user type. It also passes activity results on to the UMShareAPI
 * social-share SDK and releases that SDK when the activity is destroyed.
 */
package com.elsanix.renaiedu.ui.mine;

import android.content.Intent;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.mine.stu.StuMineFragment;
import com.elsanix.renaiedu.ui.mine.teacher.ThcMineFragment;
import com.elsanix.renaiedu.utils.FragmentUtils;
import com.umeng.socialize.UMShareAPI;

@ContentView(R.layout.mine_ui)
public class MineUI extends BaseUI {

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        initFragment();
    }

    private void initFragment() {
        UserBaseBean.DataBean.UserBean userBean = MyApplication.getUserBean();
        // A signed-out user or a missing user bean falls back to the student fragment, so the
        // container is never left empty in that case.
        if (!MyApplication.isLogin || userBean == null) {
            FragmentUtils.addFragment(R.id.fl_content, getSupportFragmentManager(), new StuMineFragment());
            return;
        }
        // Type 0 gets the teacher fragment and 1 the student fragment; any other value adds no
        // fragment and leaves fl_content empty.
        switch (userBean.getUserType()) {
            case 0://老师
                FragmentUtils.addFragment(R.id.fl_content, getSupportFragmentManager(), new ThcMineFragment());
                break;
            case 1://学生
                FragmentUtils.addFragment(R.id.fl_content, getSupportFragmentManager(), new StuMineFragment());
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from share or login screens started by the fragments come back here and must be
        // handed to the share SDK, or its callbacks never fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The share SDK is released before the activity's own teardown.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void prepareData() {

    }
}
