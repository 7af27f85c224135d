/*
 * Investment calls against InvestApi: quota, coupons, balance, transfer checks, dispersion
 * estimates, status timelines, banners, pop-ups, order creation, user rights and lottery draws.
 * Each request method runs the inherited runCompletionTask, builds a Retrofit Call from the shared
 * dataSource and wraps any failure while building it in RepositoryException code 10006. Methods
 * returning a BatchCell only wrap the Call and do not run it. The others run it at once through
 * dataSource.execute and return its result. getUserRights alone turns every failure into a null
 * result.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.InvestApi;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.LotteryBody;
import com.solmero.lender.data.entity.LotteryEntity;
import com.solmero.lender.data.entity.PlanInvestStatusEntity;
import com.solmero.lender.data.entity.PlanNoteTradeEntity;
import com.solmero.lender.data.entity.UserRightBody;
import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.data.entity.invest.DispersionEntity;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.data.entity.invest.InvestmentTimelineEntity;
import com.solmero.lender.data.entity.invest.QuotaEntity;
import com.solmero.lender.data.entity.invest.TransferInvestTipEntity;
import com.solmero.lender.data.entity.invest.UserRightEntity;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import java.math.BigDecimal;

import retrofit2.Call;

public class InvestRepository extends CallRepository {
    public InvestRepository() {
        // Calls the inherited init() before any method reads this.dataSource.
        init();
    }

    /**
     * 获取可用额度
     *
     * @param planId 项目ID
     * @return 可用额度
     */
    public final BatchCell<QuotaEntity> getQuota(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The Call is not executed here; it is handed back inside a BatchCell and running it
            // is left to whoever receives the cell, so no request is sent by this method.
            call = dataSource.create(InvestApi.class).getPlanQuota(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The raw Call carries no element type, so the BatchCell's type comes only from this
        // method's signature.
        return new BatchCell<>(call);
    }

    /**
     * 获取用户在某项目的可用现金券的张数
     *
     * @param planId     项目ID
     * @param couponType 现金券类型
     * @return 可用张数
     */
    public final Integer getCouponCount(long planId, String couponType) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Returns a boxed Integer taken straight from execute; unboxing it into an int throws
            // if that value is null.
            call = dataSource.create(InvestApi.class).getAvailableCouponSum(planId, couponType);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取用户在某项目的可用现金券列表
     *
     * @param planId      项目ID
     * @param couponTypes 现金券类型列表，可多选
     * @return 现金券列表
     */
    public final ListEntity<CouponEntity> getCoupons(long planId, String[] couponTypes) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The whole couponTypes array is sent, so several types can be requested at once;
            // getCouponsAsync builds the identical request but returns it unexecuted in a
            // BatchCell.
            call = dataSource.create(InvestApi.class).getPlanCoupons(planId, couponTypes);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取用户在某项目的可用现金券列表
     *
     * @param planId      项目ID
     * @param couponTypes 现金券类型列表，可多选
     */
    public final BatchCell<ListEntity<CouponEntity>> getCouponsAsync(long planId, String[] couponTypes) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(InvestApi.class).getPlanCoupons(planId, couponTypes);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取转让标投资的提示信息
     *
     * @return 提示信息内容
     */
    public final TransferInvestTipEntity getTransferInvestTip() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(InvestApi.class).getTransferInvestTip();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 转让标投资适配检测
     *
     * @param planId 项目ID
     */
    public final BatchCell<PlanTransferCheckContent> getPlanTransferCheck(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Returns the transfer suitability check as an unexecuted BatchCell, like getQuota.
            call = dataSource.create(InvestApi.class).getTransferCheck(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取资金散标列表
     *
     * @param planId 项目ID
     * @param amount 投资金额
     * @return 资金散标列表数据
     */
    public final DispersionEntity getDispersion(long planId, double amount) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Both arguments are forwarded unchanged; no check on amount, such as zero or
            // negative, is made here.
            call = dataSource.create(InvestApi.class).getEstimateDispersion(planId, amount);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取项目投资可用的现金券
     */
    public final BatchCell<CouponEntity> getCoupon(long planId, long couponId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Both planId and couponId go to getCouponDetail, so the coupon is looked up together
            // with that plan.
            call = dataSource.create(InvestApi.class).getCouponDetail(planId, couponId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取可用账户余额
     */
    public final BatchCell<BigDecimal> getAmount(long userId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Although the method is named for a balance, the request goes to getMinInvestAmount
            // with the user id; what the BigDecimal holds is set by that endpoint.
            call = dataSource.create(InvestApi.class).getMinInvestAmount(userId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 校验项目是否可交易
     *
     * @param noteTradeId 项目ID
     */
    public final BatchCell<PlanNoteTradeEntity> getPlanNoteTrade(long noteTradeId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // noteTradeId is passed to getTransferringNote, and the call is returned unexecuted.
            call = dataSource.create(InvestApi.class).getTransferringNote(noteTradeId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 检查该项目的投资状态
     *
     * @param planId 项目ID
     */
    public final PlanInvestStatusEntity getPlanInvestStatus(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Executes immediately, so this blocks the calling thread until the status arrives.
            call = dataSource.create(InvestApi.class).getInvestmentStatus(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 查询该项目的状态
     */
    public final BatchCell<InvestmentTimelineEntity> getInvestmentTimelineAsync(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This async variant queries getTuanPurchaseResults, while getInvestmentTimeline
            // queries getPlanTransferResults and getInvestmentTimelineLatest queries
            // getDebtsTransferResults. All three yield InvestmentTimelineEntity but reach separate
            // endpoints, so one cannot stand in for another.
            call = dataSource.create(InvestApi.class).getTuanPurchaseResults(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 查询该项目的状态
     */
    public final InvestmentTimelineEntity getInvestmentTimeline(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Blocks on execute and returns the timeline directly, unlike the two BatchCell
            // variants.
            call = dataSource.create(InvestApi.class).getPlanTransferResults(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取项目最新状态
     *
     * @param planId 项目id
     */
    public final BatchCell<InvestmentTimelineEntity> getInvestmentTimelineLatest(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Asks getDebtsTransferResults for the latest state; the Call is wrapped, not
            // executed.
            call = dataSource.create(InvestApi.class).getDebtsTransferResults(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取投资项目的Banner
     */
    public final BatchCell<BannersContent> getBanners(double amount, long id, long amountId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // getBanners and getBreakers take the same amount, id and amountId and pass them in
            // that order, but they call different endpoints and return different types.
            call = dataSource.create(InvestApi.class).getInvestSuccessBanners(amount, id, amountId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取项目/Banner的弹窗
     */
    public final BatchCell<ListEntity<BreakerEntity>> getBreakers(double amount, long id, long amountId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The pop-up list comes from the getTestAuthRights endpoint.
            call = dataSource.create(InvestApi.class).getTestAuthRights(amount, id, amountId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取满足现金券投资的信息
     */
    public final CouponInvestAmountThresholdEntity getCouponInvestAmountThreshold() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Takes no arguments and runs getCouponTipsRate at once through execute.
            call = dataSource.create(InvestApi.class).getCouponTipsRate();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 投资项目
     *
     * @param planId 项目id
     */
    public final InvestEntity getInvest(long planId, double amount, Long benefitId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // benefitId is a boxed Long, so null can be passed and is forwarded to createPlanOrder
            // unchanged.
            call = dataSource.create(InvestApi.class).createPlanOrder(planId, amount, benefitId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 使用现金券投资项目
     *
     * @param planId 项目id
     */
    public final InvestEntity getInvestWithCoupon(long planId, long couponid, long coupontype, double amount) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Arguments are positional in the order planId, couponid, coupontype, amount;
            // coupontype is a long here, unlike the String coupon types used by getCouponCount and
            // getCoupons.
            call = dataSource.create(InvestApi.class).createLoanOrder(planId, couponid, coupontype, amount);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 检查能否进行投资
     *
     * @param planId 项目id
     */
    public final Boolean checkInvestable(long planId, double amount) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The check is made by calling createLoanOrders with the plan and amount; the result
            // is a boxed Boolean, so unboxing a null into boolean would throw.
            call = dataSource.create(InvestApi.class).createLoanOrders(planId, amount);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取用户权益
     *
     * @return 实体对象
     */
    private ListEntity<UserRightEntity> fetchUserRights(UserRightBody userRightBody) {
        // Private helper for getUserRights; creation failures become RepositoryException and
        // errors from execute propagate, and getUserRights catches both.
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(InvestApi.class).authRights(userRightBody);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取用户权益 - (非异常情况，null就是没有)
     *
     * @return 实体对象
     */
    public final ListEntity<UserRightEntity> getUserRights(UserRightBody userRightBody) {
        // runCompletionTask runs here and again inside fetchUserRights, so it runs twice per call.
        super.runCompletionTask();
        ListEntity<UserRightEntity> entity = null;
        try {
            // Catching Throwable turns any failure, including network, parsing and
            // RepositoryException, into a null result. A null therefore means either no rights or
            // a failed request, and the two cannot be told apart.
            entity = fetchUserRights(userRightBody);
        } catch (Throwable e) {
            // Errors are ignored; null is returned instead.
        }
        return entity;
    }

    /**
     * 查询抽奖结果
     *
     * @param lotteryBody body
     * @return 实体对象
     */
    public final LotteryEntity getLottery(LotteryBody lotteryBody) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // LotteryBody is sent as is to drawLottery; creation failures become code 10006 and
            // execute errors propagate.
            call = dataSource.create(InvestApi.class).drawLottery(lotteryBody);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }
}
