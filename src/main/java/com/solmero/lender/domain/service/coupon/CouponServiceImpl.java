/*
 * Builds coupon screen models from repository calls. findCoupon always queues the coupon list
 * call. It adds the coupon-center call when the type is "unuse" and the tips call for any other
 * type, runs them together through one BatchExecutor, then reads each cell's result.
 * getCouponCenters fetches the center list directly. Both methods use toCenterModels to turn
 * center entities into CenterModel objects.
 */
package com.solmero.lender.domain.service.coupon;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.CouponCenterEntity;
import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.data.entity.CouponListTipsEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.repository.CouponRepository;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.domain.model.coupon.CouponModel;

import java.util.ArrayList;

public final class CouponServiceImpl extends AbstractHandler implements CouponService {
    @Override
    public final CouponModel findCoupon(String type) {
        CouponRepository couponRepository = ((ServiceLocator.Holder) null).locator.repositories.getLocalRepository();

        // 都需要的
        // 优惠券列表
        BatchCell<CouponList> couponList = couponRepository.getCouponListCall(type);
        // Every cell must be added before apply() runs the batch. The await()/getOrNull() reads
        // below depend on that having happened.
        BatchExecutor executor = new BatchExecutor();
        executor.add(couponList);
        BatchCell<CouponListTipsEntity> tips = null;
        BatchCell<ListEntity<CouponCenterEntity>> center = null;
        // Only an exact "unuse" selects the center call. A null or any other type, such as "used",
        // takes the tips branch.
        if ("unuse".equals(type)) {
            // 需要查询出优惠券中心数据
            center = couponRepository.getCouponCenterCall();
            executor.add(center);
        } else {
            // 需要查询优惠券列表Tips
            tips = couponRepository.getCouponListTipsCall();
            executor.add(tips);
        }
        executor.apply();

        CouponModel result = new CouponModel();
        // The coupon list is read with await(), while tips are read with getOrNull(), so missing
        // tips leave the model's tips unset.
        result.setCoupons(couponList.await());
        // center is set only in the "unuse" branch and tips only in the other branch, so exactly
        // one of the two blocks below runs.
        if (center != null) {
            // 这里要手动校验是否为空吗？
            ListEntity<CouponCenterEntity> listEntity = center.await();
            ArrayList<CouponCenterEntity> data = listEntity.getList();
            ArrayList<CenterModel> models = toCenterModels(data);
            result.setCenterList(models);
        }

        if (tips != null) {
            // 需要获取Tips
            CouponListTipsEntity entity = tips.getOrNull();
            if (entity != null) {
                result.setTips(entity.getTips());
            }
        }

        return result;
    }

    @Override
    public final ArrayList<CenterModel> getCouponCenters() {
        // 返回优惠券中心数据
        ArrayList<CouponCenterEntity> data = ((ServiceLocator.Holder) null).locator.repositories.getLocalRepository()
                .getCouponCenter()
                .getList();
        return toCenterModels(data);
    }

    /**
     * Returns an empty list, never null, when the data is null or empty. Each entity's content,
     * icon, title and url are copied into a new CenterModel, in input order.
     */
    private static ArrayList<CenterModel> toCenterModels(ArrayList<CouponCenterEntity> data) {
        ArrayList<CenterModel> models = new ArrayList<CenterModel>();
        if (data != null && data.size() > 0) {
            for (CouponCenterEntity entity : data) {
                CenterModel model = new CenterModel();
                model.setContent(entity.getContent());
                model.setIcon(entity.getIcon());
                model.setTitle(entity.getTitle());
                model.setUrl(entity.getUrl());
                models.add(model);
            }
        }
        return models;
    }
}
