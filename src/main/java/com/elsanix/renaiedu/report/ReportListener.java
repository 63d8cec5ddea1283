/*
 * Callback contract for reporting whether a study report save succeeded or failed.
 */
package com.elsanix.renaiedu.report;

/**
 * 保存学习报告
 */
public interface ReportListener {
    public void saveNetReportSuccess(int type, long time);

    public void saveNetReportError(int type, String msg);
}
