/*
 * Builds and stores the revenue plan and the last revenue and interest-payment dates on a
 * financial subscription bill. calRevenuePlan loads the bill and, depending on the triggering
 * entity and the "datasource" operation variable, updates the date fields from audited revenue and
 * interest-payment bills. It then rebuilds the "revenue_entry" rows and saves the bill. For amount
 * redemption, audited revenue bills become DONE rows, and the planned rows from RevenueCalcHelper
 * follow them with sequence numbers continued. For copies redemption, only an expected amount is
 * computed from the latest net value. Everything works on the same in-memory DynamicObject and is
 * saved at the end.
 */
package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.enums.CimEntityEnum;
import kd.tmc.cim.common.enums.FinServiceStatusEnum;
import kd.tmc.cim.common.enums.OperaTypeEnum;
import kd.tmc.cim.common.enums.RedeemWayEnum;
import kd.tmc.cim.common.enums.RevenueSortEnum;
import kd.tmc.cim.common.enums.RevenueStatEnum;
import kd.tmc.cim.common.enums.WriteOffStatusEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.model.interest.IntBillDetailInfo;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 收益计划计算类
 */
public class RevenuePlanCalHelper {

    /**
     * 触发计算收益计划&本期未付利息
     */
    public static void calRevenuePlan(Long finBillId, String entity, Map<String, String> operationVariable) {
        // 金融单据不存在时不处理
        if (!TmcDataServiceHelper.exists(finBillId, CimEntityEnum.cim_finsubscribe.getValue())) {
            return;
        }
        // The bill is loaded only after the existence check, so a missing id returns without
        // querying or saving anything.
        DynamicObject finBill = TmcDataServiceHelper.loadSingle(finBillId, CimEntityEnum.cim_finsubscribe.getValue());
        String redeemWay = finBill.getString("redeemway");
        // Date handling runs only when the trigger is a revenue bill; other entities go straight
        // to the plan rebuild below.
        if (CimEntityEnum.cim_revenue.getValue().equals(entity)) {
            // 若是 支付利息计算 触发修改触发时点
            if (OperaTypeEnum.INTERESTREV.getValue().equals(operationVariable.get("datasource"))) {
                // An interest-payment trigger only moves the last payment date; the condition at
                // the next block then skips the whole revenue recalculation, but the bill is still
                // saved.
                preInterestBillDo(finBill);
            } else if (RedeemWayEnum.isAmountRedeem(redeemWay)){
                // 按金额赎回：处理收益入账及付息日期
                interestBillDo(finBill, operationVariable);
            }
        }
        // 支付利息计算不触发收益计算
        if (!OperaTypeEnum.INTERESTREV.getValue().equals(operationVariable.get("datasource"))) {
            // Runs before the accrual calculation, so any change it makes to finBill is already in
            // place when callIntPlan reads the same object.
            CimRateAdjustHelper.updateRateAdjustList(finBill, operationVariable);
            // 按金额赎回
            if (RedeemWayEnum.isAmountRedeem(redeemWay)) {
                // 进行计提收益
                Pair<BigDecimal, List<IntBillInfo>> intBills = RevenueCalcHelper.callIntPlan(finBill);
                // 收益回写
                finBillWriteBack(intBills, finBill);
            } else {
                // Any redemption way that is not amount redemption falls here, including an empty
                // redeemway.
                setPlanRevenueForCopiesScene(finBill);
            }
        }
        // 保存金融单据
        SaveServiceHelper.save(finBill.getDataEntityType(), new DynamicObject[]{finBill});
    }

    /**
     * Batch variant without a trigger: it skips the date handling and always rebuilds the plan,
     * using an empty operation-variable map, then saves all loaded bills in one call.
     */
    public static void calRevenuePlan(Collection<Long> finBillIds) {
        Map<String, String> operationVariable = new HashMap<>(0);
        DynamicObject[] finBills = TmcDataServiceHelper.load(finBillIds.toArray(), EntityMetadataCache.getDataEntityType(CimEntityEnum.cim_finsubscribe.getValue()));
        for (DynamicObject finBill : finBills) {
            String redeemWay = finBill.getString("redeemway");
            CimRateAdjustHelper.updateRateAdjustList(finBill, operationVariable);
            // 按金额赎回
            if (RedeemWayEnum.isAmountRedeem(redeemWay)) {
                // 进行计提收益
                Pair<BigDecimal, List<IntBillInfo>> intBills = RevenueCalcHelper.callIntPlan(finBill);
                // 收益回写
                finBillWriteBack(intBills, finBill);
            } else {
                setPlanRevenueForCopiesScene(finBill);
            }
        }
        SaveServiceHelper.save(finBills);
    }

