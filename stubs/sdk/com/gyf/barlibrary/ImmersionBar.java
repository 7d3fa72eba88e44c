// Stand-in for the ImmersionBar status-bar library (not served by any registry here): the one member the app calls.
package com.gyf.barlibrary;

public class ImmersionBar {

    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
