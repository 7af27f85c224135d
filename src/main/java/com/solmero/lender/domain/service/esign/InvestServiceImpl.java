/*
 * Builds the data behind the invest screens: an InvestModel for a plan, coupon lists with their
 * invest-amount threshold, InvestSnapshot previews for an amount, loan match lists and counts, and
 * a TransferPlanItem status. The invest model and most previews start several repository calls
 * together through a BatchExecutor, then read the results back in the order they were added and
 * pass each one to a static fill helper that returns early on null. Previews then rework the
 * snapshot: placeholders such as {planName} are replaced in timeline tips, the first banner may
 * get a user-right id put into its link or all banners are cleared, and a breaker result may
 * supply a user-right id as the message. Repositories come from the shared ServiceLocator holder
 * on every call, and the class keeps no instance fields.
 */
package com.solmero.lender.domain.service.esign;

import android.util.Pair;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCheckResult;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.EnableGotoTransferListEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeDescriptionEntity;
import com.solmero.lender.data.entity.MatchLoanEntity;
import com.solmero.lender.data.entity.MatchSummaryEntity;
import com.solmero.lender.data.entity.PlanInvestStatusEntity;
import com.solmero.lender.data.entity.PlanNoteTradeEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.ProductPossible;
import com.solmero.lender.data.entity.UserRightBody;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;
import com.solmero.lender.data.entity.invest.CollectionCouponEntity;
import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.data.entity.invest.InvestmentTimelineEntity;
import com.solmero.lender.data.entity.invest.MatchEntity;
import com.solmero.lender.data.entity.invest.MatchListEntity;
import com.solmero.lender.data.entity.invest.QuotaEntity;
import com.solmero.lender.data.entity.invest.TransferPlanAmountEntity;
import com.solmero.lender.data.entity.invest.UserRightEntity;
import com.solmero.lender.data.repository.InvestRepository;
import com.solmero.lender.data.repository.PlanDetailRepository;
import com.solmero.lender.data.repository.ProductRepository;
import com.solmero.lender.data.repository.UserRepository;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.domain.model.invest.InvestModel;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.domain.model.invest.NamedOption;
import com.solmero.lender.domain.model.invest.StringPair;
import com.solmero.lender.domain.model.invest.TransferPlanItem;
import com.solmero.lender.domain.model.loan.MatchCountModel;
import com.solmero.lender.domain.model.loan.MatchItemModel;
import com.solmero.lender.domain.service.product.PlanDebtSellService;
import com.solmero.lender.format.SpanUtils.Formatters;
import com.solmero.lender.ui.presentation.coupon.CouponModels;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInterestEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;
import com.solmero.lender.util.EmptyHelper;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance fields; the only static state is the two comparators, and every method looks
 * up its repositories again on each call.
 */
public final class InvestServiceImpl extends AbstractHandler implements InvestService {

	/**
	 * Orders coupon entities with suitable ones first, then by the natural order of their
	 * CouponType (declaration order, since CouponType is an enum).
	 */
	private static final Comparator<CouponEntity> COUPON_ENTITY_ORDER =
			(o1, o2) -> InvestServiceImpl.compareEntities(o1, o2);

	/**
	 * Same ordering as COUPON_ENTITY_ORDER, applied to converted coupon models so the returned
	 * list keeps suitable coupons on top.
	 */
	private static final Comparator<InvestCouponModel> COUPON_MODEL_ORDER =
			(o1, o2) -> InvestServiceImpl.compareModels(o1, o2);

	/**
	 * Suitability decides first and type breaks ties: a suitable INTEREST_COUPON against an
	 * unsuitable DEDUCT_COUPON gives -1 whatever the type order, and two coupons with the same
	 * suitability compare by type alone.
	 */
	private static int compareEntities(final CouponEntity o1, final CouponEntity o2) {
		return o1.isSuitable()
				? o2.isSuitable() ? o1.getType().compareTo(o2.getType()) : -1
				: o2.isSuitable() ? 1 : o1.getType().compareTo(o2.getType());
	}

	/**
	 * Mirrors compareEntities field for field; if one ordering rule changes, the other must change
	 * with it or the entity and model lists will sort differently.
	 */
	private static int compareModels(final InvestCouponModel o1, final InvestCouponModel o2) {
		return o1.isSuitable()
				? o2.isSuitable() ? o1.getType().compareTo(o2.getType()) : -1
				: o2.isSuitable() ? 1 : o1.getType().compareTo(o2.getType());
	}