    /**
     * 收益单据触发：处理收益总额、最后收益入账日期及付息日期
     */
    private static void interestBillDo(DynamicObject finBill, Map<String, String> operationVariable) {
        // 获得存量收益总额，本期未付日期处理
        QFilter qFilter = new QFilter("finbillno", "=", finBill.getPkValue());
        // Only audited bills whose datasource is "revenue" count; interest-payment bills are
        // excluded from both the total and the end date.
        qFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        qFilter.and("datasource", "=", "revenue");
        // Sorted by expiredate descending, so the loop below meets the most recent revenue bill
        // first.
        DynamicObjectCollection revenueBills = QueryServiceHelper.query(CimEntityEnum.cim_revenue.getValue(), "id,amount,revenuesort,revenueenddate",
                qFilter.toArray(), "expiredate desc");

        // Sums every audited revenue bill regardless of revenuesort, so the total includes bills
        // of any sort, not just the one chosen for the end date.
        BigDecimal totalAmount = revenueBills.stream().map(s -> s.getBigDecimal("amount")).reduce(BigDecimal.ZERO, BigDecimal::add);
        DynamicObject revBill = null;
        Date endDate = null;
        // revBill keeps the first bill of sort "revenue" in descending expiredate order; endDate
        // is reassigned each pass, so after the loop it is that bill's revenueenddate, or null if
        // no such bill exists.
        for (DynamicObject revenueBill : revenueBills) {
            if (revBill == null && RevenueSortEnum.revenue.getValue().equals(revenueBill.getString("revenuesort"))) {
                revBill = revenueBill;
            }
            endDate = revBill == null ? null : revBill.getDate("revenueenddate");
        }
        // A missing "redeemrevenue" variable becomes an empty string, so the clear-date override
        // below applies only when it is exactly "true".
        String redeemRevenue = Optional.ofNullable(operationVariable.get("redeemrevenue")).orElse("");
        // 赎回收益、认购已结束且有清算日期时，收益结束日期取清算日期前一天
        if ("true".equals(redeemRevenue) && FinServiceStatusEnum.isSubscribeEnd(finBill.getString("finservicestatus"))
                && EmptyUtil.isNoEmpty(finBill.getDate("cleardate"))) {
            // Overrides the date from the revenue bills: revenue ends the day before the clear
            // date.
            endDate = DateUtils.getLastDay(finBill.getDate("cleardate"), 1);
        }

        // 无收益结束日期时取初始化的最后收益日期
        if (endDate == null) {
            // With neither a revenue bill nor an override, the hand-entered last revenue date of
            // an initialised bill is used, which may itself be null.
            finBill.set("endinstdate", finBill.get("handlastrevenuedate"));
        } else {
            finBill.set("endinstdate", endDate);
        }
        // Read back from the bill so the next steps see the value just stored, whichever branch
        // set it.
        Date lstRevenueDate = finBill.getDate("endinstdate");

        // 下次收益日期写入单据
        Date nextRevenueDate = Optional.ofNullable(lstRevenueDate).map(r -> DateUtils.getNextDay(r, 1)).orElse(null);
        finBill.set("lastinstdate", nextRevenueDate);

        // Must run after endinstdate is set above, because getLastPreIntDate takes the later of
        // the payment date and endinstdate.
        Date lstPayIntDate = getLastPreIntDate(finBill, operationVariable);
        finBill.set("lastpayinstdate", lstPayIntDate);
        // Overwrites totalamount with the freshly summed value, so reversed or unaudited bills
        // drop out of the total.
        finBill.set("totalamount", totalAmount);
    }

