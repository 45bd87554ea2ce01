// Stand-in for the maker's runtime-permission library (com.dortatec.permission), which no registry serves: a request held while a rationale is shown.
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
