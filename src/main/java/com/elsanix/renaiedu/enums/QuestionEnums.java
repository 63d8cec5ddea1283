/*
 * Question states, each paired with an int code of 0, 1 or 2 that getValue returns.
 */
package com.elsanix.renaiedu.enums;

public enum QuestionEnums {
    INITIAL_CODE(0), //还没有点击过
    ESSAY_QUESTIONS_CODE(1),//未答的问答题
    CHOICE_QUESTION_CODE(2),// 选择题
    ;
    /**
     * The initial value 0 is always replaced by the constructor argument.
     */
    private int type=0;
    QuestionEnums(int value) {

        type=value;
    }
    public int getValue(){
        return type;
    }
}
