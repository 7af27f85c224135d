package com.solmero;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solmero.android.contextinjector.ContextHooker;
import com.solmero.template.TemplateTask;
import com.solmero.widget.LenderSpinner;

import skin.support.SkinCompatManager;
import skin.support.app.SkinLayoutInflater;

/**
 * Init task for Basic: adds a handler to the list on SkinCompatManager's instance for the hooked
 * context.
 */
public class Basic_Injector extends TemplateTask {

    @Override
    public final void onSuccess(Object target) {
        Basic basic = (Basic) target;
        SkinCompatManager
                .init(ContextHooker.getHookedContext())
                .inflaters.add(new SkinLayoutInflater() {
                    @Override
                    public View createView(Context context, String name, AttributeSet attrs) {
                        View view;
                        // Only the tag "Spinner" maps to LenderSpinner; every other name gives
                        // null.
                        switch (name) {
                            case "Spinner":
                                view = new LenderSpinner(context, attrs);
                                break;
                            default:
                                view = null;
                                break;
                        }
                        return view;
                    }
                });
    }

    @Override
    public final void onFinished() {

    }
}
