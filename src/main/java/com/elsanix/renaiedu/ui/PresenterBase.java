package com.elsanix.renaiedu.ui;

/**
 * 描述:presenter层的基类
 */
public abstract class PresenterBase {
}
