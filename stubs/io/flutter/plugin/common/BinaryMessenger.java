// Stand-in for the Flutter engine's BinaryMessenger: it keeps each channel's handler, and
// deliver() is the engine's one way to hand a method call from the Dart side to that handler.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

  void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  /** Returns false when no handler is set on the channel; a handler that throws answers an error. */
  public boolean deliver(String channel, MethodCall call, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      return false;
    }
    try {
      handler.onMethodCall(call, result);
    } catch (RuntimeException e) {
      result.error("error", e.getMessage(), null);
    }
    return true;
  }
}
