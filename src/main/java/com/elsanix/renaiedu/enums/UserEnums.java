package com.elsanix.renaiedu.enums;

public enum UserEnums {
    /**
     * Steps of the login screen. Reordering them changes ordinal().
     */
    INIT, //打开登陆界面
    REGISTER, //注册
    CODE,//验证码账号
    LOGIN,//执行登陆
}
