/*
 * A value object set once through the constructor and read through getters only. pk_id is an int,
 * while pk_price and qty stay Strings that callers must parse for arithmetic.
 */
package database;

/**
 * One product line: a product in a list, in the cart or in an order. pk_image carries the
 * discount % where a line has one.
 */
public class Packages {
    int pk_id;
    String pk_name;
    String pk_desc;
    String pk_price;
    String pk_image;
    String qty;

    /**
     * Six arguments bind by position and five are Strings, so passing two of them in the wrong
     * order, such as pk_image and qty, still compiles.
     */
    public Packages(int pk_id, String pk_name, String pk_desc, String pk_price, String pk_image, String qty) {
        this.pk_id = pk_id;
        this.pk_name = pk_name;
        this.pk_desc = pk_desc;
        this.pk_price = pk_price;
        this.pk_image = pk_image;
        this.qty = qty;
    }

    public int getPk_id() {
        return pk_id;
    }

    public String getPk_name() {
        return pk_name;
    }

    public String getPk_desc() {
        return pk_desc;
    }

    public String getPk_price() {
        return pk_price;
    }

    public String getPk_image() {
        return pk_image;
    }

    public String getQty() {
        return qty;
    }
}