	/**
	 * Picks the loader by mapping type, then overlays values taken from three more lookups, so
	 * these setters always override whatever the loader set for the same fields.
	 */
	@Override
	public InvestModel getInvestModel(final long planId, final long couponId) {
		RepositoryManager manager = ServiceLocator.Holder.INSTANCE.repositoryManager;
		// The three lookups here run one after another and before the batch inside the chosen
		// loader; their results are dereferenced without null checks.
		MappedPlanCheckResult planCheckResult = manager.getCacheRepository().checkMappedPlan(planId);
		TuanInvestmentDetail detail = manager.getAgreementRepository().fetchTuanInvestmentDetail(planId);
		PlanInvestStatusEntity investStatus = manager.getTransactionRepository().getPlanInvestStatus(planId);

		InvestModel model;
		String mappingType = planCheckResult.getMappingType();
		// Only the exact string "NEW_TYPE" selects the new loader; null, an empty value or any
		// other value falls back to the old loader.
		if ("NEW_TYPE".equals(mappingType)) {
			model = getNewTypeInvestModel(planId, couponId);
		} else {
			model = getOldTypeInvestModel(planId, couponId);
		}
		model.setMappingType(mappingType);
		model.setTransferringPlan(detail.isTransferringPlan());
		model.setTransferAmount(detail.getTransferAmount());
		model.setPlanFirstInvest(investStatus.isFirstInvest());
		return model;
	}

	/**
	 * Loader for the new mapping type; unlike the old loader it also fetches a minimum amount and
	 * the plan note trade, which marks whether part of the holding is being transferred.
	 */
	private static InvestModel getNewTypeInvestModel(final long planId, final long couponId) {
		RepositoryManager manager = ServiceLocator.Holder.INSTANCE.repositoryManager;
		InvestRepository investRepository = manager.getTransactionRepository();
		ProductRepository productRepository = manager.getCreditRepository();
		// Calls are added in a fixed order and read back in that same order below, so adding,
		// removing or reordering an add call requires the same change to the reads.
		BatchExecutor executor = new BatchExecutor();
		executor.add(productRepository.getProductDetailAsync(planId));
		executor.add(investRepository.getQuota(planId));
		executor.add(investRepository.getCouponsAsync(planId, defaultCouponTypes()));
		executor.add(investRepository.getAmount(planId));
		executor.add(productRepository.getProductPossibleAsync(planId));
		executor.add(investRepository.getPlanNoteTrade(planId));
		// The single-coupon call is added last and only for a positive id, which matches the
		// guarded read at the end; with couponId 0 the batch holds six cells.
		if (couponId > 0) {
			executor.add(investRepository.getCoupon(planId, couponId));
		}
		executor.apply();

		// Cells read with await are required results, while the coupon list uses getOrNull so
		// fillCoupons can return early and leave the model without coupons.
		Iterator cellIt = executor.getResults();
		InvestModel model = new InvestModel();
		fillPlanDetail(model, (ProductDetail) ((BatchCell) cellIt.next()).await());
		fillQuota(model, (QuotaEntity) ((BatchCell) cellIt.next()).await());
		fillCoupons(model, (ListEntity<CouponEntity>) ((BatchCell) cellIt.next()).getOrNull());
		// This overwrites the minimum that fillQuota set one line earlier from the quota's minimum
		// note amount, so in this loader the separate amount call decides the minimum invest
		// amount.
		model.setMinInvestAmount((BigDecimal) ((BatchCell) cellIt.next()).await());
		fillPossible(model, (ProductPossible) ((BatchCell) cellIt.next()).await());

		PlanNoteTradeEntity planNoteTradeEntity = null;
		try {
			planNoteTradeEntity = (PlanNoteTradeEntity) ((BatchCell) cellIt.next()).await();
		} catch (ApiV2Exception e) {
			if (10002 != e.getCode()) {
				throw e;
			}
		}
		// Transferring means the trade amount is greater than 0; for example an amount of 0.0 or a
		// missing trade both give false, and then tradeId and tradeAmount stay unset.
		boolean isTransferring = planNoteTradeEntity != null && DoubleMath.isGreaterThan(planNoteTradeEntity.getAmount(), 0D);
		if (isTransferring && planNoteTradeEntity != null) {
			model.setTradeId(planNoteTradeEntity.getTradeId());
			// The trade amount shown is the transferring amount, not the amount field that was
			// used above to decide whether a transfer exists.
			model.setTradeAmount(planNoteTradeEntity.getTransferringAmount());
		}
		model.setTransferring(isTransferring);

		// hasNext guards the read in case the batch returned fewer cells than were added; the
		// coupon is converted into the same model type that the coupon list uses.
		if (couponId > 0 && cellIt.hasNext()) {
			model.setCouponEntity(CouponModels.toInvestCouponModel((CouponEntity) ((BatchCell) cellIt.next()).await()));
		}
		return model;
	}

