/*
 * Keeps one home-grid card's image and title views and fills them from a content item. The
 * fragment passed to the constructor is not stored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.net.api_nb.content.DescriptionContent;

/**
 * One card of the home page's grid: its picture and title.
 */
public class ItemHolder {

    private final NetImageView image;
    private final TextView title;

    public ItemHolder(MainFragmentHomepage fragment, View view) {
        image = (NetImageView) view.findViewById(R.id.img);
        title = (TextView) view.findViewById(R.id.tvTitle);
    }

    public void bind(DescriptionContent.ContentList item) {
        title.setText(item.getTitle());
        // Without an image URL the image view is not touched and keeps whatever it showed before.
        if (item.getImageUrl() != null) {
            image.setImageUrl(item.getImageUrl(), 0);
        }
    }
}
