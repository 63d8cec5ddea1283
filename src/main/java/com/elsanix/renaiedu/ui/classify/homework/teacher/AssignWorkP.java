/*
 * Presenter that assigns a homework and loads system work entries. Each constructor sets only one
 * listener: submit reports through mOnAssignWorkListenet and getSystemWork through
 * mSubjectLibraryListenet. An instance is therefore usable only for the operation whose listener
 * it was built with. submit checks its inputs in a fixed order, reports the first failure, and
 * otherwise posts a form map to the set_work endpoint.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.work.SystemWorkBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.utils.EmptyUtils;
import com.elsanix.renaiedu.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 布置作业的presenter层代码
 */

public class AssignWorkP {
    private OnAssignWorkListenet mOnAssignWorkListenet;

    /**
     * Used for assigning work; mSubjectLibraryListenet stays null.
     */
    public AssignWorkP(OnAssignWorkListenet onAssignWorkListenet) {
        this.mOnAssignWorkListenet = onAssignWorkListenet;
    }

    /**
     * Used for loading system work; mOnAssignWorkListenet stays null.
     */
    public AssignWorkP(OnSubjectLibraryListenet mSubjectLibraryListenet) {
        this.mSubjectLibraryListenet = mSubjectLibraryListenet;
    }

    private OnSubjectLibraryListenet mSubjectLibraryListenet;

    /**
     * The && chain short-circuits, so checks run as title, class, end time, type, work id, remark,
     * and only the first failing check sends an error. state is sent as classId.
     */
    public void submit(String title, int state, int mType, String mTeacherId, int mWorkId, String endTime, String remark) {
        if (checkTitle(title) && checkClass(state)
                && checkEndTime(endTime) && checkWorkType(mType)
                && checkWorkId(mWorkId) && checkRemark(remark)) {
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("classId", Integer.toString(state));
            map.put("workType", Integer.toString(mType));
            map.put("teacherId", mTeacherId);
            // The end time is sent in the form produced by TimeUtils.formatDate, not as entered.
            map.put("endTime", TimeUtils.formatDate(endTime));
            map.put("remark", remark);
            if (mWorkId != 0) {
                map.put("workId", Integer.toString(mWorkId));
            }
            // Success and failure of the post are passed straight to the assign listener.
            BaseLoadP baseLoadP = new BaseLoadP<Object>(new BaseNetLoadListener<Object>() {
                @Override
                public void onLoadSuccess(Object result) {
                    mOnAssignWorkListenet.onWorkLoadSuccess();
                }

                @Override
                public void onLoadErrorMsg(String msg) {
                    mOnAssignWorkListenet.onWorkErrer(msg);
                }
            }) {
                @Override
                protected int executeUrl() {
                    return R.string.set_work;
                }
            };
            baseLoadP.load(map);
        }
    }

    /**
     * Each check reports its own message through the assign listener and returns false, which ends
     * submit without a request.
     */
    private boolean checkRemark(String remark) {
        if (EmptyUtils.isEmpty(remark)) {
            mOnAssignWorkListenet.onWorkErrer("请输入备注");
            return false;
        }
        return true;
    }

    private boolean checkWorkId(int mWorkId) {
        // A work id of 0 means no questions have been created yet.
        if (mWorkId == 0) {
            mOnAssignWorkListenet.onWorkErrer("您还没有创建题目");
            return false;
        }
        return true;
    }

    private boolean checkWorkType(int mType) {
        if (mType == 0) {
            mOnAssignWorkListenet.onWorkErrer("选择布置作业的种类");
            return false;
        }
        return true;
    }

    private boolean checkEndTime(String endTime) {
        if (EmptyUtils.isEmpty(endTime)) {
            mOnAssignWorkListenet.onWorkErrer("选择结束时间");
            return false;
        }
        return true;
    }

    private boolean checkClass(int state) {
        // A class id of 0 means no class has been chosen.
        if (state == 0) {
            mOnAssignWorkListenet.onWorkErrer("请选择班级");
            return false;
        }
        return true;
    }

    private boolean checkTitle(String title) {
        if (EmptyUtils.isEmpty(title)) {
            mOnAssignWorkListenet.onWorkErrer("请输入标题");
            return false;
        }
        return true;
    }

    /**
     * type is always sent; id is added only when zuoYeId is non-zero, so 0 requests without an id.
     */
    public void getSystemWork(int type, int zuoYeId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", Integer.toString(type));
        if (zuoYeId != 0) {
            map.put("id", Integer.toString(zuoYeId));
        }
        // The loaded data or error message goes to the subject-library listener.
        BaseLoadP baseLoadP = new BaseLoadP<SystemWorkBean.DataBean>(new BaseNetLoadListener<SystemWorkBean.DataBean>() {
            @Override
            public void onLoadSuccess(SystemWorkBean.DataBean result) {
                mSubjectLibraryListenet.onInfoLoadSuccess(result);
            }

            @Override
            public void onLoadErrorMsg(String msg) {
                mSubjectLibraryListenet.onErrer(msg);
            }
        }) {
            @Override
            protected int executeUrl() {
                return R.string.get_system_work;
            }
        };
        baseLoadP.load(map);
    }

    /**
     * Callback for getSystemWork results.
     */
    interface OnSubjectLibraryListenet {
        void onInfoLoadSuccess(SystemWorkBean.DataBean dataBean);

        void onErrer(String msg);
    }

    /**
     * Callback for submit, receiving both validation messages and network results.
     */
    interface OnAssignWorkListenet {
        void onWorkLoadSuccess();

        void onWorkErrer(String msg);
    }
}
