/*
 * Times how long a student stays on tracked screens and reports that time to the server.
 * startStatistics starts one StatisticsTask per activity class, and onStopStatistics sends the
 * elapsed seconds through ReportP and discards the task. ReportP's success callback then resets
 * the stored counter. For the TabUI screen, a stored counter past two minutes stops and reports
 * from the timer thread, and a successful save restarts timing, giving repeated reports while that
 * screen stays open.
 */
package com.elsanix.renaiedu.report;

import android.app.Activity;
import android.text.TextUtils;

import com.elsanix.renaiedu.MyApplication;
import com.elsanix.renaiedu.ui.TabUI;
import com.elsanix.renaiedu.utils.ShareUtils;
import com.elsanix.renaiedu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 学习报告提交管理
 */
public class ReportManager implements ReportP.ReportPListener, TaskListener {
    private static ReportManager manager;
    ReportP mReportP = new ReportP(this);
    private Map<String, StatisticsTask> tasks = new HashMap<>();

    private ReportManager() {

    }

    /**
     * Lazily created single instance shared by every screen that reports time.
     */
    public static ReportManager getInstance() {
        if (manager == null) {
            manager = new ReportManager();
        }
        return manager;
    }

    /**
     * 开始统计时间
     */
    public synchronized void startStatistics(Activity clazz) {
        // Timing only runs for a logged-in user of type 1 with a user bean present.
        if (!MyApplication.isLogin) return;
        if (MyApplication.isUserType != 1) return;
        if (MyApplication.getUserBean() == null) return;

        // Keyed by class name, so a second instance of the same activity does not start another
        // timer.
        if (tasks.get(clazz.getClass().getName()) != null)
            return;
        ReportEnum type = ReportEnum.getEnum(clazz.getClass());
        if (type == null) return;
        // Ticks every 6000 ms, with the first tick after 6000 ms.
        StatisticsTask statisticsTask = new StatisticsTask(clazz.getClass().getName(), 6000, this);
        tasks.put(clazz.getClass().getName(), statisticsTask);
        statisticsTask.start();
    }

    /**
     * 停止统计时间
     */
    public synchronized void onStopStatistics(Activity clazz) {
        if (!MyApplication.isLogin) return;
        if (MyApplication.isUserType != 1) return;
        if (MyApplication.getUserBean() == null) return;

        StatisticsTask statisticsTask = tasks.get(clazz.getClass().getName());
        if (statisticsTask == null)
            return;
        ReportEnum type = ReportEnum.getEnum(clazz.getClass());
        if (type == null) return;
        if (MyApplication.getUserBean() == null) return;
        if (TextUtils.isEmpty(MyApplication.getUserBean().getId())) return;
        // Sends the whole seconds counted in this session before the task is removed. The save is
        // asynchronous, so its result arrives later through onSaveReportSuccess or
        // onSaveReportError.
        mReportP.save(type.getType(), statisticsTask.getTime(), MyApplication.getUserBean().getId());
        statisticsTask = tasks.remove(clazz.getClass().getName());
        statisticsTask.stop();
        statisticsTask.cancel();
        System.gc();
    }

    @Override
    public void onSaveReportSuccess(int type) {
        ReportEnum reportType = ReportEnum.getEnum(type);
        if (reportType == null) return;
        // Resets the persisted millisecond counter for that screen only after the server has
        // accepted the report.
        ShareUtils.put(reportType.getClazz().getName() + "time", 0l);
        // Restarting TabUI here works because onStopStatistics has already removed its task from
        // the map.
        if (TextUtils.equals(reportType.getClazz().getName(), ReportEnum.OTHER.getClazz().getName())) {
            startStatistics(TabUI.getTabUI());
        }
    }

    @Override
    public void onSaveReportError(int type, String msg) {
        ToastUtils.showToast(MyApplication.myApplication.getApplicationContext(), msg);
    }

    @Override
    public void onTimeListener(String className, long time) {
        if (TextUtils.equals(className, ReportEnum.OTHER.getClazz().getName())) {
            // The persisted counter starts growing only after 60 s in a session, by 6000 per tick.
            // It passes 120000 on its 21st increase, at tick 31, about 186 s in. This runs on the
            // timer thread.
            if (time > 2 * 60 * 1000) {
                onStopStatistics(TabUI.getTabUI());
            }
        }
    }

    /**
     * A Timer that also holds its own tick task; once stopped, it cannot be scheduled again.
     */
    class StatisticsTask extends Timer {

        private TimerTask mTask;
        private TaskListener mListener;
        private long mPeriod;
        /**
         * Milliseconds counted in this session, one period per tick.
         */
        private long time;
        private String name;


        public String getName() {
            return name;
        }

        public StatisticsTask(final String name, long period, final TaskListener listener) {
            this.name = name;
            this.mPeriod = period;
            this.mListener = listener;
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // Every tick adds to the session count. Only ticks past the first minute, such
                    // as the 11th at 66000 ms, also add a period to the value stored under the
                    // class name plus time and report it.
                    time += mPeriod;
                    if (time > 60000l) {
                        long timeShare = ShareUtils.getLong(name + "time", 0) + mPeriod;
                        ShareUtils.put(name + "time", timeShare);
                        mListener.onTimeListener(name, timeShare);
                    }
                }
            };
        }

        public long getTime() {
            // Truncates to whole seconds, so 66000 ms gives 66.
            return time / 1000l;
        }

        public void start() {
            // The period is fixed here; a later setPeriod changes only how much each tick adds.
            this.schedule(mTask, mPeriod, mPeriod);
        }

        /**
         * Cancels both the task and the timer, leaving this object unusable for another start.
         */
        public void stop() {
            mTask.cancel();
            cancel();
            mTask = null;
            System.gc();
        }

        public long getPeriod() {
            return mPeriod;
        }

        public void setPeriod(long period) {
            this.mPeriod = period;
        }
    }
}
