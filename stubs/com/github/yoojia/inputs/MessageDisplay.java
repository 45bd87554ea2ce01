// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): shows the message of the scheme an input failed.
package com.github.yoojia.inputs;

public interface MessageDisplay {
    void show(Input input, String message);
}
