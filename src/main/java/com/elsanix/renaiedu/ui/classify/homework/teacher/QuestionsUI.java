/*
 * An activity in which the teacher edits a question's text and its pictures, then hands both back
 * to the screen that opened it. setControlBasis reads the text and two path lists from the
 * launching intent and fills mData: server pictures become state-1 entries and local files become
 * state-2 entries, in that order. prepareData then appends a state-0 add tile and shows everything
 * in a four-column grid. Photos picked in onActivityResult are inserted just before that tile.
 * save splits mData back into the two lists by state and returns them with the edited text.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.PictureBean;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.ImgVideoPicker.ImgVideoPickerUtils;
import com.elsanix.renaiedu.utils.UIUtils;
import com.elsanix.renaiedu.views.SquareImgeView;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.renaiedu.adapter.recycleViewBaseAdapter.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @类的名字：QuestionsUI
 * @描述：问题描述页面
 */
@ContentView(R.layout.activity_questions_info_ui)
public class QuestionsUI extends BaseUI {


    /**
     * Result code that save returns. Inside this class the name refers to this value of 103, not
     * to Activity's own RESULT_CANCELED, so the caller has to check for 103.
     */
    public static final int RESULT_CANCELED = 103;
    @ViewInject(R.id.picture_list)
    private RecyclerView mPictureList;

    private CommonAdapter mAdapter;

    /**
     * Grid rows by state: 0 is the add tile, 1 a server picture URL, 2 a local file path. After
     * prepareData the add tile is always the last entry.
     */
    private List<PictureBean> mData;
    private String mTitleContent;
    private ArrayList<String> mPictureData;
    private ArrayList<String> mServicePicture;
    @ViewInject(R.id.work_text)
    private EditText mWorkTextView;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        // Any of these extras may be absent and come back null, which is why each list is checked
        // with isNotEmpty before it is read.
        mTitleContent = getIntent().getStringExtra("titleContent");
        mPictureData = getIntent().getStringArrayListExtra("attachment");
        mServicePicture = getIntent().getStringArrayListExtra("service_picture");
        mData = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(mServicePicture)) {
            for (String s : mServicePicture) {
                mData.add(new PictureBean(s,1));
            }
        }

        if (EmptyUtils.isNotEmpty(mPictureData)) {
            for (String s : mPictureData) {
                mData.add(new PictureBean(s,2));
            }
        }
        setTitle("");
        backGone();
        leftVisible(getResources().getString(R.string.cancel));
        rightVisible(getResources().getString(R.string.save));

        if (EmptyUtils.isNotEmpty(mTitleContent)) mWorkTextView.setText(mTitleContent);
    }

    @Override
    protected void prepareData() {
        // The add tile must stay last, because onActivityResult inserts new photos at size() - 1,
        // just before it.
        mData.add(new PictureBean("",0));
        mPictureList.setLayoutManager(new GridLayoutManager(this, 4));

        mAdapter = new CommonAdapter<PictureBean>(this, R.layout.item_questions_list, mData) {

            @Override
            protected void convert(ViewHolder holder, final PictureBean info, final int position) {
                // The delete icon is hidden on every bind, so a recycled or rebound cell never
                // keeps the icon that a long press revealed.
                holder.setVisible(R.id.question_delete,false);
                if(info.getState() == 0){
                    holder.setImageResource(R.id.question_pic,R.mipmap.ic_sctm_tj);
                }else if(info.getState() == 1){
                    UIUtils.loadCommentImg((ImageView) holder.getView(R.id.question_pic),info.getUrl());
                }else {
                    ((SquareImgeView) holder.getView(R.id.question_pic)).setImageURI(Uri.fromFile(new File(info.getUrl())));
                }
                // position is the one captured when the cell was bound. notifyDataSetChanged
                // rebinds every cell, so the listeners pick up the shifted positions after a
                // removal.
                holder.setOnClickListener(R.id.question_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mPictureList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(mData.get(position).getState() == 0){
                    // The size count includes the add tile, so at most 5 pictures are allowed.
                    // With 5 pictures the size is 6, and the picker is not opened.
                    if (mData.size() < 6) {
                        ImgVideoPickerUtils.openSinglePhoto(QuestionsUI.this);
                    } else {
                        makeText("最多5张图");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only picture cells can reveal their delete icon. Returning false leaves the long
                // press unconsumed.
                if(mData.get(position).getState() != 0){
                    view.findViewById(R.id.question_delete).setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    // 图片选择返回
                    case 188:
                        // Each picked photo is inserted before the add tile. The compressed path
                        // is used when there is one, otherwise the cut path.
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia image: images) {
                            if(image.isCompressed()){
                                mData.add(mData.size() - 1,new PictureBean(image.getCompressPath(),2));
                            }else {
                                mData.add(mData.size() - 1,new PictureBean(image.getCutPath(),2));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    //    实现保存
    @OnClick(R.id.ll_right)
    public void save(View view) {
        Intent filing = new Intent();
        filing.putExtra("titleContent", mWorkTextView.getText().toString());
        // Both lists are rebuilt from mData so that deletions and additions made on screen are
        // what gets returned. This overwrites the values read from the intent.
        mPictureData = getList(2);
        filing.putStringArrayListExtra("attachment", mPictureData);
        mServicePicture = getList(1);
        filing.putStringArrayListExtra("service_picture", mServicePicture);
        setResult(RESULT_CANCELED, filing);
        finish();
    }

    /**
     * Collects the URLs of every entry with the given state, in grid order. The result is an empty
     * list, not null, when none match.
     */
    private ArrayList<String> getList(int state){
        ArrayList<String> list = new ArrayList<>();
        for (PictureBean bean: mData) {
            if(bean.getState() == state){
                list.add(bean.getUrl());
            }
        }
        return list;
    }

    //    实现取消
    @OnClick(R.id.iv_back)
    public void cancel(View view) {
        back();
    }

    @Override
    public void onLoadOver() {

    }
}
