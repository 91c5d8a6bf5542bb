/*
 * Turns the redemption (release) bills of deposit bills into date-and-principal plan entries for
 * interest calculation. Both public methods query the cim_release entity by the deposit ids held
 * in finbillno, group the rows per deposit, and map each row's isrevenue, redeemdate and amount
 * into a PlanCallResult. getAllReleasePlanMap decides which release rows count by each deposit's
 * own trade channel and falls back to hand-kept redemption data for initial bills.
 * getAllReleaseList instead applies one combined status filter to all ids and gives an empty list
 * to deposits without rows.
 */
package kd.tmc.cim.common.service.deposit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cim.common.enums.BebankStatusEnum;
import kd.tmc.cim.common.enums.TradeChannelEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @description: 解付单查询工具类
 **/
public class DepositReleaseHelper {

    /**
     * Both queries read only these columns; finbillno carries the deposit id that rows are grouped
     * by.
     */
    private static final String SELECT_FIELDS = "finbillno,isrevenue,redeemdate,amount";

    /**
     * 查询所有的解头计划
     */
    public static List<PlanCallResult> getAllReleasePlanList(DynamicObject depositBill){
        // The returned list is never null, because getReleaseBills gives every passed bill at
        // least an empty entry.
        return getAllReleasePlanMap(Collections.singletonList(depositBill)).get(depositBill.getLong("id"));
    }

    /** 通过单据获取解头计划 */
    public static Map<Long, List<PlanCallResult>> getAllReleasePlanMap(List<DynamicObject> depositBills) {
        Map<Long, List<PlanCallResult>> planListMap = new HashMap<>(depositBills.size());
        Map<Long, List<DynamicObject>> releaseBillMap = getReleaseBills(depositBills);
        for (DynamicObject depositBill : depositBills) {
            long depositId = depositBill.getLong("id");
            List<DynamicObject> releaseBills = releaseBillMap.get(depositId);
            // releaseBills is never null here: getReleaseBills pads every id, and the empty-map
            // case only happens when the loop has no bills to visit.
            List<PlanCallResult> planList = new ArrayList<>(releaseBills.size());
            for (DynamicObject releaseBill : releaseBills) {
                PlanCallResult info = new PlanCallResult();
                info.setPayInt(releaseBill.getBoolean("isrevenue"));
                info.setBizDate(releaseBill.getDate("redeemdate"));
                info.setPrinciple(releaseBill.getBigDecimal("amount"));
                planList.add(info);
            }

            // 取手工维护的信息, 若计划为空时且是历史数据时, 需要手工取赎回信息
            BigDecimal redeemAmount = depositBill.getBigDecimal("handredeemamt");
            // The fallback adds exactly one entry, and only when no release bill was found, the
            // bill is marked isinit, and both handredeemamt and handlastredeemdate are filled;
            // that entry never pays interest.
            if(EmptyUtil.isEmpty(planList) && depositBill.getBoolean("isinit") && (!EmptyUtil.isAnyoneEmpty(redeemAmount, depositBill.getDate("handlastredeemdate")))){
                PlanCallResult info = new PlanCallResult();
                info.setPayInt(false);
                info.setBizDate(depositBill.getDate("handlastredeemdate"));
                info.setPrinciple(redeemAmount);
                planList.add(info);
            }
            planListMap.put(depositId, planList);
        }
        return planListMap;
    }

    /**
     * 查询所有已审核的解头计划
     */
    public static Map<Long, List<PlanCallResult>> getAllReleaseList(List<Long> depositIds) {
        Map<Long, List<PlanCallResult>> planMap = new HashMap<>(8);
        //查询出原票对应的还本信息
        DynamicObjectCollection repayBills = getAuditReleaseBills(depositIds);
        // Rows are bucketed by finbillno, so several release bills of one deposit end up in one
        // list.
        Map<Long, List<DynamicObject>> releaseMap = repayBills.stream().collect(Collectors.groupingBy(r -> r.getLong("finbillno")));

        for (Long depositId : depositIds) {
            List<DynamicObject> releaseBills = releaseMap.get(depositId);
            List<PlanCallResult> repayPlanList;
            if(releaseBills != null){
                repayPlanList = new ArrayList<>(releaseBills.size());
                for (DynamicObject releaseBill : releaseBills) {
                    PlanCallResult info = new PlanCallResult();
                    info.setBizDate(releaseBill.getDate("redeemdate"));
                    info.setPrinciple(releaseBill.getBigDecimal("amount"));
                    info.setPayInt(releaseBill.getBoolean("isrevenue"));
                    repayPlanList.add(info);
                }
            }else {
                // Deposits with no matching release get an empty list, never null, so callers can
                // iterate without checks.
                repayPlanList = Collections.emptyList();
            }

            planMap.put(depositId ,repayPlanList);
        }
        return planMap;
    }

    private static DynamicObjectCollection getAuditReleaseBills(List<Long> depositIds) {
        QFilter filter = new QFilter("finbillno" ,"in" ,depositIds).and(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue()));
        //交易渠道为线上的，需要状态为同步交易状态的记录
        QFilter onlineFilter = new QFilter("tradechannel","=", TradeChannelEnum.ONLINE.getValue()).and(new QFilter("bebankstatus","=",BebankStatusEnum.TS.getValue()));
        // Passed beside filter, this acts as an AND: every row must be audited, and online rows
        // must also have bebankstatus TS.
        QFilter tradeChannelFilter = onlineFilter.or(new QFilter("tradechannel","!=", TradeChannelEnum.ONLINE.getValue()));
        return QueryServiceHelper.query("cim_release", SELECT_FIELDS, new QFilter[]{filter,tradeChannelFilter});
    }

    /**
     * The channel of each deposit bill, not of the release row, picks its condition: offline ids
     * need audited release bills, online ids need bebankstatus TS; the two conditions are ORed
     * into one query.
     */
    private static Map<Long, List<DynamicObject>> getReleaseBills(List<DynamicObject> depositBills) {
        // 在线的查询 同步交易状态是同步
        List<Long> onLineIds = depositBills.stream().filter(d -> TradeChannelEnum.isOnLine(d.getString("tradechannel"))).map(d -> d.getLong("id")).collect(Collectors.toList());
        // 离线的查询 单据状态已审核
        List<Long> offLineIds = depositBills.stream().filter(d -> !TradeChannelEnum.isOnLine(d.getString("tradechannel"))).map(d -> d.getLong("id")).collect(Collectors.toList());
        QFilter filter = null;
        if (! offLineIds.isEmpty()) {
            filter = new QFilter("finbillno" ,"in" ,offLineIds).and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        }
        if (! onLineIds.isEmpty()) {
            QFilter onLineFilter = new QFilter("finbillno" ,"in" ,onLineIds).and("bebankstatus", "=", BebankStatusEnum.TS.getValue());
            filter = (filter != null) ? filter.or(onLineFilter) : onLineFilter;
        }

        // An empty input list builds no filter, so no query runs.
        if (filter == null) {
            return Collections.emptyMap();
        }

        final DynamicObjectCollection colls = QueryServiceHelper.query("cim_release", SELECT_FIELDS, filter.toArray());
        final Map<Long, List<DynamicObject>> map = colls.stream().collect(Collectors.groupingBy(d -> d.getLong("finbillno")));
        // Padding with empty lists lets callers call size() on any passed id without a null check.
        depositBills.forEach(d-> map.putIfAbsent(d.getLong("id"), Collections.emptyList()));
        return map;
    }
}
