/*
 * Exposes one visit's id, date, status, owner and objective as read-only strings.
 * VisitDetailsDialog parses a response into this type with Gson and fills its four text views from
 * every field except the id.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Visit {
    private String visitId;
    private String visitDate;
    private String visitStatus;
    private String visitOwner;
    private String objective;

    public String getVisitId() {
        return visitId;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public String getVisitOwner() {
        return visitOwner;
    }

    public String getObjective() {
        return objective;
    }
}
