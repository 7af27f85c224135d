/*
 * Keeps server-provided enum labels and values in one private SharedPreferences file and reads
 * them back. refreshFromServer fetches on a background thread: first CMS label entries, requested
 * with the stored update time and saved as key_EN and key_CN pairs, then lock-period entries saved
 * under their raw keys. getChineseLabel and getIntValue read those entries synchronously and
 * return "" or -1 when nothing usable is stored. The update time is written only after a
 * successful CMS save, so a failed or empty refresh asks the server again with the previous time.
 */
package com.solmero.lender.ui.model.enummap;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmero.android.common.AppContext;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.api.EnumService;
import com.solmero.lender.data.entity.EnumCMSEntity;
import com.solmero.lender.data.entity.EnumTTZLockEntity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 枚举缓存管理类.
 */
public final class EnumCacheStore {

    /**
     * 从远程刷新枚举信息.
     */
    public static synchronized void refreshFromServer() {
        // The work runs on a new thread, so the caller returns at once and the method's lock is
        // held only while the thread is started.
        new Thread() {
            @Override
            public void run() {
                // 此处是同步网络访问
                EnumService enumService = AppConfigurator.getWwwEnvironment().getRetrofit().create(
                        EnumService.class);
                // Sends the time of the last stored CMS save, or 0 when none has been stored yet.
                Call<EnumCMSEntity> enumCmsEntityCall = enumService.getCmsEnums(getPreferences()
                        .getLong(UPDATE_TIME_KEY, 0));
                try {
                    Response<EnumCMSEntity> enumCmsEntityResponse = enumCmsEntityCall.execute();
                    if (enumCmsEntityResponse.isSuccessful()) {
                        EnumCMSEntity cmsData = enumCmsEntityResponse.body();

                        // Only a non-empty list that commits sets the update time; otherwise the
                        // next refresh repeats the same request.
                        if (saveCmsContent(cmsData.getContent())) {
                            // 如果存储成功,则保存更新日期
                            SharedPreferences.Editor edit = getPreferences().edit();
                            edit.putLong(UPDATE_TIME_KEY, System.currentTimeMillis());
                            edit.apply();
                        }
                    }
                } catch (IOException e) {
                    // 忽略网络错误
                }
                // 下面更新TTZ的数据
                Call<EnumTTZLockEntity> enumTtzLockCall = enumService.getTtzLockEnums();
                // Runs whether or not the CMS step succeeded, because that step's IOException is
                // caught above.
                try {
                    Response<EnumTTZLockEntity> enumTtzLockResponse = enumTtzLockCall.execute();
                    if (enumTtzLockResponse.isSuccessful()) {
                        EnumTTZLockEntity.Content ttzContent = enumTtzLockResponse.body().getContent();
                        // An absent or empty list leaves the stored values untouched and ends the
                        // thread.
                        if (ttzContent == null || !CollectionUtils.isNotEmpty(ttzContent.getList())) {
                            //不处理
                            return;
                        }
                        SharedPreferences.Editor edit = getPreferences().edit();
                        for (EnumTTZLockEntity.EnumMapData mapData : ttzContent.getList()) {
                            // Each period string is stored under its raw key with no suffix, the
                            // form getIntValue reads.
                            edit.putString(mapData.getKey(), mapData.getPeriod());
                        }
                        // commit writes synchronously on this background thread, while the update
                        // time above uses apply.
                        edit.commit();
                    }
                } catch (IOException e) {
                    // 忽略网络错误
                }
            }
        }.start();

    }

    /**
     * 获取当前的 SharedPreferences.
     */
    public static SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取key 对应的中文标签.
     */
    public static synchronized String getChineseLabel(String key) {
        // Looks up key plus _CN; for GuaranteeTypeVo_MORTGAGE that is GuaranteeTypeVo_MORTGAGE_CN.
        // Missing or empty entries yield "".
        SharedPreferences preferences = getPreferences();
        AppContext.getContext();
        LocaleHelper.getLocale();
        LocaleHelper.getLanguage();
        String value = preferences.getString(key + "_CN", "");
        return StringUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 获取key 对应的整型值. 如果不存在会返回-1.
     */
    public static int getIntValue(String key) {
        // Missing, empty and non-integer values all give -1: "30" returns 30 and "abc" returns -1,
        // so a stored -1 cannot be told apart from a missing one.
        String value = getPreferences().getString(key, "");
        if (StringUtils.isEmpty(value)) {
            return -1;
        }
        int result = -1;
        try {
            result = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            // 如果出现解析错误,则返回-1
        }
        return result;
    }

    /**
     * 保存数据.
     */
    static synchronized boolean saveCmsContent(EnumCMSEntity.Content cmsContent) {
        // Returns false without writing for null content or an empty list, which also leaves the
        // update time unchanged.
        if (cmsContent == null || !CollectionUtils.isNotEmpty(cmsContent.getList())) {
            return false;
        }
        StringBuilder sb = new StringBuilder("CMS enum data size :");
        List<EnumCMSEntity.EnumMapData> list = cmsContent.getList();
        sb.append(list.size());
        SharedPreferences.Editor editor = getPreferences().edit();
        for (EnumCMSEntity.EnumMapData enumMapData : list) {
            String key = enumMapData.getKey();
            // Each key gets an _EN and a _CN entry; a key repeated in the list keeps the later
            // entry's text.
            editor.putString(key + "_EN", enumMapData.getEN());
            editor.putString(key + "_CN", enumMapData.getCN());
        }
        // commit reports whether the write succeeded, and that result decides whether
        // refreshFromServer saves the update time.
        return editor.commit();
    }

    /**
     * This file holds the enum entries and the update time together.
     */
    public static final String PREFERENCE_NAME = "CMSEnumData";
    static final String UPDATE_TIME_KEY = "update_time";

}
