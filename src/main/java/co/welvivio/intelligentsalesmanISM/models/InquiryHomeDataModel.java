/*
 * Holds one pipeline stage's id, name, termination state and inquiry count, all as strings with
 * getters and setters. InquiryHomeRvAdapter shows the name and count on each row and passes the
 * whole model to its click listener.
 */
package co.welvivio.intelligentsalesmanISM.models;

/** One stage of the inquiry pipeline with the count of inquiries at it. */
public class InquiryHomeDataModel {
    private String stageId;
    private String stageName;
    private String terminationState;
    /**
     * The count is kept as text and shown as it is, so nothing here parses it or checks that it is
     * a number.
     */
    private String inqCount;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getTerminationState() {
        return terminationState;
    }

    public void setTerminationState(String terminationState) {
        this.terminationState = terminationState;
    }

    public String getInqCount() {
        return inqCount;
    }

    public void setInqCount(String inqCount) {
        this.inqCount = inqCount;
    }
}
