/*
 * Item click handler for the album list. The tapped album's cover path, which is its newest
 * picture, becomes a file URI that is handed to the avatar cutting screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.solmero.lender.ui.personalcenter.AlbumListActivity;
import com.solmero.lender.ui.personalcenter.AvatarCutActivity;

import java.io.File;
import java.util.List;

/**
 * An album was chosen for the new avatar: its newest picture is opened to be cut.
 */
public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private final AlbumListActivity activity;
    private final AlbumAdapter adapter;
    private final List<AlbumItem> albums;

    public AlbumItemClickListener(AlbumListActivity activity, AlbumAdapter adapter, List<AlbumItem> albums) {
        this.activity = activity;
        this.adapter = adapter;
        this.albums = albums;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up through the adapter, so it maps to the same album the tapped
        // row shows.
        AlbumItem album = adapter.getItem(position);
        Intent intent = new Intent(activity, AvatarCutActivity.class);
        // The cut screen receives the picture as intent data, a file: URI built from the cover
        // path.
        intent.setData(Uri.fromFile(new File(album.coverPath)));
        activity.startActivity(intent);
    }
}
