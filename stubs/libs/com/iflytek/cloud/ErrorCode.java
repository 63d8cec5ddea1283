/*
 * Plain stand-in for iFlytek speech (com.iflytek.cloud), which no registry serves: result codes.
 */
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
