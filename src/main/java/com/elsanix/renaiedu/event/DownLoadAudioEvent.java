/*
 * Carries one int id for the downloaded item; the constructor sets it and getDownLoadId reads it.
 */
package com.elsanix.renaiedu.event;

/**
 * 老师作业批改界面下载对应音频后更新界面图标
 */
public class DownLoadAudioEvent {

    int downLoadId;

    public DownLoadAudioEvent(int downLoadId) {
        this.downLoadId = downLoadId;
    }

    public int getDownLoadId() {
        return downLoadId;
    }

    public void setDownLoadId(int downLoadId) {
        this.downLoadId = downLoadId;
    }
}
