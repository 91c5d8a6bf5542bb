/*
 * Holds one entity name and four more strings named for account, currency, org and date, set
 * together through the constructor or one by one through setters. Nothing is checked, so any
 * value, null included, is stored and returned as given.
 */
package kd.tmc.cim.common.bean;

public class WriteOffFormBean {
    private String entityName;
    private String accountFiled;
    private String currencyFiled;
    private String orgFiled;
    private String dateFiled;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getAccountFiled() {
        return accountFiled;
    }

    public void setAccountFiled(String accountFiled) {
        this.accountFiled = accountFiled;
    }

    public String getCurrencyFiled() {
        return currencyFiled;
    }

    public void setCurrencyFiled(String currencyFiled) {
        this.currencyFiled = currencyFiled;
    }

    public String getOrgFiled() {
        return orgFiled;
    }

    public void setOrgFiled(String orgFiled) {
        this.orgFiled = orgFiled;
    }

    public String getDateFiled() {
        return dateFiled;
    }

    public void setDateFiled(String dateFiled) {
        this.dateFiled = dateFiled;
    }

    /**
     * Assigns the five arguments in order. All are Strings, so a caller that swaps two of them
     * still compiles and silently stores each value in the wrong field.
     */
    public WriteOffFormBean(String entityName, String accountFiled, String currencyFiled,
                            String orgFiled, String dateFiled) {
        this.entityName = entityName;
        this.accountFiled = accountFiled;
        this.currencyFiled =currencyFiled;
        this.orgFiled = orgFiled;
        this.dateFiled = dateFiled;
    }
}
