/*
 * Holds one level option: a numeric id, a description text and a selection flag that callers
 * toggle through setSelect.
 */
package com.elsanix.renaiedu.beans.test;

public class LevelBean {
    int levelId;
    String levelDes;
    /**
     * Package-private and false until setSelect(true) is called.
     */
    boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelDes() {
        return levelDes;
    }

    public void setLevelDes(String levelDes) {
        this.levelDes = levelDes;
    }
}
