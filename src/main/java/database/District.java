/*
 * Plain holder pairing a district id with its display name, both stored as strings; the
 * no-argument constructor leaves both null until the setters are called.
 */
package database;

public class District {
    String Dist_id;
    String Dist_name;

    public District() {
    }

    public District(String dist_id, String dist_name) {
        Dist_id = dist_id;
        Dist_name = dist_name;
    }

    public String getDist_id() {
        return Dist_id;
    }

    public void setDist_id(String dist_id) {
        Dist_id = dist_id;
    }

    public String getDist_name() {
        return Dist_name;
    }

    public void setDist_name(String dist_name) {
        Dist_name = dist_name;
    }
}
