/*
 * Mutable record of one farmer report that stores every value as a string except the integer Id.
 * The full constructor takes its thirteen arguments in field order, so swapping two adjacent
 * String arguments still compiles and silently misassigns data. An object made with the
 * no-argument constructor starts with Id 0 and every other field null.
 */
package database;

public class FarmerReport {

    int Id;
    String Name;
    String Contactno;
    String Remark;
    String District;
    /**
     * The farmerReport table created by SqlDbHelper has a dist column but no column for this id.
     * Saving a report through that table's columns therefore keeps only the name.
     */
    String District_id;
    String Taluka;
    String Place;
    String Crop;
    /**
     * Likewise, that table has a crop column but no crop-id column.
     */
    String Crop_id;
    String Ace;
    String Nf;
    /**
     * Stored as raw text with no parsing or format check. Any ordering or comparison by date
     * depends on the format the caller writes.
     */
    String Date;

    public FarmerReport() {
    }

    public FarmerReport(int id, String name, String contactno, String remark, String district, String district_id, String taluka, String place, String crop, String crop_id, String ace, String nf, String date) {
        Id = id;
        Name = name;
        Contactno = contactno;
        Remark = remark;
        District = district;
        District_id = district_id;
        Taluka = taluka;
        Place = place;
        Crop = crop;
        Crop_id = crop_id;
        Ace = ace;
        Nf = nf;
        Date = date;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactno() {
        return Contactno;
    }

    public void setContactno(String contactno) {
        Contactno = contactno;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getDistrict_id() {
        return District_id;
    }

    public void setDistrict_id(String district_id) {
        District_id = district_id;
    }

    public String getTaluka() {
        return Taluka;
    }

    public void setTaluka(String taluka) {
        Taluka = taluka;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getCrop() {
        return Crop;
    }

    public void setCrop(String crop) {
        Crop = crop;
    }

    public String getCrop_id() {
        return Crop_id;
    }

    public void setCrop_id(String crop_id) {
        Crop_id = crop_id;
    }

    public String getAce() {
        return Ace;
    }

    public void setAce(String ace) {
        Ace = ace;
    }

    public String getNf() {
        return Nf;
    }

    public void setNf(String nf) {
        Nf = nf;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
