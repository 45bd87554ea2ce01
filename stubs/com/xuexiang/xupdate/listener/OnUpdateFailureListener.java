// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): told when a check fails or finds no new version.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
