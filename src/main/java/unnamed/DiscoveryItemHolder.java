package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.net.api_nb.content.DescriptionContent;

/**
 * One icon of the discovery page: its picture and title (an empty filler keeps the grid even).
 */
public class DiscoveryItemHolder {

    private final NetImageView icon;
    private final TextView title;

    public DiscoveryItemHolder(MainFragmentDiscover fragment, View view) {
        icon = (NetImageView) view.findViewById(R.id.img);
        title = (TextView) view.findViewById(R.id.tvTitle);
    }

    public void bind(DescriptionContent.ContentList item) {
        title.setText(item.getTitle());
        if (item.getImageUrl() != null) {
            icon.setImageUrl(item.getImageUrl(), 0);
        }
    }
}
