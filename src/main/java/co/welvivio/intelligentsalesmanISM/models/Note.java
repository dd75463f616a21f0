/*
 * Exposes one note's subject and description through getters only.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Note {
    private String subject;
    private String description;

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }
}
