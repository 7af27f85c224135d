/*
 * Template task hook that, when finished, initializes DrEvent with the context held by
 * ContextHooker; results passed to onSuccess are ignored.
 */
package com.solmero.android.drevent;

import com.solmero.android.contextinjector.ContextHooker;
import com.solmero.template.TemplateTask;

public class DrEvent_Injector extends TemplateTask {


  @Override public void onSuccess(Object result) {

  }

  @Override public void onFinished() {
    DrEvent.init(ContextHooker.getContext());
  }

}
