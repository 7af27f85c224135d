/*
 * After dismissing the loading view, fills the registration success page's description from the
 * first news item of the reply.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetNewsAndBannersContent;
import com.solmero.lender.net.api.content.GetNewsAndBannersContentNews;
import com.solmero.lender.ui.account.register.RegistSuccessActivity;

/**
 * The tip shown on the registration success page: the description of the first item of its
 * placement.
 */
public class SuccessTipCallback implements ResponseCallback<GetNewsAndBannersContent> {

    private final RegistSuccessActivity activity;

    public SuccessTipCallback(RegistSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetNewsAndBannersContent> response) {
        activity.dismissLoading(true);
        GetNewsAndBannersContent content = response.getData();
        GetNewsAndBannersContentNews[] news = content == null ? null : content.getNews();
        // Nothing changes when the reply, its news array or its first entry is missing; the view
        // keeps whatever text it had.
        if (news != null && news.length > 0 && news[0] != null) {
            String text = news[0].getDescription();
            // A null description falls back to the item's name, while an empty description is
            // shown as it is.
            RegistSuccessActivity.getTvDescription(activity).setText(text == null ? news[0].getName() : text);
        }
    }
}