	/**
	 * Loader for any other mapping type: the same batch minus the amount and plan note trade
	 * calls, so the minimum amount comes from the quota and transfer fields stay at their
	 * defaults.
	 */
	private static InvestModel getOldTypeInvestModel(final long planId, final long couponId) {
		RepositoryManager manager = ServiceLocator.Holder.INSTANCE.repositoryManager;
		InvestRepository investRepository = manager.getTransactionRepository();
		ProductRepository productRepository = manager.getCreditRepository();
		// Reads below follow this add order exactly: detail, quota, coupon list, possible loan
		// count, then the optional single coupon.
		BatchExecutor executor = new BatchExecutor();
		executor.add(productRepository.getProductDetailAsync(planId));
		executor.add(investRepository.getQuota(planId));
		executor.add(investRepository.getCouponsAsync(planId, defaultCouponTypes()));
		executor.add(productRepository.getProductPossibleAsync(planId));
		if (couponId > 0) {
			executor.add(investRepository.getCoupon(planId, couponId));
		}
		executor.apply();

		Iterator cellIt = executor.getResults();
		InvestModel model = new InvestModel();
		fillPlanDetail(model, (ProductDetail) ((BatchCell) cellIt.next()).await());
		fillQuota(model, (QuotaEntity) ((BatchCell) cellIt.next()).await());
		fillCoupons(model, (ListEntity<CouponEntity>) ((BatchCell) cellIt.next()).getOrNull());
		fillPossible(model, (ProductPossible) ((BatchCell) cellIt.next()).await());

		if (couponId > 0 && cellIt.hasNext()) {
			model.setCouponEntity(CouponModels.toInvestCouponModel((CouponEntity) ((BatchCell) cellIt.next()).await()));
		}
		return model;
	}

	/**
	 * A null detail leaves every plan field unset rather than failing, which is how a failed or
	 * empty detail cell is absorbed.
	 */
	private static void fillPlanDetail(final InvestModel model, final ProductDetail detail) {
		if (detail == null) {
			return;
		}

		String name = detail.getSimpleName();
		// The short name wins when present; an empty or null short name falls back to the full
		// name.
		model.setPlanName(StringUtils.isEmpty(name) ? detail.getName() : name);
		model.setPlanType(detail.getPlanType());
		model.setWaitingListId(detail.getWaitingListId());
		model.setMaxInvestAmount(detail.getMaxInvestAmount());

		// Both custom fields default to empty strings so the model never receives null from a
		// missing customFieldJson, though the getters themselves may still return null.
		String revCalculateTime = "";
		String nameOfReturn = "";
		final ProductDetail.CustomFieldJson customFieldJson = detail.getCustomFieldJson();
		if (customFieldJson != null) {
			revCalculateTime = customFieldJson.getRevCalculateTime();
			nameOfReturn = customFieldJson.getNameOfReturn();
		}
		model.setRevCalculateTime(revCalculateTime);
		model.setNameOfReturn(nameOfReturn);
		// Risk type is only written when risk info exists, so the model keeps its own default
		// otherwise.
		if (detail.getRiskInfo() != null) {
			model.setRiskType(detail.getRiskInfo().getRiskType());
		}
	}

	/**
	 * Maps the quota onto the model: open amount from the available investment quota, waiting
	 * amount from the reserve quota and minimum invest amount from the minimum note amount.
	 */
	private static void fillQuota(final InvestModel model, final QuotaEntity quota) {
		if (quota == null) {
			return;
		}

		model.setOpenAmount(quota.getAvailableInvestmentQuota());
		model.setWaitingAmount(quota.getAvailableReserveQuota());
		model.setMinInvestAmount(quota.getMinimumNoteAmount());
	}

	/**
	 * Copies only the number of loans the investment may be spread across; a null result leaves it
	 * unset.
	 */
	private static void fillPossible(final InvestModel model, final ProductPossible possible) {
		if (possible == null) {
			return;
		}

		model.setPossibleDisperseLoanNum(possible.getPossibleDisperseLoanNum());
	}

	/**
	 * The helper named filterSuitableCoupons sorts the list in place and keeps every entry, so the
	 * model receives all coupons with suitable ones first, while the count holds only the usable
	 * ones.
	 */
	private static void fillCoupons(final InvestModel model, final ListEntity<CouponEntity> entity) {
		if (entity == null) {
			return;
		}

		ArrayList<CouponEntity> suitableEntities = filterSuitableCoupons(entity);
		model.setValidCouponsSum(countSuitableCoupons(suitableEntities));
		model.setCoupons(toInvestCouponModels(suitableEntities));
	}

