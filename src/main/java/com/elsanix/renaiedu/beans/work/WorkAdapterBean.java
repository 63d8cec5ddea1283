/*
 * Builds the per-row model for a choice question from a QuestionTabBean. The constructor keeps the
 * bean, copies its correct result into correctAnswers and wraps each interfere result in an
 * ErrorAnswerBean appended to errorAnswerList. The student's answer, ids and positions are filled
 * in afterwards through setters. The fields are public, so code can also read and write them
 * without the accessors.
 */
package com.elsanix.renaiedu.beans.work;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业界面选择题adapter实体
 */
public class WorkAdapterBean {

    public String studentAnswer;//学生作答结果
    /**
     * Starts as an empty ArrayList so the constructor can append to it; setErrorAnswerList
     * replaces the list as a whole.
     */
    public List<ErrorAnswerBean> errorAnswerList=new ArrayList<>();//选项对比情况
    public WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean mQuestionTabBean;//题目数据源
    public String topId;
    public String correctAnswers;//正确答案的结果
    public String id;
    public int topPosition;
    public int posiiton;

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }

    public int getPosiiton() {
        return posiiton;
    }

    public void setPosiiton(int posiiton) {
        this.posiiton = posiiton;
    }

    public WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean getQuestionTabBean() {
        return mQuestionTabBean;
    }

    public void setQuestionTabBean(WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean questionTabBean) {
        mQuestionTabBean = questionTabBean;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(String correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public List<ErrorAnswerBean> getErrorAnswerList() {
        return errorAnswerList;
    }

    public void setErrorAnswerList(List<ErrorAnswerBean> errorAnswerList) {
        this.errorAnswerList = errorAnswerList;
    }

    /**
     * Needs a non-null questionBean whose getInterfereResult returns a non-null collection of
     * strings; otherwise the call or the for-each throws NullPointerException. A bean with two
     * interfere results leaves errorAnswerList with two entries, in the same order.
     */
    public WorkAdapterBean(WorkDetailBean.DataBean.QuestionsBean.QuestionTabBean questionBean){
        mQuestionTabBean = questionBean;
        // Read once here, so a later change to the question bean's correct result does not update
        // correctAnswers.
        correctAnswers=questionBean.getCorrectResult();
        for (String s :
                questionBean.getInterfereResult()) {
            ErrorAnswerBean errorAnswerBean=new ErrorAnswerBean();
            errorAnswerBean.setErrorAnswer(s);
            errorAnswerList.add(errorAnswerBean);
        }
    }

    /**
     * Wraps one interfere-result string in a mutable field, so each option can be changed through
     * setErrorAnswer without touching the question bean.
     */
    public static class ErrorAnswerBean {
        String errorAnswer;

        public String getErrorAnswer() {
            return errorAnswer;
        }

        public void setErrorAnswer(String errorAnswer) {
            this.errorAnswer = errorAnswer;
        }
    }
}
