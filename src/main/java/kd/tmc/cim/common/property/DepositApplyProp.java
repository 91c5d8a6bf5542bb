/*
 * Holds the string keys that deposit apply code uses for bill fields, entry fields, operations and
 * custom parameters, on top of those inherited from TmcBillDataProp. Only constants are declared,
 * so each value must match the identifier configured on the form, and changing a value breaks
 * every lookup by that key. Some keys share a value: RATESIGN and HEAD_RATE_SIGN are both
 * ratesign, and OP_CANCELSTATUS, an operation, and CANCELSTATUS, a field, are both cancelstatus.
 * Names do not always match values; for example, OP_SUBMITCENTER is pushbizdealbill and
 * DEPOSITDEALF7 is deposit.
 */
package kd.tmc.cim.common.property;

import kd.tmc.fbp.common.property.TmcBillDataProp;

/**
 * 存单业务申请字段属性常量类
 *
 */
public class DepositApplyProp extends TmcBillDataProp {

	/** 存单品种*/
	public static final String INVESTVARIETIES = "investvarieties";

	/** 提前通知天数 */
	public static final String PRENOTICEDAY = "prenoticeday";

	/** 存单合约F7*/
	public static final String DEPOSITDEALF7 = "deposit";

	/** 申请类型 */
	public static final String APPLYTYPE = "applytype";

	/** 申请状态 */
	public static final String APPLYSTATUS = "applystatus";

	/** 存单申请组织 */
	public static final String APPLYORG = "applyorg";

	/** 申请日期 */
	public static final String APPLYDATE = "applydate";

    /** 金融机构 */
    public static final String FINORGINFO = "finorginfo";

	/** 币种 */
	public static final String CURRENCY = "currency";

	/** 金额 */
	public static final String AMOUNT = "amount";

	/** 起息日 */
	public static final String INTDATE = "intdate";

	/** 期限(月) */
	public static final String TERM = "term";

	/** 到期日 */
	public static final String DEADLINE = "deadline";

	/** 估算到期日 */
	public static final String EXPIREDATE = "expiredate";

	/** 利率类型 */
	public static final String INTERESTTYPE = "interesttype";

	/** 利率(%) */
	public static final String INTERESTRATE = "interestrate";

	/** 参考利率 */
	public static final String REFERENCERATE = "referencerate";

	/** 利率浮动符号 */
	public static final String RATESIGN = "ratesign";

    /** 利率浮动点 */
	public static final String RATEFLOATPOINT = "ratefloatpoint";

	/** 到期处理方式 */
	public static final String RELEASETYPE = "releasetype";

	/** 预计部分提取日 */
	public static final String ESTIMATEDATE = "estimatedate";

	/** 预计部分提取金额 */
	public static final String RELEASEAMOUNT = "releaseamount";

	/** 是否滚动利息 */
	public static final String ISROLLING = "isrolling";

	/** 备注 */
	public static final String REMARK = "remark";

	/** 到期是否续存 */
	public static final String EXPIREREDEPOSIT = "expireredeposit";

	/** 确定存单方案 */
	public static final String OP_SELECT_DEPOSIT_SCHEME = "selectdepositscheme";

	/** 登记进银行 */
	public static final String OP_REGIST = "regist";

	/** 提交银行**/
	public static final String OP_COMMITBE = "commitbe";

    /** 重新提交银行*/
    public static final String OP_RECOMMITBE = "recommitbe";

	/** 提交资金中心 */
	public static final String OP_SUBMITCENTER = "pushbizdealbill";

	/** 推送结息通知单 */
	public static final String OP_PUSHNOTICEDEPOSIT = "pushnoticedeposit";

	/** 推送结息通知单并保存*/
	public static final String OP_PUSHANDSAVE = "pushandsave";

	/** 更新撤销状态 */
	public static final String OP_CANCELSTATUS = "cancelstatus";

    /** 同步取消状态(仅针对银行回单同步过来的取消业务) */
    public static final String OP_SYNCCANCELSTATUS = "synccancelstatus";

    /** 保存 */
    public static final String OP_SAVE = "save";

    /** 提交 */
    public static final String OP_SUBMIT = "submit";

	/** 存单统计相关页面穿透到发布单*/
	public static final String OP_TRACKRELEASEBILL = "trackreleasebill";

    /** 供取消业务调用系统参数*/
    public static final String CONST_FROMAPPLYCANCEL = "fromApplyCancel";

    /**供同步取消业务调用系统参数*/
    public static final String CONST_FROMAPPLYSYNC = "fromApplySync";

