// Stand-in for the Cocos2d-x JavaScript bridge: there is no script engine here, so the script it
// is given is logged under the tag "Cocos2dxJavascriptJavaBridge" for runs and tests to read.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
