/*
 * Decides on a background task which theme should be active, then tells the SkinController to
 * apply it, download it first, or reset to default. The work step compares the server's latest
 * skin with the push skin kept for signed-out use. For a signed-in user it also compares with the
 * saved user skin and checks that skin against the server by id. Along the way it updates
 * SkinStore records and deletes stale skin files. In the callback, a skin with an id is applied if
 * its file exists or downloaded otherwise, while null or any error resets to default.
 */
package com.solmero.lender.ui.presentation.skin.service.skin;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.ServiceLocator;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskFactory;

/**
 * Presenter for Skin manager
 */

public final class SkinPresenter extends Presenter {

    private SkinController controller;

    private SkinStore store;

    public SkinPresenter(SkinController controller, SkinStore store) {
        this.controller = controller;
        this.store = store;
    }

    public void loadSkin(String version, boolean hasAccount) {
        TaskFactory.create().<Skin>newTaskBuilder()
                .setWork(() -> {
                    // Null or an empty id means the server offers no skin for this app version.
                    Skin skin = ServiceLocator.getRepositoryManager().getLenderSkinRepository().getSkin(version);

                    if (skin != null && StringUtils.isNotEmpty(skin.getId())) {
                        // has skin
                        String id = skin.getId();
                        long modifyDate = skin.getModifyDate();
                        // With nothing stored, getPushSkin returns an empty id and date -100, so
                        // the first real server skin always takes the refresh branch.
                        Skin pushSkin = store.getPushSkin();
                        long pushDate = pushSkin.getModifyDate();
                        String pushId = pushSkin.getId();
                        // The push record is overwritten before the comparison, so the old values
                        // read above are the only copy used for the decision and for deleting the
                        // old file.
                        store.savePushSkin(skin);
                        // Example: with push id A and date 500 stored, server A at 600 refreshes,
                        // and server B at 400 also refreshes because the id changed. Server A at
                        // 500 falls through to the user checks.
                        if (modifyDate > pushDate || !StringUtils.isEqual(id, pushId)) {
                            // remote version(server skin) is newer or the skin which used for unlogged in user is changed, so refresh
                            // new version found, delete the push skin first
                            store.deleteSkin(pushSkin);
                            return skin;
                        } else {
                            // remote version(server skin) is unchanged
                            if (hasAccount) {
                                // isForceChangeToDefault and the user-skin methods throw unless an
                                // account exists, which is why they sit under hasAccount. When the
                                // flag is true the user record is cleared, and the null result
                                // resets to default.
                                if (store.isForceChangeToDefault()) {
                                    store.saveUserSkin(null);
                                    return null;
                                }
                                Skin userSkin = store.getUserSkin();
                                // && binds tighter than ||, so this branch runs when the user skin
                                // matches the server skin by both id and date, or when no user
                                // skin is saved.
                                if (StringUtils.isEqual(id, userSkin.getId()) && modifyDate == userSkin.getModifyDate() || !StringUtils.isNotEmpty(userSkin.getId())) {
                                    // user skin is the server skin or not set
                                    if (store.isSkinDownloaded(skin)) {
                                        // The server skin is recorded as the user's skin only once
                                        // its file is on disk. Otherwise it is still returned, the
                                        // callback downloads it, and SkinManager saves it on
                                        // completion.
                                        store.saveUserSkin(skin);
                                    }
                                    // just apply new version even no new version found
                                    return skin;
                                } else {
                                    // Builds the effective-theme path for the saved user skin id
                                    // and resolves it against the configured hosts, so the server
                                    // can say whether that skin is still served.
                                    String url = AppConfigurator.resolveUrl("api.lender.example", AppConfigurator.resolveUrl("www.lender.example", StringUtils.concat("feapi/apptheme/effective/", userSkin.getId())));
                                    LenderSkinEntity lenderSkinEntity = ServiceLocator.getRepositoryManager().getLenderSkinRepository().getSkinById(url);
                                    // A null reply, or one without an id, means the user's skin is
                                    // no longer on the server.
                                    if (lenderSkinEntity != null ? StringUtils.isNotEmpty(lenderSkinEntity.getId()) : false) {
                                        // the user's skin is still available on the server
                                        if (lenderSkinEntity.getModifyDate() > userSkin.getModifyDate()) {
                                            // Skin has been changed, delete the local one and return the newer one
                                            store.deleteSkin(userSkin);
                                            // The newer server copy is returned without being
                                            // saved, and the callback downloads it if its file is
                                            // missing.
                                            return lenderSkinEntity;
                                        }
                                        // Returns the saved user skin as rebuilt from preferences,
                                        // with its id, name, zipUrl and modifyDate.
                                        return userSkin;
                                    } else {
                                        //If skin delete form server ,delete local resource.
                                        store.deleteSkin(userSkin);
                                        // The user's skin is gone from the server, so the server's
                                        // latest skin becomes the user's skin, but only if its
                                        // file is already present.
                                        if (store.isSkinDownloaded(skin)) {
                                            store.saveUserSkin(skin);
                                        }
                                        //apply skin although not the newest
                                        return skin;
                                    }
                                }
                            }
                            // Reached only without an account; the unchanged server skin, already
                            // saved as the push skin, is returned.
                            return skin;
                        }
                    } else if (skin == null || StringUtils.isEmpty(skin.getId())) {
                        // no skin available, reset it to default
                        store.savePushSkin(null);

                        // The push record was just cleared, so only a signed-in user's own saved
                        // skin can still be returned.
                        if (hasAccount) {
                            if (store.isForceChangeToDefault()) {
                                store.saveUserSkin(null);
                                return null;
                            }
                            Skin userSkin = store.getUserSkin();
                            // With no saved user skin, null resets the theme to default.
                            if (StringUtils.isEmpty(userSkin.getId())) {
                                return null;
                            }
                            // check whether the user's skin is still available on the server
                            String url = AppConfigurator.resolveUrl("api.lender.example", AppConfigurator.resolveUrl("www.lender.example", StringUtils.concat("feapi/apptheme/effective/", userSkin.getId())));
                            LenderSkinEntity lenderSkinEntity = ServiceLocator.getRepositoryManager().getLenderSkinRepository().getSkinById(url);
                            if (lenderSkinEntity != null ? StringUtils.isNotEmpty(lenderSkinEntity.getId()) : false) {
                                if (lenderSkinEntity.getModifyDate() > userSkin.getModifyDate()) {
                                    // Skin has been changed, delete the local one and return the newer one
                                    store.deleteSkin(userSkin);
                                    return lenderSkinEntity;
                                }
                                return userSkin;
                            } else {
                                // The user's skin is no longer served, so its file is removed and
                                // control falls through to the final null, which resets to
                                // default.
                                store.deleteSkin(userSkin);
                            }
                        }
                    }
                    return null;
                }).setResultCallback(((Skin skin) -> {
                    // A skin with an empty id is treated like null.
                    if (skin != null && StringUtils.isNotEmpty(skin.getId())) {
                        // Whether the skin file exists decides between applying now and
                        // downloading first; SkinManager applies the skin once the download
                        // completes.
                        if (store.isSkinDownloaded(skin)) {
                            controller.applySkin(skin);
                        } else {
                            controller.downloadSkin(skin);
                        }
                    } else {
                        controller.resetToDefault();
                    }

                })).setErrorHandler(throwable -> {
                    // Any exception from the work step resets the theme to default.
                    controller.resetToDefault();
                    return false;
                }).runSilently();
    }
}
