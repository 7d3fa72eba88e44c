/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier, in either the mipmap
 * or the drawable type.
 */
package com.elmedex.fentavex.util;

import android.content.Context;

public class ResourceUtils {

    public static String MIPMAP_RES = "mipmap";
    public static String DRAWABLE_RES = "drawable";

    public static int getTestResource(int position, Context context) {
        // Positions are zero-based but the image names start at 1, so position 0 looks up
        // icon_default_class1 in mipmap. getIdentifier returns 0 when no resource has that name.
        int pos = position + 1;
        return getResource("icon_default_class" + pos, context, false);

    }

    public static int getResource(String imageName, Context ctx, boolean isDrawable) {
        int id = ctx.getResources().getIdentifier(imageName,
                isDrawable ? ResourceUtils.DRAWABLE_RES : ResourceUtils.MIPMAP_RES,
                ctx.getPackageName());
        return id;
    }


}
