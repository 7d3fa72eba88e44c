// Stand-in for the Umeng share and sign-in SDK (a sign-in and share service, not rebuilt here).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Only the URL constructor exists, whereas the SDK's UMImage also takes files, bitmaps and
 * resource ids.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
