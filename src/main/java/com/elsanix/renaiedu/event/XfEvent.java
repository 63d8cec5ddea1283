/*
 * Carries an int state plus str and path strings.
 */
package com.elsanix.renaiedu.event;

/**
 * 单词朗读: state 1 播放 path, 2 暂停
 */
public class XfEvent {
    private int state;
    private String str;
    private String path;

    /**
     * Sets only state, so str and path stay null until their setters run.
     */
    public XfEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
