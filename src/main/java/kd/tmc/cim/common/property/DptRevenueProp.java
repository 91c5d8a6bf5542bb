/*
 * Holds the string keys for the deposit revenue bill: header fields, fields of the entrys entry,
 * operation keys and CONST_ parameter names, on top of those inherited from TmcBillDataProp. Code
 * reads and writes bill data through these strings, so each value must equal the form's
 * identifier.
 */
package kd.tmc.cim.common.property;

import kd.tmc.fbp.common.property.TmcBillDataProp;

/**
 * 存单收益管理字段属性常量类
 *
 */
public class DptRevenueProp extends TmcBillDataProp {

    /** 合约编号 */
    public static final String LOANBILLNO = "loanbillno";

    /**
     * 存单品种
     */
    public static final String INVESTVARIETIES = "investvarieties";

    /**
     * 业务日期
     */
    public static final String BIZDATE = "bizdate";
    /** 收益类别 */
    public static final String REVENUESORT = "revenuesort";
    /**
     * 单据来源
     */
    public static final String SOURCEBILLID = "sourcebillid";
    /**
     * 预计入账金额
     */
    public static final String PREDICTPREINSTAMT = "predictpreinstamt";
    /**
     * 实际入账金额
     */
    public static final String ACTPREINSTAMT = "actpreinstamt";
    /**
     * 预计起息日
     */
    public static final String PRESTARTDATE = "prestartdate";
    /**
     * 预计结息日
     */
    public static final String PRESTENDDATE = "prestenddate";
    /**
     * 关联发布单
     */
    public static final String SRCRELEASEID = "srcreleaseid";
    // 上次计息日
    public static final String LASTREVENUEDATE = "lastrevenuedate";
    // 计息账户
    public static final String RECACCOUNT = "recaccount";
    // 计息账户f7
    public static final String RECACCOUNTF7 = "recaccountf7";
    // 执行利率
    public static final String DEMANDRATE = "demandrate";
    // 到期是否续存
    public static final String EXPIREREDEPOSIT = "expireredeposit";
    /**
     * Key realrate, a separate field from the demandrate held by DEMANDRATE, so the two keys are
     * not interchangeable.
     */
    public static final String REALRATE = "realrate";
    // 历史单据
    public static final String ISHISTORYBUILD = "ishistorybuild";
    //金融机构
    public static final String FINORGINFO = "finorginfo";
    // 是否确认
    public static final String CONFIRMSTATUS = "confirmstatus";
    // 计息单编号
    public static final String RECBILLNO = "recbillno";
    //合并计息
    public static final String COMBINEINST = "combineinst";
    //是否是初始化业务
    public static final String ISINIT = "isinit";

    /**
     * The CONST_ values are parameter names, not bill fields. Most use camelCase, but
     * const_operate_var, const_operate_params and from_init_bill use underscores, so copy the
     * exact string when reading them.
     */
    public static final String CONST_FROMRELEASEAUDIT = "fromReleaseAudit";
    public static final String CONST_OPERATE_VAR = "const_operate_var";
    public static final String CONST_OPERATE_PARAMS = "const_operate_params";
    public static final String CONST_FROMRELEASE = "fromRelease";
    public static final String CONST_FROMREDEPOSIT = "fromRedeposit";
    public static final String CONST_FROMBATCH = "fromBatch";
    public static final String CONST_FROMAUTOREVENUE = "fromAutoRevenue";
    public static final String CONST_FROM_INIT_BILL = "from_init_bill";
    /**
     * 分录
     */
    public static final String ENTRYS = "entrys";
    /**
     * 分录-序列号
     */
    public static final String ENTRY_SEQ = "seq";
    /**
     * 分录-计息开始日期
     */
    public static final String ENTRY_INSTSTARTDATE = "inststartdate";
    /**
     * 分录-计息结束日期
     */
    public static final String ENTRY_INSTENDDATE = "instenddate";
    /**
     * 分录-计息天数
     */
    public static final String ENTRY_INSTDAYS = "instdays";
    /**
     * 分录-计息基数
     */
    public static final String ENTRY_INSTPRINCIPALAMT = "instprincipalamt";
    /**
     * 分录-实际利率
     */
    public static final String ENTRY_RATE = "rate";
    /**
     * 分录-利率变化天数
     */
    public static final String ENTRY_RATETRANDAYS = "ratetrandays";
    /**
     * 分录-计息金额
     */
    public static final String ENTRY_INSTAMT = "instamt";
    /**
     * 数据来源
     */
    public static final String HEAD_DATASOURCE = "datasource";
    /**
     * 银行复核标记
     */
    public static final String HEAD_BANKCHECKFLAG = "bankcheckflag";

    /**
     * Same value as ACTPREINSTAMT, so both constants name one field; changing either value alone
     * would split the code that uses them across two fields.
     */
    public static final String HEAD_ACTUALINSTAMT ="actpreinstamt";
    /**
     * Operation keys, matched against operation identifiers on the form rather than field names.
     */
    public static final String OP_UNAUDIT = "unaudit";
    public static final String OP_REFRESH = "refresh";

}
