/*
 * Installs a default uncaught-exception handler that saves the throwable through Utils, then
 * passes it to whichever handler was installed before.
 */
package com.elsanix.renaiedu.utils;

import com.lidroid.mutils.utils.Utils;

/**
 * 崩溃记录: 未捕获的异常先存到 SD 卡, 再交给系统原来的处理
 */
public class ErrorUtils {

    public static void info() {
        // Captured before replacing, so the earlier handler, often the one that ends the process,
        // still runs.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Utils.getUtils().saveException(e);
                // With no earlier handler, the exception is only saved.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }
}
