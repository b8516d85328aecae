/*
 * A write-only holder: two setters fill Crop_id and Crop_name, and nothing in this class reads
 * them back.
 */
package database;

/**
 * One row of the local Crop table (offline crop list).
 */
public class Crop {
    String Crop_id;
    String Crop_name;

    public void setCrop_id(String crop_id) {
        Crop_id = crop_id;
    }

    public void setCrop_name(String crop_name) {
        Crop_name = crop_name;
    }
}
