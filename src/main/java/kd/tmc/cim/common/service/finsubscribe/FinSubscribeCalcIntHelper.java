/*
 * Reads the inputs of a subscription's interest calculation: the bill itself, its principal, its
 * interest start date, its rate set, and its redemptions as PlanCallResult repayments. Redemptions
 * come from one query over all requested bills, keyed by the bill id held in finbillno. Only
 * audited redemptions count, and online ones also need a TS bank status. Every requested id gets
 * its own new list, so callers such as RevenueCalcHelper can append cash flows to it.
 */
package kd.tmc.cim.common.service.finsubscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cim.common.enums.BebankStatusEnum;
import kd.tmc.cim.common.enums.CimEntityEnum;
import kd.tmc.cim.common.enums.TradeChannelEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RateInfo;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 理财认购计息取数工具类：理财单、赎回计划、利率及本金
 */
public class FinSubscribeCalcIntHelper {

    /**
     * finbillno maps each row back to its bill; the other three columns become the repayment's
     * date, amount and pay-interest flag.
     */
    private static final String REDEEM_FIELDS = "finbillno,isrevenue,redeemdate,amount";

    /**
     * 加载理财申购单
     */
    public static DynamicObject getFinSubBill(Long finBillId) {
        return TmcDataServiceHelper.loadSingle(finBillId, CimEntityEnum.cim_finsubscribe.getValue());
    }

    /**
     * 批量加载理财申购单
     */
    public static List<DynamicObject> getFinSubBills(List<Long> finBillIds) {
        DynamicObject[] finBills = TmcDataServiceHelper.load(finBillIds.toArray(),
                EntityMetadataCache.getDataEntityType(CimEntityEnum.cim_finsubscribe.getValue()));
        // The array is copied into an ArrayList so the caller gets a resizable list rather than
        // the fixed-size Arrays.asList view.
        return new ArrayList<>(Arrays.asList(finBills));
    }

    /**
     * 理财单id -> 已生效赎回计划（每个id都有一个可修改的列表）
     */
    public static Map<Long, List<PlanCallResult>> getAllRepayPlanMap(List<DynamicObject> finBills) {
        // A null end date means the redemptions are not limited by date.
        return getRepayPlanMap(finBills, null);
    }

    /**
     * 单张理财单的已生效赎回计划
     */
    public static List<PlanCallResult> getAllRepayPlanList(DynamicObject finBill) {
        // The result is not null for the bill passed in, because getRepayPlanMap stores a list for
        // every id before querying.
        return getAllRepayPlanMap(Collections.singletonList(finBill)).get(finBill.getLong("id"));
    }

    /**
     * 报表专用：只取赎回日期不晚于结束日期的赎回计划
     */
    public static List<PlanCallResult> getAllRepayPlanListForReport(DynamicObject finBill, Date endDate) {
        // The end date is inclusive: a redemption on the end date counts, while one on the next
        // day does not.
        return getRepayPlanMap(Collections.singletonList(finBill), endDate).get(finBill.getLong("id"));
    }

    /**
     * 计息本金：理财金额，赎回由计息引擎按计划扣减
     */
    public static BigDecimal getIntCallPrinciple(DynamicObject finBill) {
        return finBill.getBigDecimal("amount");
    }

    /**
     * 起息日：计息日期，无则取起息日期
     */
    public static Date getIntBeginDate(DynamicObject finBill) {
        Date beginDate = finBill.getDate("intdate");
        // When both dates are empty the result is null, which RevenueCalcHelper treats as having
        // no plan to compute.
        if (EmptyUtil.isEmpty(beginDate)) {
            beginDate = finBill.getDate("valuedate");
        }
        return beginDate;
    }

    /**
     * 利率信息：预期收益率自起息日生效，加上利率调整分录
     */
    public static Set<RateInfo> getRateList(DynamicObject finBill) {
        // Insertion order is kept: the planned rate first, then the adjustment rows in entry
        // order, which is effectdate order when CimRateAdjustHelper rebuilt them.
        Set<RateInfo> rateList = new LinkedHashSet<>();
        RateInfo planRate = new RateInfo();
        planRate.setEffectiveDate(getIntBeginDate(finBill));
        planRate.setRate(finBill.getBigDecimal("planrevenue"));
        rateList.add(planRate);
        for (DynamicObject row : finBill.getDynamicObjectCollection("rateadjustentry")) {
            RateInfo rate = new RateInfo();
            rate.setEffectiveDate(row.getDate("ra_effectdate"));
            rate.setRate(row.getBigDecimal("ra_rate"));
            rateList.add(rate);
        }
        return rateList;
    }

    /**
     * endDate 不为空时只取赎回日期不晚于该日的赎回单
     */
    private static Map<Long, List<PlanCallResult>> getRepayPlanMap(List<DynamicObject> finBills, Date endDate) {
        List<Long> finBillIds = finBills.stream().map(f -> f.getLong("id")).collect(Collectors.toList());
        Map<Long, List<PlanCallResult>> planMap = new HashMap<>(finBillIds.size());
        // Each id is given an empty list before the query, so a bill without redemptions maps to
        // an empty list rather than being absent.
        finBillIds.forEach(id -> planMap.put(id, new ArrayList<>()));
        QFilter filter = new QFilter("finbillno", "in", finBillIds).and(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue()));
        if (EmptyUtil.isNoEmpty(endDate)) {
            // The bound is "before the day after endDate", so a redemption at any time on endDate
            // itself still passes.
            filter.and(new QFilter("redeemdate", "<", DateUtils.getNextDay(endDate, 1)));
        }
        // 交易渠道为线上的，需要同步交易状态为成功
        QFilter onlineFilter = new QFilter("tradechannel", "=", TradeChannelEnum.ONLINE.getValue()).and(new QFilter("bebankstatus", "=", BebankStatusEnum.TS.getValue()));
        // Accepts an online redemption only with bank status TS, and any other channel regardless
        // of bank status. Online redemptions that are pending or failed at the bank are left out.
        QFilter tradeChannelFilter = onlineFilter.or(new QFilter("tradechannel", "!=", TradeChannelEnum.ONLINE.getValue()));
        DynamicObjectCollection redeemBills = QueryServiceHelper.query(CimEntityEnum.cim_redeem.getValue(), REDEEM_FIELDS,
                new QFilter[]{filter, tradeChannelFilter});
        for (DynamicObject redeemBill : redeemBills) {
            PlanCallResult info = new PlanCallResult();
            info.setBizDate(redeemBill.getDate("redeemdate"));
            info.setPrinciple(redeemBill.getBigDecimal("amount"));
            // isrevenue becomes the pay-interest flag that RevenueCalcHelper uses to choose its
            // cut dates.
            info.setPayInt(redeemBill.getBoolean("isrevenue"));
            // finbillno holds the referenced bill's id, and the query asked only for the mapped
            // ids, so the lookup finds a list.
            planMap.get(redeemBill.getLong("finbillno")).add(info);
        }
        return planMap;
    }
}
