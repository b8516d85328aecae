/*
 * Local SQLite store for field reports. It defines five tables and their columns as public
 * constants, so other classes can build queries without retyping names, and creates all five
 * tables when the database file is first made. SQLiteOpenHelper calls onCreate once for a new
 * file, and calls onUpgrade when the version passed to the constructor exceeds the stored one.
 * onUpgrade drops and recreates every table, so all stored rows are lost. Every column except the
 * keys is TEXT.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDbHelper extends SQLiteOpenHelper {
    private SQLiteDatabase Database;
    private Context context;
    static String DATABASE_NAME="userdata";
    private SqlDbHelper mHelper;


    /**
     * Passes schema version 1. onUpgrade runs only when this constructor argument is raised above
     * the version already recorded in the file.
     */
    public SqlDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * The key column here is "id", whereas the farmer, promotion and demonstration tables use
     * "_id", the name Android's CursorAdapter requires. A cursor over this table must alias the
     * key as _id before it can back such an adapter.
     */
    public static final String TABLE_EMPLOYEE = "empReport";
    public static final String EMP_ID = "id";
    public static final String EMP_NAME = "custname";
    public static final String EMP_PHONE = "custphone";
    public static final String EMP_DIST = "custdist";
    public static final String EMP_DIST_ID = "dist_id";
    public static final String EMP_TAL = "custtal";
    public static final String EMP_PLACE = "custplace";
    public static final String EMP_ORDER = "custorder";
    public static final String EMP_COLLECTION = "collection";
    public static final String EMP_SUPPLY = "supply";
    public static final String EMP_NF = "nf";
    /**
     * reportdate here and rdate below are two distinct columns. Writers must fill whichever one
     * readers query.
     */
    public static final String EMP_DATE = "reportdate";
    public static final String EMP_RDATE = "rdate";
    public static final String EMP_REMARK = "empremark";

    public static final String TABLE_FARMER = "farmerReport";
    /**
     * Naming the key "_id" lets a cursor over this table feed a CursorAdapter directly.
     */
    public static final String FARMER_ID = "_id";
    public static final String FARMER_RDATE = "rdate";
    public static final String FARMER_NAME = "farmername";
    public static final String FARMER_MOBILE = "mobile";
    public static final String FARMER_REMARK = "remark";
    public static final String FARMER_DIST = "dist";
    public static final String FARMER_TAL = "tal";
    public static final String FARMER_PLACE = "place";
    public static final String FARMER_CROP = "crop";
    public static final String FARMER_ACRAGE = "acarage";
    public static final String FARMER_NF = "nf";
    public static final String FARMER_DATE = "reportdate";
   public static final String TABLE_TOUR = "tourReport";
    public static final String TOUR_ID = "id";
    public static final String TOUR_DATE = "tourdate";
    public static final String TOUR_PLACE = "tourplace";
    public static final String TOUR_PURPOSE = "tourpurpose";

    public static final String TABLE_PROMOTION="promotion";
    public static final String PROMO_ID="_id";
    public static final String PROMO_SCHEME="scheme";
    public static final String PROMO_TARGET="target";
    public static final String PROMO_ACHIEVEMENT="achievement";
    public static final String PROMO_FROM="periodfrom";
    public static final String PROMO_TO="periodto";
    public static final String PROMO_REMARK="remark";

    public static final String TABLE_DEMONSTRATION="demonstration";
    public static final String DEMONSTRATION_ID="_id";
    public static final String DEMONSTRATION_FARMER="farmername";
    public static final String DEMONSTRATION_MOBILE="mobile";
    public static final String DEMONSTRATION_REMARK="remark";
    public static final String DEMONSTRATION_DIST="farmerdist";
    public static final String DEMONSTRATION_TAL="farmertal";
    public static final String DEMONSTRATION_PLACE="place";
    public static final String DEMONSTRATION_CROP="crop";
    public static final String DEMONSTRATION_PROD_USED="prodused";
    public static final String DEMONSTRATION_QTY_USED="qtyused";
    public static final String DEMONSTRATION_STAGE="stage";
    public static final String DEMONSTRATION_FROM="periodfrom";
    public static final String DEMONSTRATION_TO="periodto";

    /**
     * Runs only when the database file does not yet exist. No CREATE TABLE below uses IF NOT
     * EXISTS, so running this on a database that already has these tables would throw.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column positions follow this statement, not the order of the constants above. Here id is
        // index 0, rdate 1, custname 2, custphone 3 and collection 4, so code that reads by index
        // must use this order.
        String CREATE_EMP_TABLE="CREATE TABLE " + TABLE_EMPLOYEE + " (" +
                EMP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                EMP_RDATE + " TEXT, " +
                EMP_NAME + " TEXT, " +
                EMP_PHONE + " TEXT, " +
                EMP_COLLECTION + " TEXT, " +
                EMP_DIST + " TEXT, " +
                EMP_DIST_ID + " TEXT, " +
                EMP_TAL + " TEXT, " +
                EMP_PLACE + " TEXT, " +
                EMP_ORDER+ " TEXT, " +
                EMP_SUPPLY + " TEXT, " +
                EMP_NF + " TEXT, " +
                EMP_DATE + " TEXT, "+
                EMP_REMARK + " TEXT"+

                ")";

        db.execSQL(CREATE_EMP_TABLE);

        // AUTOINCREMENT stops SQLite from reusing the key of a deleted row, so a deleted report's
        // _id never reappears.
        String CREATE_FARMER_TABLE="CREATE TABLE " + TABLE_FARMER + " (" +
                FARMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                FARMER_RDATE + " TEXT, " +
                FARMER_NAME + " TEXT, " +
                FARMER_MOBILE+ " TEXT, " +
                FARMER_REMARK + " TEXT, " +
                FARMER_DIST+ " TEXT, " +
                FARMER_TAL + " TEXT, " +
                FARMER_PLACE + " TEXT, " +
                FARMER_CROP + " TEXT, " +
                FARMER_ACRAGE + " TEXT, " +
                FARMER_NF + " TEXT, " +
                FARMER_DATE + " TEXT"+ ")";

        db.execSQL(CREATE_FARMER_TABLE);

        // Target and achievement are TEXT, so SQL sorting and comparison on them is lexical: "10"
        // sorts before "9" unless the values are cast to numbers.
        String CREATE_PROMOTION_TABLE="CREATE TABLE " + TABLE_PROMOTION+ " (" +
                PROMO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PROMO_SCHEME + " TEXT, " +
                PROMO_TARGET + " TEXT, " +
                PROMO_ACHIEVEMENT + " TEXT, " +
                PROMO_FROM + " TEXT, " +
                PROMO_TO + " TEXT, " +
                PROMO_REMARK + " TEXT"+

                ")";

        db.execSQL(CREATE_PROMOTION_TABLE);

        // periodfrom and periodto come before the location columns here. By index, periodfrom is
        // 4, periodto 5 and farmerdist 6.
        String CREATE_DEMONSTRATION_TABLE="CREATE TABLE " + TABLE_DEMONSTRATION + " (" +
                DEMONSTRATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DEMONSTRATION_FARMER + " TEXT, " +
                DEMONSTRATION_MOBILE + " TEXT, " +
                DEMONSTRATION_REMARK + " TEXT, " +
                DEMONSTRATION_FROM + " TEXT, " +
                DEMONSTRATION_TO + " TEXT, " +
                DEMONSTRATION_DIST + " TEXT, " +
                DEMONSTRATION_TAL + " TEXT, " +
                DEMONSTRATION_PLACE + " TEXT, " +
                DEMONSTRATION_CROP + " TEXT, " +
                DEMONSTRATION_PROD_USED + " TEXT, " +
                DEMONSTRATION_QTY_USED + " TEXT, " +
                DEMONSTRATION_STAGE + " TEXT" + ")";

        db.execSQL(CREATE_DEMONSTRATION_TABLE);

        String CREATE_TOUR_TABLE="CREATE TABLE " + TABLE_TOUR + " (" +
                TOUR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TOUR_DATE + " TEXT, " +
                TOUR_PLACE + " TEXT, " +
                TOUR_PURPOSE + " TEXT"+ ")";

        db.execSQL(CREATE_TOUR_TABLE);
    }

    public static final int newVersion = 2;

    /**
     * The tables are dropped first because onCreate's CREATE TABLE statements would fail on tables
     * that already exist. The old and new version numbers are not consulted, so every upgrade path
     * discards all stored rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EMPLOYEE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FARMER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEMONSTRATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOUR);
        onCreate(db);

    }
}
