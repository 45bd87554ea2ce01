// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): ready-made intents.
package com.githang.android.snippet.content;

import android.content.Intent;
import android.net.Uri;

public final class Intents {

    private Intents() {
    }

    /** Opens the dialer with the number filled in. */
    public static Intent call(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static Intent website(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
