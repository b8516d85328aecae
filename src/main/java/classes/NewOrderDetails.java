/*
 * Holds one order line exactly as given to the constructor; every value is a string except id.
 * Getters expose name, packing, quantity and rate, the four values NewOrderdetails_Adaptor prints.
 */
package classes;

/**
 * One line of an order waiting for a godown.
 */
public class NewOrderDetails {
    /**
     * id, ord_pro_id and op_status have no getters, so only code in this package can read them.
     */
    int id;
    String ord_pro_id;
    String product_name;
    String packing;
    /**
     * Quantity and rate are kept as text and shown as given, without being parsed as numbers.
     */
    String product_qty;
    String product_rate;
    String op_status;

    public NewOrderDetails(int id, String ord_pro_id, String product_name, String packing, String product_qty,
                           String product_rate, String op_status) {
        this.id = id;
        this.ord_pro_id = ord_pro_id;
        this.product_name = product_name;
        this.packing = packing;
        this.product_qty = product_qty;
        this.product_rate = product_rate;
        this.op_status = op_status;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPacking() {
        return packing;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getProduct_rate() {
        return product_rate;
    }
}
