/*
 * Maps each speaker choice to a voice-name string, and toString returns that string.
 */
package com.elsanix.renaiedu.enums;

//发音人
public enum InformantEnums {
    ENGLISH_MAN("henry"),//英语男
    ENGLISH_GIRL("catherine"), //英语女
    CHINESE_MAN("xiaoyu"),  //中文男
    CHINESE_GIRL("xiaoyan"); //中文女

    InformantEnums(String name) {
        this.name = name;

    }

    private String name;


    /**
     * Returns the voice name instead of the constant name; for example, ENGLISH_GIRL gives
     * "catherine". Use name() to get the constant name.
     */
    @Override
    public String toString() {
        return name;
    }
}
