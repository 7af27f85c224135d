/*
 * Adapter over a fixed list of AlbumItem. Each row is inflated from item_album or reused, then
 * filled with the album's name, picture count and a cover bitmap decoded to a square size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.lender.R;

import java.util.List;

/**
 * The albums of the album list: each row shows the cover, the name and the number of pictures.
 */
public final class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final List<AlbumItem> albums;

    public AlbumAdapter(Context context, List<AlbumItem> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumItem getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its text and image set again below, so nothing from its previous
        // album stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        AlbumItem album = albums.get(position);
        ((TextView) view.findViewById(R.id.txt_album_name)).setText(album.name);
        ((TextView) view.findViewById(R.id.txt_album_count)).setText(String.valueOf(album.count));
        // The cover is decoded on every bind, with album_cover_size used as both width and height.
        int size = context.getResources().getDimensionPixelSize(R.dimen.album_cover_size);
        ((ImageView) view.findViewById(R.id.img_album_cover)).setImageBitmap(ImageUtils.decodeBitmap(album.coverPath, size, size));
        return view;
    }
}
