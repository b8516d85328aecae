/*
 * Holds one price-list row as read-only text. The constructor takes every value as a string,
 * prices and units per case included, and stores it unparsed. The getters return the values
 * unchanged for display.
 */
package classes;

/**
 * One packing of a product in the price list.
 */
public class ShowPrice {
    /**
     * id and product_d_id are set by the constructor but have no getter, so only code in this
     * package can read them.
     */
    int id;
    String product_d_id;
    String product_name;
    String packing;
    String ndp_per_ltr_kg;
    String no_of_units_in_a_case;
    String mrp_per_ltr_kg;
    String mrp_per_unit;

    public ShowPrice(int id, String product_d_id, String product_name, String packing, String ndp_per_ltr_kg,
                     String no_of_units_in_a_case, String mrp_per_ltr_kg, String mrp_per_unit) {
        this.id = id;
        this.product_d_id = product_d_id;
        this.product_name = product_name;
        this.packing = packing;
        this.ndp_per_ltr_kg = ndp_per_ltr_kg;
        this.no_of_units_in_a_case = no_of_units_in_a_case;
        this.mrp_per_ltr_kg = mrp_per_ltr_kg;
        this.mrp_per_unit = mrp_per_unit;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPacking() {
        return packing;
    }

    public String getNdp_per_ltr_kg() {
        return ndp_per_ltr_kg;
    }

    public String getNo_of_units_in_a_case() {
        return no_of_units_in_a_case;
    }

    public String getMrp_per_ltr_kg() {
        return mrp_per_ltr_kg;
    }

    public String getMrp_per_unit() {
        return mrp_per_unit;
    }
}
