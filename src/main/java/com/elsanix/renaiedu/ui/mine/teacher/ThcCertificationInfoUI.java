/*
 * Collects a teacher certificate entry: a name, a certificate number and one image. The image is
 * picked with PictureSelector under request code 188, and onActivityResult keeps its compressed
 * path and previews it. The upload button sends that file through UpFileP and stores the returned
 * URL. Submit passes the user id, number, name and URL to ThcMineP, which reports back to this
 * activity's listener methods. A new pick clears the stored URL, so submit needs another upload
 * after each pick.
 */
package com.elsanix.renaiedu.ui.mine.teacher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.UpLoadFileBean;
import com.elsanix.renaiedu.beans.user.UserBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.UpFileP;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师认证详情
 */
@ContentView(R.layout.activity_thc_info_ui)
public class ThcCertificationInfoUI extends BaseUI implements BaseNetLoadListener<Object> {
    @ViewInject(R.id.thc_name_content)
    private EditText mThcNameView;
    @ViewInject(R.id.thc_number_content)
    private EditText mThcCrfNumberView;
    @ViewInject(R.id.img_content)
    private ImageView mImgContent;
    @ViewInject(R.id.prompt_text)
    private TextView mPrompt;
    /**
     * Read in prepareData; submit sends only its user id.
     */
    private UserBaseBean.DataBean.UserBean mUserBean;
    private ThcMineP mThcMineP;
    /**
     * mThcPath holds the local compressed file chosen in the picker, and mThcImg the server URL
     * returned by the upload. mThcImg stays null until an upload succeeds.
     */
    private String mThcPath;
    private String mThcImg;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("教师证认证");
        // The presenter gets this activity as its listener, so its results land in onLoadSuccess
        // and onLoadErrorMsg.
        mThcMineP = new ThcMineP(this);
    }

    @Override
    protected void prepareData() {
        mUserBean = MyApplication.getUserBean();
    }

    @OnClick(R.id.upload_img)
    public void upImager(final View view) {
        // Disabling the button blocks repeat taps during an upload; each path below turns it back
        // on.
        view.setEnabled(false);
        if (!EmptyUtils.isEmpty(mThcPath)) {
            Utils.getUtils().showProgressDialog(this);
            Map<String, File> photos = new HashMap<>();
            // A one-entry map keyed by the file's own path.
            photos.put(mThcPath, new File(mThcPath));
            new UpFileP(new BaseNetLoadListener<UpLoadFileBean.DataBean>() {
                @Override
                public void onLoadSuccess(UpLoadFileBean.DataBean bean) {
                    Utils.getUtils().dismissDialog();
                    // The URL kept here is what submit sends and what it checks for emptiness.
                    mThcImg = bean.getUrl();
                    view.setEnabled(true);
                    makeText("上传成功");
                }

                @Override
                public void onLoadErrorMsg(String message) {
                    Utils.getUtils().dismissDialog();
                    makeText(message);
                    view.setEnabled(true);
                }
            }).load(photos);
        } else {
            view.setEnabled(true);
            makeText("请先选择要上传的图片");
        }
    }

    @OnClick(R.id.commit)
    public void submit(View view) {
        // Sends the URL of the uploaded image that is shown. Success closes this screen through
        // onLoadSuccess.
        if (EmptyUtils.isEmpty(mThcImg)) {
            makeText("请先上传图片");
            return;
        }
        // The number is passed before the name. Neither text field is checked for emptiness before
        // sending.
        mThcMineP.uploadThcCertification(mUserBean.getUserId(), mThcCrfNumberView.getText().toString(),
                mThcNameView.getText().toString(), mThcImg);
    }

    @OnClick(R.id.choose_img)
    public void getPicture(View view) {
        // Opens the gallery for exactly one image, with the camera allowed, compression on and
        // cropping off. The request code 188 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .compressGrade(1)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .compressMode(1)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, which keeps the previous path and
        // preview.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> mSelectList;
            mSelectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selection is used. Picking again replaces the path and clears mThcImg
            // until upload is pressed again.
            if (mSelectList != null && mSelectList.get(0) != null) {
                // The compressed path is read because compress(true) was requested in getPicture.
                mThcPath = mSelectList.get(0).getCompressPath();
                mThcImg = null;
                mImgContent.setImageURI(Uri.fromFile(new File(mThcPath)));
                mPrompt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadSuccess(Object object) {
        // A successful submit closes the dialog and this screen.
        Utils.getUtils().dismissDialog();
        finish();
    }

    @Override
    public void onLoadErrorMsg(String message) {
        Utils.getUtils().dismissDialog();
        // On failure the screen stays open with its fields and uploaded URL intact, so submit can
        // be pressed again.
        makeText(message);
    }

    @Override
    public void onLoadOver() {

    }
}
