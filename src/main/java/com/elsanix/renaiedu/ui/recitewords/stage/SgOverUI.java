/*
 * Shows the result of a challenge run. It takes the question total, correct count, mode, elapsed
 * time and unit and book details from the launching intent, derives a percentage and fills three
 * labels. start builds that intent, setControlBasis reads it and computes the rate, and
 * prepareData displays the values. The next button closes this screen and reopens ReciteWordsUI
 * for the same unit and book.
 */
package com.elsanix.renaiedu.ui.recitewords.stage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.ui.BaseUI;
import com.elsanix.renaiedu.ui.recitewords.ReciteWordsUI;

import java.text.NumberFormat;

/**
 * 闯关模式正确率界面
 */
@ContentView(R.layout.activity_sg_over_ui)
public class SgOverUI extends BaseUI {
    @ViewInject(R.id.sg_time)
    private TextView mSgTime;   //总用时
    @ViewInject(R.id.sg_content)
    private TextView mSgContent;    //分析内容
    @ViewInject(R.id.sg_type)
    private TextView mSgType;   //闯关模式

    private int mTotal;    //试题总数
    private int mType; //测试类型
    private int mCorrectNumber; //正确数
    private String mTime;  //闯关时间总数
    private String mCorrectRate; //正确率
    private int mUnitId; //单元id
    private String mUnitName;   //单元名称
    private int mBookId;
    private String mBookName;  //书籍名称


    @Override
    protected void back() {
        finish();
    }

    /**
     * 启动
     *
     * @param context       上下文
     * @param total         测试题的总数
     * @param type          测试类型
     * @param unitId        单元ID
     * @param correctNumber 正确数
     * @param timeBase      闯关总用时
     * @param bookId        书籍ID
     * @param unitName      单元名称
     * @param bookName      书籍名称
     */
    public static void start(Context context, int total, int type, int unitId, int correctNumber, String timeBase, int bookId, String unitName, String bookName) {
        // These extra keys must match the ones read in setControlBasis; the time arrives already
        // formatted as text.
        Intent intent = new Intent(context, SgOverUI.class);
        intent.putExtra("total", total);
        intent.putExtra("type", type);
        intent.putExtra("unitId", unitId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("unitName", unitName);
        intent.putExtra("bookName", bookName);
        intent.putExtra("correctNumber", correctNumber);
        intent.putExtra("time", timeBase);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.over));
        // Missing number extras default to 0, and missing text extras come back null.
        mTotal = getIntent().getIntExtra("total", 0);
        mCorrectNumber = getIntent().getIntExtra("correctNumber", 0);
        mType = getIntent().getIntExtra("type", 0);
        mTime = getIntent().getStringExtra("time");
        mUnitId = getIntent().getIntExtra("unitId", 0);
        mBookId = getIntent().getIntExtra("bookId", 0);
        mUnitName = getIntent().getStringExtra("unitName");
        mBookName = getIntent().getStringExtra("bookName");
        // The number format follows the device's default locale, with at most two decimal places.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // A zero total or a zero correct count gives "0%" without dividing, so a run with no
        // questions never divides by zero.
        if (mTotal == 0 || mCorrectNumber == 0) {
            mCorrectRate = "0%";
        } else {
            // The ratio is scaled to a percentage: 7 of 9 gives 77.777… and shows "77.78%", while
            // 5 of 10 shows "50%".
            mCorrectRate = numberFormat.format((float) mCorrectNumber / (float) mTotal * 100) + "%";
        }
    }

    @Override
    protected void prepareData() {
        mSgTime.setText("用时：" + mTime);
        mSgContent.setText("共" + mTotal + "题,正确" + mCorrectNumber + "题,正确率" + mCorrectRate);
        // A type outside the three mode codes leaves the label as the layout set it.
        switch (mType) {
            case SgModeFragment.RECITE:
                mSgType.setText("背诵");
                break;
            case SgModeFragment.EN_TO_CH:
                mSgType.setText("英译汉");
                break;
            case SgModeFragment.CH_TO_EN:
                mSgType.setText("汉译英");
                break;
        }
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick(R.id.btn_next)
    public void finishSg(View view) {
        // This screen is finished and the word list screen is opened again for the same unit and
        // book.
        finish();
        ReciteWordsUI.start(SgOverUI.this, mUnitId, mUnitName, mBookId, mBookName);
    }


}
