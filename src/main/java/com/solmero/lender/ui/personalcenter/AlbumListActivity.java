/*
 * Lists the device's photo albums so the user can pick a picture. The list starts with an "all
 * pictures" entry, followed by the albums that AlbumUtils finds. If no image paths are found, a
 * "no picture" text replaces the list. A click on an album goes to AlbumItemClickListener, which
 * gets the adapter and the same album list.
 */
package com.solmero.lender.ui.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import java.util.ArrayList;

import unnamed.AlbumAdapter;
import unnamed.AlbumItem;
import unnamed.AlbumItemClickListener;
import unnamed.AlbumUtils;
import unnamed.AnalyticsHelper;
import unnamed.ToastUtils;

public class AlbumListActivity extends BaseFragmentActivity {
    @Res(R.id.txt_no_pic)
    private TextView txtNoPic;
    @Res(R.id.listview_albumlist)
    private ListView listViewAlbumlist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_album;
    }

    @Override
    protected void initViews(Bundle instance) {
        setTitle(this.getString(R.string.avatar_select_album));
        // When no SD card is available, checkSdCard shows a toast and onBackPressed is called.
        // initViews does not return here, so tracking and loadAlbums still run.
        if (!checkSdCard()) {
            onBackPressed();
        }
        AnalyticsHelper.trackPage(this);
        loadAlbums();
    }

    private void loadAlbums() {
        ArrayList<String> list = AlbumUtils.getImagePaths(this.getApplicationContext());
        // A null path list means no images were found, so the list is hidden and the placeholder
        // text is shown.
        if (list == null) {
            listViewAlbumlist.setVisibility(View.GONE);
            txtNoPic.setVisibility(View.VISIBLE);
        } else {
            listViewAlbumlist.setVisibility(View.VISIBLE);
            txtNoPic.setVisibility(View.GONE);
            ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
            // The first row is a combined album: its count is the total number of image paths and
            // its cover is the first path.
            albums.add(new AlbumItem(getResources().getString(R.string.avatar_album_allaldum), list.size(), list.get(0)));
            albums.addAll(AlbumUtils.getAlbumItems(this.getApplicationContext()));
            AlbumAdapter adapter = new AlbumAdapter(this, albums);
            listViewAlbumlist.setAdapter(adapter);
            listViewAlbumlist.setOnItemClickListener(new AlbumItemClickListener(this, adapter, albums));
        }
    }

    /**
     * which will check the sdcard in the phone.
     *
     * @return boolean.
     */
    private boolean checkSdCard() {
        // Returns true unless the SD card check fails, in which case a toast is shown first.
        boolean flag = true;
        if (!AlbumUtils.isSdCardAvailable()) {
            ToastUtils.showToast(this, this.getString(R.string.avatar_sdcard_not_weak));
            flag = false;
        }
        return flag;
    }
}
