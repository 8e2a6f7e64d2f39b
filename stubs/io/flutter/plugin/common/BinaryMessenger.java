// Stand-in for the Flutter engine's BinaryMessenger: it keeps each channel's handler, and
// deliver() is the engine's one way to hand a method call from the Dart side to that handler.
// As in the engine, a reply must be sent on the main thread; a reply from another thread throws.
package io.flutter.plugin.common;

import android.os.Looper;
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
  public boolean deliver(String channel, MethodCall call, MethodChannel.Result reply) {
    MethodChannel.MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      return false;
    }
    MethodChannel.Result result = new MethodChannel.Result() {
      @Override
      public void success(Object value) {
        requireMainThread();
        reply.success(value);
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
        requireMainThread();
        reply.error(errorCode, errorMessage, errorDetails);
      }

      @Override
      public void notImplemented() {
        requireMainThread();
        reply.notImplemented();
      }
    };
    try {
      handler.onMethodCall(call, result);
    } catch (RuntimeException e) {
      // Unlike the engine, which logs the exception before answering with the error, this stub
      // answers it without logging.
      result.error("error", e.getMessage(), null);
    }
    return true;
  }

  private static void requireMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("reply sent off the main thread: " + Thread.currentThread().getName());
    }
  }
}
