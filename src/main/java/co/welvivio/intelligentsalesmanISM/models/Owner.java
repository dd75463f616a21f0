/*
 * Holds a mutable user id and name pair. OwnerAdapter labels spinner rows with the name, and
 * userid stays on the selected item.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Owner {
    private String userid;
    private String name;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