    /**
     * 支付利息触发修改触发时点，对单据上最后确认/付息日期进行处理
     */
    public static void preInterestBillDo(DynamicObject finBill) {
        // 查询最近一张已审核且未红冲的支付利息单
        QFilter qFilter = new QFilter("finbillno", "=", finBill.getPkValue());
        // Only interest-payment bills that are audited and not red-written-off qualify; the limit
        // of 1 with revenueenddate descending returns the one with the latest end date.
        qFilter.and("operatype", "=", OperaTypeEnum.INTERESTREV.getValue());
        qFilter.and("datasource", "=", OperaTypeEnum.INTERESTREV.getValue());
        qFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        qFilter.and("writeoffstatus", "!=", WriteOffStatusEnum.RED_WRITEOFF.getValue());
        DynamicObjectCollection preInterests = QueryServiceHelper.query(
                "cim_intbill_revenue", "id,revenueenddate", qFilter.toArray(), "revenueenddate desc", 1);

        // 无支付利息单时，初始化单据取初始付息截止日期
        Date preInstEndDate = null;
        // The bill's hand-entered payment end date is used only when no qualifying interest bill
        // exists and the bill is an initialised one; otherwise the date stays null before the
        // comparison.
        if (EmptyUtil.isNoEmpty(preInterests)) {
            preInstEndDate = preInterests.get(0).getDate("revenueenddate");
        } else if (finBill.getBoolean("isinit")) {
            preInstEndDate = finBill.getDate("handendpredate");
        }

        // 与最后收益入账日期取较大值
        preInstEndDate = getLastEndInstDate(finBill, preInstEndDate);

        // 支付利息日期写入单据
        finBill.set("lastpayinstdate", preInstEndDate);
    }

    /**
     * 初始收益回写
     *
     * @param intBills 收益回写dos
     * @param finBill  单据dos
     */
    private static void finBillWriteBack(List<IntBillInfo> intBills, DynamicObject finBill) {
        // dos 收益回写
        DynamicObjectCollection interestEntryDC = finBill.getDynamicObjectCollection("revenue_entry");
        // seq 序号
        int seq = interestEntryDC.size() + 1;
        // 按业务日期升序排列
        intBills.sort(Comparator.comparing(IntBillInfo::getBizDate));
        // 收益回写
        for (IntBillInfo intBill : intBills) {
            // 新增收益信息（单据行）
            DynamicObject interestEntryDO = interestEntryDC.addNew();
            Date interestDate = intBill.getBizDate();
            BigDecimal interestAmount = intBill.getAmount();

            // seq and revenueseq always hold the same number for plan rows.
            interestEntryDO.set("seq", seq);
            interestEntryDO.set("revenueseq", seq);
            interestEntryDO.set("revenuedate", interestDate); // 计息日期
            interestEntryDO.set("revenuecalamount", interestAmount); // 计算收益
            // Every row written here is a plan row marked NOTDO, unlike the DONE rows from
            // getRevenueDonePart.
            interestEntryDO.set("revenuestate", RevenueStatEnum.NOTDO.getValue()); // 收益状态为未实现
            interestEntryDO.set("revenueremark", intBill.getRemark());

            // 收益分录信息
            List<IntBillDetailInfo> details = intBill.getDetails();
            DynamicObjectCollection interestSubEntryDC = interestEntryDO.getDynamicObjectCollection("revenue_subentry");
            // The row was just created by addNew, and its sub-entries are cleared before the
            // detail lines are copied in.
            interestSubEntryDC.clear();
            for (IntBillDetailInfo detail : details) {
                // 计算区间
                Date beginDate = detail.getBeginDate();
                Date endDate = detail.getEndDate();
                int days = detail.getDays();
                // 计算本金
                BigDecimal principle = detail.getPrinciple();
                // 计算利率
                BigDecimal yearRate = detail.getRate();
                // 计算金额
                BigDecimal rateAmount = detail.getAmount();

                // 投资本金分录行
                DynamicObject interestSubEntryDO = interestSubEntryDC.addNew();
                // Sub-row seq comes from the calculation detail itself, not from a local counter.
                interestSubEntryDO.set("seq", detail.getSeq());
                interestSubEntryDO.set("startdate", beginDate);
                interestSubEntryDO.set("enddate", endDate);
                interestSubEntryDO.set("days", days);
                interestSubEntryDO.set("finamount", principle);
                // eplanrevenue stores the detail's rate, and erevenueamount stores the detail's
                // amount.
                interestSubEntryDO.set("eplanrevenue", yearRate);
                interestSubEntryDO.set("convertdays", detail.getBasisDay());
                interestSubEntryDO.set("erevenueamount", rateAmount);
            }

            seq++;
        }

    }

