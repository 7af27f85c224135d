package com.solmero.lender.ui.settings.feedback;

import com.solmero.lender.v3.ui.settings.feedback.FeedBackActivity;

/**
 * The older settings' and deep links' feedback screen: the app's feedback screen.
 */
public class ContactUsActivity extends FeedBackActivity {
}
