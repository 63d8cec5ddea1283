/*
 * Wraps one NetClassesBean class entry, stored by the constructor in a package-private field.
 */
package com.elsanix.renaiedu.event;

import com.elsanix.renaiedu.beans.NetClassesBean;

public class SelectClassesEvent {

    NetClassesBean.DataBean.ClassesBean mClassesBean;

    public SelectClassesEvent(NetClassesBean.DataBean.ClassesBean classesBean) {
        mClassesBean = classesBean;

    }


}
