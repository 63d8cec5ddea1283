/*
 * Base for activities that share one title bar. onCreate registers the activity with UIManager and
 * inflates the shared ui_base frame. It inflates the subclass's @ContentView layout into
 * fl_content and injects annotated fields. It then runs setControlBasis, prepareData and netWork
 * in that order, so by netWork both setup hooks have already run. It also holds runtime permission
 * requests by request code until their results arrive, and handles a double-press exit.
 */
package com.elsanix.renaiedu.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.utils.StatusBarUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.impl.PerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类: 标题栏(返回、标题、右侧按钮)加上 @ContentView 的布局, 注入控件后依次调用
 * setControlBasis、prepareData、netWork
 */
public abstract class BaseUI extends AppCompatActivity {
    protected MyApplication application;
    private View titleView;
    private TextView tvTitle;
    private View ivBack;
    private View llRight;
    private TextView tvRight;
    private ImageView ivRight;
    private long exitTime;
    /**
     * Callbacks waiting for a permission result, keyed by request code; an entry is removed as
     * soon as its result is delivered.
     */
    private final SparseArray<PerCallback> perCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy, so UIManager's stack holds only activities that
        // have not been destroyed.
        UIManager.getInstance().pushActivity(this);
        application = (MyApplication) getApplication();
        // Must run before setContentView so the window flags apply to the first layout pass.
        if (isTranslucentStatus()) {
            StatusBarUtils.transparencyBar(this);
        }
        setContentView(R.layout.ui_base);
        titleView = findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        llRight = findViewById(R.id.ll_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // A subclass without @ContentView still gets the title bar, with an empty content area.
        ContentView contentView = ViewUtils.findContentView(getClass());
        if (contentView != null) {
            ViewGroup content = (ViewGroup) findViewById(R.id.fl_content);
            LayoutInflater.from(this).inflate(contentView.value(), content, true);
        }
        // Injection runs over the whole decor view, so annotated fields can bind both to title-bar
        // views and to the inflated content.
        ViewUtils.inject(this, getWindow().getDecorView());
        // Subclass hooks run only after injection, so they can use injected views. prepareData
        // runs before netWork.
        setControlBasis();
        prepareData();
        netWork();
    }

    @Override
    protected void onDestroy() {
        UIManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public View getTitleView() {
        return titleView;
    }

    /** 隐藏返回按钮 */
    /** 左侧显示文字(代替返回), 点击仍是 back() */
    public void leftVisible(String text) {
        ivBack.setVisibility(View.VISIBLE);
        ((TextView) ivBack).setText(text);
    }

    public void backGone() {
        ivBack.setVisibility(View.GONE);
    }

    /** 右侧显示文字 */
    public void rightVisible(String text) {
        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    /** 右侧显示图标 */
    public void rightVisible(int imgRes) {
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(imgRes);
    }

    /** 右侧显示文字和图标 */
    public void rightVisible(String text, int imgRes) {
        // Shows both the text and the icon; each overload turns ll_right visible again, which does
        // no harm.
        rightVisible(text);
        rightVisible(imgRes);
    }

    /** 右侧文字的大小, 单位像素 */
    public void rightTvTextSize(int px) {
        // The size is taken as raw pixels, not scaled units, so it does not follow the user's
        // font-size setting.
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * 返回 true 的页面让内容延伸到透明的状态栏下
     */
    protected boolean isTranslucentStatus() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public void makeText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** 两秒内再按一次返回时退出程序 */
    protected void exit() {
        // exitTime starts at 0, so the first press always shows the hint. Example: a press at
        // 10000 ms stores 10000, and a second press at 11500 (1500 apart) exits. A second press at
        // 12500 (2500 apart) only shows the hint again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            makeText("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Closes every other activity UIManager tracks, then the parent if there is one, then
            // this activity.
            UIManager.getInstance().popOtherActivity(null);
            if (getParent() != null) {
                getParent().finish();
            }
            finish();
        }
    }

    /** 申请权限, 全部已有时直接回调成功 */
    public void requestPermission(int requestCode, PerCallback callback, String... permissions) {
        // Only permissions not yet granted are sent to the system, but the callbacks later receive
        // the full list the caller passed.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Succeeds at once without a system dialog and without storing the callback.
            callback.onPerSuccess(requestCode, permissions);
        } else {
            // A second request with the same code before the first returns replaces the earlier
            // callback, which will then never be called.
            perCallbacks.put(requestCode, callback);
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for codes not requested through requestPermission are ignored.
        PerCallback callback = perCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        perCallbacks.remove(requestCode);
        // Android delivers empty results when the request was interrupted; that counts as a
        // failure.
        if (grantResults.length == 0) {
            callback.onPerError(requestCode, permissions);
            return;
        }
        // Any single denial fails the whole request, so success means every requested permission
        // was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPerError(requestCode, permissions);
                return;
            }
        }
        callback.onPerSuccess(requestCode, permissions);
    }

    protected abstract void back();

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    protected abstract void netWork();

    public abstract void onLoadOver();
}
