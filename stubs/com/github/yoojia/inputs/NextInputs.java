// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): tests each added input, in order, against its schemes;
// on the first failure it shows that scheme's message through the MessageDisplay (if any) and returns false.
package com.github.yoojia.inputs;

import java.util.ArrayList;
import java.util.List;

public class NextInputs {
    private final List<Input> inputs = new ArrayList<>();
    private final List<Scheme[]> schemes = new ArrayList<>();
    private MessageDisplay messageDisplay;

    public NextInputs add(Input input, Scheme... schemes) {
        this.inputs.add(input);
        this.schemes.add(schemes);
        return this;
    }

    public NextInputs setMessageDisplay(MessageDisplay display) {
        this.messageDisplay = display;
        return this;
    }

    public boolean test() {
        for (int i = 0; i < inputs.size(); i++) {
            Input input = inputs.get(i);
            String value = input.getValue();
            for (Scheme scheme : schemes.get(i)) {
                if (!scheme.test(value)) {
                    if (messageDisplay != null) {
                        messageDisplay.show(input, scheme.message);
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
