// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): the checker used when none is given; its hooks do nothing.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.proxy.IUpdateChecker;

public class DefaultUpdateChecker implements IUpdateChecker {
    @Override
    public void onBeforeCheck() {
    }

    @Override
    public void onAfterCheck() {
    }
}
