/*
 * A mutable holder for one cart row. Every value except id is a String, and id has a setter but no
 * getter.
 */
package database;

/**
 * One row of the local Cart table. ptotal holds the line's type (e.g. "Mix").
 */
public class Cart {
    int id;
    String p_id;
    String pname;
    /**
     * pqty, pprize and pdisc are kept as strings, so callers must parse them, and a non-numeric
     * value fails only at that point.
     */
    String pqty;
    String pprize;
    String pdisc;
    String ptotal;

    public void setId(int id) {
        this.id = id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPqty() {
        return pqty;
    }

    public void setPqty(String pqty) {
        this.pqty = pqty;
    }

    public String getPprize() {
        return pprize;
    }

    public void setPprize(String pprize) {
        this.pprize = pprize;
    }

    public String getPdisc() {
        return pdisc;
    }

    public void setPdisc(String pdisc) {
        this.pdisc = pdisc;
    }

    public String getPtotal() {
        return ptotal;
    }

    public void setPtotal(String ptotal) {
        this.ptotal = ptotal;
    }
}
