// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): hooks run before the update URL is fetched and once the answer
// (or error) is back.
package com.xuexiang.xupdate.proxy;

public interface IUpdateChecker {
    void onBeforeCheck();

    void onAfterCheck();
}
