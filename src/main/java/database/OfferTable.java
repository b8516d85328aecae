/*
 * A mutable holder with a getter and a setter for each of id, Notice and date. date is kept as a
 * String, so ordering or comparing dates requires parsing it.
 */
package database;

/**
 * One row of the local OfferTable.
 */
public class OfferTable {
    int id;
    String Notice;
    String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
