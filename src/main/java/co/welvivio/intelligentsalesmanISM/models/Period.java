/*
 * Describes one time-period choice with an id, a display label and a date range. PeriodSpinAdapter
 * labels spinner rows with timeperiod, and dateRage can only be read.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Period {
    private String id;
    private String timeperiod;
    private String dateRage;

    public void setId(String id) {
        this.id = id;
    }

    public String getTimeperiod() {
        return timeperiod;
    }

    public void setTimeperiod(String timeperiod) {
        this.timeperiod = timeperiod;
    }

    public String getDateRage() {
        return dateRage;
    }
}
