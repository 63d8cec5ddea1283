package com.elsanix.renaiedu.beans;

import com.lidroid.mutils.network.MutilsBaseBean;

/**
 * NetUtils 的外层解析类, 与 NetBaseBean 同一格式, data 保留原样文本
 */
public class BaseBean extends MutilsBaseBean {
}
