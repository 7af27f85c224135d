/*
 * Holds a TextWatcher that trims an edited number so that at most two digits remain after the
 * first ".". Each trim edits the Editable, and editing an Editable inside afterTextChanged calls
 * the watchers again, so the trims repeat until the limit holds.
 */
package com.solmero.textfilter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

public final class DecimalInputWatchers {

    public static final class DecimalLimitWatcher implements TextWatcher {
        private final String separator;
        private final List<Object> items;
        public DecimalLimitWatcher() {
            separator = ",";
            items  = new ArrayList<>();
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            String original = s.toString();
            int index = original.indexOf(".");
            // An index of 0 (leading ".") or -1 (no point) is left alone.
            if(index >0){
                int max = 2 ;//允许的最大位数
                int animals = original.length() - index -1;
                if(animals>max){
                    // Removes the third fraction digit: "1.2345" becomes "1.235", then "1.23" on
                    // the re-entrant call.
                    s.delete(index+max+1,index+max+2);
                }
            }
        }

    }
}
