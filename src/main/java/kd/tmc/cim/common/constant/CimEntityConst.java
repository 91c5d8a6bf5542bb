/*
 * Collects the string keys this module uses to name entities, each a public static final String so
 * callers share one spelling. Most keys start with cim_, while those the class's own comments call
 * interface bills start with ifm_. A few come from other prefixes such as bd_, cas_ and gm_, and
 * MOCK_TABLE holds a table name rather than an entity key. The class has no state and no methods,
 * so nothing depends on order of use.
 */
package kd.tmc.cim.common.constant;

/**
 *
 * 类描述:资金理财-定期存款实体名家数组常量
 */
public class CimEntityConst {
	
	/**
	 * 定期存款利息方案表-cim_profitscheme
	 */
	public static final String CIM_PROFITSCHEME = "cim_profitscheme";
	/**
	 * 利息调整
	 */
	public static final String CIM_RATEADJUST = "cim_rateadjust";
	
	/**
	 * 理财收益计算底稿
	 */
	public static final String CIM_REVCALDETAILCARD = "cim_revcaldetailcard";
	
	/**
	 * Differs from CIM_REVCALDETAILCARD only by the extra est in both name and value, so the two
	 * keys are easy to mix up.
	 */
	public static final String CIM_REVESTCALDETAILCARD = "cim_revestcaldetailcard";

	/**
	 * 利息摊销单
	 */
	public static final String CIM_REVENUE = "cim_revenue";
	
	/**
	 * 理财申购单
	 */
	public static final String CIM_FINSUBSCRIBE = "cim_finsubscribe";
	
	/**
	 * 理财认申购/赎回记录
	 */
	public static final String CIM_FINAPPLY = "cim_finapply";
	
	/**
	 * 理财方案
	 */
	public static final String CIM_FINSCHEME = "cim_finscheme";

	/**
	 *  理财赎回
	 */
	public static final String CIM_REDEEM = "cim_redeem";

	/**
	 *  银行账户
	 */
	public static final String BD_ACCOUNTBANKS = "bd_accountbanks";

	/**
	 * 银企直联导航对话框
	 */
	public static final String CIM_NAVIGATE_ADDNEW = "cim_navigate_addnew";

	/**
	 * 定期利息单批量生单
	 */
	public static final String CIM_INTBILL_BATCH = "cim_intbill_batch";
	/**
	 * 定期利息单生单
	 */
	public static final String CIM_INTBILL_REVENUE = "cim_intbill_revenue";

	    /**
     * 定期存款申请单-cim_deposit
     */
    public static final String CIM_DEPOSIT = "cim_deposit";
    
    /**
     * 通知存款申请单-cim_noticedeposit
     */
    public static final String CIM_NOTICEDEPOSIT = "cim_noticedeposit";
    
    /**
     * 协定存款申请单
     */
    public static final String CIM_AGREEMENT_DEPOSIT = "cim_agreement_deposit";
    
    /**
     * 定期存款到期解约单-cim_release
     */
    public static final String CIM_RELEASE = "cim_release";


    /**
     * 通知存款通知解约
     */
    public static final String CIM_NOTICERELEASE = "cim_noticerelease";
    
    /**
     * 存款业务申请单
     */
    public static final String CIM_DEPOSIT_APPLY = "cim_deposit_apply";
    /**
     * 定期存款方案-cim_depositscheme
     */
    public static final String CIM_DEPOSITSCHEME ="cim_depositscheme";
    /**
     * 想银行发存款请求批处理
     */
    public static final String CIM_DEPOSITPREBATCH ="cim_depositprebatch";
    /**
     * 现金管理接口预取数据
     */
    public static final String CIM_DEPOSITPREINT ="cim_depositpreint";
    
    

    /**
     * 修改存款申请状态
     */
    public static final String CIM_MODIFYSTATUS="cim_modifystatus";
	
