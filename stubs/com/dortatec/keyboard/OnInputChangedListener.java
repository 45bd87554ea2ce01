// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard), which no registry serves: told about the plate number being typed.
package com.dortatec.keyboard;

/**
 * Told about the plate number being typed.
 */
public interface OnInputChangedListener {

    /**
     * The number changed; completed when it has reached its full length.
     */
    void onChanged(String number, boolean completed);

    /**
     * The keyboard moved between the first cell (showBack false) and a later cell (showBack true,
     * where the back action returns to the first cell).
     */
    void onKeyboardChanged(boolean showBack);

    /**
     * The confirm key was pressed.
     */
    void onCompleted(String number, boolean completed);
}
