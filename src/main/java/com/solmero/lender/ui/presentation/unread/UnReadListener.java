package com.solmero.lender.ui.presentation.unread;

/**
 * Told when the unread counts of {@link UnReadManager} change.
 */
public interface UnReadListener {

    void onUnReadMessageUpdated(UnReadMessageEntity messageModel);
}