    /**
     * 实际收益、预期收益回填单据
     */
    public static void finBillWriteBack(Pair<BigDecimal, List<IntBillInfo>> interestCals, DynamicObject finBill) {
        // 置空预期总收益信息
        setPlanRevenueNull(finBill);
        // 添加已实现的收益分录
        getRevenueDonePart(finBill);
        // 已结束产品，最后收益日期的次日即清算日期时，不生成预计收益
        if (FinServiceStatusEnum.isSubscribeEnd(finBill.getString("finservicestatus"))) {
            Date lastIntDate = finBill.getDate("endinstdate");
            Date clearDate = finBill.getDate("cleardate");
            // The skip applies only when both dates are present. Example: if endinstdate is one
            // day before cleardate, revenue already runs up to clearing. In that case futureamount
            // stays null and only the DONE rows remain.
            if (!EmptyUtil.isAnyoneEmpty(lastIntDate, clearDate)) {
                if (DateUtils.getNextDay(lastIntDate, 1).compareTo(clearDate) == 0) {
                    return;
                }
            }
        }
        // 写入预期总收益
        BigDecimal calculateRateAmount = interestCals.getKey();
        // The pair's key is the expected total; its value is the list of plan periods written as
        // rows.
        finBill.set("futureamount", calculateRateAmount);
        // 写入收益分录计划
        finBillWriteBack(interestCals.getValue(), finBill);
    }

    /**
     * 存量支付利息回写日期
     */
    public static void writeBackLastPreIntDate(Set<Object> finBillIds) {
        // Recomputes lastpayinstdate for each loaded bill without touching the revenue plan, then
        // writes them with update rather than save.
        DynamicObject[] finBills = TmcDataServiceHelper.load(finBillIds.toArray(), EntityMetadataCache.getDataEntityType(CimEntityEnum.cim_finsubscribe.getValue()));
        for (DynamicObject finBill : finBills) {
            preInterestBillDo(finBill);
        }
        SaveServiceHelper.update(finBills);
    }

    /**
     * Marks the batch-entry lines whose intbillid equals the revenue bill's id, and adds the
     * modified batch bill to intBill for the caller to persist; nothing is saved here.
     */
    public static void writeBackIntBatchBillEntrys(DynamicObjectCollection intBill, DynamicObject intRevBill, Boolean iswriteoff, DynamicObject newRevBill) {
        Long pkid = intRevBill.getLong("id");
        Long intBatchId = intRevBill.getLong("intbatchbillid");
        // A revenue bill not created from a batch has no intbatchbillid, so there is nothing to
        // mark.
        if (EmptyUtil.isEmpty(intBatchId)) {
            return;
        }
        DynamicObject intBatchBill = TmcDataServiceHelper.loadSingle(intBatchId, "cim_intbill_batch");
        DynamicObjectCollection entrys = intBatchBill.getDynamicObjectCollection("entry");
        for (DynamicObject entry : entrys) {
            if (pkid.equals(entry.getLong("intbillid"))) {
                entry.set("iswriteoff", iswriteoff);
                // With no new reversal bill, both write-off reference fields are set to null while
                // iswriteoff still takes the given flag.
                entry.set("writeoffbillno", EmptyUtil.isEmpty(newRevBill) ? null : newRevBill.getString("billno"));
                entry.set("writeoffbillid", EmptyUtil.isEmpty(newRevBill) ? null : newRevBill.getLong("id"));
            }
        }
        intBill.add(intBatchBill);
    }

    /**
     * 预期总收益置空、预期收益分录置空
     */
    public static void setPlanRevenueNull(DynamicObject finBill) {
        // The plan is reset in memory only; the caller saves the bill.
        finBill.set("futureamount", null);
        // 收益计划清空
        DynamicObjectCollection revenueEntry = finBill.getDynamicObjectCollection("revenue_entry");
        revenueEntry.clear();
    }

