/*
 * When this task finishes it initializes DrSocket with the context from ContextHooker; the success
 * result is ignored.
 */
package com.solmero.android.drsocket;

import com.solmero.android.contextinjector.ContextHooker;
import com.solmero.template.TemplateTask;

public class DrSocket_Injector extends TemplateTask {
    @Override
    public final void onFinished() {
        DrSocket.init(ContextHooker.getHookedContext());
    }

    @Override
    public final void onSuccess(Object result) {
    }
}
