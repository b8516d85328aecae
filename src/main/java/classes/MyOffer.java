/*
 * Holds an offer's id, text and date, set once by the constructor; getters expose only the text
 * and the date.
 */
package classes;

/**
 * One offer shown in the offer list.
 */
public class MyOffer {
    long id;
    String notice;
    String date;

    public MyOffer(long id, String notice, String date) {
        this.id = id;
        this.notice = notice;
        this.date = date;
    }

    public String getNotice() {
        return notice;
    }

    public String getDate() {
        return date;
    }
}
