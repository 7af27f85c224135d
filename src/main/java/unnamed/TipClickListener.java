/*
 * Copies a tapped tip's tag text into the input of either of two tips bar types. Each constructor
 * sets exactly one of the two fields and leaves the other null, and onClick reads its target
 * through whichever field is non-null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A tip of a keyboard tips bar was tapped: its text goes into the field the bar works on.
 */
public final class TipClickListener implements View.OnClickListener {
    private final com.solmero.android.keyboard.view.KeyTipsBar bar;
    private final com.solmero.lender.ui.widget.keyboard.KeyTipsBar lenderBar;

    public TipClickListener(com.solmero.android.keyboard.view.KeyTipsBar bar) {
        this.bar = bar;
        this.lenderBar = null;
    }

    public TipClickListener(com.solmero.lender.ui.widget.keyboard.KeyTipsBar bar) {
        this.bar = null;
        this.lenderBar = bar;
    }

    @Override
    public void onClick(View v) {
        // The target is fetched when the tap happens, so it is whatever the bar returns at that
        // moment.
        TextView target = bar != null ? com.solmero.android.keyboard.view.KeyTipsBar.getTipView(bar)
                : com.solmero.lender.ui.widget.keyboard.KeyTipsBar.getCurrentInput(lenderBar);
        Object tip = v.getTag();
        // A missing target or an untagged tip view leaves the field unchanged.
        if (target != null && tip != null) {
            target.setText(tip.toString());
            // In an editable field the cursor moves to the end; after the tip "100" it sits at
            // position 3.
            if (target instanceof EditText) {
                ((EditText) target).setSelection(target.getText().length());
            }
        }
    }
}
