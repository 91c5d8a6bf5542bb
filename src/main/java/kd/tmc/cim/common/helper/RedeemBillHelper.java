/*
 * Supports financial-product redemption bills in several ways: it checks redemption dates against
 * earlier redemptions or the subscription's interest dates, finds other unfinished redemptions of
 * the same subscription, and checks revenue reverse-audit order. It also processes an online
 * bank's redemption result, computes planned revenue by simple day-count interest, and keeps
 * source-bill links and write-off amounts. On a successful bank result, dealResponseResult runs a
 * fixed chain: save the bank status, copy bank fields onto the redemption, roll the redeemed
 * amount or copies into the subscription, audit the linked revenue bill, then rebuild the revenue
 * plan. Most methods change the DynamicObject they are given in place and persist it through
 * SaveServiceHelper.
 */
package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.enums.BebankStatusEnum;
import kd.tmc.cim.common.enums.CimEntityEnum;
import kd.tmc.cim.common.enums.FinBizStatusEnum;
import kd.tmc.cim.common.enums.FinServiceStatusEnum;
import kd.tmc.cim.common.enums.RedeemWayEnum;
import kd.tmc.cim.common.enums.TradeChannelEnum;
import kd.tmc.cim.common.service.finsubscribe.FinSubscribeCalcIntHelper;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.BankWriteOffStatusEnum;
import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.enums.BeBillStatusEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcOperateServiceHelper;
import kd.tmc.fbp.common.model.ModelAgent;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.service.ebservice.data.EBResult;
import kd.tmc.fbp.service.ebservice.data.EBResultStatusCode;
import kd.tmc.fbp.service.ebservice.utils.BeServiceHelper;
import kd.tmc.fbp.webapi.ebentity.biz.finsubscribe.FinsubscribeDetail;

/**
 * @description 理财赎回单帮助类
 */
public class RedeemBillHelper {

    /**
     * Traces the revenue-audit and revenue-plan steps that run after an online redemption
     * succeeds.
     */
    private static final Log logger = LogFactory.getLog(RedeemBillHelper.class);

    /**
     * @description 根据理财申购单校验最后一笔赎回日期
     * @param finBillNo
     * @param redeemDate
     * @return 赎回日期早于最后一笔赎回日期时返回该日期，否则返回空串
     */
    public static String checkLastRedeemDate(Object finBillNo, Date redeemDate) {
        // Only redemptions already past the saved state count as earlier redemptions.
        QFilter qFilter = new QFilter("finbillno", "=", finBillNo);
        qFilter.and("billstatus", "not in", BillStatusEnum.SAVE.getValue());
        // Fetches just one row, the most recently created redemption, so "last" means newest by
        // creation time, not the largest redemption date.
        DynamicObjectCollection redeemBills = QueryServiceHelper.query(CimEntityEnum.cim_redeem.getValue(),
                "redeemdate", qFilter.toArray(), "createtime desc", 1);
        if (EmptyUtil.isNoEmpty(redeemBills)) {
            Date lastRedDate = redeemBills.get(0).getDate("redeemdate");
            // The comparison is strict, so a redemption on the same day as the last one passes and
            // returns the empty string.
            if (redeemDate.before(lastRedDate)) {
                return DateUtils.formatString(lastRedDate, "yyyy-MM-dd");
            }
        }
        // An empty string means the date is acceptable, which includes the case where the
        // subscription has no earlier redemption.
        return "";
    }

    /**
     * @description 根据理财申购单列表查询各申购单最后一笔赎回日期
     * @param finsubIdList
     * @return 理财申购单id -> 最大赎回日期
     */
    public static Map<Long,Date> checkLastRedeemDate(List<Long> finsubIdList) {
        // Maps each subscription id to its latest redemption date; the size hint is the input list
        // size.
        Map<Long,Date> finsubMap = new HashMap<>(finsubIdList.size());
        QFilter qFilter = new QFilter("finbillno", "in", finsubIdList);
        qFilter.and("billstatus", "not in", BillStatusEnum.SAVE.getValue());
        DataSet redeemDs = QueryServiceHelper.queryDataSet("checkLastRedeemDate",
                "cim_redeem",
                "finbillno,redeemdate",
                qFilter.toArray(),
                "");
        // Unlike the single-bill overload, this takes the maximum redemption date per subscription
        // rather than the newest created row.
        DataSet groupDs = redeemDs.groupBy(new String[]{"finbillno"}).max("redeemdate").finish();
        // Try-with-resources closes the query and grouped DataSets even if reading a row fails.
        try (redeemDs; groupDs) {
            Iterator<Row> iterator = groupDs.iterator();
            while (iterator.hasNext()) {
                Row row = iterator.next();
                // Subscriptions that have no non-saved redemption do not appear in the map.
                finsubMap.put(row.getLong("finbillno"), row.getDate("redeemdate"));
            }
        }
        return finsubMap;
    }