    /**
     * 按份额赎回：以最新估值日的净值计算预期收益，并清空收益计划分录
     */
    public static void setPlanRevenueForCopiesScene(DynamicObject finBill) {
        BigDecimal futureAmt = null;
        DynamicObjectCollection valEntry = finBill.getDynamicObjectCollection("valuationentry");
        if (EmptyUtil.isNoEmpty(valEntry)) {
            // Rows are ordered by valuation date descending, so row 0 holds the latest valuation.
            List<DynamicObject> rowList = valEntry.stream().sorted(Comparator.comparing(r -> r.getDate("e_valuationdate"), Comparator.reverseOrder())).collect(Collectors.toList());
            BigDecimal eiopv = rowList.get(0).getBigDecimal("e_iopv");
            // Expected revenue equals remaining copies times the rise in net value since
            // subscription. Example: 1000 copies, latest e_iopv 1.05 and iopv 1.00 give 1000 ×
            // 0.05 = 50.
            futureAmt = finBill.getBigDecimal("surpluscopies").multiply(eiopv.subtract(finBill.getBigDecimal("iopv")));
        }
        // With no valuation rows, futureamount becomes null.
        finBill.set("futureamount", futureAmt);
        // 收益计划清空
        DynamicObjectCollection revenueEntry = finBill.getDynamicObjectCollection("revenue_entry");
        revenueEntry.clear();
    }

    /**
     * 暴露预提收益方法
     *
     * @param finBillId 金融单据id
     * @param startDate 认购起息日期
     * @param endDate   收益结束日期
     * @return 预提收益
     */
    public static List<IntBillInfo> calRevenuePlan(Long finBillId, Date startDate, Date endDate) {
        // Loads the bill and passes null as the extra repayment cash flow; the fields changed on
        // the loaded object are not saved here.
        DynamicObject finBill = TmcDataServiceHelper.loadSingle(finBillId, CimEntityEnum.cim_finsubscribe.getValue());
        return calRevenuePlan(finBill, startDate, endDate, null);
    }

    /**
     * 暴露预提收益方法
     *
     * @param finBill       单据
     * @param startDate     认购起息日期
     * @param endDate       收益结束日期
     * @param repayPlanList 外加现金流，还本
     * @return 预提收益
     */
    public static List<IntBillInfo> calRevenuePlan(DynamicObject finBill, Date startDate, Date endDate, List<PlanCallResult> repayPlanList) {
        String redeemWay = finBill.getString("redeemway");
        // The start date goes into valuedate for copies redemption and into intdate for amount
        // redemption; other ways set neither field.
        if (RedeemWayEnum.copies_redeem.getValue().equals(redeemWay)) { // 按份额赎回
            finBill.set("valuedate", startDate);
        } else if (RedeemWayEnum.amount_redeem.getValue().equals(redeemWay)) { // 按金额赎回
            finBill.set("intdate", startDate);
        }
        // The expiry is stored as the day after the end date. For example, an end date of day N
        // becomes expiredate N+1, so revenue is computed through day N.
        finBill.set("expiredate", DateUtils.getNextDay(endDate, 1));
        // 收益结束日期要置空
        finBill.set("endinstdate", null);

        // Only amount redemption runs the engine; the fields above are still changed on the
        // caller's object for other ways.
        if (RedeemWayEnum.amount_redeem.getValue().equals(redeemWay)) {
            // 收益计算引擎
            Pair<BigDecimal, List<IntBillInfo>> interestCals = RevenueCalcHelper.callIntPlanByPreInt(finBill, false, repayPlanList);
            return interestCals.getValue();
        } else {
            // 非按金额赎回不计算
            return Collections.emptyList();
        }
    }


