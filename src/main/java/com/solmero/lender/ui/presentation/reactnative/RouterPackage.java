/*
 * Registers the router bridge with React, supplying no view managers and a single RouterModule
 * built with the host context. The newest module is kept in routerModule so the activity can
 * unregister it on destroy.
 */
package com.solmero.lender.ui.presentation.reactnative;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交互包
 */
public final class RouterPackage implements ReactPackage {
  private Context context;
  /**
   * Null until createNativeModules runs; each call replaces it with the new module.
   */
  RouterModule routerModule;

  public RouterPackage(Context context) {
    this.context = context;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    routerModule = new RouterModule(reactContext, context);
    modules.add(routerModule);
    return modules;
  }
}