    /**
     * @description 根据赎回单列表从数据库查询同一理财申购单下的其他赎回单
     * @param dataEntityList
     * @return 理财申购单id -> 赎回单id
     */
    public static Map<Long,Long> getFinRedMapFromDb(List<ExtendedDataEntity> dataEntityList) {
        // Every bill in the list must reference a subscription; a null finbillno would throw
        // inside this mapping.
        List<Long> finIdList = dataEntityList.stream().map(ExtendedDataEntity::getDataEntity)
                .map(r -> r.getDynamicObject("finbillno"))
                .map(r -> r.getLong("id"))
                .collect(Collectors.toList());

        // The ids of the bills being processed are collected so the first branch of the query does
        // not match them.
        List<Long> redeemIdList = dataEntityList.stream().map(ExtendedDataEntity::getDataEntity)
                .map(r-> r.getLong("id"))
                .collect(Collectors.toList());

        // First branch: any unaudited redemption of the same subscriptions, other than the bills
        // in this batch.
        QFilter idFilter = new QFilter("finbillno", "in", finIdList);
        idFilter = idFilter.and("billstatus", "!=", BillStatusEnum.AUDIT.getValue());
        idFilter = idFilter.and("id", "not in", redeemIdList);

        // Second branch: audited, online, non-renewal redemptions whose bank status is neither TF
        // nor TS, i.e. still awaiting a bank outcome.
        QFilter beBankFilter = new QFilter("finbillno", "in", finIdList)
                .and("billstatus", "=", BillStatusEnum.AUDIT.getValue())
                .and("tradechannel", "=", TradeChannelEnum.ONLINE.getValue())
                .and("isrenewal", "=", Boolean.FALSE)
                .and("bebankstatus", "not in", new String[] {BebankStatusEnum.TF.getValue(),BebankStatusEnum.TS.getValue()});

        // A redemption matching either branch counts as another open redemption of its
        // subscription.
        QFilter qFilter = idFilter.or(beBankFilter);

        DynamicObjectCollection dbRedeemBills = QueryServiceHelper.query("cim_redeem",
                "id,finbillno", qFilter.toArray());
        // When one subscription has several matches, the merge function keeps the later row, so
        // only one redemption id per subscription is returned.
        return dbRedeemBills.stream()
                .collect(Collectors.toMap(r ->r.getLong("finbillno"), r -> r.getLong("id"), (r1,r2)-> r2));
    }


    /**
     * @description 校验赎回日是否晚于理财申购单的计息结束日，
     * 无计息结束日时校验是否晚于购买日
     * @param finBillId
     * @param redeemDate
     * @return Map<String, String>
     */
    @Deprecated
    public static Map<String, String> checkLastEndIntDate(Object finBillId, Date redeemDate) {
        // The result holds the key lastEndIntDate or purchaseDate when the redemption date fails;
        // an empty map means it passed.
        Map<String, String> returnMap = new HashMap<>();
        DynamicObject finBill = TmcDataServiceHelper.loadSingle(finBillId, CimEntityEnum.cim_finsubscribe.getValue());
        Date lastEndIntDate = finBill.getDate("endinstdate");
        // A redemption on or before the interest end date fails. For example, an end date of
        // 2023-06-30 rejects redemptions dated 2023-06-30 or earlier.
        if (lastEndIntDate != null && redeemDate.compareTo(lastEndIntDate) <= 0) {
            returnMap.put("lastEndIntDate", DateUtils.formatString(lastEndIntDate, "yyyy-MM-dd"));
        }
        Date purchaseDate = finBill.getDate("purchasedate");
        // The purchase-date check applies only when there is no interest end date; redeeming on
        // the purchase day itself fails.
        if (lastEndIntDate == null && !redeemDate.after(purchaseDate)) {
            returnMap.put("purchaseDate", DateUtils.formatString(purchaseDate, "yyyy-MM-dd"));
        }
        return returnMap;
    }

