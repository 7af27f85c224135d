/*
 * Loads product data for list and detail screens. getProductPlanList batches one request for the
 * newest plan entry together with one plan list request per module, and builds a module model for
 * each non-empty result. getProductDetail and getTransferPackageDetail are static: they reach
 * repositories through ServiceLocator after ServiceBootstrap.ensureInitialized and fill a detail
 * model from several separate reads. Both add coupon data only when showCoupon is set.
 * getPlanIdsWithCoupon narrows a list of plan IDs to those the reply marks as having a coupon.
 */
package com.solmero.lender.domain.service.product;

import android.net.Uri;
import android.text.TextUtils;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.DataSourceException;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.HasCouponEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductCouponExpiredWarning;
import com.solmero.lender.data.entity.ProductModuleEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.ProductPlanNew;
import com.solmero.lender.data.entity.ProductQuota;
import com.solmero.lender.data.repository.PlanRepository;
import com.solmero.lender.data.repository.ProductRepository;
import com.solmero.lender.domain.mapper.PlanModelMapper;
import com.solmero.lender.domain.model.product.ProductDetailModel;
import com.solmero.lender.domain.model.product.ProductModuleModel;
import com.solmero.lender.domain.model.product.ProductPlanListModel;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.domain.model.product.ProductPlanNewModel;
import com.solmero.lender.domain.model.product.ProductTransferPackageDetailModel;
import com.solmero.lender.framework.service.ServiceBootstrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 产品相关操作。
 */
@SuppressWarnings("unused")
public class ProductService extends BaseService {
    public ProductService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    /**
     * 获取产品分期列表。
     * 此接口根据传入的各分期module信息分别去取出对应列表。每次传入的module信息不同，获取到的也会不同。
     *
     * @param productModuleEntities 分期module信息
     */
    public final ProductPlanListModel getProductPlanList(ArrayList<ProductModuleEntity> productModuleEntities) {

        // The newest-plan request and every plan list request are created as batch cells. They are
        // run together only when apply is called further down.
        PlanRepository planRepository = (repositories.getMessageRepository());

        // 批量请求
        BatchCell<ListEntity<ProductPlanNew>> planNewListEntity = planRepository.getPlanNewListAsync();
        ArrayList<BatchCell<ListEntity<ProductPlan>>> planEntities = new ArrayList<>();

        // With no modules, one request with an empty string argument is queued. planEntities then
        // holds a single cell that has no module metadata.
        if (CollectionUtils.isEmpty(productModuleEntities)) {
            // 没有module信息时，请求默认列表。
            BatchCell<ListEntity<ProductPlan>> planListEntity = planRepository.getPlanListAsync("");
            planEntities.add(planListEntity);
        } else {
            // 有返回相应的module信息，通过请求相应的api接口去获取数据
            for (ProductModuleEntity productModuleEntity : productModuleEntities) {
                // 根据api的url去请求相应的url
                String productListUrl = productModuleEntity.getApi();
                // Each module's api string is split into its encoded path and its query
                // parameters. The parameters go into a map, and the path and map are passed to
                // getPlanListWithParams. getQueryParameter returns the first value for a name, so
                // a repeated parameter keeps only its first value.
                Uri uri = Uri.parse(productListUrl);

                // 获取Url的相关参数，放入params中。
                Map<String, String> params = new HashMap<>();

                Set<String> paramNames = uri.getQueryParameterNames();
                for (String param : paramNames) {
                    String value = uri.getQueryParameter(param);
                    params.put(param, value);
                }

                BatchCell<ListEntity<ProductPlan>> planListEntity = planRepository.getPlanListWithParams(uri.getEncodedPath(), params);
                // Cells are added in module order, which keeps index i of planEntities matched to
                // index i of productModuleEntities in the loop below.
                planEntities.add(planListEntity);
            }
        }

        BatchExecutor batchBuilder = new BatchExecutor()
                .add(planNewListEntity);
        for (BatchCell<ListEntity<ProductPlan>> productPlan : planEntities) {
            batchBuilder.add(productPlan);
        }

        // All queued requests run here, so results are read from the cells only after this call.
        batchBuilder.apply();


        // A failed or empty newest-plan result leaves productPlanNew null, and the returned list
        // model then carries no newest-plan model.
        ListEntity<ProductPlanNew> newList = planNewListEntity.getOrNull();
        ProductPlanNew productPlanNew = null;
        if (newList != null && !CollectionUtils.isEmpty(newList.getList())) {
            // 默认取出第一个
            productPlanNew = newList.getList().get(0);
        }

        ArrayList<ProductModuleModel> productModuleModels = new ArrayList<>();

        // offset counts the plans in earlier non-empty modules and is passed to the mapper with
        // each module's plans. For modules with 3, 0 and 2 plans, the first gets offset 0, the
        // empty one is skipped, and the third gets offset 3.
        int offset = 0;

        int size = planEntities.size();
        for (int i = 0; i < size; i++) {
            BatchCell<ListEntity<ProductPlan>> productplanEntity = planEntities.get(i);
            ListEntity<ProductPlan> productPlanListEntity = productplanEntity.getOrNull();

            // A failed or empty request skips its module and leaves offset unchanged, so the
            // output can hold fewer modules than the input.
            if (productPlanListEntity == null || CollectionUtils.isEmpty(productPlanListEntity.getList())) {
                // 没有数据，直接跳过该条对象
                continue;
            }
            // Without input modules, the single default list gets a null title, description, icon
            // URL and module name.
            ProductModuleEntity productModuleEntity = !CollectionUtils.isEmpty(productModuleEntities) ? productModuleEntities.get(i) : null;
            String moduleTitle = productModuleEntity != null ? productModuleEntity.getTitle() : null;
            String moduleDescription = productModuleEntity != null ? productModuleEntity.getDescription() : null;
            String moduleIconUrl = productModuleEntity != null ? productModuleEntity.getIconUrl() : null;
            String moduleName = productModuleEntity != null ? productModuleEntity.getModuleName() : null;

            List<ProductPlan> productPlans = productPlanListEntity.getList();
            ArrayList<ProductPlanModel> productPlanModels = PlanModelMapper.toPlanModelList(productPlans, offset);

            ProductModuleModel productModuleModel = new ProductModuleModel(
                    moduleTitle,
                    moduleDescription,
                    moduleIconUrl,
                    moduleName,
                    productPlanModels);
            productModuleModels.add(productModuleModel);
            offset += productPlanListEntity.getList().size();
        }

        // Six fields are copied from the first newest-plan entry, and its link is stored as the
        // model's uri.
        ProductPlanNewModel productPlanNewModel = null;
        if (productPlanNew != null) {
            productPlanNewModel = new ProductPlanNewModel();
            productPlanNewModel.setImage(productPlanNew.getImage());
            productPlanNewModel.setFrom(productPlanNew.getFrom());
            productPlanNewModel.setName(productPlanNew.getName());
            productPlanNewModel.setModifyDate(productPlanNew.getModifyDate());
            productPlanNewModel.setCreateDate(productPlanNew.getCreateDate());
            productPlanNewModel.setUri(productPlanNew.getLink());
        }

        return new ProductPlanListModel(productPlanNewModel, productModuleModels);
    }