	/**
	 * Returns an empty list with a null threshold when there are no coupons; the threshold is
	 * fetched in a second, blocking call only when at least one coupon exists.
	 */
	@Override
	public Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> getInvestCoupons(final long productId) {
		ListEntity<CouponEntity> entity = ServiceLocator.Holder.INSTANCE.repositoryManager.getTransactionRepository()
				.getCoupons(productId, defaultCouponTypes());
		if (entity == null) {
			return Pair.create(EmptyHelper.EMPTY_LIST, null);
		}
		ArrayList<CouponEntity> list = entity.getList();
		if (CollectionUtils.isEmpty(list)) {
			return Pair.create(EmptyHelper.EMPTY_LIST, null);
		}
		ArrayList<InvestCouponModel> invests = toInvestCouponModels(list);
		if (CollectionUtils.isEmpty(invests)) {
			invests = EmptyHelper.EMPTY_LIST;
		} else {
			// Sorting suitable-first here matches the order fillCoupons gives the invest model, so
			// both screens list coupons the same way.
			Collections.sort(invests, COUPON_MODEL_ORDER);
		}
		return Pair.create(invests,
				ServiceLocator.Holder.INSTANCE.repositoryManager.getTransactionRepository().getCouponInvestAmountThreshold());
	}

	/**
	 * Asks only for interest coupons and passes productId before planId to the repository; the
	 * list is returned in repository order without sorting.
	 */
	@Override
	public Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> getInvestCouponsByProduct(
			final long planId, final long productId) {
		ListEntity<CollectionCouponEntity> entity = ServiceLocator.Holder.INSTANCE.repositoryManager.getCacheStoreRepository()
				.getCollectionCoupons(productId, planId, new String[] { CouponType.INTEREST_COUPON.name() });
		if (entity == null) {
			return Pair.create(EmptyHelper.EMPTY_LIST, null);
		}
		ArrayList<CollectionCouponEntity> list = entity.getList();
		if (CollectionUtils.isEmpty(list)) {
			return Pair.create(EmptyHelper.EMPTY_LIST, null);
		}
		ArrayList<InvestCouponModel> invests = new ArrayList<>();
		for (CollectionCouponEntity temp : list) {
			invests.add(CouponModels.toInvestCouponModel(temp));
		}
		return Pair.create(invests,
				ServiceLocator.Holder.INSTANCE.repositoryManager.getTransactionRepository().getCouponInvestAmountThreshold());
	}

	/**
	 * Converts one to one, keeping order and length; a null entity is passed to the converter as
	 * is.
	 */
	private static ArrayList<InvestCouponModel> toInvestCouponModels(final ArrayList<CouponEntity> entities) {
		ArrayList<InvestCouponModel> models = new ArrayList<>();
		for (CouponEntity entity : entities) {
			models.add(CouponModels.toInvestCouponModel(entity));
		}
		return models;
	}

	/**
	 * A new array on every call, so callers may change it without affecting later requests.
	 */
	private static String[] defaultCouponTypes() {
		return new String[] {
				CouponType.DEDUCT_COUPON.name(),
				CouponType.INTEREST_COUPON.name(),
		};
	}

	/**
	 * Returns the shared empty list for a null entity or empty list; otherwise it sorts the
	 * entity's own list in place and returns that same list object.
	 */
	private static ArrayList<CouponEntity> filterSuitableCoupons(final ListEntity<CouponEntity> entity) {
		if (entity == null) {
			return EmptyHelper.EMPTY_LIST;
		}
		ArrayList<CouponEntity> list = entity.getList();
		if (CollectionUtils.isEmpty(list)) {
			return EmptyHelper.EMPTY_LIST;
		}
		Collections.sort(list, COUPON_ENTITY_ORDER);
		return list;
	}

