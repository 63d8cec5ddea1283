package com.elsanix.renaiedu.beans.claaroom;

import com.elsanix.renaiedu.beans.NetBaseBean;

public class CommentBean extends NetBaseBean {

    public static class DataBean {
    }
}
