/*
 * Picks the word-recitation stage content for a recitation mode code and the current word entry.
 */
package com.elsanix.renaiedu.utils;

import com.elsanix.renaiedu.beans.reciterword.PassThroughBean;
import com.elsanix.renaiedu.ui.recitewords.stage.SgContentBase;
import com.elsanix.renaiedu.ui.recitewords.stage.SgContentChToEn;
import com.elsanix.renaiedu.ui.recitewords.stage.SgContentEnToCh;
import com.elsanix.renaiedu.ui.recitewords.stage.SgContentRecite;

/**
 * Description : 获取规划词背诵的方法
 */

public class StageFactory {
    /**
     * Description :  获取规划词背诵的方法
     *
     * @param recitationWay 当前规划的背诵的方法
     */
    public static SgContentBase getStageContent(int recitationWay, PassThroughBean.DataBean.ListBean listBean) {
        // Code 1 gives SgContentRecite, 2 gives SgContentEnToCh and 3 gives SgContentChToEn, each
        // built from the same list entry.
        switch (recitationWay) {
            case 1:
                return new SgContentRecite(listBean);
            case 2:
                return new SgContentEnToCh(listBean);
            case 3:
                return new SgContentChToEn(listBean);
        }
        // Any other code returns null, so callers must check the result.
        return null;
    }
}
