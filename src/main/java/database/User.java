/*
 * A holder for one user row with an int id and ten String fields. Every field has a setter, but
 * only cust_id, cust_name, cust_contact, cust_landline and cust_addr have getters. The other
 * fields are reached through package-visible access.
 */
package database;

/**
 * One row of the local User table (the logged-in user).
 */
public class User {
    int id;
    /**
     * cust_id and et_id are separate Strings, and a field whose setter is never called stays null.
     */
    String cust_id;
    String et_id;
    String cust_name;
    String cust_contact;
    String cust_landline;
    String cust_addr;
    String cust_landmark;
    String cust_email;
    String cust_reg_date;
    String type;

    /**
     * id can be set, but no getter exposes it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public void setEt_id(String et_id) {
        this.et_id = et_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCust_contact() {
        return cust_contact;
    }

    public void setCust_contact(String cust_contact) {
        this.cust_contact = cust_contact;
    }

    public String getCust_landline() {
        return cust_landline;
    }

    public void setCust_landline(String cust_landline) {
        this.cust_landline = cust_landline;
    }

    public String getCust_addr() {
        return cust_addr;
    }

    public void setCust_addr(String cust_addr) {
        this.cust_addr = cust_addr;
    }

    public void setCust_landmark(String cust_landmark) {
        this.cust_landmark = cust_landmark;
    }

    public void setCust_email(String cust_email) {
        this.cust_email = cust_email;
    }

    public void setCust_reg_date(String cust_reg_date) {
        this.cust_reg_date = cust_reg_date;
    }

    public void setType(String type) {
        this.type = type;
    }
}
