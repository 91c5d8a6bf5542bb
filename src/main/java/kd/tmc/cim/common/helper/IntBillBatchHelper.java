/*
 * Supports the interest revenue bill screens. It opens a single bill or a list of bills filtered
 * by id, and fills the "intentry" grid from interest details stored as JSON in an entry's
 * "intdetail_tag" field. It also reads the organisation's automatic red write-off parameter from
 * the CIM application settings. All methods are static and only act through the view, model or
 * bill they are given.
 */
package kd.tmc.cim.common.helper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.enums.TmcAppEnum;
import kd.tmc.fbp.common.helper.TmcParameterHelper;
import kd.tmc.fbp.common.helper.TmcViewInputHelper;
import kd.tmc.fbp.common.model.interest.IntBillDetailInfo;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 *
 * 功能描述：利息收入单工具类
 * 
 */
public class IntBillBatchHelper {
	/**
	 * 展示利息收入单界面
	 *
	 * @param pkid
	 * @param formView
	 */
	public static void showIntRevBillForm(Object pkid, IFormView formView) {
		// The bill opens read-only in a new main tab; the status is set to VIEW both before and
		// after the other settings, so the final state is VIEW.
		BillShowParameter parameter = new BillShowParameter();
        parameter.setStatus(OperationStatus.VIEW);
        parameter.setPkId(pkid);
        parameter.setFormId("cim_intbill_revenue");
        parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        parameter.setBillStatus(BillOperationStatus.EDIT);
        parameter.setStatus(OperationStatus.VIEW);
		formView.showForm(parameter);
	}
	
	/** 展示利息收入单列表界面
	 * @param collectId 列表id集合
	 * @param formView IFormView
	 */
	public static void showIntRevBillListForm(List<Long> collectId, IFormView formView) {
		// Restricts the list to exactly the given bill ids.
		QFilter qFilter = new QFilter("id", "in", collectId);
		ListShowParameter parameter = ShowFormHelper.createShowListForm("cim_intbill_revenue", true, 0, false);
		parameter.getListFilterParameter().getQFilters().add(qFilter);
		// Passes a "clearExpireDate" flag to the list form as a custom parameter.
		parameter.getCustomParams().put("clearExpireDate", "true");
		formView.showForm(parameter);
	}

	/**加载自定义利息数据
	 *
	 * @param entry
	 * @param formPlugin
	 * @param dataModel
	 */
	public static void loanIntDetailInfo(DynamicObject entry, AbstractFormPlugin formPlugin,IDataModel dataModel) {
		// The currency is read before the JSON check, and every filled row uses this one
		// entry-level currency.
		Object currency = entry.getDynamicObject("currency").getPkValue();
		String callIntStr =  entry.getString("intdetail_tag");
		if (EmptyUtil.isEmpty(callIntStr)) {
			return;
		}
		// The JSON holds an IntBillInfo whose details become one grid row each. Without the JSON,
		// or with an empty detail list, the grid is left unchanged.
		IntBillInfo intBillInfo = SerializationUtils.fromJsonString(callIntStr, IntBillInfo.class);
		List<IntBillDetailInfo> details = intBillInfo.getDetails();
		if (EmptyUtil.isEmpty(details)) {
			return;
		}
		//排序
		details.sort(Comparator.comparing(IntBillDetailInfo::getBeginDate));
		List<Map<String, Object>> dataMap = new ArrayList<>(details.size());
		for (IntBillDetailInfo intDetail : details) {
			// Details with no principal are skipped, so the grid may get fewer rows than there are
			// details.
			if (EmptyUtil.isEmpty(intDetail.getPrinciple())) {
				continue;
			}
			Map<String, Object> data = new HashMap<>();
			//填充明细项
			data.put("intstartdate", intDetail.getBeginDate());
			data.put("intenddate", intDetail.getEndDate());
			data.put("intentrydays", intDetail.getDays());
			data.put("intfinamount", intDetail.getPrinciple());
			data.put("planrevenuerate", intDetail.getRate()); 
			data.put("intcurrency", currency);
			data.put("convertdays", intDetail.getBasisDay());
			//填充金额
			data.put("erevenueamount", intDetail.getAmount());
			dataMap.add(data);
		}
		// Writes all collected rows into the "intentry" entry of the model in one batch. The
		// refresh after it makes the new rows show on the form.
		TmcViewInputHelper.batchFillEntity("intentry", (AbstractFormDataModel)dataModel, dataMap);
		formPlugin.getView().updateView("intentry");
	}
	
	/** 判断是否开启自动红冲
	 * @param bill 单据头
	 * @return true表示自动红冲
	 */
	public static boolean isAutoWriteRed(DynamicObject bill) {
		//读取组织的自动红冲参数
		String param = TmcParameterHelper.getAppStringParameter(TmcAppEnum.CIM.getId(), bill.getLong("org_id"), "autoredwriteoff");
		// Only the exact string "true" turns this on; a missing, empty or differently cased value
		// yields false.
		return EmptyUtil.isNoEmpty(param) && StringUtils.equals(param, "true");
	}
}
