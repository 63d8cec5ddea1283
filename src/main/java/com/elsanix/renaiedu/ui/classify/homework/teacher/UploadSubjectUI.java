/*
 * Lets a teacher write one homework question, either a choice question or an essay question, and
 * save it. On start, the question and tab ids come from the launching intent. A nonzero tab id
 * makes prepareData fetch the existing item and fill the form through initTabInfo. The question
 * page is opened for a result and returns a title and two picture lists. completeClick first
 * uploads the local pictures, then passes the returned URL and the form contents to the
 * presenter's loadWork. The progress dialog it opens is closed by onLoadSuccess or onLoadErrorMsg,
 * and onLoadSuccess returns the ids to the caller and finishes.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.UpLoadFileBean;
import com.elsanix.renaiedu.beans.work.TabInfoBean;
import com.elsanix.renaiedu.beans.work.TabItemInfoBean;
import com.elsanix.renaiedu.enums.QuestionEnums;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.views.ContainsEmojiEditText;
import com.elsanix.renaiedu.views.picker.SinglePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布作业room
 * 
 *
 */
@ContentView(R.layout.activity_upload_subject_ui)
public class UploadSubjectUI extends BaseUI implements BaseNetLoadListener<TabInfoBean.DataBean> {

    /**
     * 请求码数据
     */
    private final int REQUEST_CODE = 100;


    /**用户选中的答案内容*/
    @ViewInject(R.id.answer_text)
    private TextView mAnswerText;

    /**
     * Question text. It is filled from a fetched item or from the title the question page returns,
     * and it is read both when saving and when opening that page.
     */
    @ViewInject(R.id.problem_text)
    private ContainsEmojiEditText mProblemTextView;

    @ViewInject(R.id.essay_questions_btn)
    private RadioButton mEssayQuestions;

    @ViewInject(R.id.choice_question_btn)
    private RadioButton mChoiceQuestion;

    /**
     * Hidden in setControlBasis and shown only after a question type is chosen for the first time.
     */
    @ViewInject(R.id.question_form)
    private RelativeLayout mQuestionForm;

    /**
     * Option block for choice questions; it is visible only while the choice button is checked.
     */
    @ViewInject(R.id.choice_question_form)
    private LinearLayout mChoiceWuestionForm;

    /**
     * The four fields take entries 0 to 3 of the interfere-result list in order, both when filling
     * the form and when saving through getInterfereResult.
     */
    @ViewInject(R.id.a_text)
    private ContainsEmojiEditText mAText;

    @ViewInject(R.id.b_text)
    private ContainsEmojiEditText mBText;

    @ViewInject(R.id.c_text)
    private ContainsEmojiEditText mCText;

    @ViewInject(R.id.d_text)
    private ContainsEmojiEditText mDText;


    /**
     * Answer labels A to D in index order, so an index such as mCorrectResult looks up its letter
     * here; the list is built in prepareData, before initTabInfo can run.
     */
    private List<String> list;

    /**选择题的状态*/
    private QuestionEnums checkState = QuestionEnums.INITIAL_CODE;

    /** 返回码 */
    public static final int RESULT_CANCELED = 200;

    /**默认为空，题库中A=0, B=1, C=2, D=3*/
    private int mCorrectResult = -1;

    /**
     * 作业列表传递过来的对象
     */
    private Intent mIntent;

    /**
     * 页面的逻辑处理
     */
    private UploadSubjectP mUploadSubjectP;

    /** 保存图片的集合 */
    private ArrayList<String> mPictureData;
    /**
     * Pictures already held by the server. The list is seeded from a fetched item's attachments
     * and replaced by whatever the question page returns.
     */
    private ArrayList<String> mServicemPicture;

    /**
     * Zero means the intent passed no id; onLoadSuccess then takes the id the server returns.
     */
    private int mQuestionId;
    private int mTabId;


    @Override
    protected void back() {

        finish();
    }

