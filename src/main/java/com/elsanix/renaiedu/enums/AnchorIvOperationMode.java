/*
 * Names the two operation modes, CLICK and MARK; neither carries extra data.
 */
package com.elsanix.renaiedu.enums;

/**
 * 主播批改时候keyBoard的加载模式  点击和对错
 */
public enum AnchorIvOperationMode {
    CLICK,
    MARK
}