	/**
	 * Counts entries that are non-null, not TYPE_NONE, not TYPE_FOOTER and suitable; for example
	 * [suitable DEDUCT_COUPON, suitable TYPE_FOOTER, unsuitable INTEREST_COUPON, null] gives 1.
	 */
	private static int countSuitableCoupons(final ArrayList<CouponEntity> entities) {
		if (CollectionUtils.isEmpty(entities)) {
			return 0;
		}

		int count = 0;
		for (CouponEntity entity : entities) {
			if (entity != null) {
				if (!CouponType.TYPE_NONE.equals(entity.getType())) {
					if (!CouponType.TYPE_FOOTER.equals(entity.getType())) {
						if (entity.isSuitable()) {
							++count;
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Builds the preview for investing an amount: six calls run together, the timeline is
	 * required, and the other five may come back null and are then left out of the snapshot.
	 */
	@Override
	public InvestSnapshot previewInvestAmount(
			final long accountId, final long planId, final double amount) {
		RepositoryManager manager = ServiceLocator.Holder.INSTANCE.repositoryManager;
		InvestRepository investRepository = manager.getTransactionRepository();
		UserRepository userRepository = manager.getSupportRepository();
		PlanDetailRepository planDetailRepository = manager.getSearchRepository();
		BatchExecutor executor = new BatchExecutor();
		// The timeline, banners and breakers are looked up by account and plan, while the plan
		// detail call receives the account id as a string.
		executor.add(investRepository.getInvestmentTimelineAsync(accountId));
		executor.add(investRepository.getPlanTransferCheck(planId));
		executor.add(userRepository.getVipProfileCall());
		executor.add(investRepository.getBanners(amount, accountId, planId));
		executor.add(planDetailRepository.getPlanDetailAsync(Long.toString(accountId)));
		executor.add(investRepository.getBreakers(amount, accountId, planId));
		executor.apply();

		Iterator cellIt = executor.getResults();
		InvestmentTimelineEntity timeline = (InvestmentTimelineEntity) ((BatchCell) cellIt.next()).await();
		PlanTransferCheckContent planTransferCheckContent = (PlanTransferCheckContent) ((BatchCell) cellIt.next()).getOrNull();
		VipProfileEntity vipProfile = (VipProfileEntity) ((BatchCell) cellIt.next()).getOrNull();
		BannersContent banners = (BannersContent) ((BatchCell) cellIt.next()).getOrNull();
		PlanDetail planDetail = (PlanDetail) ((BatchCell) cellIt.next()).getOrNull();
		ListEntity<BreakerEntity> breakerResult = (ListEntity<BreakerEntity>) ((BatchCell) cellIt.next()).getOrNull();

		// The banners are changed in place before they are stored in the snapshot, so the snapshot
		// holds the version with a filled link or a cleared list.
		applyShareBanner(banners, accountId, planId, amount);
		// The breaker check can issue one more blocking user-rights call; its result, possibly
		// null, becomes the snapshot message.
		String chance = resolveBreakerResult(breakerResult, accountId, planId, amount);

		InvestSnapshot snapshot = new InvestSnapshot();
		fillTimeline(snapshot, timeline);
		fillTransferCheck(snapshot, planTransferCheckContent);
		snapshot.vipProfile = vipProfile;
		snapshot.banners = banners;
		if (planDetail != null) {
			// Text is the reinvest status of the plan detail and stays unset when that call failed
			// or returned nothing.
			snapshot.text = planDetail.getReinvestStatus();
		}
		snapshot.message = chance;
		return snapshot;
	}

	/**
	 * Same batch as previewInvestAmount, keyed by policyId, with one extra step that puts the
	 * policy code into the timeline tips.
	 */
	@Override
	public InvestSnapshot previewInvestByCode(
			final long policyId, final String policyCode, final long accountId, final double amount) {
		RepositoryManager manager = ServiceLocator.Holder.INSTANCE.repositoryManager;
		InvestRepository investRepository = manager.getTransactionRepository();
		UserRepository userRepository = manager.getSupportRepository();
		PlanDetailRepository planDetailRepository = manager.getSearchRepository();
		BatchExecutor executor = new BatchExecutor();
		executor.add(investRepository.getInvestmentTimelineLatest(policyId));
		// The argument order of this batch differs from previewInvestAmount: the transfer check
		// uses accountId, and banners and breakers take policyId before accountId.
		executor.add(investRepository.getPlanTransferCheck(accountId));
		executor.add(userRepository.getVipProfileCall());
		executor.add(investRepository.getBanners(amount, policyId, accountId));
		executor.add(planDetailRepository.getPlanDetailAsync(Long.toString(policyId)));
		executor.add(investRepository.getBreakers(amount, policyId, accountId));
		executor.apply();

		Iterator cellIt = executor.getResults();
		InvestmentTimelineEntity timeline = (InvestmentTimelineEntity) ((BatchCell) cellIt.next()).await();
		PlanTransferCheckContent planTransferCheckContent = (PlanTransferCheckContent) ((BatchCell) cellIt.next()).getOrNull();
		VipProfileEntity vipProfile = (VipProfileEntity) ((BatchCell) cellIt.next()).getOrNull();
		BannersContent banners = (BannersContent) ((BatchCell) cellIt.next()).getOrNull();
		PlanDetail planDetail = (PlanDetail) ((BatchCell) cellIt.next()).getOrNull();
		ListEntity<BreakerEntity> breakerResult = (ListEntity<BreakerEntity>) ((BatchCell) cellIt.next()).getOrNull();

		applyShareBanner(banners, policyId, accountId, amount);
		String chance = resolveBreakerResult(breakerResult, policyId, accountId, amount);

		InvestSnapshot snapshot = new InvestSnapshot();
		fillTimeline(snapshot, timeline);
		// Placeholder replacement must run after fillTimeline because it rewrites the NamedOption
		// entries that fillTimeline just created; a null timeline leaves nothing to rewrite.
		if (com.solmero.android.util.extra.CollectionUtils.isNotEmpty(snapshot.coupons)) {
			for (NamedOption option : snapshot.coupons) {
				if (StringUtils.isNotEmpty(option.key)) {
					// Replaces every "{planName}" in the title and the tip, for example "Join
					// {planName}" with code P7 becomes "Join P7".
					option.key = option.key.replace("{planName}", policyCode);
				}
				if (StringUtils.isNotEmpty(option.value)) {
					option.value = option.value.replace("{planName}", policyCode);
				}
			}
		}
		fillTransferCheck(snapshot, planTransferCheckContent);
		snapshot.vipProfile = vipProfile;
		snapshot.banners = banners;
		if (planDetail != null) {
			snapshot.text = planDetail.getReinvestStatus();
		}
		snapshot.message = chance;
		return snapshot;
	}

	/**
	 * Loads one timeline with a blocking call and fills in the origin and target policy
	 * placeholders; no banners, breakers or transfer check are fetched for this preview.
	 */
	@Override
	public InvestSnapshot previewInvestByCodes(
			final long originPolicyId, final String originPolicyCode,
			final String newPolicyCode, final double newPolicyAmount) {
		InvestRepository investRepository = ServiceLocator.Holder.INSTANCE.repositoryManager.getTransactionRepository();
		InvestmentTimelineEntity timeline = investRepository.getInvestmentTimeline(originPolicyId);
		InvestSnapshot snapshot = new InvestSnapshot();
		fillTimeline(snapshot, timeline);
		if (com.solmero.android.util.extra.CollectionUtils.isNotEmpty(snapshot.coupons)) {
			for (NamedOption option : snapshot.coupons) {
				if (StringUtils.isNotEmpty(option.key)) {
					// Each non-empty title and tip goes through replacePlaceholders, so all three
					// placeholders are resolved in both.
					option.key = replacePlaceholders(option.key, originPolicyCode, newPolicyCode, newPolicyAmount);
				}
				if (StringUtils.isNotEmpty(option.value)) {
					option.value = replacePlaceholders(option.value, originPolicyCode, newPolicyCode, newPolicyAmount);
				}
			}
		}
		return snapshot;
	}

	/**
	 * Preview keyed by coupon: only the timeline, banners and breakers are fetched, and {planName}
	 * in the tips is replaced by the coupon name.
	 */
	@Override
	public InvestSnapshot previewInvestWithCoupon(
			final double previewAmount, final long accountId,
			final long planId, final long couponId, final String couponName) {
		InvestRepository investRepository = ServiceLocator.Holder.INSTANCE.repositoryManager.getTransactionRepository();
		BatchExecutor executor = new BatchExecutor();
		// The timeline is looked up by planId, while banners, breakers and the later user-right
		// lookups receive couponId in the position the other previews use for a plan or policy id.
		executor.add(investRepository.getInvestmentTimelineAsync(planId));
		executor.add(investRepository.getBanners(previewAmount, accountId, couponId));
		executor.add(investRepository.getBreakers(previewAmount, accountId, couponId));
		executor.apply();

		Iterator cellIt = executor.getResults();
		InvestmentTimelineEntity timeline = (InvestmentTimelineEntity) ((BatchCell) cellIt.next()).await();
		BannersContent banners = (BannersContent) ((BatchCell) cellIt.next()).getOrNull();
		ListEntity<BreakerEntity> breakerResult = (ListEntity<BreakerEntity>) ((BatchCell) cellIt.next()).getOrNull();

		applyShareBanner(banners, accountId, couponId, previewAmount);
		String chance = resolveBreakerResult(breakerResult, accountId, couponId, previewAmount);

		InvestSnapshot snapshot = new InvestSnapshot();
		fillTimeline(snapshot, timeline);
		if (com.solmero.android.util.extra.CollectionUtils.isNotEmpty(snapshot.coupons)) {
			for (NamedOption option : snapshot.coupons) {
				if (StringUtils.isNotEmpty(option.key)) {
					option.key = option.key.replace("{planName}", couponName);
				}
				if (StringUtils.isNotEmpty(option.value)) {
					option.value = option.value.replace("{planName}", couponName);
				}
			}
		}
		// This preview sets no VIP profile, transfer check or text, so those snapshot fields keep
		// their defaults.
		snapshot.banners = banners;
		snapshot.message = chance;
		return snapshot;
	}

	/**
	 * Replaces the three placeholders one after another; for example "{planName} to {toPlanName}:
	 * {investPayment}" with A, B and 1000.0 becomes "A to B: " followed by 1000.0 formatted by the
	 * shared amount formatter.
	 */
	private static String replacePlaceholders(
			final String next, final String originPolicyCode,
			final String newPolicyCode, final double newPolicyAmount) {
		return next.replace("{planName}", originPolicyCode)
				.replace("{toPlanName}", newPolicyCode)
				.replace("{investPayment}", Formatters
						.getAmountFormatter().format(Double.valueOf(newPolicyAmount)));
	}

	/**
	 * Only the first banner is checked, and only when its custom field result type is "SHARE";
	 * banners of other types pass through unchanged.
	 */
	private static void applyShareBanner(
			final BannersContent banners,
			final long policyId, final long accountId, final double amount) {
		if (banners != null) {
			if (CollectionUtils.isNotEmpty(banners.getBanners())) {
				List<BannersContent.BannerItem> bannerItems = banners.getBanners();
				BannersContent.BannerItem bannerItem = bannerItems.get(0);
				BannersContent.CustomFieldJson customFieldJson = bannerItem.getCustomFieldJson();
				if (customFieldJson != null) {
					final String resultType = customFieldJson.getResultType();
					if ("SHARE".equals(resultType)) {
						String userRightId = findUserRightId(customFieldJson.getAuthRegulationId(),
								policyId, accountId, amount);
						if (userRightId != null) {
							// The whole "userRightId=<id>" text is URL-encoded, so an id of 77
							// replaces "{userRightId}" with "userRightId%3D77"; a null link from
							// getLink would throw here.
							bannerItem.setLink(bannerItem.getLink().replace(
									"{userRightId}", URLEncoder.encode("userRightId=" + userRightId)));
						} else {
							// When no user right is found the whole list is cleared, not only the
							// share banner, so the caller shows no banners at all.
							bannerItems.clear();
						}
					}
				}
			}
		}
	}

	/**
	 * Only the first breaker counts: a false value gives null, and a true value gives a user-right
	 * id only when its extended data result type is "LOTTERY"; every other case gives null.
	 */
	private static String resolveBreakerResult(
			final ListEntity<BreakerEntity> breakerResult,
			final long policyId, final long accountId, final double amount) {
		if (breakerResult != null && !com.solmero.android.util.extra.CollectionUtils.isEmpty(breakerResult.getList())) {
			BreakerEntity breakerEntity = breakerResult.getList().get(0);
			if (!breakerEntity.getValue()) {
				return null;
			}
			BreakerEntity.ExtendedData extendedData = breakerEntity.getExtendedData();
			if (extendedData != null && "LOTTERY".equals(extendedData.getResultType())) {
				return findUserRightId(extendedData.getAuthRegulationId(),
						policyId, accountId, amount);
			}
		}
		return null;
	}

	/**
	 * Asks for the user's "INVEST" rights under the given regulation id and returns the user-right
	 * id of the first result of the first rights info of the first entry, or null at any missing
	 * level.
	 */
	private static String findUserRightId(final String id, final long policyId,
			final long accountId, final double amount) {
		InvestRepository investRepository = ServiceLocator.Holder.INSTANCE.repositoryManager.getTransactionRepository();
		ListEntity<UserRightEntity> rights = investRepository.getUserRights(new UserRightBody(
						Long.parseLong(id), "INVEST", policyId, accountId, amount));
		if (rights != null) {
			if (!CollectionUtils.isEmpty(rights.getList())) {
				UserRightEntity rightEntity = rights.getList().get(0);
				ArrayList<UserRightEntity.RightsInfo> rightsInfos = rightEntity.getRightsInfoList();
				if (com.solmero.android.util.extra.CollectionUtils.isEmpty(rightsInfos)) {
					return null;
				}
				UserRightEntity.RightsInfo rightsInfo = rightsInfos.get(0);
				UserRightEntity.Result result = rightsInfo.getResult();
				return result != null ? result.getUserRightId() : null;
			}
		}
		return null;
	}

	/**
	 * Maps one page of matched loans; entries that are null are skipped, so the result may be
	 * shorter than pageSize, and a missing page gives an empty list, never null.
	 */
	@Override
	public ArrayList<MatchItemModel> getMatchItems(
			final long planId, final double amount, final String filter, final int pageIndex, final int pageSize) {
		MatchListEntity detail = ServiceLocator.Holder.INSTANCE.repositoryManager.getAssetRepository()
				.getMatchList(planId, amount, filter, pageIndex, pageSize);
		ArrayList<MatchItemModel> items = new ArrayList<>();
		if (detail != null && !CollectionUtils.isEmpty(detail.getLoanItems())) {
			for (MatchEntity matchItem : detail.getLoanItems()) {
				if (matchItem != null) {
					MatchItemModel model = new MatchItemModel();
					model.setLoanId(matchItem.getLoanId());
					model.setLoanMatch(matchItem.isPlatformMatch());
					model.setLoanAmount(matchItem.getCommittedAmount());
					model.setType(matchItem.getSubType());
					model.setLoanClass(matchItem.getLoanClass());
					model.setIntRate(matchItem.getIntRate());
					// Selection starts out the same as the platform match flag, so loans the
					// platform matched show as already chosen.
					model.setSelected(matchItem.isPlatformMatch());
					items.add(model);
				}
			}
		}
		return items;
	}

	/**
	 * Turns the match summary into count and grade pairs, skipping null entries and returning an
	 * empty list when there is no summary.
	 */
	@Override
	public ArrayList<MatchCountModel> getMatchCounts(final long planId, final double amount) {
		MatchSummaryEntity detail = ServiceLocator.Holder.INSTANCE.repositoryManager.getAssetRepository()
				.getMatchSummary(planId, amount);
		ArrayList<MatchCountModel> items = new ArrayList<>();
		if (detail != null && !CollectionUtils.isEmpty(detail.getLoanSummaries())) {
			for (MatchLoanEntity summaryItem : detail.getLoanSummaries()) {
				if (summaryItem != null) {
					items.add(new MatchCountModel(summaryItem.getCount(), summaryItem.getGrade()));
				}
			}
		}
		return items;
	}

	/**
	 * Each lookup here is a separate blocking call; the invest model comes from getInvestModel
	 * with coupon id 0, so no single-coupon fetch is made.
	 */
	@Override
	public TransferPlanItem getInvestStatus(final long accountId, final long productId) {
		TransferPlanItem item = new TransferPlanItem();

		// Invest Model
		InvestModel model = getInvestModel(productId, 0);

		// Plan Amount
		TransferPlanAmountEntity amount =
				ServiceLocator.Holder.INSTANCE.repositoryManager.getSyncRepository()
						.fetchTransferPlanAmount(accountId, productId);

		// Transfer Plans
		ListEntity<EnableGotoTransferListEntity> transferPlans =
				ServiceLocator.Holder.INSTANCE.repositoryManager.getProfileRepository().getEnableGotoTransferList();

		// The investments count below is read from this entity without a null check.
		TuanInterestEntity interestEntity =
				ServiceLocator.Holder.INSTANCE.repositoryManager.getAgreementRepository().fetchTuanInterest(accountId);

		// Plan Name
		MappedDebtSellTransferFeeDescriptionEntity planNames = ServiceLocator.Holder.INSTANCE.repositoryManager
				.getProfileRepository().getTransferFeeDescription(accountId);
		// Takes the first entry whose key equals the account id as a decimal string and whose
		// value is non-empty; with no match, planName keeps its default.
		if (planNames != null && planNames.getList() != null) {
			for (MappedDebtSellTransferFeeDescriptionEntity.DebtSellTransferFeeDescriptionEntity name
					: planNames.getList()) {
				if (String.valueOf(accountId).equals(name.getKey())) {
					if (StringUtils.isNotEmpty(name.getValue())) {
						item.planName = name.getValue();
						break;
					}
				}
			}
		}

		item.investModel = model;
		item.amount = amount;
		// Selection is decided by PlanDebtSellService from the transfer list as a whole, not from
		// this plan's own flags.
		item.selected = PlanDebtSellService.hasEnableGotoTransfer(transferPlans);
		item.count = interestEntity.getInvestmentsCount();
		return item;
	}

	/**
	 * A null timeline leaves coupons and pair unset, so the placeholder loops in the previews see
	 * nothing to rewrite.
	 */
	private static void fillTimeline(
			final InvestSnapshot snapshot, final InvestmentTimelineEntity timeline) {
		if (timeline == null) {
			return;
		}
		// The eight title and tip pairs are added in order and pairs with an empty title are
		// skipped, so the list holds 0 to 8 options; 4 is only the starting capacity.
		final ArrayList<NamedOption> coupons = new ArrayList<>(4);
		addTimelineTip(coupons, timeline.getTitle1(), timeline.getTips1());
		addTimelineTip(coupons, timeline.getTitle2(), timeline.getTips2());
		addTimelineTip(coupons, timeline.getTitle3(), timeline.getTips3());
		addTimelineTip(coupons, timeline.getTitle4(), timeline.getTips4());
		addTimelineTip(coupons, timeline.getTitle5(), timeline.getTips5());
		addTimelineTip(coupons, timeline.getTitle6(), timeline.getTips6());
		addTimelineTip(coupons, timeline.getTitle7(), timeline.getTips7());
		addTimelineTip(coupons, timeline.getTitle8(), timeline.getTips8());
		snapshot.coupons = coupons;

		// The extra pair is set only when both its title and its tip are non-empty; otherwise
		// snapshot.pair keeps its default.
		if (StringUtils.isNotEmpty(timeline.getDxTitle())
				&& StringUtils.isNotEmpty(timeline.getDxTips())) {
			snapshot.pair = new StringPair(timeline.getDxTitle(), timeline.getDxTips());
		}
	}

	private static void addTimelineTip(
			final ArrayList<NamedOption> coupons, final String title, final String tips) {
		// The title alone decides inclusion, so an option may carry an empty or null tip.
		if (StringUtils.isNotEmpty(title)) {
			coupons.add(new NamedOption(title, tips));
		}
	}

	/**
	 * flag becomes true when the check returns at least one plan, and id receives the limit in
	 * days; a null check leaves both at their defaults.
	 */
	private static void fillTransferCheck(
			final InvestSnapshot snapshot, final PlanTransferCheckContent planTransferCheckContent) {
		if (planTransferCheckContent == null) {
			return;
		}
		snapshot.flag = CollectionUtils.isNotEmpty(planTransferCheckContent.getPlanList());
		snapshot.id = planTransferCheckContent.getLimitDays();
	}
}
