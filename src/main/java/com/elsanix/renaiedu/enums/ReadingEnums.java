package com.elsanix.renaiedu.enums;

/**
 * 英语课本阅读界面状态枚举
 */
public enum ReadingEnums {
    /**
     * Reordering these constants changes each one's ordinal().
     */
    INIT,//默认
    CHECKD,//选词界面
    READING_ING,//阅读中
    REPEAT,//重复播放 //或者是跟读
    CONTINUITY, //连读播放
    CONTRAST_PLAY,//对比朗读
    CONTRAST_MY_PLAY,//我的朗读 播放我的录音
    RECORDINGS_PLAY,//跟读播放并录音

}
