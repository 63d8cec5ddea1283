/*
 * Lists the three main tabs in a fixed order, and values() returns them in that order. Each
 * constant ties a radio button id, a title, a page class and a tag string together, and the one
 * RadioButton field is mutable state shared by every user of a constant.
 */
package com.elsanix.renaiedu.enums;

import android.widget.RadioButton;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.classify.ClassifyUI;
import com.elsanix.renaiedu.ui.home.HomeUI;
import com.elsanix.renaiedu.ui.mine.MineUI;

/**
 * 主界面的标签: 底部 rg_tab 里的单选按钮、标题、页面和标签名, 按声明顺序排列
 */
public enum EnumTAB {
    HOME(R.id.rb_home, "首页", HomeUI.class, "home"),
    CLASSIFY(R.id.rb_classify, "分类", ClassifyUI.class, "classify"),
    MINE(R.id.rb_mine, "我的", MineUI.class, "mine");

    private final int id;
    private final String title;
    private final Class<?> clazz;
    private final String tag;
    /**
     * Null until setRadioButton runs; each constant holds one button, so a later call replaces it
     * for every caller.
     */
    private RadioButton radioButton;

    EnumTAB(int id, String title, Class<?> clazz, String tag) {
        this.id = id;
        this.title = title;
        this.clazz = clazz;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getTag() {
        return tag;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