	/**
	 * The value ends in finupdatestat, shorter than the constant name, so any lookup by literal
	 * text must use the value as written here.
	 */
	public static final String CIM_FIN_UPDATESTATUS = "cim_finupdatestat";

	/**
	 * 理财单据申购-打开银行快钱包之前的一个界面
	 */
	public static final String CIM_FINSUBSCRIBE_ONLINE = "cim_finsubscribe_online";

	/**
	 * 理财单据赎回-打开银行快钱包之前的一个界面
	 */
	public static final String CIM_REDEEM_ONLINE = "cim_redeem_online";

	/**
	 * With the next three constants, forms pairs that run each way between current and fixed and
	 * between current and notice; each value repeats its constant name in lower case.
	 */
	public static final String CIM_CURRENT_TO_FIXED = "cim_current_to_fixed";

	public static final String CIM_FIXED_TO_CURRENT = "cim_fixed_to_current";

	public static final String CIM_CURRENT_TO_NOTICE = "cim_current_to_notice";
	
	public static final String CIM_NOTICE_TO_CURRENT = "cim_notice_to_current";

	/**
	 * Shares the notice-to-current wording of CIM_NOTICE_TO_CURRENT but is a separate key with its
	 * own value, so the two are not interchangeable.
	 */
	public static final String CIM_NOTICETOCUR_BOOKING = "cim_noticetocur_booking";
	
	/**
	 * 接口单据:定期存款解约
	 */
	public static final String IFM_RELEASE = "ifm_release";

	/**
	 * 接口单据:通知存款解约
	 */
	public static final String IFM_NOTICE_RELEASE = "ifm_notice_release";
	/**
	 * 理财金融产品
	 */
	public static final String IFM_LDPRODUCT = "ifm_ldproduct";

	/**
	 * 投资品种
	 */
	public static final String CIM_INVESTVARIETIES = "cim_investvarieties";

	/**
	 * 接口单据:定期存款申请
	 */
	public static final String IFM_DEPOSIT = "ifm_deposit";
	/**
	 * 接口单据:通知存款申请
	 */
	public static final String IFM_NOTICE_DEPOSIT = "ifm_notice_deposit";

	/**
	 * Holds the ifm_ counterpart of CIM_DEPOSITPREBATCH, following the ifm_ form this class uses
	 * for interface bills.
	 */
	public static final String IFM_DEPOSITPREBATCH = "ifm_depositprebatch";
	/**
	 * Likewise the ifm_ counterpart of CIM_DEPOSITPREINT, with the same suffix.
	 */
	public static final String IFM_DEPOSITPREINT = "ifm_depositpreint";
	/**
	 * 接口单据:通知存款申请-ifm_notice_deposit
	 */
	public static final String IFM_NOTICEDEPOSIT ="ifm_notice_deposit";
	/**
	 * 接口单据：本地接口-对账
	 */
	public static final String IFM_BIZDEALBILL_DEPOSIT = "ifm_bizdealbill_deposit";
	/**
	 * 接口模拟表
	 */
	public static final String MOCK_TABLE = "t_bei_interfaceinfomock";

	/**
	 * 理财修改预估比例
	 */
	public static final String CIM_MODIFYPLANRATE = "cim_modifyplanrate";

	/** 存款余额 */
	public static final String CIM_DEPOSITBAL="cim_depositbal";

	/** 理财余额 */
	public static final String CIM_FINSUBSCRIBEBAL = "cim_finsubscribebal";


	/** 理财超市 */
	public static final String CIM_SUPERMARKET = "cim_supermarket";
	/** 拉取理财产品 */
	public static final String CIM_PULLPRODUCT = "cim_pullproduct";
	/** 银行查询设置 */
	public static final String CIM_PAGEINQUIRYSET = "cim_pageinquiryset";
	/** 银行接口设置 */
	public static final String CIM_INTERFACESET = "cim_interfaceset";
	/** 工行理财超市 */
	public static final String CIM_MARKET_ICBC = "cim_market_icbc";
	/** 招行理财超市 */
	public static final String CIM_MARKET_CMB = "cim_market_cmb";
	/** 农行理财超市 */
	public static final String CIM_MARKET_ABC = "cim_market_abc";

