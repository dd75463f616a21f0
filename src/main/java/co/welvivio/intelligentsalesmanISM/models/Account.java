/*
 * Holds one account's fields as strings for the account detail screen, with no setters. Most
 * fields are read through getters, while website and accountStatus are public and read directly.
 */
package co.welvivio.intelligentsalesmanISM.models;

/** An account as the accounts list hands it to AccountDetailView; accountStatus "1" is active. */
public class Account {
    private String accountId;
    private String accountOwner;
    private String accountType;
    private String industryId;
    private String mClass;
    private String territory;
    private String accountSource;
    private String description;
    private String employee;
    /**
     * Public with no getter, so website and accountStatus are read and written as plain fields.
     */
    public String website;
    public String accountStatus;

    public String getaccountId() {
        return accountId;
    }

    public String getaccountOwner() {
        return accountOwner;
    }

    public String getaccountType() {
        return accountType;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getmClass() {
        return mClass;
    }

    public String getTerritory() {
        return territory;
    }

    public String getaccountSource() {
        return accountSource;
    }

    public String getDescription() {
        return description;
    }

    public String getEmployee() {
        return employee;
    }
}
