// Stand-in for the game engine's script bridge (outside code): no script runtime runs here.
package org.cocos2dx.lib;

/**
 * Stand-in for the game engine's script bridge (cocos2d-x, outside code that can't be had): no engine and no
 * script runtime run here, so a script handed to the engine is not evaluated.
 */
public class Cocos2dxJavascriptJavaBridge {

    /** Hands a script to the engine's script runtime; with no engine here it is not run (0: nothing evaluated). */
    public static int evalString(String script) {
        return 0;
    }
}
