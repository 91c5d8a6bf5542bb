/*
 * Opens follow-up pages for bank-flow write-off of source bills, and checks write-off links.
 * showWriteOffForm reads the account, currency, org and optional date fields of the selected
 * bills, using field names supplied by a WriteOffFormBean. It then opens cas_manualwriteoff in a
 * new main tab, with those values as filter parameters. trackWriteOff goes the other way: it finds
 * write-off link rows in bei_transbill_wflk for the bills and opens the bei_intelpay or
 * bei_intelrec list, limited to rows in those batches. isWriteOff answers the same link question
 * for one bill and one batch, and none of the methods write data.
 */
package kd.tmc.cim.common.helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cim.common.bean.WriteOffFormBean;
import kd.tmc.fbp.common.enums.BankWriteOffStatusEnum;
import kd.tmc.fbp.common.util.DateUtils;

public class WriteOffHelper {

    /**
     * When no id matches a row of wf's entity, nothing happens: no form opens and no message is
     * shown. The account and currency filters hold the distinct ids from all matched bills, while
     * the org filter comes only from the first row.
     */
    public static void showWriteOffForm(IFormView iFormView ,List<Long> selectedIdList,String direction,WriteOffFormBean wf) {// wf 是源单据基础档案参数

        String selectFiled = wf.getAccountFiled()+","+wf.getCurrencyFiled()+","+wf.getOrgFiled();
        // Stays empty when wf has no date field, leaving row order to the query, so the first
        // bill, whose org is used, is then not chosen by date.
        String order = "";
        if ( wf.getDateFiled() != null){
            selectFiled += "," + wf.getDateFiled();
            order += wf.getDateFiled() + " asc" ;
        }
        DynamicObjectCollection bills = QueryServiceHelper.query(wf.getEntityName(), selectFiled,
                new QFilter[]{new QFilter("id", "in", selectedIdList)}, order);

        if (!bills.isEmpty()) {
            Set<Long> currencyIds =  bills.stream().map(b -> b.getLong(wf.getCurrencyFiled())).collect(Collectors.toSet());
            Set<Long> accountBankIds = bills.stream().map(b -> b.getLong(wf.getAccountFiled())).collect(Collectors.toSet());
            FormShowParameter showParameter = new FormShowParameter();
            showParameter.setFormId("cas_manualwriteoff");
            showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            showParameter.getCustomParams().put("sourcebill", wf.getEntityName());
            showParameter.getCustomParams().put("billids", selectedIdList);
            showParameter.getCustomParams().put("filter_org", bills.get(0).getLong(wf.getOrgFiled()));// 首张单据的组织
            showParameter.getCustomParams().put("filter_accountbank", new ArrayList<>(accountBankIds));
            showParameter.getCustomParams().put("filter_currency", new ArrayList<>(currencyIds));
            showParameter.getCustomParams().put("fitler_direction", direction);// 收款或付款
            if ( wf.getDateFiled() != null){
                // Because the query sorted ascending by this field, the first and last rows hold
                // the earliest and latest dates; for example, rows dated the 10th, 12th and 15th
                // give the 10th and 15th before widening. A null date at either end is passed on
                // as null.
                Date startDate = bills.get(0).getDate(wf.getDateFiled());
                Date endDate = bills.get(bills.size()-1).getDate(wf.getDateFiled());
                if (startDate != null) {
                    startDate = DateUtils.getLastDay(startDate,3);
                }
                if (endDate != null){
                    endDate = DateUtils.getNextDay(endDate, 3);
                }
                showParameter.getCustomParams().put("bizstartdate",  startDate);
                showParameter.getCustomParams().put("bizenddate", endDate);// 当前该流程中单据列表的首尾日期 上下三天范围查询
            }
            iFormView.showForm(showParameter);
        }
    }
    public static void trackWriteOff(IFormView iFormView,String entityName,boolean isPay,List<Long> selectedIdList) {
        // Ids become strings because entryentity.billid is compared against string values here, as
        // it is in isWriteOff.
        List<String> idStringList=new ArrayList<>(selectedIdList.size());
        String detailEntityName = isPay ? "bei_intelpay" : "bei_intelrec";

        for (Long id : selectedIdList) {
            idStringList.add(String.valueOf(id));
        }
        // Only link rows of this bill type in write-off status C count.
        QFilter filter[] = {new QFilter("entryentity.billid", "in", idStringList)
                , new QFilter("billtype", "=", entityName)
                , new QFilter("wirteoffstatus", "=", BankWriteOffStatusEnum.C.getValue())};
        DynamicObjectCollection wfBills = QueryServiceHelper.query("bei_transbill_wflk", "batchid", filter);
        if (!wfBills.isEmpty()) {
            // Several link rows may share one batch, so batchIds can hold repeats, and the in
            // filter accepts them.
            Object[] batchIds = wfBills.stream().map(w -> w.getString("batchid")).toArray();
            DynamicObjectCollection details = QueryServiceHelper.query(detailEntityName, "id", new QFilter("writeoffbatch", "in", batchIds).toArray());
            Object[] detailIds = details.stream().map(w -> w.getLong("id")).toArray();

            ListShowParameter listShowParameter = new ListShowParameter();
            listShowParameter.setBillFormId(detailEntityName);
            // The list is pinned to the detail ids found at query time, not to a batch filter.
            listShowParameter.getListFilterParameter().setFilter(new QFilter("id", "in", detailIds));
            listShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            listShowParameter.getCustomParams().put("isClean","true");
            iFormView.showForm(listShowParameter);
        } else {
            // Shown only when no link row matched; if links exist but no detail row matches their
            // batches, the list still opens.
            iFormView.showTipNotification(ResManager.loadKDString("无流水核销记录。", "WriteOffHelper_0", "tmc-cim-common"));
        }
    }

    /**
     * True when at least one status C link row of this bill type ties this bill to this batch.
     */
    public static Boolean isWriteOff(String entityName, Long billId,String batchId) {

        QFilter filter[] = {new QFilter("batchid", "=", batchId)
                , new QFilter("entryentity.billid", "in", String.valueOf(billId))
                , new QFilter("billtype", "=", entityName)
                , new QFilter("wirteoffstatus", "=", BankWriteOffStatusEnum.C.getValue())};
        return  QueryServiceHelper.exists("bei_transbill_wflk", filter);

    }
}
