package com.solmero.lender.domain.service.setting;

import com.solmero.lender.domain.model.setting.ServiceTagItem;
import com.solmero.lender.domain.service.loader.AsyncLoader;

import java.util.List;

/**
 * 设置界面函数列表服务接口.
 */
public interface SettingListService extends AsyncLoader<List<ServiceTagItem>> {
}
