/*
 * Base for popup handlers chained through PopupPoolController. Depending on the context, isBlocked
 * and the deferred flag, process either passes the turn on with showNext or calls the subclass's
 * handleNext. Subclasses supply handleNext and may override isBlocked, onDestroy and setNext.
 */
package com.solmero.lender.ui.presentation.homedialog.services.popupdisplay;

import android.app.Activity;
import android.content.Context;

import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;

public abstract class BasePopupHandler implements PopupHandler {
    protected boolean deferred;
    protected Context context;
    public int priority;
    public String tag;

    public BasePopupHandler(boolean deferred, Context context) {
        this.deferred = deferred;
        this.context = context;
    }

    /**
     * Alive means a non-null context that is either not an Activity or an Activity that is not
     * finishing.
     */
    protected final boolean isContextAlive() {
        if (this.context == null) {
            return false;
        }
        if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            return true;
        }
        return false;
    }

    public abstract void handleNext(boolean shouldBeShow, PopupPoolController popupPoolController);

    @Override
    public final void process(boolean shouldBeShow, PopupPoolController poolController) {
        if (this.context == null) {
            poolController.showNext(shouldBeShow);
            return;
        }
        // A null context or a blocked handler passes shouldBeShow on unchanged. Otherwise,
        // deferred handlers always run handleNext. A non-deferred handler skips ahead with
        // showNext(true) when shouldBeShow is true and runs handleNext(false) when it is false.
        if (isBlocked()) {
            poolController.showNext(shouldBeShow);
        } else if (this.deferred) {
            handleNext(shouldBeShow, poolController);
        } else if (shouldBeShow) {
            poolController.showNext(true);
        } else {
            handleNext(false, poolController);
        }
    }

    @Override
    public final void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
    }

    @Override
    public void setNext(PopupPoolController poolController) {
    }

    protected boolean isBlocked() {
        return false;
    }
}
