/*
 * Loads banner/link.json from the skin resource folder into the static linkJson object. Reading
 * LinkConfigHolder.instance runs the constructor on first use, and the constructor fills linkJson
 * only if it is still null. A missing file, a read error or invalid JSON leaves linkJson null.
 */
package com.solmero.lender.util;

import android.content.Context;

import com.solmero.android.common.AppContext;
import com.solmero.lender.ui.presentation.skin.service.resource.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从banner resource link.json 文件中读取所有的跳转配置信息.
 */

public final class LinkConfig {

    /**
     * The holder.
     */
    public static final class LinkConfigHolder {

        /**
         * The holder class is initialized once, on first access, so the file is read at most once
         * through this path.
         */
        public static final LinkConfig instance = new LinkConfig(AppContext.getContext());
    }

    /**
     * 私有构造方法.
     */
    private LinkConfig() {
    }

    private LinkConfig(Context context) {

        if (linkJson == null) {
            linkJson = readLinkJson(context);
        }

    }

    private static JSONObject readLinkJson(Context context) {
        final String linkFileName = "link.json";

        ResourceManager resourceManager = new ResourceManager(context);
        String linkJsonFileName = new StringBuffer(ResourceManager.getResourceDir(context)).append(File.separator).append("banner")
                .append(File.separator).append(linkFileName).toString();
        File linkJsonFile = new File(linkJsonFileName);
        if (!linkJsonFile.exists()) {
            return null;
        }

        JSONObject link = null;
        try (FileInputStream in = new FileInputStream(linkJsonFile)) {
            // available() is taken as the file length, and a single read fills the buffer; the
            // bytes are then decoded as UTF-8.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);

            String linkFileContent = new String(buffer, "UTF-8");
            link = new JSONObject(linkFileContent);
        } catch (IOException e) {
            link = null;
        } catch (JSONException e) {
            link = null;
        }

        return link;
    }

    /*
     * link.json 内容.
     */
    public static JSONObject linkJson;

}
