/*
 * Category menu screen that sends the user to one of six feature screens. setControlBasis does the
 * one-time setup. It titles the screen, hides the back control and sizes the top spacer to the
 * status bar. When MyApplication.isUserType is 0 it also switches labels, colours and icons, and
 * it then creates the presenter and attaches this activity as the click listener for all six
 * entries. onClick picks a destination from the clicked view id, and only the homework entry
 * branches further, on user type and on whether the user has a class name.
 */
package com.elsanix.renaiedu.ui.classify;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.classify.audio.AudioListUI;
import com.elsanix.renaiedu.ui.classify.homework.student.HomeWorkUI;
import com.elsanix.renaiedu.ui.classify.homework.teacher.StudentWorkUI;
import com.elsanix.renaiedu.ui.classify.test.TestQuestionsUI;
import com.elsanix.renaiedu.ui.classroom.ClassRoomListUI;
import com.elsanix.renaiedu.ui.reading.CourseUI;
import com.elsanix.renaiedu.ui.recitewords.WordsCourseUI;
import com.elsanix.renaiedu.utils.StatusBarUtils;
import com.elsanix.renaiedu.utils.UIUtils;

/**
 * 分类
 */
@ContentView(R.layout.ui_classify)
public class ClassifyUI extends BaseUI implements ClassifyP.ClassifyPview, View.OnClickListener{
    @ViewInject(R.id.ll_reading)
    private LinearLayout reading;//精听泛读
    @ViewInject(R.id.ll_word_recitation)
    private LinearLayout recitation;//单词背诵
    @ViewInject(R.id.ll_micro_classroom)
    private LinearLayout classroom;//微课堂
    @ViewInject(R.id.ll_do_the_homework)
    private LinearLayout homework;//作业
    @ViewInject(R.id.ll_boutique_audio)
    private LinearLayout audio;//精品音频
    @ViewInject(R.id.ll_test_questions)
    private LinearLayout questions;//听力真题
    @ViewInject(R.id.top)
    private View top;
    private ClassifyP mClassifyP;

    /**
     * Required by ClassifyPview and left empty, so a call has no effect.
     */
    @Override
    public void getJurisdiction() {

    }

    @Override
    protected void prepareData() {


    }

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        setTitle("分类");
        backGone();

        // The spacer is only resized from Android 4.4 up; on older versions it keeps the height
        // from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //SDK为4.4及以上时执行
            int result = StatusBarUtils.getStatusBarHeight(this);
            // Writes into the spacer's existing layout params so its height equals the status bar
            // height reported by StatusBarUtils.
            top.getLayoutParams().height = result;
        }

        // User type 0 gets the orange header, the assign-work label with its English caption and
        // the icon variants ending in _t; any other type keeps the layout's defaults.
        if (MyApplication.isUserType == 0) {//如果是教师
            top.setBackgroundColor(getResources().getColor(R.color.orange));
            UIUtils.setText((TextView) findViewById(R.id.work_text), this.getResources().getString(R.string.assign_work));
            UIUtils.setText((TextView) findViewById(R.id.work_english), "ASSIGNMENT");
            ((ImageView) findViewById(R.id.reading_img)).setImageResource(R.mipmap.icon_reading_t);
            ((ImageView) findViewById(R.id.word_img)).setImageResource(R.mipmap.icon_word_recitation_t);
            ((ImageView) findViewById(R.id.classroom_img)).setImageResource(R.mipmap.icon_micro_classroom_t);
            ((ImageView) findViewById(R.id.work_img)).setImageResource(R.mipmap.icon_do_the_homework_t);
            ((ImageView) findViewById(R.id.questions_img)).setImageResource(R.mipmap.icon_test_questions_t);
            ((ImageView) findViewById(R.id.boutique_img)).setImageResource(R.mipmap.icon_boutique_audio_t);
        }

        // The presenter keeps this activity as its view, which is why the class implements
        // ClassifyPview.
        mClassifyP = new ClassifyP(this);

        // All six entries share this activity as listener, so each one needs a matching case in
        // onClick or a tap on it does nothing.
        reading.setOnClickListener(this);
        recitation.setOnClickListener(this);
        classroom.setOnClickListener(this);
        homework.setOnClickListener(this);
        audio.setOnClickListener(this);
        questions.setOnClickListener(this);

    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_reading://精听泛读
                startActivity(new Intent(this, CourseUI.class));
                break;
            case R.id.ll_word_recitation://单词背诵
                startActivity(new Intent(this, WordsCourseUI.class));
                break;
            case R.id.ll_micro_classroom://微课堂
                startActivity(new Intent(this, ClassRoomListUI.class));
                break;
            case R.id.ll_do_the_homework://作业
                // User type 0 opens the StudentWorkUI list directly; every other type must have a
                // class name before it can reach the homework screen.
                if (MyApplication.isUserType==0){
                    startActivity(new Intent(this, StudentWorkUI.class));
                }else {
                    // An empty or null class name blocks the homework screen and shows a prompt
                    // instead.
                    if (TextUtils.isEmpty(MyApplication.getUserBean().getClassName())){
                        makeText("需要连接到加入班级的模块中");
                    }else {
                        HomeWorkUI.start(this);
                    }
                }

                break;
            // The audio list and the test questions screen open through their own static start
            // helpers rather than an Intent built here.
            case R.id.ll_boutique_audio:
                AudioListUI.start(this);
                break;
            case R.id.ll_test_questions://听力真题
                TestQuestionsUI.start(this);
                break;
        }
    }
}
