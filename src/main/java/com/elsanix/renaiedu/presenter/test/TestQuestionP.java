/*
 * Presenter for the question-centre list, typed for TestListsBean.DataBean and tied to the
 * test_question resource through executeUrl. getLevelList makes a separate columns request for
 * difficulty levels. It reports through a TestQuestionListener rather than the listener given to
 * the base class, so the two kinds of result arrive on different callbacks.
 */
package com.elsanix.renaiedu.presenter.test;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.LevelColumnsBean;
import com.elsanix.renaiedu.beans.test.TestListsBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 题目中心
 */
public class TestQuestionP extends BaseLoadP<TestListsBean.DataBean> {
    public TestQuestionP(BaseNetLoadListener mListener) {
        super(mListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.test_question;
    }

    // 获取难度等级列表
    public void getLevelList(final TestQuestionListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // The fixed type value 1 is the only parameter. Server status errors and transport
        // failures both reach listener.onError, the first with the server message and the second
        // with the exception message, while success passes on only the columns list.
        NetworkUtils.getNetworkUtils().getColumns(map, new DataCallback<LevelColumnsBean.DataBean>() {
            @Override
            public void onStatusError(String code, String msg) {
                listener.onError(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onSuccess(LevelColumnsBean.DataBean dataBean, int id) {
                listener.onGetLevelListener(dataBean.getColumnsList());
            }
        });
    }

    public interface TestQuestionListener {
        void onError(String msg);

        void onGetLevelListener(List<LevelColumnsBean.DataBean.ColumnsListBean> list);
    }
}
