package co.welvivio.intelligentsalesmanISM.models;

/** An audio recording or an uploaded image of an account; fileName is its URL. */
public class Audio {
    private String fileName;
    /**
     * recordTimestamp has no getter; callers read the public field itself.
     */
    public String recordTimestamp;
    private String uploadedDate;

    public String getFileName() {
        return fileName;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }
}
