/*
 * Builds one formatted protocol string per NamePair and appends them back to back into a single
 * text.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.content.Context;

import com.solmero.lender.domain.model.signature.NamePair;

import solmero.com.R;

import java.util.List;

public final class ProtocolTextFormatter {

    public static CharSequence buildProtocolText(Context context, List<NamePair> signNameUrls) {
        // A null context gives an empty string, and so does an empty list.
        if (context == null)
            return "";
        StringBuilder builder = new StringBuilder();
        int size = signNameUrls.size();
        for (int i = 0; i < size; i ++) {
            NamePair pair = signNameUrls.get(i);
            String url = pair.url;
            // escape '<' before it goes into the HTML text
            if (url.contains("<")) {
                url = url.replaceAll("<", "&lt;");
            }
            builder.append(context.getResources().getString(R.string.e_signature_protocol, pair.name, url));
        }
        return builder.toString();
    }
}
