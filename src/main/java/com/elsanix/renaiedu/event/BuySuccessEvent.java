package com.elsanix.renaiedu.event;

/**
 * 购买课程成功发通知其他界面刷新可学习课程
 */
public class BuySuccessEvent {
}
