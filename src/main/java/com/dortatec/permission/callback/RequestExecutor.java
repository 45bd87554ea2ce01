package com.dortatec.permission.callback;

/**
 * A pending permission request, held while a rationale is shown.
 */
public interface RequestExecutor {

    /**
     * Asks the system for the permissions.
     */
    void execute();

    /**
     * Gives up the request; it ends as denied.
     */
    void cancel();
}
