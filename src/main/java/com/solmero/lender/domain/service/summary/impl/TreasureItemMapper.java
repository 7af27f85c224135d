/*
 * Turns the configured feed items into PlanAmountDetail rows and attaches the user's holding
 * principal to each row by matching the item's dynamic parameter against product types. The rows
 * are then ordered by that holding, largest first. Returns null when there are no feed items.
 */
package com.solmero.lender.domain.service.summary.impl;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.asset.UserHoldItemPrincipalEntity;
import com.solmero.lender.domain.model.plan.PlanAmountDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 理财产品条目组装器
 *
 */
final class TreasureItemMapper {

    /**
     * buildTreasureItems
     *
     * @param remains    FeapiItem
     * @param principals holdings
     * @return PlanAmountDetail
     */
    static ArrayList<PlanAmountDetail> buildTreasureItems(ArrayList<FeapiItem> remains,
                                                          ArrayList<UserHoldItemPrincipalEntity.ItemPrincipalEntity> principals) {

        if (CollectionUtils.isEmpty(remains)) {
            return null;
        }

        /// 持有金额
        HashMap<String, Double> principalMap = new HashMap<>();
        // Blank product types are skipped; if a type repeats, the later entry's principal replaces
        // the earlier one.
        if (CollectionUtils.isNotEmpty(principals)) {
            for (UserHoldItemPrincipalEntity.ItemPrincipalEntity detailVo : principals) {
                String productType = detailVo.getProductType();
                if (StringUtils.isNotBlank(productType)) {
                    principalMap.put(productType, detailVo.getHoldingPrincipal());
                }
            }
        }
        ArrayList<PlanAmountDetail> packet = new ArrayList<>();

        for (FeapiItem remain : remains) {
            // Items without custom field JSON, or with an empty dynamic parameter, use "". That
            // never matches a map key, because blank types were not stored.
            String dynamicParam = "";
            if (remain.getCustomFieldJson() != null && StringUtils.isNotEmpty(remain.getCustomFieldJson().getDynamicParam())) {
                dynamicParam = remain.getCustomFieldJson().getDynamicParam();
            }
            //appV4TreasureItems1 不显示小荣宝
            if (StringUtils.isEqual(dynamicParam, "xiaorongbao")) {
                continue;
            }
            PlanAmountDetail wre = new PlanAmountDetail();
            wre.title = remain.getIcon();
            wre.subtitle = remain.getTitle();
            wre.code = remain.getUrl();
            wre.note = remain.getContent();
            wre.count = remain.getOrder();
            wre.enabled = remain.isNeedAuthenticated();

            /** custom　field*/
            wre.label = dynamicParam;
            // get returns null both for an unmatched type and for a stored null principal; either
            // way weight keeps its initial value.
            Double holdingPrincipal = principalMap.get(dynamicParam);
            if (holdingPrincipal != null) {
                wre.weight = holdingPrincipal;
            }
            // add
            packet.add(wre);
        }

        // 根据持有金额，降序列表
        Collections.sort(packet, (o1, o2) -> compareByHoldingDesc(o1, o2));
        return packet;
    }

    private static int compareByHoldingDesc(PlanAmountDetail o1, PlanAmountDetail o2) {
        // The arguments are swapped to sort in descending order: weights 500, 0 and 1200 come out
        // as 1200, 500, 0. Collections.sort is stable, so equal weights keep their feed order.
        return Double.compare(o2.weight, o1.weight);
    }
}
