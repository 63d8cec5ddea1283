/*
 * Bundles an English string, a Chinese string and an int sentence index. All three are set in one
 * constructor call and can be changed later through setters.
 */
package com.elsanix.renaiedu.event;

//在录音或者播放的时候更改阅读区域的文字
public class ReadingShowTextEvent {


    private String engText;
    private String chiText;
   private int timeState;//当前播放句子的索引位置

    /**
     * The argument order is English, then Chinese, then the index. Both texts are String, so
     * swapping them still compiles but shows the texts in the wrong places.
     */
    public ReadingShowTextEvent(String engText, String chiText, int timeState) {
        this.engText = engText;
        this.chiText = chiText;
        this.timeState = timeState;
    }

    public String getEngText() {
        return engText;
    }

    public void setEngText(String engText) {
        this.engText = engText;
    }

    public int getTimeState() {
        return timeState;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }

    public String getChiText() {
        return chiText;
    }

    public void setChiText(String chiText) {
        this.chiText = chiText;
    }
}
