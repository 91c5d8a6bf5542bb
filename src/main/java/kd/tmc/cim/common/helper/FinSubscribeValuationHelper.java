/*
 * Works out the share position of a subscription bill for a given day and checks whether it has
 * pending redemptions. getRemainShare reads the bill's bought copies and subtracts the total that
 * getRedeemShare sums from audited redemption bills dated no later than that day.
 * isExistOngoingRedeemBill looks only for redemption bills that are not yet audited.
 */
package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;

public class FinSubscribeValuationHelper {


    /**
     * 判断该申购单是否存在进行中的赎回单
     */
    public static boolean isExistOngoingRedeemBill(Long finsubId){
        QFilter qFilter = new QFilter("finbillno", "=", finsubId);
        // Any status other than audited counts as ongoing, so draft, submitted or other unaudited
        // redemption bills all make this return true.
        qFilter.and(new QFilter("billstatus", "!=", BillStatusEnum.AUDIT.getValue()));
        if (TmcDataServiceHelper.exists("cim_redeem",new QFilter[]{qFilter})){
            return true;
        }
        return false;
    }

    public static BigDecimal getRemainShare(Long finsubId, Date endDate){
        DynamicObject finsub = QueryServiceHelper.queryOne("cim_finsubscribe", "buycopies", new QFilter[]{new QFilter("id", "=", finsubId)});
        final BigDecimal totalCopies = finsub.getBigDecimal("buycopies");
        // For example, 100 bought copies with 30 copies already redeemed gives 70 remaining.
        BigDecimal redeemShare = FinSubscribeValuationHelper.getRedeemShare(finsubId, endDate);
        return totalCopies.subtract(redeemShare);
    }

    public static BigDecimal getRedeemShare(Long finsubId, Date valueDate){
        // Uses the next day with a strict less-than so that a redemption at any time on valueDate
        // is counted and one on the following day is not.
        Date toDate = DateUtils.getNextDay(valueDate, 1);
        QFilter qFilter = new QFilter("finbillno", "=", finsubId);
        qFilter.and(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue()));
        qFilter.and(new QFilter("redeemdate", "<", toDate));
        // Stays zero when no audited redemption matches.
        BigDecimal result = BigDecimal.ZERO;
        // 查询监控日期所及时点前所有完成的赎回交易单
        final DataSet redeemBillDS = QueryServiceHelper.queryDataSet("query-redeem","cim_redeem",
                "copies", new QFilter[]{qFilter},null);
        // Try-with-resources closes the query DataSet even if reading a row fails.
        try (redeemBillDS){
            Iterator<Row> rowIterator = redeemBillDS.iterator();
            while (rowIterator.hasNext()){
                final Row row = rowIterator.next();
                result = result.add(row.getBigDecimal("copies"));
            }
        }
        return result;
    }
}
