// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): checks one input value.
package com.github.yoojia.inputs;

public interface Verifier {
    boolean perform(String value) throws Exception;
}
