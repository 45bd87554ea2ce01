// Stand-in for the maker's runtime-permission library (com.dortatec.permission), which no registry serves: an activity that explains denied permissions.
package com.dortatec.permission.callback;

/**
 * Implemented by an activity that explains permissions the user has denied before.
 */
public interface RationaleListener {

    /**
     * rationaleShown is true when a rationale was already shown for this request code. Return true
     * when a rationale is now shown, which then calls executor.execute() or cancel(); false to
     * request right away.
     */
    boolean onShowRationale(RequestExecutor executor, int requestCode, String[] permissions, boolean rationaleShown);
}
