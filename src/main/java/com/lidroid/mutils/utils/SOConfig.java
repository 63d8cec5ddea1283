/*
 * Declares native counterparts of the network setup and request calls, with parameter lists
 * matching MokUtils. All are served by the library loaded in the static block.
 */
package com.lidroid.mutils.utils;

public class SOConfig
{
	public static native void init(Object contex);
	public static native void get();
	public static native void setPathNet(String path);
	public static native void initNet(Object cls,Object mtod,Object ke,Object urs, long rtim, long wtim, long ctim);
	public static native void send(String url,Object pare,Object med,Object htp);
	public static native boolean initAdap(Object contex);
	public static native boolean isTrue();
	static {System.loadLibrary("elsanix");}
}