    /**
     * 获取单据现有收益分录：
     * 实现分录和已实现补提分录
     */
    private static void getRevenueDonePart(DynamicObject finBill) {
        DynamicObjectCollection revenueEntry = finBill.getDynamicObjectCollection("revenue_entry");

        // 查询已审核的收益单
        QFilter qFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        qFilter.and(new QFilter("finbillno", "=", finBill.getPkValue()));
        qFilter.and(new QFilter("datasource", "=", "revenue"));
        // Loads full audited revenue bills, including their "entrys" lines, in ascending
        // expiredate order, so DONE rows come out oldest first.
        DynamicObject[] revenueBills = TmcDataServiceHelper.load("cim_revenue", "id,revenuesort,expiredate,revenuestartdate,"
                + "revenueenddate,amount,entrys.startdate,entrys.enddate,entrys.days,"
                + "entrys.finamount,entrys.eplanrevenue,entrys.convertdays,entrys.erevenueamount",
                qFilter.toArray(), "expiredate");

        int handCount = 0;
        // 无收益单时，初始化单据按手工录入的已实现收益生成一行
        if (EmptyUtil.isEmpty(revenueBills)) {
            boolean isInit = finBill.getBoolean("isinit");
            BigDecimal handRevenueAmt = finBill.getBigDecimal("handrevenueamt");
            if (isInit && EmptyUtil.isNoEmpty(handRevenueAmt)) {
                DynamicObject row = revenueEntry.addNew();
                // ++handCount gives this row seq 1, the same as its revenueseq, which takes the
                // entry size after addNew.
                row.set("seq", ++handCount);
                row.set("revenueseq", revenueEntry.size());
                Date lastRevenueDate = finBill.getDate("handlastrevenuedate");
                row.set("revenuedate", lastRevenueDate);
                row.set("revenuecalamount", finBill.getBigDecimal("handrevenueamt"));
                row.set("revenuestate", RevenueStatEnum.DONE.getValue());
            }
        }
        for (int i = 0; i < revenueBills.length; i++) {
            DynamicObject revenueRow = revenueEntry.addNew();
            DynamicObject revenueBill = revenueBills[i];
            // handCount is always 0 here, because the hand row exists only when revenueBills is
            // empty, so seq runs 1, 2, 3 over the loaded bills.
            revenueRow.set("seq", i + handCount + 1);
            revenueRow.set("revenueseq", i + handCount + 1);
            // The row's revenue date is the revenue bill's expiredate, and its amount is the
            // bill's total amount.
            revenueRow.set("revenuedate", revenueBill.getDate("expiredate"));
            revenueRow.set("revenuecalamount", revenueBill.getBigDecimal("amount"));
            revenueRow.set("revenuestate", RevenueStatEnum.DONE.getValue());
            DynamicObjectCollection revenueSubEntry = revenueRow.getDynamicObjectCollection("revenue_subentry");
            revenueSubEntry.clear();
            DynamicObjectCollection entrys = revenueBill.getDynamicObjectCollection("entrys");
            for (int j = 0; j < entrys.size(); j++) {
                DynamicObject realRevRow = entrys.get(j);
                DynamicObject revenueSubRow = revenueSubEntry.addNew();
                // Sub-rows are renumbered from 1 in the order of the source lines.
                revenueSubRow.set("seq", j + 1);
                revenueSubRow.set("startdate", realRevRow.getDate("startdate"));
                revenueSubRow.set("enddate", realRevRow.getDate("enddate"));
                revenueSubRow.set("days", realRevRow.getInt("days"));
                revenueSubRow.set("finamount", realRevRow.getBigDecimal("finamount"));
                revenueSubRow.set("eplanrevenue", realRevRow.getBigDecimal("eplanrevenue"));
                revenueSubRow.set("convertdays", realRevRow.getInt("convertdays"));
                revenueSubRow.set("erevenueamount", realRevRow.getBigDecimal("erevenueamount"));
            }
        }
    }