	/**
	 * Pairs with IFM_DPTREVENUE_NAVIGA below, whose value is cut to naviga, so the two values
	 * differ by more than their prefix.
	 */
	public static final String CIM_DPTREVENUE_NAVIGATE = "cim_dptrevenue_navigate";

	/**
	 * Holds the cim_ side of the batch pair whose ifm_ side is IFM_DPTREVENUEBATCH.
	 */
	public static final String CIM_DPTREVENUEBATCH = "cim_dptrevenuebatch";

	/**
	 * 定期存单收益领取
	 */
	public static final String CIM_DPTREVENUE = "cim_dptrevenue";

	/** 财务组织信息 */
	public static final String BD_FINORGINFO = "bd_finorginfo";

	/**
	 * Holds the ifm_ counterpart of CIM_DPTREVENUE, sharing the dptrevenue suffix.
	 */
	public static final String IFM_DPTREVENUE = "ifm_dptrevenue";

	/**
	 * Holds the ifm_ counterpart of CIM_DPTREVENUEBATCH.
	 */
	public static final String IFM_DPTREVENUEBATCH = "ifm_dptrevenuebatch";

	/** 入账单 */
	public static final String CIM_ENTRYIMPORT = "cim_entryimport";
	/**
	 * The value repeats the constant name in lower case; no ifm_ counterpart is declared in this
	 * class.
	 */
	public static final String CIM_FINSUBSCRIBE_REVPLAN = "cim_finsubscribe_revplan";
	/**
	 * The value ends in naviga rather than navigate, so it is not simply CIM_DPTREVENUE_NAVIGATE
	 * with the prefix changed.
	 */
	public static final String IFM_DPTREVENUE_NAVIGA= "ifm_dptrevenue_naviga";

	/**
	 * Together with the next line, gives the cim_ and ifm_ keys that share the dptrevenue_plan
	 * suffix.
	 */
	public static final String CIM_DPTREVENUE_PLAN = "cim_dptrevenue_plan";
	public static final String IFM_DPTREVENUE_PLAN = "ifm_dptrevenue_plan";

	/**
	 * 单位间转账
	 */
	public  static  final String IFM_RECTRANSBILL = "ifm_rectransbill";

	/**
	 * 资金转移
	 */
	public static final String IFM_TRANSDETAIL = "ifm_transdetail";

	/**
	 * 收款单
	 */
	public static final String CAS_RECBILL = "cas_recbill";
	/**
	 * 资金划转
	 */
	public static final String IFM_TRANSHANDLEBILL = "ifm_transhandlebill";
	/**
	 * 定期存款单据初始化
	 */
	public static final String CIM_DEPOSIT_INIT = "cim_deposit_init";
	/**
	 * 通知存款单据初始化
	 */
	public static final String CIM_NOTICEDEPOSIT_INIT = "cim_noticedeposit_init";
	/**
	 * 定期存单初始化接口单据
	 */
	public static final String IFM_DEPOSIT_INIT = "ifm_deposit_init";
	/**
	 * 通知存款初始化接口单据
	 */
	public static final String IFM_NOTICEDEPOSIT_INIT = "ifm_noticedeposit_init";
	/**
	 * 理财初始化
	 */
	public static final String CIM_FINSUBSCRIBE_INIT = "cim_finsubscribe_init";
	/**
	 * 估值更新
	 */
	public static final String CIM_VALUATION_UPDATE = "cim_valuation_update";

	/**
	 * 付款单
	 */
	public static final String CAS_PAYBILL = "cas_paybill";
	/**
	 * 质押登记单
	 */
	public static final String GM_PLEDGEBILL = "gm_pledgebill";
}
