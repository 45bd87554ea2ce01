// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): a verifier with the message shown when it fails (null when none is set).
package com.github.yoojia.inputs;

public class Scheme {
    final Verifier verifier;
    String message;

    public Scheme(Verifier verifier) {
        this.verifier = verifier;
    }

    public Scheme msg(String message) {
        this.message = message;
        return this;
    }

    public Scheme msgOnFail(String message) {
        return msg(message);
    }

    boolean test(String value) {
        try {
            return verifier.perform(value);
        } catch (Exception e) {
            return false;
        }
    }
}
