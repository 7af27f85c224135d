package com.solmero.lender.ui.presentation.skin.service.skin;

import com.solmero.lender.data.entity.Skin;

public interface SkinController {
    /**
     * Force re-apply <code>skin</code>
     */
    void applySkin(Skin skin);

    /**
     * Start download skin background
     *
     * A failed download is not attempted again.
     */
    void downloadSkin(Skin skin);

    /**
     * Reset skin to default
     */
    void resetToDefault();
}
