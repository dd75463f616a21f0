/*
 * Holds a mutable id and revenue-range pair. EstimatedRevenueSpinAdapter labels each spinner row
 * with the range, and the id stays on the chosen item.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class EstimatedRevenue {
    private String id;
    private String revenueRange;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRevenueRange() {
        return revenueRange;
    }

    public void setRevenueRange(String revenueRange) {
        this.revenueRange = revenueRange;
    }
}
