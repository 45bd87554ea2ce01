// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): reads a TextView's text, passed through filterValue.
package com.github.yoojia.inputs;

import android.widget.TextView;

public class TextInput<T extends TextView> implements Input {
    final T inputView;

    public TextInput(T inputView) {
        this.inputView = inputView;
    }

    @Override
    public String getValue() {
        return filterValue(inputView.getText().toString());
    }

    protected String filterValue(String value) {
        return value;
    }
}
