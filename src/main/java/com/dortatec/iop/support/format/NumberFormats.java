package com.dortatec.iop.support.format;

import com.dortatec.iop.support.date.MoneyFormatter;

/**
 * The name some screens use for MoneyFormatter.
 */
public final class NumberFormats {

    public static final MoneyFormatter INSTANCE = MoneyFormatter.INSTANCE;

    private NumberFormats() {
    }
}
