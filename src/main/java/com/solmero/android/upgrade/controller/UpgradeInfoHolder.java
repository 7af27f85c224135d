package com.solmero.android.upgrade.controller;

import com.solmero.android.upgrade.content.UpgradeInfo;

/**
 * 缓存更新的信息
 * 
 */
public final class UpgradeInfoHolder {
    
    /** 当前信息 */
    static UpgradeInfo current;
}
