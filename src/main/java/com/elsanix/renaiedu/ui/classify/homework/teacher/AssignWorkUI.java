/*
 * Builds a teacher's homework assignment from a class, a title, a work type, a due time, remarks
 * and a set of questions, then sends it through AssignWorkP. The questions come either from
 * SubjectLibraryUI or from OwnUploadUI, and mAssignWorkEnums records which source is active.
 * Switching sources after content exists asks for confirmation through PopSignOut and then clears
 * the shared ids. Both child screens report back to onActivityResult under request code 100 and
 * write mWordId, mQuestionId and mTabIds. submit shows a progress dialog, and either onWorkErrer
 * or onWorkLoadSuccess dismisses it.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.UserManager;
import com.elsanix.renaiedu.beans.work.ThcClassListBean;
import com.elsanix.renaiedu.enums.AssignWorkEnums;
import com.elsanix.renaiedu.pop.PopSignOut;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.views.ContainsEmojiEditText;
import com.elsanix.renaiedu.views.picker.DateTimePicker;
import com.elsanix.renaiedu.views.picker.SinglePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_assign_work_ui)
public class AssignWorkUI extends BaseUI implements AssignWorkP.OnAssignWorkListenet {

    @ViewInject(R.id.select_class)
    private TextView mClassView;//选择班级
    @ViewInject(R.id.text_content)
    private ContainsEmojiEditText mTitleView;//作业名称
    @ViewInject(R.id.word_type)
    private RadioGroup mWorkTypeView;//作业类型
    @ViewInject(R.id.subject_library)
    private Button mSubjectLibrary;//题库
    @ViewInject(R.id.time_content)
    private TextView mTimeView;//时间选择
    @ViewInject(R.id.remarks_text)
    private ContainsEmojiEditText mRemarksView;//备注
    @ViewInject(R.id.own_upload)
    private Button mOwnUpload;//自行上传

    private SinglePicker mSinglePicker;
    private DateTimePicker mDateTimePicker;
    /**
     * Stays 0 until a class is picked that has no assignment yet today; submit sends whatever
     * value it holds.
     */
    private int mClassId;
    private String mThcId;
    /**
     * Set in submit to 1 for recite or 2 for practice; if neither radio button is checked, it
     * keeps its earlier value, which starts at 0.
     */
    private int mWordType = 0;
    /**
     * Work id returned by whichever child screen was used last, with 0 meaning none. Both sources
     * share it, which is why switching sources clears it.
     */
    private int mWordId = 0;
    private AssignWorkP mAssignWorkP;
    private List<ThcClassListBean.DataBean.ClassListBean> mClassList;
    private int mQuestionId = 0;
    /**
     * Null until either source button is pressed, so the first press of either button opens its
     * screen without a confirmation.
     */
    private AssignWorkEnums mAssignWorkEnums;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("布置作业");
        rightVisible("历史作业");
        mAssignWorkP = new AssignWorkP(this);
    }

    @Override
    protected void prepareData() {
        // Class names for the picker and the list handed to HistoryWorkUI both come from this
        // extra.
        mClassList = (List<ThcClassListBean.DataBean.ClassListBean>) getIntent().getSerializableExtra("classData");
        mThcId = UserManager.getInstance().getUserBean().getId();
    }


    /**
     * Both child screens use this one request code, so onActivityResult tells them apart only by
     * the result code.
     */
    private final int REQUEST_CODE = 100;

    /**
     * Tab ids from the own-upload screen, handed back to OwnUploadUI so it can show the entries
     * already made; null until a result with code 102 arrives.
     */
    private ArrayList<Integer> mTabIds;

    @Override
    protected void netWork() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A workId of 0 is ignored, so the earlier selection and button style stay as they were.
        if (resultCode == 101 && requestCode == REQUEST_CODE) {
            int workId = data.getIntExtra("workId", 0);
            if (workId != 0) {//如果有数据跳转
                mWordId = workId;
                mOwnUpload.setBackgroundResource(R.drawable.student_work_);
                mOwnUpload.setTextColor(getResources().getColor(R.color.hint_text));
            }
        }

        // 102 is the code OwnUploadUI.submit sends. mTabIds is replaced here even when workId is
        // 0.
        if (resultCode == 102 && requestCode == REQUEST_CODE) {
            int workId = data.getIntExtra("workId", 0);
            if (workId != 0) {//如果有数据跳转
                mWordId = workId;
                mSubjectLibrary.setBackgroundResource(R.drawable.student_work_);
                mSubjectLibrary.setTextColor(getResources().getColor(R.color.hint_text));
            }
            int questionId = data.getIntExtra("questionId", 0);
            if (questionId != 0) {
                this.mQuestionId = questionId;
            }
            mTabIds = data.getIntegerArrayListExtra("tabIds");
        }
    }

    @Override
    public void onLoadOver() {
    }

    @OnClick(R.id.submit_assign)
    public void submit(View view) {
        // The dialog stays up until the presenter calls back through onWorkErrer or
        // onWorkLoadSuccess.
        Utils.getUtils().showProgressDialog(this);
        if (mWorkTypeView.getCheckedRadioButtonId() == R.id.recite_btn) {
            mWordType = 1;
        } else if (mWorkTypeView.getCheckedRadioButtonId() == R.id.practice_btn) {
            mWordType = 2;
        }
        // The time is sent as the displayed text, in the form set by the picker listener, or empty
        // if no time was ever chosen.
        mAssignWorkP.submit(mTitleView.getText().toString(), mClassId, mWordType, mThcId, mWordId, mTimeView.getText().toString(), mRemarksView.getText().toString());
    }

    @OnClick(R.id.time_content)
    public void selectTiem(View view) {
        if (mDateTimePicker == null) {
            // Created on first use only; the listener joins the five parts with "-", a space and
            // ":".
            mDateTimePicker = new DateTimePicker(this, view).setOnDateSelectListener(new DateTimePicker.OnDateSelectListener() {
                @Override
                public void onDateSelect(String year, String month, String day, String hour, String minute) {
                    mTimeView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                }
            });
        }
        mDateTimePicker.show();
    }


    @OnClick(R.id.select_class)
    public void selectClasses(View view) {
        if (mSinglePicker == null) {
            mSinglePicker = new SinglePicker(this, view).setOnSelectListener(new SinglePicker.OnSelectListener() {
                @Override
                public void onSelect(int selectIndex) {
                    // selectIndex lines up with mClassList because the picker's names are built
                    // from that list in the same order. A class whose isSet is 1 is refused, and
                    // the previous choice is kept.
                    if (mClassList.size() > 0) {
                        if (mClassList.get(selectIndex).getIsSet() == 1) {
                            makeText("您今天已经在该班布置了作业");
                        } else {
                            mClassId = mClassList.get(selectIndex).getClassId();
                            mClassView.setText(mClassList.get(selectIndex).getClassName());
                        }
                    }
                }
            });
        }
        // Names are rebuilt on every open, so the picker reflects the current mClassList.
        List<String> classNames = new ArrayList<>();
        for (ThcClassListBean.DataBean.ClassListBean list : mClassList) {
            classNames.add(list.getClassName());
        }
        mSinglePicker.setDatas(classNames);
        mSinglePicker.show();
    }

    //选择题库

    @OnClick(R.id.subject_library)
    public void subjectLib(View view) {
        // Confirmation is asked only in own-upload mode when both the question id and the work id
        // are nonzero. Confirming clears them and the tab list before the library opens.
        if (mAssignWorkEnums == AssignWorkEnums.OWN_UPLOAD) {
            if (mQuestionId != 0 && mWordId != 0) {
                PopSignOut signOut = new PopSignOut(view, this, "是否删除自行上传的作业进入题库选择", new PopSignOut.OnSignOutListener() {
                    @Override
                    public void submit() {
                        mQuestionId = 0;
                        mTabIds.clear();
                        mWordId = 0;
                        subjectLibInfo();
                    }
                });
                signOut.setButtonText("删除", "取消");
                signOut.show();
            }else {
                subjectLibInfo();
            }
        } else {
            subjectLibInfo();
        }
    }

    /**
     * Marks the library button active, switches the mode and opens SubjectLibraryUI for a result.
     */
    private void subjectLibInfo() {
        mSubjectLibrary.setTextColor(getResources().getColor(R.color.orange_bright));
        mSubjectLibrary.setBackgroundResource(R.drawable.student_work);
        mAssignWorkEnums = AssignWorkEnums.LIBRARY;
        startActivityForResult(new Intent(this, SubjectLibraryUI.class), REQUEST_CODE);
    }

    //自行上传

    @OnClick(R.id.own_upload)
    public void ownUpload(View view) {
        // Leaving library mode asks only when mWordId is nonzero; confirming clears mWordId alone,
        // and mQuestionId and mTabIds are left in place.
        if (mAssignWorkEnums == AssignWorkEnums.LIBRARY) {
            if (mWordId != 0) {
                PopSignOut popSignOut = new PopSignOut(view, this, "是否移除题库自行上传", new PopSignOut.OnSignOutListener() {
                    @Override
                    public void submit() {
                        mWordId = 0;
                        mOwnUpload.setBackgroundResource(R.drawable.student_work);
                        ownUploadInfo();
                    }
                });
                popSignOut.setButtonText("删除", "取消");
                popSignOut.show();
            }else {
                ownUploadInfo();
            }
        }else {
            ownUploadInfo();
        }
    }

    /**
     * Passes the current ids and tab list so OwnUploadUI starts from what was already chosen.
     */
    private void ownUploadInfo() {
        mOwnUpload.setBackgroundResource(R.drawable.student_work);
        mOwnUpload.setTextColor(getResources().getColor(R.color.orange_bright));
        mAssignWorkEnums = AssignWorkEnums.OWN_UPLOAD;
        Intent intent = new Intent(this, OwnUploadUI.class);
        intent.putExtra("questionId", mQuestionId);
        intent.putExtra("workId", mWordId);
        intent.putIntegerArrayListExtra("tabIds", mTabIds);
        startActivityForResult(intent, REQUEST_CODE);
    }

    //历史作业

    @OnClick(R.id.ll_right)
    public void historyWork(View view) {
        // HistoryWorkUI indexes the first class as soon as it opens, so it is launched only with a
        // non-empty list.
        if (EmptyUtils.isNotEmpty(mClassList)) {
            Intent intent = new Intent(this, HistoryWorkUI.class);
            intent.putExtra("stuClasses", (Serializable) mClassList);
            startActivity(intent);
        } else {
            makeText("请先请求班级");
        }
    }

    @Override
    public void onWorkErrer(String message) {
        Utils.getUtils().dismissDialog();
        makeText(message);
    }

    @Override
    public void onWorkLoadSuccess() {
        Utils.getUtils().dismissDialog();
        makeText("提交成功");
        finish();
    }
}