    /**
     * @description 校验收益是否为最后一笔，主要用于反审核
     */
    public static String checkIsLastRevenue(Object finBillId, DynamicObject revenue, String dataSource) {
        // Only audited revenue bills of the same data source are compared, and bills whose
        // operation type is writeoffrev are left out.
        QFilter qFilter = new QFilter("finbillno", "=", finBillId);
        qFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        qFilter.and("datasource", "=", dataSource);
        qFilter.and("operatype", "!=", "writeoffrev");
        // The newest audited revenue bill by audit date is treated as the last one.
        DynamicObjectCollection lastRevenue = QueryServiceHelper.query(CimEntityEnum.cim_revenue.getValue(),
                "id,billno", qFilter.toArray(), "auditdate desc", 1);
        // The bill is rejected only when the newest audited revenue differs from it both as a
        // primitive id and as a primary-key object. If there is no audited revenue, it is allowed.
        if (EmptyUtil.isNoEmpty(lastRevenue) && (lastRevenue.get(0).getLong("id") != revenue.getLong("id")
                && !lastRevenue.get(0).get("id").equals(revenue.getPkValue()))) {
            // The message depends on the data source: "revenue" gets the general message, and any
            // other source gets the accrual message naming the bill number.
            if ("revenue".equals(dataSource)) {
                return ResManager.loadKDString("不是最后一笔收益，请按照时间顺序反审核。", "RedeemBillHelper_0", "tmc-cim-common");
            }
            return ResManager.loadKDString("编号%s理财预提收益单不是最后一笔预提，请先从最后一笔预提单进行反审核。", "RedeemBillHelper_1", "tmc-cim-common", revenue.getString("billno"));
        }
        // An empty string tells the caller that reverse audit may proceed.
        return "";
    }


    /**
     * Form-model entry point: reads the expiry date and amount from the model and passes them to
     * the shared calculation.
     */
    public static BigDecimal calPlanAmount(ModelAgent model) {
        Date expireDate = (Date) model.getValue("expiredate");
        BigDecimal amount = (BigDecimal) model.getValue("amount");
        return calPlanAmount(model, amount, expireDate);
    }

    /**
     * Only the first detail is read. It applies only when its sequence id equals the bill's
     * primary key as a string; otherwise the status code stays unset and the bill is saved
     * unchanged. isUpdate chooses the update status over the bank status.
     */
    public static EBResult dealResponseResult(List<FinsubscribeDetail> details, DynamicObject redeemBill, boolean isUpdate) {
        FinsubscribeDetail detail = details.get(0);
        EBResult ebResult = new EBResult();
        if (detail.getDetailSeqID().equals(redeemBill.getPkValue().toString())) {
            BeBillStatusEnum status = BeServiceHelper.transferState(isUpdate ? detail.getUpdateStatus() : detail.getEbStatus());
            // Only the TS state counts as success; every other mapped state takes the error path.
            if (BeBillStatusEnum.TS.getValue().equals(status.getValue())) {

                // setStatus saves the bill right away, so the new bank status is stored before the
                // write-back chain below runs.
                setStatus(redeemBill, detail, status);

                // The order matters: writeBackRedeemBill may replace the bill's amount with the
                // bank's returned amount, and writeBackFinBill then adds that amount to the
                // subscription's redeemed total.
                if (BeBillStatusEnum.TS.getValue().equals(status.getValue())) {
                    //网银更新结果
                    writeBackRedeemBill(detail, redeemBill);

                    //更新理财订单金额
                    writeBackFinBill(redeemBill);

                    //收益单审核
                    revenueBillAudit(redeemBill);

                    //计算收益计划
                    calRevenuePlan(redeemBill);
                }
                // Success is reported once the chain has run.
                ebResult.setStatusCode(EBResultStatusCode.SUCCESS);
            } else {
                ebResult.setStatusCode(EBResultStatusCode.ERROR);
                ebResult.setErrMsg(detail.getEbStatusMsg());
                // For an update query, the error message is stored but the bill's bank status is
                // left as it was.
                if (isUpdate) {
                    //返回错误信息但不修改单据状态
                    redeemBill.set("returnmsg", detail.getEbStatusMsg());
                } else {
                    setStatus(redeemBill, detail, status);
                }
            }
        }
        // This final save stores the fields set after setStatus's own save, such as amount,
        // notifyid and reqnbr, and the returnmsg on the update path.
        SaveServiceHelper.save(new DynamicObject[]{redeemBill});
        return ebResult;
    }

