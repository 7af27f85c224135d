/*
 * Wraps another download listener so that a finished skin download also marks the skin as
 * downloaded and makes the presenter reload its list. Progress and errors are passed through
 * unchanged, and the wrapped listener may be null.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.util.FileDownloader;
import com.solmero.uibinder.Work;

final class SkinDownloadListener implements FileDownloader.DownloadListener {
    final SkinListPresenter presenter;
    final Skin skin;
    final FileDownloader.DownloadListener listener;
    final SkinStore skinService;

    SkinDownloadListener(SkinListPresenter presenter, Skin skin, SkinStore store, FileDownloader.DownloadListener listener) {
        this.presenter = presenter;
        this.skin = skin;
        this.skinService = store;
        this.listener = listener;
    }

    /**
     * Marking and refreshing run as a task, but the wrapped listener is told right away, so it can
     * hear of completion before the list has been reloaded.
     */
    @Override
    public final void onComplete() {
        final SkinDownloadListener me = this;
        presenter.uiBinder.newTaskBuilder()
                .work((Work<Void>) () -> markDownloaded(skin))
                .onSuccess(data -> me.refreshAfterDownload(skinService, data))
                .execute();
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Returns null only because the task's work step must produce a value.
     */
    private static Void markDownloaded(Skin skin) {
        skin.setDownloaded(true);
        return null;
    }

    /**
     * Reloads the list with showLoading false, so no full loading indicator appears.
     */
    private void refreshAfterDownload(SkinStore skinService, Void data) {
        presenter.refreshSkins(false, skinService);
    }

    @Override
    public final void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public final void onProgress(long downloaded, long total) {
        if (listener != null) {
            listener.onProgress(downloaded, total);
        }
    }
}
