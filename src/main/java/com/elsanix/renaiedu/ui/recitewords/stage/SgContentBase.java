/*
 * Base class for the practice question pages. It holds the question bean and the learner's answer
 * string, and leaves to each page how the answer is filled in, whether one is present, and whether
 * it is correct.
 */
package com.elsanix.renaiedu.ui.recitewords.stage;

import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.ui.BaseFragment;

/**
 * 练习模式内容界面基类
 */
public abstract class SgContentBase extends BaseFragment {
    //中英互译数据结构
    protected PassThroughBean.DataBean.ListBean mData;
    //题目的答案
    protected String mValue;

    /**
     * 判对错方法
     */
    protected abstract boolean answerJudge();


    /**
     * 检查当前答案是否为空
     */
    protected abstract boolean inspectAnswer();

    /**
     * 拿答案
     */
    protected String getValue() {
        // Null and "" both come back as "", so callers can use equals or isEmpty without checking
        // for null.
        return mValue == null || mValue.length() == 0 ? "" : mValue;
    }

    /**
     * 赋答案
     */
    protected void setValue(String value) {
        mValue = value;
    }

    //构造器
    public SgContentBase(PassThroughBean.DataBean.ListBean data) {
        mData = data;
    }

    public SgContentBase() {
    }
}
