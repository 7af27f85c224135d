/*
 * Lists main pages, each paired with a string resource for its title; getTitle resolves that
 * resource through the application instance on each call.
 */
package com.solmero.lender.ui.main;

import com.solmero.lender.DRApplication;
import com.solmero.lender.R;

@Deprecated
public enum MainPages {
    BrowseNotesPage(R.string.id_notesTab),
    Social(R.string.id_social_title),
    NewsCenterPage(R.string.id_more_news_title),
    LoginPage(R.string.id_session_loginPage),
    AccountDetailsPage(R.string.id_editAccount),
    MyPlansPage(R.string.id_account_myplans),
    MyNotesPage(R.string.id_account_mynote),
    TransactionHistoryPage(R.string.id_account_transaction),
    PaymentCalendarPage(R.string.id_mysterypackets_paycalendar),
    SettingsPage(R.string.id_more_settings_title);

    /**
     * Holds a string resource id, not the text itself.
     */
    private int title;

    MainPages(int title) {
        this.title = title;
    }

    public String getTitle() {
        return DRApplication.getInstance().getString(title);
    }
}
