/*
 * Holds one pending order's id, customer name, date and status as strings, set by the constructor
 * and read through getters. The status is stored as text, so callers compare it with "1" as a
 * string, not as a number.
 */
package classes;

/**
 * One order waiting for a godown. ord_emp_staus "1" means the godown can be set.
 */
public class NewOrder {
    String ord_id;
    String cust_name;
    String ord_date;
    String ord_emp_staus;

    public NewOrder(String ord_id, String cust_name, String ord_date, String ord_emp_staus) {
        this.ord_id = ord_id;
        this.cust_name = cust_name;
        this.ord_date = ord_date;
        this.ord_emp_staus = ord_emp_staus;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public String getOrd_date() {
        return ord_date;
    }

    public String getOrd_emp_staus() {
        return ord_emp_staus;
    }
}
