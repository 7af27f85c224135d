/*
 * Lottie view whose image assets can come from a local directory: setImageFolder stores the
 * directory and installs decodeImageAsset as the delegate the animation calls for each image.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;

import java.io.File;

public class LenderLottieAnimationView extends LottieAnimationView {

    private String imageFolder;

    public LenderLottieAnimationView(Context context) {
        super(context);
    }

    public LenderLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LenderLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 配置json中的image 对应的目录
     *
     * @param imageFolder 本地存储目录
     */
    public void setImageFolder(String imageFolder) {
        // An empty folder is ignored, leaving any earlier folder and delegate in place.
        if (TextUtils.isEmpty(imageFolder)) {
            return;
        }
        this.imageFolder = imageFolder;
        setImageAssetDelegate(this::decodeImageAsset);
    }


    /**
     * Images are read from imageFolder joined with asset.getFileName(). The result is null when the asset, its
     * name or the folder is empty, or when no such file exists.
     */
    private Bitmap decodeImageAsset(LottieImageAsset asset) {
        if (asset == null ||
                TextUtils.isEmpty(asset.getFileName()) ||
                TextUtils.isEmpty(imageFolder)) {
            return null;
        }

        // Joins folder, separator and file name, so folder a/img with name p_0.png gives
        // a/img/p_0.png.
        String currentAssetFileName = new StringBuffer(imageFolder)
                .append(File.separator)
                .append(asset.getFileName())
                .toString();

        if (new File(currentAssetFileName).exists()) {
            return BitmapFactory.decodeFile(currentAssetFileName);
        } else {
            return null;
        }
    }
}
