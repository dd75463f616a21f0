package co.welvivio.intelligentsalesmanISM.models;

/** The signed-in user; isAdmin is "1" for an admin. */
public class User {
    /**
     * Both values are text: isAdmin is "1" for an admin and is sent to the server as userType.
     */
    private String userId;
    private String isAdmin;

    public User(String userId, String isAdmin) {
        this.userId = userId;
        this.isAdmin = isAdmin;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsAdmin() {
        return isAdmin;
    }
}
