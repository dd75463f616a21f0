/*
 * Holds one product trial's name, annual saving, start and end dates and status, all as strings.
 * status is a public field read directly; the others go through getters.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Trials {
    private String productName;
    private String annualSaving;
    private String startDate;
    private String endDate;
    public String status;

    public String getProductName() {
        return productName;
    }

    public String getAnnualSaving() {
        return annualSaving;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