	/** 发布单详情相关 */
	/** 上期金额 */
	public static final String LASTAMOUNT = "lastamount";
	/** 添加金额 */
	public static final String ADDAMOUNT = "addamount";
	/** 收益金额 */
	public static final String PROFITAMOUNT = "profitamount";
	/** 入账金额 */
	public static final String SUMAMOUNT = "sumamount";

	/** 表头信息 */
	/** 查询信息 */
	public static final String HEAD_INQUIRY = "inquiry";

    /** 重新提交的单据id */
    public static final String HEAD_RESUBMITBILLID = "resubmitbillid";

	/** 单据状态  */
	public static final String STATUS = "status";

	/** 业务状态  */
	public static final String BIZ_STATUS = "bizstatus";

	/** 数据状态  */
	public static final String ENABLE = "enable";

	/** 分录Map  */
	public static final String HEAD_ENTRY = "entry";

    /** 收款事方案编号  */
    public static final String ENTRY_SCHEMEID = "e_schemeid";

	/** 是否选中  */
	public static final String ENTRY_ISSELECT = "e_isselect";

	/** 存单方案  */
	public static final String ENTRY_DEPOSIT_SCHEME = "e_depositscheme";

	/** 高级合作Map cim_advconap*/
    public static final String ADVCONAP_DS_SCHEMEINFO = "ds_schemeinfo";
    /**
     * Key applyinfoap, kept with ADVCONAP_DS_SCHEMEINFO; only the grouping comment above ties them
     * to ADVCONAP, since their names carry no shared prefix.
     */
    public static final String ADVCONAP_APPLYINFOAP = "applyinfoap";
	/**
	 * Value advconap, the name the grouping comment gives, but without its cim_ prefix.
	 */
	public static final String ADVCONAP = "advconap";
    /** 新增银行登记状态字段  */
    public static final String BEBANKSTATUS = "bebankstatus";

    /** 是否取消字段  */
    public static final String ISCANCEL = "iscancel";
    /** 银行取消状态  */
    public static final String CANCELSTATUS = "cancelstatus";
    /** 银行回单流水号  */
    public static final String NOTIFYID = "notifyid";
    /** 提交银行成功返回msg  */
    public static final String RETURNMSG = "returnmsg";
    /** 金融账户F7  */
    public static final String FINACCOUNTF7 = "finaccountf7";

    /** 提交时间**/
    public static final String SUBMITTIME = "submittime";
    /** 是否重新提交字段**/
    public static final String ISRESUBMIT = "isresubmit";
    /** 当前银行账户**/
    public static final String BANKACCT = "bankacct";
	/**
	 * Key intobj, with no description of its own; callers look the field up by this exact string,
	 * so it must match the form's identifier.
	 */
	public static final String INTOBJ = "intobj";
	/** 是否自动续存**/
	public static final String AUTOREDEPOSIT = "autoredeposit";
	/** 资金中心主键返回**/
	public static final String REQNBR = "reqnbr";
    /** 是否自动支取**/
    public static final String ISAUTODRAW = "isautodraw";
    /** 账务日期**/
    public static final String ACCOUNTDATE = "accountdate";

	/** 交易渠道**/
	public static final String HEAD_TRADE_CHANNEL = "tradechannel";
	/** 利率浮动符号隐藏**/
	public static final String HEAD_RATE_SIGN = "ratesign";

	/** 存单调息-申请单  */
	public static final String HEAD_DEPOSIT_APPLY = "depositapply";

	/** 存单调息-收款方案  */
	public static final String HEAD_RELATESCHEME = "relatescheme";

	/** 存单调息-收款方案分录  */
	public static final String HEAD_S_ENTRY = "s_entry";

	/** 存单调息-收款方案分录-存单品种  */
	public static final String HEAD_S_INVESTVARIETIES = "s_investvarieties";

	/** 存单调息-收款方案分录-金融机构  */
	public static final String HEAD_S_FINORGINFO = "s_finorginfo";

    /** 存单调息-收款方案分录-金额  */
    public static final String HEAD_S_AMOUNT = "s_amount";

    /** 存单调息-收款方案分录-利率  */
    public static final String HEAD_S_INTERESTRATE = "s_interestrate";

    /** 存单调息-收款方案分录-币种  */
    public static final String HEAD_S_CURRENCY = "s_currency";

	/** 存单调息-交易通道  */
	public static final String HEAD_C_ENTRY = "c_entry";

