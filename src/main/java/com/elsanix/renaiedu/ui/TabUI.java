/*
 * Builds the home screen's tab container from the EnumTAB constants. onCreate binds each constant
 * to its radio button, routes that button's clicks back to this activity, and adds one tab per
 * constant that hosts the activity class the constant names. A click is matched to its constant by
 * view id and passed to setCurrentTabByTag, which keeps the radio buttons and the tab host in
 * step. The running instance is kept in a static field so other code can switch tabs through
 * getTabUI.
 */
package com.elsanix.renaiedu.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost.TabSpec;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.enums.EnumTAB;
import com.elsanix.renaiedu.utils.StatusBarUtils;

/**
 * 首页标签的主容器
 * <p>
 * 标签和内容由EnumTAB提供
 */
public class TabUI extends TabActivity implements OnClickListener {

    @ViewInject(R.id.rg_tab)
    RadioGroup mRgTab;
    /**
     * Set in onCreate and never cleared in this class, so getTabUI returns null before the first
     * onCreate and afterwards the most recently created instance.
     */
    private static TabUI tabUI; // 自己
    private MyApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tab);
        setTranslucentStatus(true);
        application = (MyApplication) getApplication();
        tabUI = this; // 赋值自己

        EnumTAB[] enumTABS = EnumTAB.values();

        for (int i = 0; i < enumTABS.length; i++) {
            // The radio button is stored on the enum constant itself, which makes it shared state
            // that setCurrentTabByTag and onClick read later; the view id comes from the same
            // constant.
            enumTABS[i].setRadioButton((RadioButton) findViewById(enumTABS[i]
                    .getId()));
            enumTABS[i].getRadioButton().setOnClickListener(this);
            enumTABS[i].getRadioButton().setText(enumTABS[i].getTitle());
            Intent intent = new Intent().setClass(this, enumTABS[i].getClazz());
            // The tag is both the tab's lookup key and its indicator text; setCurrentTabByTag
            // finds the tab by this same tag.
            TabSpec spec = getTabHost().newTabSpec(enumTABS[i].getTag())
                    .setIndicator(enumTABS[i].getTag()).setContent(intent);
            getTabHost().addTab(spec);
        }
    }

    /**
     * 设置到哪个标签页，通过tag
     */
    public void setCurrentTabByTag(EnumTAB enumTAB) {
        // 1.radioGroup
        EnumTAB[] enumTABS = EnumTAB.values();
        for (int i = 0; i < enumTABS.length; i++) {
            // Checks only the button whose constant equals the argument and unchecks all others.
            // This requires onCreate to have bound every constant's radio button first.
            enumTABS[i].getRadioButton().setChecked(enumTABS[i] == enumTAB);
        }
        // 2.tabHost
        getTabHost().setCurrentTabByTag(enumTAB.getTag());
    }

    /**
     * 获取自己
     */
    public static TabUI getTabUI() {
        return tabUI;
    }

    /**
     * 透明状态栏
     */
    protected void setTranslucentStatus(boolean withSetPadding) {

        // With false, nothing is changed.
        if (withSetPadding) {
            StatusBarUtils.transparencyBar(this);
        }
    }

    @Override
    public void onClick(View view) {
        EnumTAB[] enumTABS = EnumTAB.values();
        for (int i = 0; i < enumTABS.length; i++) {
            // Every constant is compared, so a click on a view whose id matches none of them does
            // nothing.
            if (view.getId() == enumTABS[i].getId()) {
                setCurrentTabByTag(enumTABS[i]);
            }
        }
    }
}
