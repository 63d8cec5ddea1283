/*
 * Links each study-report type code to the screen class whose time is counted for it, 1 to 5 in
 * declaration order, and looks entries up in either direction; both lookups return null when
 * nothing matches.
 */
package com.elsanix.renaiedu.report;

import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.ui.classify.homework.student.MakeWorkDetailUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomUI;
import com.elsanix.renaiedu.ui.reading.ReadingListUI;
import com.elsanix.renaiedu.ui.recitewords.ReciteWordsUI;

/**
 * 用户统计数据类型
 */
public enum ReportEnum {
    WORDS(1, ReciteWordsUI.class),
    VIDEO(2, ClassRoomUI.class),
    READING(3,ReadingListUI.class),
    WORK(4, MakeWorkDetailUI.class),
    OTHER(5,TabUI.class);

    private ReportEnum(int type, Class clazz) {
        this.type = type;
        this.mClazz = clazz;
    }

    private int type;
    private Class mClazz;

    public int getType() {
        return type;
    }

    /**
     * The setters change a shared enum constant, so any change is seen by every later lookup in
     * the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Class getClazz() {
        return mClazz;
    }

    public void setClazz(Class clazz) {
        this.mClazz = clazz;
    }

    public static ReportEnum getEnum(Class clazz) {
        for (ReportEnum item : ReportEnum.values()) {
            // Identity comparison, so a subclass of a listed screen does not match.
            if (item.getClazz() == clazz)
                return item;
        }
        return null;
    }

    public static ReportEnum getEnum(int type){
        for (ReportEnum item : ReportEnum.values()){
            if(item.getType()==type){
                return item;
            }
        }
        return null;
    }
}
