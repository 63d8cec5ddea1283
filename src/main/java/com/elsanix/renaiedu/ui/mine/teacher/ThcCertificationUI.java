/*
 * Shows the current user's teacher certification status. prepareData asks ThcMineP for the record
 * by user id, and onLoadSuccess loads the certificate image and then switches on the returned
 * status. With no record it replaces itself with the entry form. Success and in-progress show a
 * label and hide the restart button, while failure also shows it so the form can be opened again.
 * A ChangeUserEvent with isChangu() true runs the request again.
 */
package com.elsanix.renaiedu.ui.mine.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.ThcCertificationInfoBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.event.ChangeUserEvent;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_thc_renzhen_ui)
public class ThcCertificationUI extends BaseUI implements BaseNetLoadListener<ThcCertificationInfoBean.DataBean> {
    @ViewInject(R.id.certification_img)
    private ImageView mCertificationImg;
    @ViewInject(R.id.certification_type)
    private TextView mCertificationType;
    @ViewInject(R.id.certification_text)
    private TextView mCertificationText;
    private UserBaseBean.DataBean.UserBean mUserBean;
    private ThcMineP mThcMineP;
    private ThcCertificationInfoBean.DataBean mDataBean;
    /**
     * Status codes compared with dataBean.getStatus(); any other value leaves the label, text and
     * restart button as they were, and only the image is loaded.
     */
    private final int CERTIFIVATION_NOT = 0;
    private final int CERTIFIVATION_OK = 1;
    private final int CERTIFIVATION_FAIL = 2;
    private final int CERTIFIVATION_IN = 3;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ThcCertificationUI.class));
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("教师认证");
        mThcMineP = new ThcMineP(this);
        // Paired with the unregister in onDestroy so events stop once the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prepareData() {
        mUserBean = MyApplication.getUserBean();
        // The result arrives asynchronously in onLoadSuccess or onLoadErrorMsg.
        mThcMineP.initThcInfo(mUserBean.getUserId());
    }

    @OnClick(R.id.restart)
    public void restart(View view) {
        // The form opens on top of this screen, which stays on the back stack.
        startActivity(new Intent(this, ThcCertificationInfoUI.class));
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadSuccess(ThcCertificationInfoBean.DataBean dataBean) {
        // Runs before the status switch, so the image is requested even when status 0 then leaves
        // the screen.
        UIUtils.loadCommentImg(mCertificationImg,dataBean.getImgURL());
        switch (dataBean.getStatus()) {
            case CERTIFIVATION_NOT:
                // No certification yet: opens the entry form and finishes this screen, so back
                // does not return here.
                startActivity(new Intent(this,ThcCertificationInfoUI.class));
                finish();
                break;
            case CERTIFIVATION_OK:
                mCertificationType.setText("认证成功");
                mCertificationText.setText("");
                mCertificationType.setBackgroundResource(R.mipmap.ic_rz_ok);
                findViewById(R.id.restart).setVisibility(View.GONE);
                break;
            case CERTIFIVATION_FAIL:
                mCertificationType.setText("认证失败");
                mCertificationText.setText("认证失败");
                mCertificationType.setBackgroundResource(R.mipmap.ic_rz_shibai);
                // Only a failed status shows the restart button.
                findViewById(R.id.restart).setVisibility(View.VISIBLE);
                break;
            case CERTIFIVATION_IN:
                mCertificationType.setText("认证中");
                mCertificationText.setText("");
                mCertificationType.setBackgroundResource(R.mipmap.ic_rz_ing);
                findViewById(R.id.restart).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadErrorMsg(String message) {
        // On error only a toast is shown and the views keep their layout defaults.
        makeText(message);
    }

    @Override
    public void onLoadOver() {

    }

    @Subscribe
    public void onEvent(ChangeUserEvent changeUserEvent) {
        if (changeUserEvent.isChangu()) {
            // Runs the status request again with the user bean read fresh from MyApplication.
            prepareData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, still within the same destroy call.
        EventBus.getDefault().unregister(this);
    }
}
