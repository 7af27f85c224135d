package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.lender.v3.net.api.content.NoteContent;

/**
 * The loan note sell screen, told the note's prices and fee once they have loaded.
 */
public interface SellView {

    void renderNote(NoteContent content);
}
