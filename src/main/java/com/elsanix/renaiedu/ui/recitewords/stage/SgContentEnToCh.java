/*
 * English-to-Chinese multiple choice. It shows the English word with its description and fills the
 * option slots A to D with the correct Chinese meaning and the distractors in random order.
 * Tapping a row stores that slot's index, 0 to 3, as the answer and colours the row blue.
 * answerJudge then reads the text shown in the chosen slot and compares it with the correct
 * meaning, so the result depends on what is displayed, not on a remembered position.
 */
package com.elsanix.renaiedu.ui.recitewords.stage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 单词练习模式内容界面 --英译中
 * 提示:
 * 习惯性的将程序类里面的成员变量引用到一个从方法中，并在方法中处理该引用的数据时，
 * 都有加“m”这样就清晰的和其他非成员方法的引用区别开来
 */
public class SgContentEnToCh extends SgContentBase implements View.OnClickListener {

    /**
     * Index i here and in mSelectView refers to the same slot, with 0 for A through 3 for D,
     * matching the indexes used in onClick.
     */
    private List<TextView> mAnswerView;//四个可点击的答案
    private List<TextView> mSelectView;//四个写死在XML里的A,B,C,D字母
    @ViewInject(R.id.word_english)
    private TextView mWordEn;
    @ViewInject(R.id.word_description)
    private TextView mWordDescription;
    @ViewInject(R.id.select_a_form)
    private RelativeLayout mAForm;
    @ViewInject(R.id.select_b_form)
    private RelativeLayout mBForm;
    @ViewInject(R.id.select_c_form)
    private RelativeLayout mCForm;
    @ViewInject(R.id.select_d_form)
    private RelativeLayout mDForm;
    private String[] mAnswers;//正确答案与干扰项组成的数组

    /**
     * 问题界面的构造方法
     *
     * @param wordListBean
     */
    public SgContentEnToCh(PassThroughBean.DataBean.ListBean wordListBean) {
        super(wordListBean);
    }

    public SgContentEnToCh() {
    }

    @Override
    protected boolean answerJudge() {
        //已选答案不为空并且所选答案与正确答案一致时
        return !getValue().isEmpty()
                && mAnswerView.get(Integer.valueOf(getValue())).getText().toString().equals(mData.getWordChinese());
    }


    @Override
    protected boolean inspectAnswer() {
        // Nothing is copied here, because checkAnswer sets the value when a row is tapped.
        return EmptyUtils.isNotEmpty(getValue());
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_stage_en_to_ch_content, container, false);
        }
    }

    @Override
    protected void setControlBasis() {
        // Both lists are built here and must exist before prepareData fills them and before any
        // row is tapped.
        mAnswerView = new ArrayList<>();
        mAnswerView.add((TextView) findViewById(R.id.select_a_text));
        mAnswerView.add((TextView) findViewById(R.id.select_b_text));
        mAnswerView.add((TextView) findViewById(R.id.select_c_text));
        mAnswerView.add((TextView) findViewById(R.id.select_d_text));
        mSelectView = new ArrayList<>();
        mSelectView.add((TextView) findViewById(R.id.select_a));
        mSelectView.add((TextView) findViewById(R.id.select_b));
        mSelectView.add((TextView) findViewById(R.id.select_c));
        mSelectView.add((TextView) findViewById(R.id.select_d));
    }

    @Override
    protected void prepareData() {
        if (mData == null) {
            return;
        }
        //英文
        mWordEn.setText(mData.getWordEnglish());

        //词性
        mWordDescription.setText(mData.getDescription());

        mAForm.setOnClickListener(this);
        mBForm.setOnClickListener(this);
        mCForm.setOnClickListener(this);
        mDForm.setOnClickListener(this);
        // With no distractors, only slot A gets text, the correct meaning, and the other slots
        // keep whatever the layout holds.
        if (mData.getInterfereResult().isEmpty()) {
            mAnswerView.get(0).setText(mData.getWordChinese());
        } else {
            // split takes a regex, so "$" is escaped. A meaning "x" with distractors "y$z$w" joins
            // to "x$y$z$w" and yields [x, y, z, w].
            mAnswers = (mData.getWordChinese() + "$" + mData.getInterfereResult()).split("\\$");
            randomAnswer(mAnswers);
        }

    }

    /**
     * 随机答案
     */
    public void randomAnswer(String[] mAnswer) {
        // Arrays.asList returns a fixed-size list, on which remove would throw, so the items are
        // first copied into an ArrayList.
        List<String> strList = new ArrayList<String>(Arrays.asList(mAnswer));
        // 从数组中随机抽取元素给答案控件
        for (int i = strList.size(); i > 0; i--) {
            // Each pass draws one remaining item for slot i-1 and removes it. With four items,
            // slot D picks from 4, C from 3, B from 2, and A takes the last one, so every order is
            // equally likely.
            int index = new Random().nextInt(i);
            //给答案控件赋值
            mAnswerView.get(i - 1).setText(strList.get(index));
            strList.remove(index);
        }
    }

    /**
     * 初始化答案
     */
    public void initAnswer() {
        // Resets every slot to its default colours before one slot is highlighted.
        for (int i = 0; i < mSelectView.size(); i++) {
            mAnswerView.get(i).setTextColor(getResources().getColor(R.color.text_black));
            mSelectView.get(i).setTextColor(getResources().getColor(R.color.hint_text));
        }
    }

    /**
     * 添加答案到父类
     *
     * @param index
     */
    public void checkAnswer(int index) {
        // The index is stored as a decimal string, so 1 becomes "1".
        setValue(index + "");
        //点击一个选中其他取消选中
        initAnswer();
        mAnswerView.get(index).setTextColor(getResources().getColor(R.color.blue));
        mSelectView.get(index).setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_a_form:
                checkAnswer(0);
                break;
            case R.id.select_b_form:
                checkAnswer(1);
                break;
            case R.id.select_c_form:
                checkAnswer(2);
                break;
            case R.id.select_d_form:
                checkAnswer(3);
                break;
        }
    }
}