    /**
     * 产品详情
     */
    public static ProductDetailModel getProductDetail(long productId, boolean showCoupon, String couponTitle) {
        ProductDetailModel productDetailModel = new ProductDetailModel();
        try {
            // Each block initializes the bootstrap, fetches its repository again and runs in its
            // own try. A DataSourceException in one read therefore leaves only that part of the
            // model unset, and the remaining reads still run.
            ServiceBootstrap.ensureInitialized();
            ProductRepository planRepository = ServiceLocator.current.repositoryManager.getCreditRepository();
            productDetailModel.setProductDetail(planRepository.getProductDetail(productId));
        } catch (DataSourceException e) {
            // 忽略，继续获取其余信息
        }
        try {
            ServiceBootstrap.ensureInitialized();
            ProductRepository planRepository = ServiceLocator.current.repositoryManager.getCreditRepository();
            ProductQuota productQuota = planRepository.getProductQuota(productId);
            // If the quota read fails, neither the available quota nor the minimum note amount is
            // set.
            productDetailModel.setAvailableInvestmentQuota(productQuota.getAvailableInvestmentQuota());
            productDetailModel.setMinimumNoteAmount(productQuota.getMinimumNoteAmount());
        } catch (DataSourceException e) {
            // 忽略，继续获取其余信息
        }
        // The coupon count and the expiry warning are read only when showCoupon is true; otherwise
        // they keep the new model's defaults.
        if (showCoupon) {
            try {
                ServiceBootstrap.ensureInitialized();
                productDetailModel.setAvailableCouponNum(ServiceLocator.current.repositoryManager.getTransactionRepository()
                        .getCouponCount(productId, "INTEREST_DEDUCT_TYPE"));
            } catch (DataSourceException e) {
                // 忽略，继续获取其余信息
            }
            try {
                boolean hasExpiringCoupon = false;
                ServiceBootstrap.ensureInitialized();
                ProductRepository planRepository = ServiceLocator.current.repositoryManager.getCreditRepository();
                ProductCouponExpiredWarning productCouponExpiredWarning = planRepository.getProductCouponExpiredWarning(productId);
                if (productCouponExpiredWarning != null && !CollectionUtils.isEmpty(productCouponExpiredWarning.getList())) {
                    List<ProductCouponExpiredWarning.ProductCouponExpiredMessage> messages = productCouponExpiredWarning.getList();
                    for (ProductCouponExpiredWarning.ProductCouponExpiredMessage productCouponExpiredMessage : messages) {
                        // An expiring coupon is flagged when any non-empty warning message
                        // contains couponTitle as a substring; the search stops at the first
                        // match.
                        if (!TextUtils.isEmpty(productCouponExpiredMessage.getMessage()) && productCouponExpiredMessage.getMessage().contains(couponTitle)) {
                            hasExpiringCoupon = true;
                            break;
                        }
                    }
                }
                // The flag is set to false when no message matches, but it is left untouched if
                // the warning read throws.
                productDetailModel.setHasExpiringCoupon(hasExpiringCoupon);
            } catch (DataSourceException e) {
                // 忽略，继续获取其余信息
            }
        }
        try {
            ServiceBootstrap.ensureInitialized();
            ProductRepository planRepository = ServiceLocator.current.repositoryManager.getCreditRepository();
            productDetailModel.setProductQuestion(planRepository.getProductQuestion(productId));
        } catch (DataSourceException e) {
            // 忽略，继续获取其余信息
        }
        try {
            ServiceBootstrap.ensureInitialized();
            ProductRepository planRepository = ServiceLocator.current.repositoryManager.getCreditRepository();
            productDetailModel.setProductPossible(planRepository.getProductPossible(productId));
        } catch (DataSourceException e) {
            // 忽略，继续获取其余信息
        }
        return productDetailModel;
    }

