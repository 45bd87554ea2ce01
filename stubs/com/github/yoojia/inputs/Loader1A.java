// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): supplies a value read at test time (e.g. another field's text).
package com.github.yoojia.inputs;

public interface Loader1A<T> {
    T getValue();
}
