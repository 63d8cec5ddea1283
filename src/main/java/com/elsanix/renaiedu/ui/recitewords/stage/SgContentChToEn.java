/*
 * Chinese-to-English question: it shows the Chinese word and its description, and the learner
 * types the English. inspectAnswer copies the filtered text from the edit box into the stored
 * value, so it must run before answerJudge, which compares that value exactly with the English
 * word.
 */
package com.elsanix.renaiedu.ui.recitewords.stage;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.UIUtils;

/**
 * 单词练习模式内容界面 --中译英
 */
public class SgContentChToEn extends SgContentBase {
    @ViewInject(R.id.word_english)
    private TextView mWordEn;
    @ViewInject(R.id.word_description)
    private TextView mWordDescription;
    @ViewInject(R.id.word_answer)
    EditText mAnswerView;

    /**
     * 问题界面的构造方法
     *
     * @param wordListBean
     */
    public SgContentChToEn(PassThroughBean.DataBean.ListBean wordListBean) {
        super(wordListBean);
    }

    public SgContentChToEn() {
    }

    @Override
    protected boolean answerJudge() {
        // String.equals is case-sensitive, so for the word "apple" an input of "Apple" is judged
        // wrong.
        if (getValue().equals(mData.getWordEnglish())) return true;
        return false;
    }

    @Override
    protected boolean inspectAnswer() {
        // The filtered text, not the raw input, is what answerJudge compares later.
        setValue(UIUtils.stringFilter(mAnswerView.getText().toString()));//设值
        return EmptyUtils.isNotEmpty(getValue());
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            this.inflater = inflater;
            view = inflater.inflate(R.layout.fragment_stage_ch_to_en_content, container, false);
        }
    }

    @Override
    protected void setControlBasis() {

    }

    @Override
    protected void prepareData() {
        // With no bean, both text views stay blank.
        if (mData == null) {
            return;
        }
        //中文
        mWordEn.setText(mData.getWordChinese());
        //词性
        mWordDescription.setText(mData.getDescription());
    }

}
