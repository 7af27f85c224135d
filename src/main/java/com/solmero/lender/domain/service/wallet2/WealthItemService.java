/*
 * Builds the sorted list of wealth entries shown to the user from a remote configuration list,
 * optionally filling each entry's status text with live values. loadWealthItems maps each
 * configured item to a BillEntry and gathers the api names from the custom fields into one query
 * string. When fetchData is true, it fetches all values in one request and copies them into
 * entries by category. Any exception from that step is swallowed, so entries keep whatever was set
 * before it. The list is then sorted by BillEntry's own ordering.
 */
package com.solmero.lender.domain.service.wallet2;

import android.text.TextUtils;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.VipMonthGiftEntity;
import com.solmero.lender.data.entity.WealthItemData;
import com.solmero.lender.data.repository.MessageRepository;
import com.solmero.lender.domain.model.wallet.BillEntry;
import com.solmero.lender.util.account.AccountUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WealthItemService extends AbstractHandler {

    public static List<BillEntry> loadWealthItems(boolean fetchData) {
        MessageRepository repository = ServiceLocator.Holder.INSTANCE.repositories.getWithdrawRepository();
        ListEntity<FeapiItem> feapiItems = repository.loadFeapiItems("appV4TreasureItems2");
        ArrayList<BillEntry> items = new ArrayList<BillEntry>();
        // A null or empty configuration returns an empty list and makes no further request.
        if (feapiItems != null && !CollectionUtils.isEmpty(feapiItems.getList())) {
            // Collects the api names whose values are requested in one call
            StringBuilder dataBuilder = new StringBuilder();
            for (FeapiItem mFeapiItem : feapiItems.getList()) {
                // Configuration fields go into BillEntry fields with other names: title to
                // dateText, description to amountText, url to subtitle, the unread flag to
                // selected and the authentication flag to expanded.
                BillEntry mBillItem = new BillEntry();
                mBillItem.dateText = mFeapiItem.getTitle();
                mBillItem.amountText = mFeapiItem.getDescription();
                mBillItem.iconUrl = mFeapiItem.getIcon();
                mBillItem.subtitle = mFeapiItem.getUrl();
                mBillItem.selected = mFeapiItem.isUnread();
                mBillItem.expanded = mFeapiItem.isNeedAuthenticated();
                FeapiItem.CustomFieldJson customFieldJson = mFeapiItem.getCustomFieldJson();
                if (customFieldJson != null) {
                    if (!TextUtils.isEmpty(customFieldJson.getApi())) {
                        // Each api name becomes one query pair, e.g. trialToken and bills give
                        // "name=trialToken&name=bills&", trailing ampersand included.
                        dataBuilder.append("name=").append(customFieldJson.getApi()).append("&");
                        // The api name doubles as the category used below to match fetched values
                        // and to filter coupons.
                        mBillItem.category = customFieldJson.getApi();
                    }
                    if (StringUtils.isNotEmpty(customFieldJson.getHtmlTips())) {
                        mBillItem.remark = customFieldJson.getHtmlTips();
                    }
                    // Group and tips are copied even when null.
                    mBillItem.sortKey = customFieldJson.getGroup();
                    mBillItem.title = customFieldJson.getTips();

                }

                // For supervision-limited users coupon entries are dropped, after their api name
                // has already joined the query.
                if (AccountUtils.isSupervisionLimitedUser() && "coupon".equals(mBillItem.category)) {
                    continue;
                }
                items.add(mBillItem);
            }
            // The request is skipped when no item named an api, even if fetchData is true.
            if (fetchData && !TextUtils.isEmpty(dataBuilder)) {
                String url = AppConfigurator.resolveUrl("www.site.example", "/feapi/misc/forward?" + dataBuilder.toString());
                try {
                    // A failed request, or a null result reaching the loop, jumps to the catch
                    // below and stops filling at that point.
                    WealthItemData wealthItemData = repository.loadWealthItem(url);

                    for (BillEntry billItem : items) {
                        // Entries are matched by category; categories with no branch here keep
                        // their status text unset.
                        if ("trialToken".equals(billItem.category)) {
                            // The trial token amount is shown through the amount formatter, not as
                            // a raw number.
                            billItem.statusText = NumberFormatFactory.create(wealthItemData.getTrialToken())
                                    .formatAmount().toString();
                        }
                        else if ("solmeroToken".equals(billItem.category)) {
                            billItem.statusText = wealthItemData.getSolmeroToken();
                        }
                        else if ("bills".equals(billItem.category)) {
                            billItem.statusText = wealthItemData.getBills();
                        }
                        else if ("transactions".equals(billItem.category)) {
                            // A zero or negative transactions count shows an empty string instead
                            // of a formatted zero.
                            billItem.statusText = wealthItemData.getTransactions() > 0 ?
                                    NumberFormatFactory.create(wealthItemData.getTransactions())
                                            .formatAmount().toString() : "";
                        }
                        else if ("coupon".equals(billItem.category)) {
                            WealthItemData.ItemCoupon coupon = wealthItemData.getCoupon();
                            if (coupon != null) {
                                // The coupon's total and due-soon counts are stored in pageIndex
                                // and pageSize; a missing coupon leaves them untouched.
                                billItem.pageIndex = coupon.getTotal();
                                billItem.pageSize = coupon.getDueInSoon();
                            }

                            // The remaining VIP month gift count comes from local storage, not
                            // from the fetched data, and is set only when stored.
                            VipMonthGiftEntity entity = ServiceLocator.Holder.INSTANCE.repositories.getLocalRepository().getVipMonthGift();
                            if (entity != null) {
                                billItem.count = entity.getRemainingGift();
                            }
                        }
                    }

                } catch (Exception ignored) {
                }
            }
        }

        if (!CollectionUtils.isEmpty(items)) {
            // Sorting relies on BillEntry's compareTo, so entry order follows that ordering rather
            // than configuration order.
            Collections.sort(items);
        }

        return items;
    }
}
