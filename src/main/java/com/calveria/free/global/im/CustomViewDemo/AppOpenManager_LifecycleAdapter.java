/*
 * Routes process lifecycle events to AppOpenManager. It calls owner.onStart for ON_START and
 * ignores every other event and all onAny dispatches. If a MethodCallsLogger is given, the logger
 * must approve the call first, or it is skipped.
 */
package com.calveria.free.global.im.CustomViewDemo;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager owner;

  public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
    this.owner = owner;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Call onStart only once per logger.
      if (hasLogger && !logger.approveCall("onStart", 1)) {
        return;
      }
      owner.onStart();
    }
  }
}
