/*
 * An immutable value: the constructor sets all five String fields and only getters follow, so a
 * changed status means building a new MyOrder.
 */
package database;

/**
 * One order in an order list. action is the order id that opens its details.
 */
public class MyOrder {
    String orderid;
    String date;
    String status;
    String total;
    String action;

    /**
     * Arguments bind by position and are all Strings, so swapping two of them, such as date and
     * status, still compiles.
     */
    public MyOrder(String orderid, String date, String status, String total, String action) {
        this.orderid = orderid;
        this.date = date;
        this.status = status;
        this.total = total;
        this.action = action;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getAction() {
        return action;
    }
}
