package com.calveria.free.global.im.CustomViewDemo;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Forwards only ON_START to AppOpenManager.onStart; calls flagged onAny are ignored.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager owner;

  public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // Call onStart only once per logger.
        Map calledMethods = (Map) logger.mCalledMethods;
        Integer previous = (Integer) calledMethods.get("onStart");
        int mask = previous != null ? previous : 0;
        // Bit 1 is written before the check, so a repeat with the same logger returns early.
        boolean alreadyCalled = (mask & 1) != 0;
        calledMethods.put("onStart", mask | 1);
        if (alreadyCalled) {
          return;
        }
      }
      // Without a logger, every ON_START is forwarded.
      owner.onStart();
    }
  }
}
