/*
 * Carries one word entry from a ReadingInfoBean page to a subscriber, holding the entry by
 * reference rather than a copy.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.reading.ReadingInfoBean;

public class ReadingShowDesEvent {

    /**
     * Null if the event is constructed with null; nothing checks it.
     */
    ReadingInfoBean.DataBean.PageListBean.WordListBean mWordListBean;

    public ReadingShowDesEvent(ReadingInfoBean.DataBean.PageListBean.WordListBean wordListBean) {
        mWordListBean = wordListBean;
    }

    public ReadingInfoBean.DataBean.PageListBean.WordListBean getmWordListBean() {
        return mWordListBean;
    }

    public void setmWordListBean(ReadingInfoBean.DataBean.PageListBean.WordListBean wordListBean) {
        mWordListBean = wordListBean;
    }
}