    /**
     * Both question forms start hidden so nothing shows until a type is picked. The presenter is
     * built here, before prepareData uses it.
     */
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.upload_subject));
        rightVisible(getResources().getString(R.string.complete));

        mQuestionForm.setVisibility(View.GONE);

        mChoiceWuestionForm.setVisibility(View.GONE);

        mIntent = getIntent();
        mQuestionId = mIntent.getIntExtra("questionId", 0);
        mTabId = mIntent.getIntExtra("tabId", 0);

        mUploadSubjectP = new UploadSubjectP(this);
    }

    @Override
    protected void prepareData() {
        list = new ArrayList<>();
        list.add("A");
        list.add("B");
        list.add("C");
        list.add("D");
        // Only an existing item, one with a nonzero tab id, is fetched; a new question starts with
        // an empty form.
        if(mTabId != 0){
            mUploadSubjectP.getTabInfo(mTabId, new BaseNetLoadListener<TabItemInfoBean.DataBean>() {
                @Override
                public void onLoadSuccess(TabItemInfoBean.DataBean dataBean) {
                    // The attachments are copied into a new list so the question page and loadWork
                    // get the server's pictures.
                    mServicemPicture = new ArrayList<String>(dataBean.getAttachment());
                    initTabInfo(dataBean);
                }

                @Override
                public void onLoadErrorMsg(String msg) {
                    makeText(msg);
                }
            });
        }
    }

    private void initTabInfo(TabItemInfoBean.DataBean dataBean) {
        mProblemTextView.setText(dataBean.getContent());

        // Type 1 is a choice question and type 2 an essay; any other value leaves the type unset.
        // Checking a button fires questionChecked, which reveals the forms and sets checkState.
        switch (dataBean.getTabType()){
            //选择题
            case 1:
                mChoiceQuestion.setChecked(true);
                // The stored answer is an index string. For example, "2" becomes mCorrectResult 2
                // and shows the label C.
                mCorrectResult = Integer.valueOf(dataBean.getCorrectResult());
                mAnswerText.setText(list.get(mCorrectResult));
                // Only the first four entries are placed and any further ones are ignored; fewer
                // entries leave the later fields unchanged.
                for (int i = 0; i < dataBean.getInterfereResult().size(); i++){
                    switch (i){
                        case 0:
                            mAText.setText(dataBean.getInterfereResult().get(i));
                            break;
                        case 1:
                            mBText.setText(dataBean.getInterfereResult().get(i));
                            break;
                        case 2:
                            mCText.setText(dataBean.getInterfereResult().get(i));
                            break;
                        case 3:
                            mDText.setText(dataBean.getInterfereResult().get(i));
                            break;
                    }
                }
                break;
                //问答题
            case 2:
                mEssayQuestions.setChecked(true);
                break;

        }
    }

    @Override
    protected void netWork() {
    }

    /**
     * 说明： 发布作业
     */
    @OnClick(R.id.ll_right)
    public void completeClick(View v){
        // The dialog stays up across both network steps and is closed only by the upload error
        // below or by the activity's own onLoadSuccess or onLoadErrorMsg.
        Utils.getUtils().showProgressDialog(this);

        //上传图片
        mUploadSubjectP.loadFile(mPictureData, new BaseNetLoadListener<UpLoadFileBean.DataBean>() {
            @Override
            public void onLoadSuccess(UpLoadFileBean.DataBean result) {
                // Saving starts only after the upload finishes; a null upload result sends an
                // empty URL instead.
                mUploadSubjectP.loadWork(checkState, mCorrectResult, mServicemPicture, result == null ? "" : result.getUrl(),mProblemTextView.getText().toString(), mUploadSubjectP.getInterfereResult(mAText.getText().toString(),
                        mBText.getText().toString(), mCText.getText().toString(), mDText.getText().toString()), mQuestionId, mTabId);
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                Utils.getUtils().dismissDialog();
                UploadSubjectUI.this.makeText(msg);
            }
        });

    }


    @OnClick(R.id.choice)
    public void selectAnswer(final View view){
        // Picking an option stores its position, 0 to 3, as the correct answer and shows its
        // letter.
        SinglePicker picker = new SinglePicker(this,view);
        picker.setOnSelectListener(new SinglePicker.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                mCorrectResult = position;
                mAnswerText.setText(list.get(position));
            }
        });

        picker.setDatas(list);
        picker.show();
    }
    /**
     * 说明： 点击图片进入历史页面
     */
    @OnClick(R.id.questions_lin)
    public void questionsClick(View v){
        Intent intent = new Intent(UploadSubjectUI.this, QuestionsUI.class);
        intent.putExtra("titleContent", mProblemTextView.getText().toString());

        // Each list is attached only when non-empty, so the question page sees a missing extra
        // rather than an empty list.
        if (EmptyUtils.isNotEmpty(mPictureData)) {
            intent.putStringArrayListExtra("attachment", mPictureData);
        }

        if(EmptyUtils.isNotEmpty(mServicemPicture)){
            intent.putStringArrayListExtra("service_picture", mServicemPicture);
        }

        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnRadioGroupCheckedChange(R.id.radio_group)
    public void questionChecked(RadioGroup group, int checkedId){
        // The first selection, while the state is still INITIAL_CODE, reveals the question form
        // and restyles both buttons; later switches only toggle the choice block.
        if(checkState == QuestionEnums.INITIAL_CODE){
            mQuestionForm.setVisibility(View.VISIBLE);
            mEssayQuestions.setBackgroundResource(R.drawable.upload_subject);
            mEssayQuestions.setTextColor(getResources().getColorStateList(R.color.select_text_oragnt2));
            mChoiceQuestion.setBackgroundResource(R.drawable.upload_subject);
            mChoiceQuestion.setTextColor(getResources().getColorStateList(R.color.select_text_oragnt2));
        }

        switch (checkedId){
            case R.id.choice_question_btn:
                checkState = QuestionEnums.CHOICE_QUESTION_CODE;
                mChoiceWuestionForm.setVisibility(View.VISIBLE);

                break;

            // Switching to essay hides the choice block but keeps its typed text and
            // mCorrectResult.
            case R.id.essay_questions_btn:
                checkState = QuestionEnums.ESSAY_QUESTIONS_CODE;
                closeChoiceWuestion();
                break;
        }
    }

    /**
     * Description : 关闭选择题的模块
     */
    private void closeChoiceWuestion() {
        mChoiceWuestionForm.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 103 for this page's request is accepted. Both picture lists are
        // replaced outright, so a missing extra leaves a list null, while the title is overwritten
        // only when non-empty.
        if(resultCode == 103 && requestCode == REQUEST_CODE){
                String titleContent = data.getStringExtra("titleContent");
                  mPictureData = data.getStringArrayListExtra("attachment");
            mServicemPicture = data.getStringArrayListExtra("service_picture");
                if (EmptyUtils.isNotEmpty(titleContent)) {
                    mProblemTextView.setText("");
                    mProblemTextView.setText(titleContent);
                }
        }
    }

    @Override
    public void onLoadSuccess(TabInfoBean.DataBean result) {
        Utils.getUtils().dismissDialog();

        // Ids passed in are kept and zero ones are filled from the server. For example, a new
        // question opened with tab id 0 returns the server's tab id to the caller.
        if (mQuestionId == 0) {
            mQuestionId = result.getQuestionId();
        }
        if (mTabId == 0) {
            mTabId = result.getTabId();
        }

        if (EmptyUtils.isNotEmpty(result.getWorkId())) {
            mIntent.putExtra("workId", result.getWorkId());
        }

        mIntent.putExtra("questionId", mQuestionId);

        mIntent.putExtra("tabId", mTabId);

        // The launching intent, now carrying the ids and any work id, goes back with result code
        // 200.
        setResult(RESULT_CANCELED, mIntent);

        finish();
    }

    @Override
    public void onLoadErrorMsg(String msg) {
        Utils.getUtils().dismissDialog();
        makeText(msg);
    }

    @Override
    public void onLoadOver() {

    }
}
