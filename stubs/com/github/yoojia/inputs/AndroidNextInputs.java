// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): NextInputs for Android views; by default a
// failure message is set as the error of the failing TextView.
package com.github.yoojia.inputs;

import android.widget.EditText;

public class AndroidNextInputs extends NextInputs {

    public AndroidNextInputs() {
        setMessageDisplay(new MessageDisplay() {
            @Override
            public void show(Input input, String message) {
                if (input instanceof TextInput) {
                    ((TextInput<?>) input).inputView.setError(message);
                }
            }
        });
    }

    public AndroidNextInputs add(EditText input, Scheme... schemes) {
        add(new TextInput<EditText>(input), schemes);
        return this;
    }

    @Override
    public AndroidNextInputs setMessageDisplay(MessageDisplay display) {
        super.setMessageDisplay(display);
        return this;
    }
}
