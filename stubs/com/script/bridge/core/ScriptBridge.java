// Stand-in for the game engine's script side (outside code): the dispatcher that a script-hosted game hands to
// PluginManager.setDispatcher. Only the members the framework calls; no script engine is here, so nothing makes one.
package com.script.bridge.core;

import java.util.Map;

public interface ScriptBridge {
    void call(String method, Map<String, Object> args);

    Object invoke(String method, Object args);
}
