/*
 * A setter-only holder for id, Notice and date; the package-visible fields let code in the
 * database package read them.
 */
package database;

/**
 * One row of the local NotificationTable.
 */
public class NotificationTable {
    int id;
    String Notice;
    String date;

    public void setId(int id) {
        this.id = id;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
