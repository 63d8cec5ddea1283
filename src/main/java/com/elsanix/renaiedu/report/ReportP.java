/*
 * Sends one study report to the server and turns the response into ReportPListener calls tagged
 * with the report type, so the caller can tell which screen's report finished.
 */
package com.elsanix.renaiedu.report;

import com.elsanix.renaiedu.beans.StudyReportBean;
import com.elsanix.renaiedu.network.DataCallback;
import com.elsanix.renaiedu.ui.PresenterBase;
import com.elsanix.renaiedu.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 保存Report
 */
public class ReportP extends PresenterBase {
    private ReportPListener mListener;

    /**
     * 构造回调接口
     */
    public ReportP(ReportPListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 保存数据
     */
    public void save(final int type, long studyTime, String userId) {
        // studType is the ReportEnum code, studentId is the user id and studyTimes is the value
        // passed in, which ReportManager supplies in seconds; all are sent as strings.
        Map<String, String> data = new HashMap<>();
        data.put("studType", type + "");
        data.put("studentId", userId);
        data.put("studyTimes", studyTime + "");
        NetworkUtils.getNetworkUtils().saveReport(data, new DataCallback<StudyReportBean.DataBean>() {
            // Transport failures and server status errors both land in onSaveReportError, the
            // first with the exception message and the second with the server message.
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onSaveReportError(type, e.getMessage());
            }

            @Override
            public void onSuccess(StudyReportBean.DataBean dataBean, int id) {
                mListener.onSaveReportSuccess(type);
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onSaveReportError(type, msg);
            }
        });
    }

    interface ReportPListener {
        void onSaveReportSuccess(int type);

        void onSaveReportError(int type, String msg);
    }
}
