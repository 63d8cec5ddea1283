/*
 * Sends the request to the SMS code endpoint through BaseLoadP and reports the NetBaseBean status
 * to the listener.
 */
package com.elsanix.renaiedu.presenter;

import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.beans.NetBaseBean;
import com.elsanix.renaiedu.impl.BaseNetLoadListener;

public class CodeP extends BaseLoadP<NetBaseBean> {
    public CodeP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }

    @Override
    protected int executeUrl() {
        return R.string.sms_code;
    }

    @Override
    public void onResponse(NetBaseBean response, int id) {

    }
}