    /**
     * 获取最后支付利息日期
     */
    private static Date getLastPreIntDate(DynamicObject finBill, Map<String, String> operationVariable) {
        Date lstPayIntDate;
        // 来自反审核时，取最近一张支付利息单的收益结束日期
        if (EmptyUtil.isNoEmpty(operationVariable.get("FROM_UNAUDIT"))) {
            QFilter preFilter = new QFilter("finbillno", "=", finBill.getPkValue());
            preFilter.and("operatype", "=", OperaTypeEnum.INTERESTREV.getValue());
            preFilter.and("datasource", "=", OperaTypeEnum.INTERESTREV.getValue());
            preFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
            preFilter.and("writeoffstatus", "!=", WriteOffStatusEnum.RED_WRITEOFF.getValue());
            DynamicObject[] preInterests = TmcDataServiceHelper.load(
                    "cim_intbill_revenue", "id,finbillno,operatype,datasource,entrys,entrys.enddate,revenueenddate", preFilter.toArray(), "revenueenddate  desc", 1);
            if (EmptyUtil.isNoEmpty(preInterests)) {
                lstPayIntDate = preInterests[0].getDate("revenueenddate");
            } else {
                // With no qualifying payment bill, the hand-entered payment end date is used,
                // which may be null.
                lstPayIntDate = finBill.getDate("handendpredate");
            }
        } else {
            // 单据带出
            lstPayIntDate = finBill.getDate("lastpayinstdate");
        }
        // 上次支付利息日期取 付息日期 和 收益结束日期 的最大值
        Date minDate = DateUtils.stringToDate("1970-01-01", "yyyy-MM-dd");
        // The minimum date is a sentinel so nulls can be compared. If both dates are null, the
        // sentinel wins and is turned back into null. If only one is set, that one is returned.
        Date payIntDate = Optional.ofNullable(lstPayIntDate).orElse(minDate);
        Date endInstDate = Optional.ofNullable(finBill.getDate("endinstdate")).orElse(minDate);
        // The comparison is greater-or-equal, so on a tie the payment date object is kept.
        lstPayIntDate = payIntDate.compareTo(endInstDate) >= 0 ? payIntDate : endInstDate;
        lstPayIntDate = lstPayIntDate.compareTo(minDate) == 0 ? null : lstPayIntDate;
        return lstPayIntDate;
    }

    /**
     * 获取最后支付利息日期：取传入日期与最近收益单收益结束日期的较大值
     */
    private static Date getLastEndInstDate(DynamicObject finBill, Date preInstEndDate) {
        QFilter qFilter = new QFilter("finbillno", "=", finBill.getPkValue());
        qFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        qFilter.and("datasource", "=", "revenue");
        // Takes only the revenue bill with the latest expiredate and uses its revenueenddate,
        // which may differ from the greatest revenueenddate among all bills.
        DynamicObjectCollection revenueBills = QueryServiceHelper.query(CimEntityEnum.cim_revenue.getValue(), "id,amount,revenuesort,revenueenddate",
                qFilter.toArray(), "expiredate desc", 1);

        // 没有收益单据，不用处理
        if (EmptyUtil.isEmpty(revenueBills)) {
            // With no audited revenue bill, the incoming date is returned unchanged, including
            // null.
            return preInstEndDate;
        }

        // 上次支付利息日期取 上次利息单据 和 最后收益入账日期 的最大值
        Date minDate = DateUtils.stringToDate("1970-01-01", "yyyy-MM-dd");
        // For example, a null incoming date and a revenue bill ending on day N give day N; if both
        // are missing, the result is null.
        Date preEndDate = preInstEndDate == null ? minDate : preInstEndDate;
        Date revenueEndDate = Optional.ofNullable(revenueBills.get(0).getDate("revenueenddate")).orElse(minDate);
        Date lstPayIntDate = preEndDate.compareTo(revenueEndDate) >= 0 ? preEndDate : revenueEndDate;
        lstPayIntDate = lstPayIntDate.compareTo(minDate) == 0 ? null : lstPayIntDate;
        return lstPayIntDate;
    }

    /**
     * 已审核收益单金额合计
     *
     * @param finBillPkId 金融台账pkid
     * @return 总额
     */
    public static BigDecimal getTotalAmount(Long finBillPkId) {
        // Uses the same filter as interestBillDo, so this total matches the totalamount that
        // method writes onto the bill.
        QFilter qFilter = new QFilter("finbillno", "=", finBillPkId);
        qFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        qFilter.and("datasource", "=", "revenue");
        DynamicObjectCollection revenueBills = QueryServiceHelper.query(CimEntityEnum.cim_revenue.getValue(), "id, amount",
                qFilter.toArray());
        // An empty result gives zero, not null.
        return revenueBills.stream().map(s -> s.getBigDecimal("amount")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