    /**
     * 债券包详情
     */
    public static ProductTransferPackageDetailModel getTransferPackageDetail(long planId, String packageId, String productCode, boolean showCoupon, String couponTitle) {
        // Unlike getProductDetail, the initialization, the collection detail, the expiry warning
        // and the product question reads are not guarded, so their exceptions reach the caller.
        // Only the coupon count read and the void-result read catch ApiV2Exception.
        ServiceBootstrap.ensureInitialized();
        ProductRepository productRepository = ServiceLocator.current.repositoryManager.getCreditRepository();
        ProductTransferPackageDetailModel productTransferPackageDetailModel = new ProductTransferPackageDetailModel();
        productTransferPackageDetailModel.setTransferCollectionDetailEntity(
                productRepository.getTransferCollectionDetail(planId, packageId, productCode));
        if (showCoupon) {
            try {
                productTransferPackageDetailModel.setAvailableCouponNum(
                        productRepository.getTransferCollectionCount(planId, "INTEREST_DEDUCT_TYPE", productCode));
            } catch (ApiV2Exception e) {
                // 忽略，继续获取其余信息
            }

            boolean hasExpiringCoupon = false;
            // The expiry warning here is looked up by product code, not by plan ID, and uses the
            // same substring match on couponTitle as getProductDetail.
            ProductCouponExpiredWarning productCouponExpiredWarning = productRepository.getProductCouponExpiredWarningByCode(productCode);
            if (productCouponExpiredWarning != null && !CollectionUtils.isEmpty(productCouponExpiredWarning.getList())) {
                for (ProductCouponExpiredWarning.ProductCouponExpiredMessage productCouponExpiredMessage : productCouponExpiredWarning.getList()) {
                    if (!StringUtils.isEmpty(productCouponExpiredMessage.getMessage()) && productCouponExpiredMessage.getMessage().contains(couponTitle)) {
                        hasExpiringCoupon = true;
                        break;
                    }
                }
            }

            productTransferPackageDetailModel.setHasExpiringCoupon(hasExpiringCoupon);


            try {
                // The returned value is ignored; only a thrown error matters. If the call throws,
                // the error code sets the transferring flag when it is "1181020" and the
                // transferring-plan flag when it is "1041023", and the error message is stored. A
                // normal return leaves all three unset.
                productRepository.getVoidResult(packageId);
            } catch (ApiV2Exception e) {
                String errorCode = e.getErrorCode();
                productTransferPackageDetailModel.setTransferring("1181020".equals(errorCode));
                productTransferPackageDetailModel.setTransferringPlan("1041023".equals(errorCode));
                productTransferPackageDetailModel.setErrorMessage(e.getErrorMessage());
            }
        }

        // The question is keyed by both plan ID and product code, and it is read whether or not
        // showCoupon is set.
        productTransferPackageDetailModel.setProductQuestion(productRepository.getProductQuestionByKey(planId, productCode));

        return productTransferPackageDetailModel;
    }

    /**
     * 获取计划列表，找出有可用优惠券的计划ID。
     */
    public final Set<Long> getPlanIdsWithCoupon(List<Long> planIds) {
        Set<Long> idsWithCoupon = new HashSet<>();
        // An empty input returns an empty set without sending any request.
        if (planIds.isEmpty()) {
            return idsWithCoupon;
        }
        // Results are gathered into a set, so a plan ID reported more than once appears only once.
        // A null or empty reply gives an empty set.
        ListEntity<HasCouponEntity> entity = repositories.getMessageRepository().getCouponPlanList(planIds);
        if (entity != null && !CollectionUtils.isEmpty(entity.getList())) {
            for (HasCouponEntity m : entity.getList()) {
                if (m.hasCoupon()) {
                    idsWithCoupon.add(m.getPlanId());
                }
            }
        }
        return idsWithCoupon;
    }
}
