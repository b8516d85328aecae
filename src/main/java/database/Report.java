/*
 * A setter-only holder for one report row. id is an int and every other value is a String, read
 * through the package-visible fields.
 */
package database;

/**
 * One row of the local Report table (a daily dealer report).
 */
public class Report {
    int id;
    String cust_name;
    String cust_contact;
    String collection;
    String order;
    String supply;
    String nf;
    /**
     * date is a plain String, so any format check is left to the code that sets it.
     */
    String date;

    public void setId(int id) {
        this.id = id;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public void setCust_contact(String cust_contact) {
        this.cust_contact = cust_contact;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
