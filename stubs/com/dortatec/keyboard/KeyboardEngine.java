// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard), which no registry serves: the plate number's input rules.
package com.dortatec.keyboard;

/**
 * Input rules of a Chinese plate number. A normal plate is a province character, a letter and 5
 * letters/digits (7 characters); a new-energy plate has 6 after the letter (8). Cell 0 takes a
 * province character from the province keyboard (letters/digits instead when that keyboard is
 * disabled); in normal mode cell 1, the letter after the province, takes a letter only; every other cell takes a
 * letter or digit.
 * The letters leave out I and O, which plates do not use.
 */
public final class KeyboardEngine {
    public static final int NORMAL_LENGTH = 7;
    public static final int NEW_ENERGY_LENGTH = 8;

    public static final String[] PROVINCES = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋",
            "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁",
            "琼"
    };
    public static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static final String[] LETTERS = {
            "Q", "W", "E", "R", "T", "Y", "U", "P",
            "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"
    };

    private boolean provinceKeyboardEnabled = true;

    public void setProvinceKeyboardEnabled(boolean enabled) {
        this.provinceKeyboardEnabled = enabled;
    }

    /**
     * Whether the cell at index is typed on the province keyboard.
     */
    public boolean isProvinceLayout(int index) {
        return index == 0 && provinceKeyboardEnabled;
    }

    /**
     * The keys shown for the cell at index: the provinces, or the digits then the letters.
     */
    public String[] getKeys(int index) {
        if (isProvinceLayout(index)) {
            return PROVINCES;
        }
        final String[] keys = new String[DIGITS.length + LETTERS.length];
        System.arraycopy(DIGITS, 0, keys, 0, DIGITS.length);
        System.arraycopy(LETTERS, 0, keys, DIGITS.length, LETTERS.length);
        return keys;
    }

    public boolean isKeyEnabled(int index, String key, boolean normalMode) {
        if (isProvinceLayout(index)) {
            return contains(PROVINCES, key);
        }
        if (normalMode && index == 1 && provinceKeyboardEnabled) {
            return contains(LETTERS, key);
        }
        return contains(LETTERS, key) || contains(DIGITS, key);
    }

    private static boolean contains(String[] keys, String key) {
        for (String k : keys) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