    /**
     * Records the bank status and message, stamps the current user and time as last modifier, and
     * saves the bill.
     */
    private static void setStatus(DynamicObject redeemBill, FinsubscribeDetail detail, BeBillStatusEnum status) {
        redeemBill.set("bebankstatus",status.getValue());
        redeemBill.set("returnmsg", detail.getEbStatusMsg());
        redeemBill.set("lastmodifier", RequestContext.get().getCurrUserId());
        redeemBill.set("lastmodifytime",new Date());
        SaveServiceHelper.save(new DynamicObject[]{redeemBill});
    }

    /**
     * When isrevenue is set, a revenue bill whose redeemid points to this redemption must exist;
     * its audit runs with the redeemAudit option set to "true".
     */
    private static void revenueBillAudit(DynamicObject redeemBill) {
        //是否生成了收益 - 调用审核接口
        boolean isRevenue = redeemBill.getBoolean("isrevenue");
        logger.info("在线理财赎回交易成功，收益单审核操作start... isRevenue: " + isRevenue);
        if (isRevenue) {
            QFilter qFilter = new QFilter("redeemid", "=", redeemBill.getPkValue());
            DynamicObject revenueBill = TmcDataServiceHelper.loadSingle(CimEntityEnum.cim_revenue.getValue(), "id", qFilter.toArray());
            OperateOption operateOption = OperateOption.create();
            operateOption.setVariableValue("redeemAudit", "true");
            TmcOperateServiceHelper.execOperate("audit", CimEntityEnum.cim_revenue.getValue(), new Object[] { revenueBill.getPkValue() }, operateOption);
        }
    }

    /**
     * The status is first set to partly redeemed and is changed to ended only when nothing
     * remains. The save at the end stores all these subscription changes together.
     */
    private static void writeBackFinBill(DynamicObject redeemBill) {
        DynamicObject finBillF7 = redeemBill.getDynamicObject("finbillno");
        DynamicObject finSubscribe = TmcDataServiceHelper.loadSingle(finBillF7.getPkValue(), CimEntityEnum.cim_finsubscribe.getValue());
        String redeemWay = redeemBill.getString("redeemway");
        finSubscribe.set("finservicestatus", FinServiceStatusEnum.subscribe_part.getValue());
        if (RedeemWayEnum.amount_redeem.getValue().equals(redeemWay)) {
            // Cumulative redeemed amount. For example, with a subscription amount of 1000, a prior
            // 600 and this 400, redeemed becomes 1000 and the surplus 0, so the status becomes
            // ended and the clear date is set.
            BigDecimal redeemAmount = finSubscribe.getBigDecimal("redeemamount").add(redeemBill.getBigDecimal("amount"));
            finSubscribe.set("redeemamount", redeemAmount);
            //剩余金额为0时更新理财业务状态为结束
            BigDecimal finAmount = finSubscribe.getBigDecimal("amount");
            BigDecimal surplusAmount = finAmount.subtract(redeemAmount);
            finSubscribe.set("surplusamount", surplusAmount);
            // compareTo is used so a zero with any scale, such as 0.00, still counts as fully
            // redeemed.
            if (BigDecimal.ZERO.compareTo(surplusAmount) == 0) {
                finSubscribe.set("finservicestatus", FinServiceStatusEnum.subscribe_end.getValue());
                finSubscribe.set("cleardate", redeemBill.getDate("redeemdate"));
            }
            // Realised revenue is added to the subscription's total only for amount redemptions
            // that generated revenue.
            boolean isRevenue = redeemBill.getBoolean("isrevenue");
            if (isRevenue){
                BigDecimal realRevenue = redeemBill.getBigDecimal("realrevenue");
                finSubscribe.set("totalamount",finSubscribe.getBigDecimal("totalamount").add(realRevenue));
            }
        }
        // Copies path. For example, with 10 bought copies, 7 already redeemed and 3 now, redeemed
        // copies become 10 and the surplus 0, which ends the subscription.
        if (RedeemWayEnum.copies_redeem.getValue().equals(redeemWay)) {
            int redeemCopies = finSubscribe.getInt("redeemcopies") + redeemBill.getInt("copies");
            finSubscribe.set("redeemcopies", redeemCopies);
            int finCopies = finSubscribe.getInt("buycopies");
            int surplusCopies = finCopies - redeemCopies;
            finSubscribe.set("surpluscopies", surplusCopies);
            if (surplusCopies == 0) {
                finSubscribe.set("finservicestatus", FinServiceStatusEnum.subscribe_end.getValue());
                finSubscribe.set("cleardate", redeemBill.getDate("redeemdate"));
            }
        }
        SaveServiceHelper.save(new DynamicObject[] { finSubscribe });
    }

