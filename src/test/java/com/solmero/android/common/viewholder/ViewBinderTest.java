/*
 * Inflates a real layout under Robolectric and binds a Screen to it, then checks each injected
 * field against findViewById on the same root, so a pass means the very view objects were
 * injected. Screen extends Base, so one bind call fills both its own fields and the superclass
 * field. Missing and Mistyped are then bound to the same root, and each must throw
 * IllegalViewTypeException.
 */
package com.solmero.android.common.viewholder;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** @Res injection: by the given id or by the field's name, through superclasses; a missing or mistyped view is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ViewBinderTest {
    static class Base {
        @Res(R.id.webview)
        WebView page;
    }

    static class Screen extends Base {
        /**
         * No id is given here, and the test expects R.id.progressBar, which is found by the
         * field's name.
         */
        @Res
        ProgressBar progressBar;
        @Res(R.id.btnShare)
        View share;
        ImageView notBound;
        /**
         * Annotated but not of a View type: the bind still succeeds and leaves this field null.
         */
        @Res(R.id.btnStop)
        String notAView;
    }

    static class Missing {
        @Res(R.id.loading_tips)
        TextView tips;
    }

    static class Mistyped {
        @Res(R.id.webview)
        TextView page;
    }

    @Test
    public void injectsAnnotatedViewsAndRefusesWrongOnes() {
        View root = LayoutInflater.from(Lender.start()).inflate(R.layout.activity_webview2, null);
        Screen screen = new Screen();
        ViewBinder.bind(screen, root);
        assertSame(root.findViewById(R.id.webview), screen.page);
        assertSame(root.findViewById(R.id.progressBar), screen.progressBar);
        assertSame(root.findViewById(R.id.btnShare), screen.share);
        assertNull(screen.notBound);
        assertNull(screen.notAView);

        for (Object wrong : new Object[]{new Missing(), new Mistyped()}) {
            try {
                ViewBinder.bind(wrong, root);
                // The failure message names the class that was bound without throwing.
                fail(wrong.getClass().getSimpleName());
            } catch (IllegalViewTypeException expected) {
                // the layout has no such view, or not of that type
            }
        }
    }
}
