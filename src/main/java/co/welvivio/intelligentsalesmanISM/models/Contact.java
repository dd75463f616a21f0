/*
 * Carries one contact's name, designation, mobile number and email as strings. mobile1 is a public
 * field; the rest are read through getters.
 */
package co.welvivio.intelligentsalesmanISM.models;

public class Contact {
    private String contactName;
    private String designation;
    public String mobile1;
    private String email;

    public String getContactName() {
        return contactName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }
}
