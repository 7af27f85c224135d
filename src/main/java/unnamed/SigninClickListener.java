package unnamed;

import android.view.View;

import com.solmero.lender.main.MainFragmentHomepage;

/**
 * The sign-in flag in the home page's bar: opens the forum's daily sign-in.
 */
public class SigninClickListener implements View.OnClickListener {

    private final MainFragmentHomepage fragment;

    public SigninClickListener(MainFragmentHomepage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainFragmentHomepage.triggerForumSignIn(fragment);
    }
}
