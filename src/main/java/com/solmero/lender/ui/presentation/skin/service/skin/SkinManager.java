package com.solmero.lender.ui.presentation.skin.service.skin;

import android.content.Context;

import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.util.FileDownloader;
import com.solmero.lender.util.FileUtils;
import com.solmero.lender.util.account.AccountStore;

import java.io.File;

import skin.support.SkinCompatManager;

/**
 * Skin manager
 *
 * <br/>
 * Presents a series of methods that allow to :
 * <ul>
 *     <li>get the latest skin available from server</li>
 *     <li>download the latest skin package</li>
 * </ul>
 *
 */
final public
class SkinManager implements SkinController {

    /**
     * Callbacks for apply skin
     */
    public interface SkinListener {
        /**
         * Skin successfully applied
         */
        void onSuccess();

        /**
         * Skin applied failed
         */
        void onFailure();
    }

    // application context
    Context appContext;

    public SkinListener listener;

    private SkinPresenter presenter;

    SkinStore store;

    /**
     * Constructs a SkinManager instance holding the application context
     */
    public SkinManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.store = new SkinStore(context);
        presenter = new SkinPresenter(this,store);
    }

    /**
     * Check whether there are new skins
     */
    public void checkUpdate() {
        String versionName = "5.26.2.8835af73";
        String string = versionName.substring(0, versionName.lastIndexOf('.'));
        presenter.loadSkin(string, AccountStore.hasAccount(appContext));
    }

    /**
     * Force re-apply <code>skin</code>
     */
    @Override
    public void applySkin(final Skin skin) {
        SkinCompatManager.getInstance().loadSkin(skin.getId(), new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Start download skin background
     * <p>
     * A failed download is not attempted again.
     */
    @Override
    public void downloadSkin(final Skin skin) {
        File skinFile = FileUtils.getSkinFile(appContext, skin);
        if (skinFile.exists()) {
            skinFile.delete();
        }
        FileDownloader.download(FileUtils.getAppDir(appContext), skin.getZipUrl(), skinFile, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(long current, long total) {
                // TODO Do we need progress feedback ?
            }

            @Override
            public void onComplete() {
                // the method invocation below would save user skin under current user
                // so developers better remember call this service after user logged in
                if (AccountStore.hasAccount(appContext)) {
                    store.saveUserSkin(skin);
                }
                applySkin(skin);
            }

            @Override
            public void onError(Exception err) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Reset skin to default
     */
    @Override
    public void resetToDefault() {
        SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }
}