    /**
     * The subscription's revenue plan is recalculated with an empty parameter map, and only when
     * this redemption generated revenue.
     */
    private static void calRevenuePlan(DynamicObject redeemBill) {
        //是否生成了收益 - 重新计算收益计划
        boolean isRevenue = redeemBill.getBoolean("isrevenue");
        logger.info("在线理财赎回交易成功，计算收益计划start... isRevenue: " + isRevenue);
        DynamicObject finBillF7 = redeemBill.getDynamicObject("finbillno");
        if (isRevenue){
            RevenuePlanCalHelper.calRevenuePlan((Long)finBillF7.getPkValue(), CimEntityEnum.cim_finsubscribe.getValue(), Collections.emptyMap());
        }
    }

    private static void writeBackRedeemBill(FinsubscribeDetail detail, DynamicObject redeemBill) {
        // The bank's returned amount replaces the bill amount only when the bank sent one. The
        // other three fields are always overwritten with whatever the detail holds.
        if (EmptyUtil.isNoEmpty(detail.getBackAmount())) {
            redeemBill.set("amount", getBigDecimal(detail.getBackAmount()));
        }
        redeemBill.set("notifyid", detail.getEbSeqId());
        redeemBill.set("reqnbr", detail.getBankFinancingSeqId());
        redeemBill.set("securitiesaccno", detail.getSecuritiesAccNo());
    }

    /**
     * Parses through double; BigDecimal.valueOf uses the double's shortest string, so "100.10"
     * becomes 100.1. Text that is not a number throws NumberFormatException, and empty text gives
     * zero.
     */
    public static BigDecimal getBigDecimal(String convert) {
        if (EmptyUtil.isNoEmpty(convert)) {
            double convertDouble = Double.parseDouble(convert);
            return BigDecimal.valueOf(convertDouble);
        }
        return BigDecimal.ZERO;
    }

    public static void setRecAmount(DynamicObject redeemBill) {
        BigDecimal redeemAmt = redeemBill.getBigDecimal("amount");
        // The amount to receive includes realised revenue only for amount redemptions that
        // generated revenue with interest combined. For example, 1000 plus 12.5 gives 1012.5;
        // otherwise it equals the amount.
        if (RedeemWayEnum.isAmountRedeem(redeemBill.getString("redeemway")) && redeemBill.getBoolean("isrevenue") && redeemBill.getBoolean("combineinst")) {
            redeemBill.set("recamount",redeemAmt.add(redeemBill.getBigDecimal("realrevenue")));
        } else {
            redeemBill.set("recamount",redeemAmt);
        }
    }

