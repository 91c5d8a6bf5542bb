package kd.tmc.cim.common.constant;

/**
 * 
 * 类描述:资金理财-系统参数常量
 */
public class CimParamConstants {
    /** 单据启用日期-intstartdate */
    public static final String INTSTARTDATE = "intstartdate";
    /** 是否自动反向冲蓝 */
    public static final String AUTOREDWRITEOFF = "autoredwriteoff";
    /** 启用存款划转 -deposittransfer */
    public static final String DEPOSITTRANSFER = "deposittransfer";
    /** 冲减后余额 balancevalue */
    public static final String BALANCEVALUE = "balancevalue";
    
    /** 操作选项从定期利息批量生单打开 */
    public static final String OPTION_CIM_OP_FROMINTBATCH = "intbatch";

}
