/*
 * Wraps two requests about class-join applications: one fetches an application list and the other
 * answers a single application. Each call builds a string-valued parameter map and a one-off
 * BaseLoadP whose executeUrl picks the string resource for the request, then reports the outcome
 * to the caller's listener.
 */
package com.elsanix.renaiedu.ui.mine.myclasses.apply;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.mine.ApplyForBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: ApplyForP
 * @description 申请加入班级
 */
public class ApplyForP {

    public void getApplyList(String userId, BaseNetLoadListener loadListener) {
        Map params = new HashMap();
        params.put("userId", userId);
        // Type "2" is the list ReceivedApplyFragment shows; MyApplyFragment sends "1" to the same
        // resource for its own list.
        params.put("type","2");
        BaseLoadP baseLoadP = new BaseLoadP<ApplyForBean.DataBean>(loadListener) {
            @Override
            protected int executeUrl() {
                return R.string.apply_for;
            }
        };
        baseLoadP.load(params);
    }

    public void receiveApplyFor(String userId, int type, int agree, int relationId, int id, int gradeId, BaseNetLoadListener<Object> loadListener) {
        Map params = new HashMap();
        params.put("userId", userId);
        // Each number is turned into a string with + "", so the map holds only strings; relationId
        // is sent under the key classId.
        params.put("type", type + "");
        params.put("agree", agree + "");//0同意，1拒绝
        params.put("classId", relationId + "");
        params.put("id", id + "");
        params.put("gradeId", gradeId + "");
        BaseLoadP baseLoadP = new BaseLoadP<ApplyForBean.DataBean>(loadListener) {
            @Override
            protected int executeUrl() {
                return R.string.receive_apply_for;
            }
        };
        baseLoadP.load(params);
    }
}
