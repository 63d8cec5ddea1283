/*
 * Reuses the word-unit catalogue loader as it is; the constructor only hands the listener up to
 * WordsUnitP.
 */
package com.elsanix.renaiedu.ui.reading;

import com.elsanix.renaiedu.impl.BaseNetLoadListener;
import com.elsanix.renaiedu.ui.recitewords.WordsUnitP;

/**
 * 点读书的单元目录, 与背单词的单元目录是同一个分页接口
 */
public class UnitP extends WordsUnitP {

    public UnitP(BaseNetLoadListener baseNetLoadListener) {
        super(baseNetLoadListener);
    }
}
