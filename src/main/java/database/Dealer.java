/*
 * A holder filled through three setters; its fields are package-visible, so other code in the
 * database package can read them directly.
 */
package database;

/**
 * One row of the local Dealer table (offline dealer list).
 */
public class Dealer {
    String Dealer_id;
    String Dealer_name;
    String Contact;

    public void setDealer_id(String dealer_id) {
        Dealer_id = dealer_id;
    }

    public void setDealer_name(String dealer_name) {
        Dealer_name = dealer_name;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
