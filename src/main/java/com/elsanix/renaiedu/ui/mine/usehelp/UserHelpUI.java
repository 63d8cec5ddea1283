/*
 * Shows one of several server-provided HTML texts (service agreement, software introduction,
 * points rules, usage help, classroom upload) in a WebView. Callers open it through start with a
 * type code. setControlBasis reads that code to pick the title and stores it in currentType.
 * prepareData sends currentType as the type parameter to the protocol endpoint and loads the
 * returned content, so it needs setControlBasis to have run first.
 */
package com.elsanix.renaiedu.ui.mine.usehelp;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.ProtocolBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.ui.BaseUI;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用帮助 服务协议
 */
@ContentView(R.layout.ui_user_help)
public class UserHelpUI extends BaseUI {

    @ViewInject(R.id.web_view)
    WebView mWebView;

    public static final String EXTRA_TYPE = "TYPE";
    // 传入标志
    public static final int SERVICE_TYPE = 1;  // 服务协议
    public static final int INTRODUCE_TYPE = 2; // 软件介绍
    public static final int RULE_TYPE = 3;  // 积分规则
    public static final int HELP_TYPE = 4; // 使用帮助
    public static final int ClASSROOM_TYPE = 6; // 微课堂上传

    /**
     * Type code from the intent, defaulting to SERVICE_TYPE (1) when the extra is missing.
     */
    private int currentType;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {
        // 设置标题
        int initType = getIntent().getIntExtra(EXTRA_TYPE, SERVICE_TYPE);
        // A code with no case here, such as 5, gets no title from this switch but is still sent to
        // the server.
        switch (initType) {
            case SERVICE_TYPE:
                setTitle("服务协议");
                break;
            case INTRODUCE_TYPE:
                setTitle("软件介绍");
                break;
            case RULE_TYPE:
                setTitle("积分规则");
                break;
            case HELP_TYPE:
                setTitle("使用帮助");
                break;
            case ClASSROOM_TYPE:
                setTitle("微课堂上传");
                break;
        }
        currentType = getIntent().getIntExtra(EXTRA_TYPE, SERVICE_TYPE);
    }


    @Override
    protected void prepareData() {
        Map<String, String> params = new HashMap<>();
        // The code is sent as text; for example HELP_TYPE becomes "4".
        params.put("type", currentType + "");
        new BaseLoadP<ProtocolBean.DataBean>(new BaseNetLoadListener<ProtocolBean.DataBean>() {
            @Override
            public void onLoadSuccess(ProtocolBean.DataBean data) {
                // The returned content is loaded as UTF-8 HTML with no base URL and no history
                // URL.
                mWebView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
            }

            @Override
            public void onLoadErrorMsg(String errorMsg) {
                makeText(errorMsg);
            }
        }) {

            @Override
            protected int executeUrl() {
                // The anonymous subclass only supplies the endpoint, as a string resource id for
                // BaseLoadP; the listener above receives the result.
                return R.string.net_protocol;
            }
        }.load(params);
    }

    /**
     * Callers pass one of the *_TYPE constants. It travels as the TYPE extra that setControlBasis
     * reads.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserHelpUI.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void onLoadOver() {

    }

}
