// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): why a check ended without a prompt. Codes: 2000 the request
// failed, 2004 no new version, 2005 empty answer, 2006 the answer could not be parsed.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "code:" + code + ", msg:" + getMessage();
    }
}
