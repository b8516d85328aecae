/*
 * A value holder filled once by the constructor. Only the description and date have getters; ca_id
 * and imageUrl are stored but can be read only from within the package.
 */
package classes;

/**
 * One company alert shown in the alert list.
 */
public class myAllNotification {
    long ca_id;
    String desc;
    String date;
    String imageUrl;

    public myAllNotification(long ca_id, String desc, String date, String imageUrl) {
        this.ca_id = ca_id;
        this.desc = desc;
        this.date = date;
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }
}
