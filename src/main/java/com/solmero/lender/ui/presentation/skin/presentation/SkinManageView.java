/*
 * Contract the skin presenter calls back into: showSkins receives the loaded list, and applySkin
 * asks the screen to switch to a chosen skin.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.domain.model.skin.SkinManageModel;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.List;

public interface SkinManageView extends MvpView<SkinListPresenter> {

    void showSkins(List<SkinManageModel> skins);

    void applySkin(Skin skin);

}
