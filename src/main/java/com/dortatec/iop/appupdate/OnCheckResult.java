/*
 * Receives the start, end and has-update result of an update check.
 */
package com.dortatec.iop.appupdate;

public interface OnCheckResult {
    void end();

    void onResult(boolean hasUpdate);

    void start();
}
