// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): a source of the value that the schemes check.
package com.github.yoojia.inputs;

public interface Input {
    String getValue();
}