    /**
     * Interest starts from the value date, or from the interest date for amount redemptions. If
     * any input is missing, zero is returned.
     */
    private static BigDecimal calPlanAmount(ModelAgent model, BigDecimal amount, Date expireDate) {
        BigDecimal planRevenue = (BigDecimal) model.getValue("planrevenue");
        Date startDate = (Date) model.getValue("valuedate");
        String redeemWay = (String) model.getValue("redeemway");
        if (RedeemWayEnum.amount_redeem.getValue().equals(redeemWay)) {
            startDate = (Date) model.getValue("intdate");
        }
        String basis = (String) model.getValue("basis");
        if (EmptyUtil.isAnyoneEmpty(amount, planRevenue, startDate, expireDate, basis)) {
            return BigDecimal.ZERO;
        }
        // The default rule is headnotail; only products whose profit type is cash supply their own
        // rule, and an unrecognised rule name makes valueOf throw.
        IntHTRuleEnum intHTRuleEnum = IntHTRuleEnum.headnotail;
        DynamicObject productFactory = (DynamicObject) model.getValue("productfactory");
        if (EmptyUtil.isNoEmpty(productFactory) && "cash".equals(productFactory.getString("profittype"))) {
            intHTRuleEnum = IntHTRuleEnum.valueOf(productFactory.getString("intheadtailrule"));
        }
        // The day-inclusion rule trims the ends: headnotail moves the expiry back one day,
        // noheadnotail trims both ends, noheadtail moves the start forward one day, and any other
        // rule keeps both dates.
        switch (intHTRuleEnum) {
            case headnotail:
                expireDate = DateUtils.getLastDay(expireDate, 1);
                break;
            case noheadnotail:
                startDate = DateUtils.getNextDay(startDate, 1);
                expireDate = DateUtils.getLastDay(expireDate, 1);
                break;
            case noheadtail:
                startDate = DateUtils.getNextDay(startDate, 1);
                break;
        }
        // Planned revenue is amount × days × rate ÷ (year days × 100), to 10 decimals with HALF_UP
        // rounding. For example, 100000 over 30 days at 3.65 with a 365-day year gives 300.
        int diffDays = DateUtils.getDiffDays(startDate, expireDate);
        int yearDay = TermHelper.getBasis_YearDay(startDate, expireDate, BasisEnum.getEnum(basis));
        BigDecimal planAmount = amount.multiply(BigDecimal.valueOf(diffDays)).multiply(planRevenue)
                .divide(BigDecimal.valueOf(yearDay).multiply(Constants.ONE_HUNDRED), 10, RoundingMode.HALF_UP);
        // A negative result, such as a start date after the expiry, is clamped to zero.
        planAmount = planAmount.compareTo(BigDecimal.ZERO) > 0 ? planAmount : BigDecimal.ZERO;
        return planAmount;
    }

    /**
     * Same calculation for a redemption business bill, with the expiry and amount taken from the
     * redemption fields and the product and rate from the bill itself.
     */
    public static BigDecimal calPlanAmountForRedeem(DynamicObject bizBill) {
        Date expireDate = bizBill.getDate("redemptiondate");
        BigDecimal amount = bizBill.getBigDecimal("redemptionamount");
        DynamicObject finsubBill = bizBill.getDynamicObject("finsubscribe");
        BigDecimal planRevenue = bizBill.getBigDecimal("planrevenue");
        String basis = bizBill.getString("basis");
        if (EmptyUtil.isAnyoneEmpty(amount, planRevenue, finsubBill, expireDate, basis)) {
            return BigDecimal.ZERO;
        }
        // The start date comes from the linked subscription's interest-begin date and is not part
        // of the empty check above.
        Date startDate = FinSubscribeCalcIntHelper.getIntBeginDate(finsubBill);
        IntHTRuleEnum intHTRuleEnum = IntHTRuleEnum.headnotail;
        DynamicObject productFactory = bizBill.getDynamicObject("productfactory");
        if (EmptyUtil.isNoEmpty(productFactory) && "cash".equals(productFactory.getString("profittype"))) {
            intHTRuleEnum = IntHTRuleEnum.valueOf(productFactory.getString("intheadtailrule"));
        }
        switch (intHTRuleEnum) {
            case headnotail:
                expireDate = DateUtils.getLastDay(expireDate, 1);
                break;
            case noheadnotail:
                startDate = DateUtils.getNextDay(startDate, 1);
                expireDate = DateUtils.getLastDay(expireDate, 1);
                break;
            case noheadtail:
                startDate = DateUtils.getNextDay(startDate, 1);
                break;
        }

        int diffDays = DateUtils.getDiffDays(startDate, expireDate);
        int yearDay = TermHelper.getBasis_YearDay(startDate, expireDate, BasisEnum.getEnum(basis));
        BigDecimal planAmount = amount.multiply(BigDecimal.valueOf(diffDays)).multiply(planRevenue)
                .divide(BigDecimal.valueOf(yearDay).multiply(Constants.ONE_HUNDRED), 10, RoundingMode.HALF_UP);
        planAmount = planAmount.compareTo(BigDecimal.ZERO) > 0 ? planAmount : BigDecimal.ZERO;
        return planAmount;
    }

