/*
 * Keeps one parser class, one request method and three timeouts. On every send it pushes these,
 * together with its two maps, into MokUtils through init and setPath, and then calls sendUrl. The
 * cache directory sits under the application's cache dir, so MUtils must already hold the
 * application.
 */
package com.lidroid.mutils.network;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.MokUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 带缓存的网络请求入口. 请求由 MokUtils 的 @Keep 方法完成, 这里像原来的 native 层一样通过反射调用它们:
 * init 传入解析类、请求方式和超时, setPath 传入缓存目录, sendUrl 发送请求.
 *
 * @param <B> 外层数据的解析类, 须为 MutilsBaseBean
 */
public class MOKHttpUtils<B extends MutilsBaseBean> {
    /** 不参与缓存文件名的参数名 */
    private final Map<String, Boolean> mapIgnore = new HashMap<String, Boolean>();
    /** 不计入进度的链接 */
    private final Map<String, Boolean> urlMap = new HashMap<String, Boolean>();
    private final Class<B> beanClass;
    private final NetMethod netMethod;
    /**
     * Passed to MokUtils.init unchanged; that code decides their unit.
     */
    private final long readTimeOut, writeTimeOut, connTimeOut;

    public MOKHttpUtils(Class<B> beanClass, NetMethod netMethod, long readTimeOut, long writeTimeOut, long connTimeOut) {
        this.beanClass = beanClass;
        this.netMethod = netMethod;
        this.readTimeOut = readTimeOut;
        this.writeTimeOut = writeTimeOut;
        this.connTimeOut = connTimeOut;
    }

    public <T> void send(String url, ReqParams param, HttpBack<T> httpBack) {
        // Throws NullPointerException if MUtils.getPath has not yet recorded the application.
        File dir = new File(MUtils.getMUtils().getApplication().getCacheDir(), "http");
        // The result of mkdirs is ignored, and a directory that already exists is fine.
        dir.mkdirs();
        // getDeclaredMethod matches exact parameter types, so the four objects are declared as
        // Object and the timeouts as primitive long; the boxed Long arguments are unboxed when
        // invoke runs.
        call("init", new Class<?>[]{Object.class, Object.class, Object.class, Object.class, long.class, long.class, long.class},
                beanClass, netMethod, mapIgnore, urlMap, readTimeOut, writeTimeOut, connTimeOut);
        // The trailing separator lets names appended to this path land inside the directory.
        call("setPath", new Class<?>[]{String.class}, dir.getAbsolutePath() + File.separator);
        call("sendUrl", new Class<?>[]{String.class, Object.class, Object.class, Object.class}, url, param, netMethod, httpBack);
    }

    /**
     * Looks up a static MokUtils method, opens it for access and invokes it with a null receiver.
     */
    private static void call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = MokUtils.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            // Lookup or access failures, such as a renamed method or changed parameter types,
            // become IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
