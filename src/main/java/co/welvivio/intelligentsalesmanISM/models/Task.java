/*
 * Exposes one task's subject, due and start dates, priority and assigner through getters only.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Task {
    private String subject;
    /**
     * Dates are plain strings, so this class neither parses them nor checks their format or order.
     */
    private String dueDate;
    private String priority;
    private String assignedBy;
    private String startDate;

    public String getSubject() {
        return subject;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPriority() {
        return priority;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public String getStartDate() {
        return startDate;
    }
}
