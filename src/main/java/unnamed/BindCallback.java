package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingBindNewCallActivity;
import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;

/**
 * The depository account was bound: the regular-invest binding goes on to its settings step.
 * The new phone was bound (phone-binding screen): the user is told and the screen closes.
 */
public class BindCallback implements ResponseCallback<RawContent> {

    private final TermlyRegularBindActivity activity;

    private final SettingBindNewCallActivity bindNewCall;

    public BindCallback(TermlyRegularBindActivity activity) {
        this.activity = activity;
        this.bindNewCall = null;
    }

    public BindCallback(SettingBindNewCallActivity activity) {
        this.activity = null;
        this.bindNewCall = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        if (bindNewCall != null) {
            bindNewCall.hideLoading();
            ToastUtils2.show(bindNewCall, R.string.bind_phone_success);
            bindNewCall.finish();
            return;
        }
        activity.dismissLoading(true);
        activity.onStepSelected(R.id.step2);
    }
}
