/*
 * Three-level picker chain, book then unit then work, where each choice asks AssignWorkP for the
 * next level. mType records the level last requested (1 books, 2 units, 3 works), and
 * onInfoLoadSuccess stores each response into the matching list of mData according to that type.
 * Picking a higher level clears the lower lists, their labels and mWorkId. Submit returns the
 * chosen workId, or 0 if none, under result code 101.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.work.SystemWorkBean;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.views.picker.SinglePicker;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_subject_libaray_ui)
public class SubjectLibraryUI extends BaseUI implements AssignWorkP.OnSubjectLibraryListenet {

    @ViewInject(R.id.checked_book)
    private TextView mBookView;
    @ViewInject(R.id.checked_unit)
    private TextView mUnitView;
    @ViewInject(R.id.checked_subject)
    private TextView mSubjectView;
    private SystemWorkBean.DataBean mData;
    /**
     * Id sent with the current level's request; it is 0 for the initial book-list request.
     */
    private int mId;
    private int mType = 1;
    private AssignWorkP mAssignWorkP;
    private int mWorkId;
    /**
     * Within this class this hides Activity.RESULT_CANCELED, whose value is 0; callers receive
     * 101.
     */
    public static final int RESULT_CANCELED = 101;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.subject_title));
        mData = new SystemWorkBean.DataBean();
        mAssignWorkP = new AssignWorkP(this);
        // First request: type 1 with id 0, which loads the book list.
        mAssignWorkP.getSystemWork(mType, mId);
    }

    @Override
    protected void netWork() {

    }


    @OnClick({R.id.button})
    public void submit(View view) {
        Intent intent = new Intent();
        intent.putExtra("workId", mWorkId);
        // mWorkId is still 0 if no work was picked, or if a later book or unit choice cleared it.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 教材选择
     */
    @OnClick({R.id.checked_book})
    public void checkedBook(View view) {
        final SinglePicker picker = new SinglePicker(this, view).setOnSelectListener(new SinglePicker.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Switching to type 2 before the unit response arrives makes onInfoLoadSuccess
                // route that response to the unit list.
                mType = 2;
                mId = mData.getBookList().get(position).getBookId();
                mAssignWorkP.getSystemWork(mType, mId);

                //清空单元和子单元的显示内容
                mData.setUnitList(null);
                mUnitView.setText(SubjectLibraryUI.this.getResources().getString(R.string.checked_unit));
                mData.setWorkList(null);
                mSubjectView.setText(SubjectLibraryUI.this.getResources().getString(R.string.checked_subject));
                mWorkId = 0;
                mBookView.setText(mData.getBookList().get(position).getBookName());
            }
        });

        List<String> datas = new ArrayList<>();
        // The picker still opens with an empty list when the books have not loaded.
        if (mData.getBookList() != null)
            for (SystemWorkBean.DataBean.BookListBean bean : mData.getBookList()) {
                datas.add(bean.getBookName());
            }
        picker.setDatas(datas);
        picker.show();
    }

    /**
     * 单元选择
     */
    @OnClick({R.id.checked_unit})
    public void checkedUnit(View view) {
        final SinglePicker picker = new SinglePicker(this, view).setOnSelectListener(new SinglePicker.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The unit list may be null, because a book choice clears it until the new units
                // arrive.
                if (mData.getUnitList() != null) {
                    mType = 3;
                    mId = mData.getUnitList().get(position).getUnitId();
                    mAssignWorkP.getSystemWork(mType, mId);

                    mData.setWorkList(null);
                    mSubjectView.setText(SubjectLibraryUI.this.getResources().getString(R.string.checked_subject));
                    mWorkId = 0;
                    mUnitView.setText(mData.getUnitList().get(position).getUnitName());
                }
            }
        });
        List<String> datas = new ArrayList<>();
        if (mData.getUnitList() != null)
            for (SystemWorkBean.DataBean.UnitListBean bean : mData.getUnitList()) {
                datas.add(bean.getUnitName());
            }
        picker.setDatas(datas);
        picker.show();
    }

    /**
     * 二级单元选择
     */
    @OnClick({R.id.checked_subject})
    public void checkedSubject(View view) {
        final SinglePicker picker = new SinglePicker(this, view).setOnSelectListener(new SinglePicker.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The work list is cleared by every book or unit choice, so it may be null here.
                if (mData.getWorkList() != null) {
                    mWorkId = mData.getWorkList().get(position).getWorkId();
                    mSubjectView.setText(mData.getWorkList().get(position).getWorkName());
                }
            }
        });

        List<String> datas = new ArrayList<>();
        if (mData.getWorkList() != null)
            for (SystemWorkBean.DataBean.WorkListBean bean : mData.getWorkList()) {
                datas.add(bean.getWorkName());
            }
        picker.setDatas(datas);
        picker.show();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onErrer(String msg) {
        makeText(msg);
    }

    @Override
    public void onInfoLoadSuccess(SystemWorkBean.DataBean data) {
        // Routing uses the current mType, not the request that produced the response. If the user
        // picks again before a reply arrives, that reply is stored under the newer level.
        switch (mType) {
            case 1:
                mData.setBookList(data.getBookList());
                break;
            case 2:
                // A late work response carries no unit list and must not clear the new book's units.
                if (data.getUnitList() != null)
                    mData.setUnitList(data.getUnitList());
                break;
            case 3:
                mData.setWorkList(data.getWorkList());
                break;
        }
    }

    @Override
    protected void prepareData() {

    }
}