	/** 存单调息-交易通道-存单方案  */
	public static final String ENTRY_C_DEPOSITSCHEME = "c_depositscheme";

	/** 存单调息-交易通道-交易渠道  */
	public static final String ENTRY_C_TRADECHANNEL = "c_tradechannel";

	/** 存单调息-交易通道-组织  */
	public static final String ENTRY_C_ORG = "c_org";

	/** 存单调息-交易通道-金融机构  */
	public static final String ENTRY_C_FINORGINFO = "c_finorginfo";

	/** 存单调息-交易通道-存单品种  */
	public static final String ENTRY_C_INVESTVARIETIES = "c_investvarieties";

	/** 存单调息-交易通道-提前通知天数  */
	public static final String ENTRY_C_PRENOTICEDAY = "c_prenoticeday";

	/** 存单调息-交易通道-币种  */
	public static final String ENTRY_C_CURRENCY = "c_currency";

	/** 存单调息-交易通道-金额  */
	public static final String ENTRY_C_AMOUNT = "c_amount";

	/** 存单调息-交易通道-起息日  */
	public static final String ENTRY_C_INTDATE = "c_intdate";

	/** 存单调息-交易通道-期限 */
	public static final String ENTRY_C_TERM = "c_term";

	/** 存单调息-交易通道-到期日  */
	public static final String ENTRY_C_DEADLINE = "c_deadline";

	/** 存单调息-交易通道-估算到期日  */
	public static final String ENTRY_C_EXPIREDATE = "c_expiredate";

	/** 存单调息-交易通道-利率类型  */
	public static final String ENTRY_C_INTERESTTYPE = "c_interesttype";

	/** 存单调息-交易通道-利率  */
	public static final String ENTRY_C_INTERESTRATE = "c_interestrate";

	/** 存单调息-交易通道-参考利率  */
	public static final String ENTRY_C_REFERENCERATE = "c_referencerate";

	/** 存单调息-交易通道-利率浮动  */
	public static final String ENTRY_C_RATESIGN = "c_ratesign";

    /** 存单调息-交易通道-利率浮动点  */
    public static final String ENTRY_C_RATEFLOATPOINT = "c_ratefloatpoint";

    /** 存单调息-交易通道-入账金额 */
    public static final String ENTRY_C_PROFITAMOUNT = "c_profitamount";

	/** 存单调息-交易通道-到期是否续存  */
	public static final String ENTRY_C_EXPIREREDEPOSIT = "c_expireredeposit";

	/** 存单调息-交易通道-预计部分提取金额  */
	public static final String ENTRY_C_RELEASEAMOUNT = "c_releaseamount";

	/** 存单调息-交易通道-预计部分提取日  */
	public static final String ENTRY_C_ESTIMATEDATE = "c_estimatedate";

	/** 存单调息-交易通道-到期处理方式  */
	public static final String ENTRY_C_RELEASETYPE = "c_releasetype";

	/** 存单调息-交易通道-收款事方案编号  */
	public static final String ENTRY_C_SCHEMEID = "c_schemeid";

	/** 存单调息-交易通道-利率浮动范围  */
    public static final String ENTRY_C_RANGEMIN = "c_rangemin";

	/** 存单调息-交易通道-利率浮动范围  */
	public static final String ENTRY_C_RANGEMAX = "c_rangemax";

    /** 存单调息-交易通道-利率浮动范围-最小值  */
    public static final String RANGEMIN = "rangemin";

    /** 存单调息-交易通道-利率浮动范围-符号  */
    public static final String RANGESIGN = "rangesign";

    /** 存单调息-交易通道-利率浮动范围-最大值  */
    public static final String RANGEMAX = "rangemax";

    /** 存单校验*/
    /** 是否转让 */
	public static final String ACCEPTTRANSFER = "accepttransfer";

    /** 转让信息 */
    public static final String TRANSFERINFO = "transferinfo";

    /** 转让人类型 */
    public static final String TRANSFERERTYPE = "transferertype";

    /** 转让人 */
    public static final String TRANSFERER = "transferer";

    /** 转让人id */
    public static final String TRANSFERERID = "transfererid";

    /** 转让日期 */
    public static final String TRANSFERDATE = "transferdate";

	/** 转让期限*/
	public static final String TRANSFERTERM = "transferterm";

	/** 转让价格*/
    public static final String TRANSFERAMOUNT = "transferamount";

	/** 转让收益*/
	public static final String TRANSFERREVENUE = "transferrevenue";

	/** 存单校验结果编号  */
	public static final String ENTRY_S_NUMBER = "s_number";

}
