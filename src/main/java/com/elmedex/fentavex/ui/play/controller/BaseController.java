/*
 * Gives subclasses typed view lookup in their activity, which must be set before any lookup.
 */
package com.elmedex.fentavex.ui.play.controller;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.view.View;

public class BaseController {

    protected Activity activity;

    protected <T extends View> T findViewById(@IdRes int id){
        return activity.findViewById(id);
    }

}