    /**
     * Does nothing unless the stored bill exists with a redemption application different from
     * srcBillId, that is, its stored link points elsewhere. In that case the link from the current
     * source bill is deleted.
     */
    public static void deleteBotpRation(String currEntity, Long currBillId, String sourceEntity, Long srcBillId) {
        boolean isDbExists = QueryServiceHelper.exists(currEntity,
                new QFilter[]{new QFilter("id", "=", currBillId),new QFilter("redeemapply","!=",srcBillId)});
        if (!isDbExists) {
            return;
        }
        DynamicObject sourceBill = TmcBotpHelper.getSourceBill(currEntity, currBillId, sourceEntity);
        if (EmptyUtil.isNoEmpty(sourceBill)) {
            TmcBotpHelper.deleteRation(currEntity, sourceBill.getLong("id"), currBillId);
        }
    }

    public static void dealBotpRelation(DynamicObject redeemBill) {
        DynamicObject redeemApply = redeemBill.getDynamicObject("redeemapply");
        // 0L stands in for "no application", so a stored application on a bill that no longer has
        // one is unlinked.
        deleteBotpRation("cim_redeem", redeemBill.getLong("id"), "cim_finapply", EmptyUtil.isEmpty(redeemApply)?0L:redeemApply.getLong("id"));
        // After the stale link is removed, a fresh link to the current application is saved, if
        // there is one.
        if (EmptyUtil.isNoEmpty(redeemApply)) {
            TmcBotpHelper.saveRelation("cim_finapply", (Long) redeemApply.getPkValue(), CimEntityEnum.cim_redeem.getValue(), (Long) redeemBill.getPkValue());
        }
    }

    public static void writeBackFinApply(DynamicObject[] dataEntities) {
        // Bills without a redemption application are skipped; if none has one, nothing is loaded
        // or updated.
        List<Long> billids = Arrays.stream(dataEntities).filter(r -> EmptyUtil.isNoEmpty(r.getDynamicObject("redeemapply")))
                .map( v -> v.getLong("redeemapply.id")).collect(Collectors.toList());
        if (EmptyUtil.isNoEmpty(billids)) {
            // Only the two fields that change are loaded, and update writes them back for each
            // application.
            DynamicObject[] finApplys = TmcDataServiceHelper.load("cim_finapply", "issubscribe,finservicestatus", new QFilter[] { new QFilter("id", "in", billids) });
            for (DynamicObject finApply : finApplys) {
                finApply.set("issubscribe", Boolean.TRUE);
                finApply.set("finservicestatus", FinBizStatusEnum.HANDLED.getValue());
            }
            SaveServiceHelper.update(finApplys);
        }
    }

    public static void writeOffInitAmount(DynamicObject dataEntity) {
        // The remaining write-off amount is set only when the bank write-off status is A.
        if (BankWriteOffStatusEnum.A.getValue().equals(dataEntity.getString("bankwriteoffstatus"))) {
            BigDecimal residueWriteOffAmount = dataEntity.getBigDecimal("amount");
            // Copies redemptions, and any redemption way not listed, use the bill amount alone.
            if (RedeemWayEnum.copies_redeem.getValue().equals(dataEntity.getString("redeemway"))) {
                residueWriteOffAmount = dataEntity.getBigDecimal("amount");
            } else if (RedeemWayEnum.amount_redeem.getValue().equals(dataEntity.getString("redeemway"))) {
                // This mirrors setRecAmount: realised revenue is included only when revenue was
                // generated and interest is combined.
                if (dataEntity.getBoolean("isrevenue") && dataEntity.getBoolean("combineinst")) {
                    residueWriteOffAmount = dataEntity.getBigDecimal("amount").add(dataEntity.getBigDecimal("realrevenue"));
                } else {
                    residueWriteOffAmount = dataEntity.getBigDecimal("amount");
                }
            }
            dataEntity.set("residuewriteoffamount", residueWriteOffAmount);
        }
        // The starting realised revenue is always recorded, whatever the write-off status.
        dataEntity.set("initrealrevenue",dataEntity.getBigDecimal("realrevenue"));
    }
}
