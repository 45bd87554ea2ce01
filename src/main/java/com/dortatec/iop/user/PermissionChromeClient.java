/*
 * Answers the page's permission requests. If any requested resource is video capture, only video
 * capture is granted and the other resources are dropped; a request without it is denied. A null
 * request throws.
 */
package com.dortatec.iop.user;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionChromeClient extends WebChromeClient {
    PermissionChromeClient() {
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (request == null) {
            Intrinsics.throwNpe();
        }

        String[] resources = request.getResources();
        int count = resources.length;

        for (int index = 0; index < count; ++index) {
            String resource = resources[index];
            if (Intrinsics.areEqual((Object) resource, (Object) "android.webkit.resource.VIDEO_CAPTURE")) {
                request.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
                return;
            }
        }

        request.deny();

    }
}
