/*
 * Pairs an id with a name that AccountLeadSpinAdapter shows as the spinner label.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class AccountLead {
    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
