/*
 * Exposes a read-only id and name; StatusSpinAdapter shows the name as a spinner label.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Status {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
