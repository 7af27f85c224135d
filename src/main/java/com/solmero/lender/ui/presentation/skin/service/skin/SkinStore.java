/*
 * Persists two theme records in the private "skinData" preferences: one push skin used while
 * signed out, and one user skin per account id. Each record is stored as id, name, date and
 * download URL under keys built from a prefix. Skins are read back as new LenderSkinEntity
 * objects, and their files are located through FileUtils.getSkinFile. The per-account methods
 * throw when no account exists, so callers check AccountStore.hasAccount first.
 */
package com.solmero.lender.ui.presentation.skin.service.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.util.FileUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;

import java.io.File;

final
public class SkinStore {

    // context
    public Context context;

    // SharedPreferences instance backed by key/value store
    public SharedPreferences prefs;

    public SkinStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("skinData", Context.MODE_PRIVATE);
    }

    /**
     * Download state is simply whether the skin's file exists; the log shows which path was
     * checked.
     */
    public boolean isSkinDownloaded(Skin skin) {
        File skinFile = FileUtils.getSkinFile(context, skin);
        Log.i("LenderSkinData", "skinPackageExit: " + skinFile.getAbsolutePath());
        return skinFile.exists();
    }

    public boolean isForceChangeToDefault() {
        if (!AccountStore.hasAccount(context)) {
            throw new RuntimeException("ForceChangeToDefault, forgot to log in ?");
        }
        // Reads the flag under the key "<aid>force", defaulting to false; nothing in this class
        // writes it.
        return prefs.getBoolean(StringUtils.concat(Long.toString(AccountUtils.getAid()), "force"), false);
    }

    public void deleteSkin(Skin skin){
        // A null skin or an empty id, as in an empty stored record, deletes nothing.
        if (skin != null && StringUtils.isNotEmpty(skin.getId())) {
            File skinFile = FileUtils.getSkinFile(context, skin);
            if (skinFile.exists()) {
                skinFile.delete();
            }
        }
    }

    /**
     * 获取当前用户使用的皮肤
     */
    public Skin getCurrentSkin() {
        // Picks the user record when signed in and the push record otherwise. Both come back
        // non-null, with an empty id when nothing is stored.
        if (AccountStore.hasAccount(context)) {
            return getUserSkin();
        }else{
            return getPushSkin();
        }
    }

    /**
     * 获取当前登录用户保存的皮肤
     */
    public Skin getUserSkin() {
        if (!AccountStore.hasAccount(context)) {
            throw new RuntimeException("retriveUserSkin, forgot to log in ?");
        }
        LenderSkinEntity lenderSkinEntity = new LenderSkinEntity();
        // For account 42, "42" holds the id, and "42date", "42name" and "42download" hold the
        // rest. Missing values read as empty strings and -100.
        String id = prefs.getString(Long.toString(AccountUtils.getAid()), "");
        long date = prefs.getLong(StringUtils.concat(Long.toString(AccountUtils.getAid()), "date"), -100);
        String name = prefs.getString(StringUtils.concat(Long.toString(AccountUtils.getAid()), "name"), "");
        String download = prefs.getString(StringUtils.concat(Long.toString(AccountUtils.getAid()), "download"), "");
        lenderSkinEntity.setId(id);
        lenderSkinEntity.setZipUrl(download);
        lenderSkinEntity.setName(name);
        lenderSkinEntity.setModifyDate(date);
        return lenderSkinEntity;
    }

    /**
     * 未登录时使用的皮肤
     */
    public Skin getPushSkin(){
        LenderSkinEntity lenderSkinEntity = new LenderSkinEntity();
        // Keys are "pushSKin" plus the suffixes date, name and download; changing this prefix
        // would orphan existing records.
        String id = prefs.getString("pushSKin", "");
        long date = prefs.getLong(StringUtils.concat("pushSKin", "date"), -100);
        String name = prefs.getString(StringUtils.concat("pushSKin", "name"), "");
        String download = prefs.getString(StringUtils.concat("pushSKin", "download"), "");
        lenderSkinEntity.setId(id);
        lenderSkinEntity.setName(name);
        lenderSkinEntity.setZipUrl(download);
        lenderSkinEntity.setModifyDate(date);
        return lenderSkinEntity;
    }

    /**
     * 保存用户个人设置的 Skin
     */
    public void saveUserSkin(Skin skin) {
        if (!AccountStore.hasAccount(context)) {
            throw new RuntimeException("saveUserSkin, forgot to log in ?");
        }
         // A null skin writes empty strings and -100, the same values a missing record reads as,
         // so saving null clears the user skin. apply writes asynchronously.
         prefs.edit()
                .putString(StringUtils.concat(Long.toString(AccountUtils.getAid()), "name"), skin==null?"":skin.getName())
                .putString(Long.toString(AccountUtils.getAid()), skin==null?"":skin.getId())
                .putLong(StringUtils.concat(Long.toString(AccountUtils.getAid()), "date"), skin==null?-100:skin.getModifyDate())
                .putString(StringUtils.concat(Long.toString(AccountUtils.getAid()), "download"), skin==null?"":skin.getZipUrl())
                .apply();
    }

    /**
     * Uses the same null handling as saveUserSkin but needs no account, because the push skin
     * serves signed-out use.
     */
    public void savePushSkin(Skin skin){
         prefs.edit()
                .putString(StringUtils.concat("pushSKin", "name"), skin==null?"":skin.getName())
                .putString("pushSKin", skin==null?"":skin.getId())
                .putLong(StringUtils.concat("pushSKin", "date"), skin==null?-100:skin.getModifyDate())
                .putString(StringUtils.concat("pushSKin", "download"), skin==null?"":skin.getZipUrl())
                .apply();
    }
}
