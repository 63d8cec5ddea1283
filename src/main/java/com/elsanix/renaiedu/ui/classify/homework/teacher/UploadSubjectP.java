/*
 * Saves one teacher-written question to the save_thc_work address. loadWork checks the input by
 * question type, builds a JSON "questions" object, and posts it with either tabId or questionId.
 * loadFile uploads local files through UpFileP first and reports null data when there is nothing
 * to upload. getInterfereResult joins four wrong answers for a choice question, and getTabInfo
 * fetches a saved question by tabId.
 */
package com.elsanix.renaiedu.ui.classify.homework.teacher;

import com.alibaba.fastjson.JSON;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.UpLoadFileBean;
import com.elsanix.renaiedu.beans.work.TabInfoBean;
import com.elsanix.renaiedu.beans.work.TabItemInfoBean;
import com.elsanix.renaiedu.enums.QuestionEnums;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.presenter.BaseLoadP;
import com.elsanix.renaiedu.presenter.UpFileP;
import com.elsanix.renaiedu.utils.EmptyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadSubjectP extends BaseLoadP<TabInfoBean.DataBean> {
    public UploadSubjectP(BaseNetLoadListener<TabInfoBean.DataBean> baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.save_thc_work;
    }

    /**
     * 保存题目
     *
     * @param type      类型
     * @param answer    正确答案
     * @param pictures  图片
     * @param video     视频
     * @param tabString 题目
     * @param result    干扰答案
     * @param qId       如果是第一次新建题目，则传0，否则为第二次或后面
     * @param tabId     如果是第一次新建题目，则传0，否则为第二次或后面
     */
    public void loadWork(QuestionEnums type, int answer, ArrayList<String> pictures, String video, String tabString, String result, int qId, int tabId) {
        // Each validation failure goes to onLoadErrorMsg and returns before any request is made.
        if (type == QuestionEnums.INITIAL_CODE) {
            mBaseNetLoadListener.onLoadErrorMsg("请填选题目再完成");
            return;
        }

        Map<String, String> params = new HashMap<>();
        Map<String, Object> jsonObject = new HashMap<>();

        if (EmptyUtils.isEmpty(tabString)) {
            mBaseNetLoadListener.onLoadErrorMsg("请填写题目");
            return;
        } else {
            jsonObject.put("titleContent", tabString);
        }


        // Essays use tabType "2" with an empty correct answer, and choice questions use "1". Any
        // other type gets neither field.
        if (type == QuestionEnums.ESSAY_QUESTIONS_CODE) {
            jsonObject.put("tabType", "2");
            jsonObject.put("correctResult", "");
        }

        if (type == QuestionEnums.CHOICE_QUESTION_CODE) {
            jsonObject.put("tabType", "1");
            // An answer of -1 is rejected as no correct answer chosen.
            if (answer == -1) {
                mBaseNetLoadListener.onLoadErrorMsg("请选择正确答案");
                return;
            }
            // getInterfereResult returns "" when any of its four parts is blank, so this also
            // catches an incomplete distractor set.
            if (EmptyUtils.isEmpty(result)) {
                mBaseNetLoadListener.onLoadErrorMsg("请填写完整的答案");
                return;
            }
            jsonObject.put("correctResult", answer);
            jsonObject.put("interfereResult", result);
        }

        // the attachment list starts with the video, followed by the pictures
        String attachment = video;
        // Example: video "v" with pictures ["p1","p2"] gives "v,p1" and then "v,p1,p2". With an
        // empty video the first picture starts the string unprefixed.
        if (pictures != null) {
            for (String string : pictures) {
                if (!EmptyUtils.isEmpty(attachment)) {
                    string = attachment + "," + string;
                }
                attachment = string;
            }
        }

        // With no video and no pictures the attachment key is left out entirely.
        if (EmptyUtils.isNotEmpty(attachment)) {
            jsonObject.put("attachment", attachment);
        }

        // tabId takes precedence over qId; when both are 0, neither key is sent.
        if (tabId != 0) {
            params.put("tabId", Integer.toString(tabId));
        } else if (qId != 0) {
            params.put("questionId", Integer.toString(qId));
        }
        params.put("questions", JSON.toJSONString(jsonObject));
        load(params);
    }

    /**
     * 上传文件
     */
    public void loadFile(ArrayList<String> localmList, final BaseNetLoadListener<UpLoadFileBean.DataBean> listener) {
        if (EmptyUtils.isNotEmpty(localmList)) {
            // Removes only the first "*" entry, and it does so from the caller's own list.
            localmList.remove("*");
            if (localmList.size() > 0) {
                Map<String, File> params = new HashMap<>();
                for (String localPath : localmList) {
                    // Local paths are the map keys, so a duplicated path is uploaded once.
                    params.put(localPath, new File(localPath));
                }
                UpFileP upFileP = new UpFileP(new BaseNetLoadListener<UpLoadFileBean.DataBean>() {
                    @Override
                    public void onLoadSuccess(UpLoadFileBean.DataBean data) {
                        listener.onLoadSuccess(data);
                    }

                    @Override
                    public void onLoadErrorMsg(String msg) {
                        listener.onLoadErrorMsg(msg);
                    }
                });
                upFileP.load(params);
                return;
            }
        }
        // Reached for a null list, an empty list or a list holding only "*"; the listener then
        // gets null data.
        listener.onLoadSuccess(null);
    }

    /**
     * 组装干扰答案
     */
    public String getInterfereResult(String str1, String str2, String str3, String str4) {
        // Any blank part yields "", which loadWork rejects for choice questions.
        if (EmptyUtils.isEmpty(str1) || EmptyUtils.isEmpty(str2) || EmptyUtils.isEmpty(str3) || EmptyUtils.isEmpty(str4)) {
            return "";
        } else {
            return str1 + "#" + str2 + "#" + str3 + "#" + str4;
        }
    }

    public void getTabInfo(int tabId, BaseNetLoadListener<TabItemInfoBean.DataBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("tabId", Integer.toString(tabId));
        // One-off loader for the get_tab address that reports directly to the caller's listener.
        new BaseLoadP<TabItemInfoBean.DataBean>(listener) {
            @Override
            protected int executeUrl() {
                return R.string.get_tab;
            }
        }.load(map);
    }
}
