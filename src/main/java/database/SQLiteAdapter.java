/*
 * Keeps one local SQLite database, named by MYDATABASE_NAME, whose nine tables the nested helper
 * creates the first time it is opened. It offers typed insert, read, count, update and delete
 * calls for each table. A caller builds the adapter with a Context, then calls openToRead or
 * openToWrite, which creates the helper and stores its database handle in sqLiteDatabase. Every
 * table method works through that shared handle, so none of them can run before an open, and close
 * should follow the last call. The retrieveAll methods clear, refill and return lists that the
 * adapter keeps between calls. Most columns, including Cart prices and quantities, are stored and
 * read back as text.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteAdapter 
{

	public static final String MYDATABASE_NAME = "Unique";
	public static final String MYDATABASE_TABLE = "MY_TABLE";
	public static final int MYDATABASE_VERSION = 1;
	public static final String KEY_CONTENT = "Content";
	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Each result list is a field, so every call to its retrieveAll method clears and refills the
	 * same instance. A list returned earlier changes when that method runs again, and a caller
	 * still holding it sees the new contents.
	 */
	private ArrayList<District> district_list = new ArrayList<District>();
	private ArrayList<FarmerReport> Farmer_Report_list = new ArrayList<FarmerReport>();
	private ArrayList<Report> ReportList = new ArrayList<Report>();
	private ArrayList<User> Userlist = new ArrayList<User>();
	private ArrayList<FAQ_Table> Faqlist = new ArrayList<FAQ_Table>();
	private ArrayList<Crop> crop_list = new ArrayList<Crop>();
	private ArrayList<Brands_and_Channel> Brands_and_Channel_chat_list = new ArrayList<Brands_and_Channel>();
	private ArrayList<Dealer> dealer_list = new ArrayList<Dealer>();
	private ArrayList<NotificationTable> Notification_list = new ArrayList<NotificationTable>();
	private ArrayList<OfferTable> Offer_list = new ArrayList<OfferTable>();
	private ArrayList<Cart> Cartlist = new ArrayList<Cart>();
	
	
	
	
	private Context context;

	/**
	 * Builds the schema on top of the platform's SQLiteOpenHelper. onCreate runs only when the
	 * database file does not exist yet. onUpgrade would run when MYDATABASE_VERSION rises above
	 * the stored version, but its body is empty, so a version change alters no table.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper 
	{

		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) 
		{
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// Column order here fixes the cursor indexes the readers use: Id is index 0 and Date
			// is index 12. Id is the integer key that UpdateFarmerReport,
			// retrieveAll_Single_FarmerReport and delete_One_Farmer_Report match on.
			db.execSQL("create table Farmerreport(Id Integer PRIMARY KEY AUTOINCREMENT,Name text, Contactno text, Remark text, District text, District_id text, Taluka text, Place text,Crop text,Crop_id text,Ace text, Nf text, Date text);");
			// User has no primary key, so duplicate ids are accepted. insertUser supplies id, and
			// update_user matches on it. retrieveAllUser reads columns by their positions in this
			// list.
			db.execSQL("create table User(id Integer,cust_id text,et_id text,cust_name text,cust_contact text,cust_landline text,cust_addr text,cust_landmark text,cust_email text,cust_reg_date text,type text,state text);");
			// flag has TEXT affinity. The unread counters compare it with the literal 0, and
			// SQLite converts that literal to the text '0' before comparing. So a row counts as
			// unread only when its flag was stored as "0".
			db.execSQL("create table NotificationTable(id Integer PRIMARY KEY AUTOINCREMENT,Notice text,date text,flag TEXT);");
			// ptotal acts as a second match key alongside p_id in getp_id_From_Cart,
			// qty_From_Cart, update_qty and the two-argument deleteCart. So one p_id can hold
			// several rows, one for each ptotal value.
			db.execSQL("create table Cart(id Integer PRIMARY KEY AUTOINCREMENT,p_id text,pname text,pqty text,pprize text,pdisc text,ptotal text);");
			db.execSQL("create table OfferTable(id Integer PRIMARY KEY AUTOINCREMENT,Notice text,date text,flag TEXT);");
			db.execSQL("create table Report(id Integer PRIMARY KEY AUTOINCREMENT,dealer_name text,contact text,collection text,dealer_order text,supply text,nf text,date text);");
			// District, Crop and Dealer have no key, so inserting the same id twice keeps both
			// rows. Their delete_ methods clear the whole table.
			db.execSQL("create table District(Dist_id  text,Dist_name  text);");
			db.execSQL("create table Crop(Crop_id  text,Crop_name  text);");
			db.execSQL("create table Dealer(Dealer_id  text,Dealer_name  text,Contact text);");
			
			
			Log.d("Log", "Database Created");
		}



		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

		/**
		 * Closes the adapter's shared handle, then the helper's own. If no database was ever
		 * opened, sqLiteDatabase is null and nothing is closed.
		 */
		@Override
		public synchronized void close() 
		{
			if (sqLiteDatabase != null) 
			{
				sqLiteDatabase.close();
				super.close();
			}
		}

	}

	public SQLiteAdapter(Context c) 
	{
		context = c;
	}

	/**
	 * Creates a helper and keeps its readable handle; on first use, opening creates the file and
	 * runs onCreate. Returns this, so a call can be chained, as in new
	 * SQLiteAdapter(c).openToRead().
	 */
	public SQLiteAdapter openToRead() throws SQLException 
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Same as openToRead, but asks for a writable handle, which the insert, update and delete
	 * methods need.
	 */
	public SQLiteAdapter openToWrite() throws SQLException 
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Passes the call to the helper's close, which also closes sqLiteDatabase. It needs an earlier
	 * open, because sqLiteHelper stays null until then.
	 */
	public void close() 
	{
		sqLiteHelper.close();
	}


	/**
	 * p_id arrives as an int but goes into a text column, where SQLite stores it as decimal text;
	 * for example, p_id 12 is later matched by the string "12". Like SQLiteDatabase.insert, it
	 * returns the new row id, or -1 if the insert fails.
	 */
	public long insertCart(int p_id, String pname, String pqty, String pprize,
			String pdisc, String ptotal) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("p_id", p_id);
		contentValues.put("pname", pname);
		contentValues.put("pqty", pqty);
		contentValues.put("pprize", pprize);
		contentValues.put("pdisc", pdisc);
		contentValues.put("ptotal", ptotal);
		return sqLiteDatabase.insert("Cart", null, contentValues);
	}

	public long insertDistrict(String Dist_id,String Dist_name) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("Dist_id", Dist_id);
		contentValues.put("Dist_name", Dist_name);
		return sqLiteDatabase.insert("District", null, contentValues);
	}

	/**
	 * Reads by position: index 0 into Dist_id and index 1 into Dist_name, matching the create
	 * order. On an empty table moveToFirst is false and the list comes back empty. If a row
	 * throws, the catch logs it and the list returns with the rows read so far.
	 */
	public ArrayList<District> retrieveAllDistrict()
	{

		district_list.clear();
		String sql = "select * from District ;";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		District contact = null;
		try 
		{
			if (cursor.moveToFirst()) 
			{
				do {
					contact = new District();
					contact.setDist_id(cursor.getString(0));
					contact.setDist_name(cursor.getString(1));
				
					district_list.add(contact);

				} while (cursor.moveToNext());
			}
			cursor.close();
			return district_list;
		} 
		catch (Exception e) 
		{
			Log.e("all_contact", "" + e);
		} 
		finally 
		{
			cursor.close();
			

		}
		return district_list;

	}
	
	
	/**
	 * Counts rows by loading the whole select into a cursor and calling getCount, so the cost
	 * grows with the table.
	 */
	public int Get_Total_District()
	{
		
		int total = 0;
		Cursor cursor = null;
		String sql = "select * from District;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		total = cursor.getCount();
		cursor.close();
		return total;
	}

	/**
	 * A null where clause deletes every row. The result is the number of rows removed, for example
	 * 0 on an empty table.
	 */
	public int delete_District()
	{
		int k;
		k = sqLiteDatabase.delete("District", null, null);
		return k;

	}
	
	
	public long insertDealer(String Dealer_id,String Dealer_name,String Contact) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("Dealer_id", Dealer_id);
		contentValues.put("Dealer_name", Dealer_name);
		contentValues.put("Contact", Contact);
		return sqLiteDatabase.insert("Dealer", null, contentValues);
	}

	/**
	 * Follows the retrieveAllDistrict pattern, with Contact read from index 2.
	 */
	public ArrayList<Dealer> retrieveAllDealer()
	{

		dealer_list.clear();
		String sql = "select * from Dealer ;";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		Dealer contact = null;
		try 
		{
			if (cursor.moveToFirst()) 
			{
				do {
					contact = new Dealer();
					contact.setDealer_id(cursor.getString(0));
					contact.setDealer_name(cursor.getString(1));
					contact.setContact(cursor.getString(2));
				
					dealer_list.add(contact);

				} while (cursor.moveToNext());
			}
			cursor.close();
			return dealer_list;
		} 
		catch (Exception e) 
		{
			Log.e("all_contact", "" + e);
		} 
		finally 
		{
			cursor.close();
			

		}
		return dealer_list;

	}
	
	
	public int Get_Total_Delear()
	{
		
		int total = 0;
		Cursor cursor = null;
		String sql = "select * from Dealer;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		total = cursor.getCount();
		cursor.close();
		return total;
	}

	public int delete_Dealer()
	{
		int k;
		k = sqLiteDatabase.delete("Dealer", null, null);
		return k;

	}
	
	
	
	public long insertCrop(String Crop_id,String Crop_name) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("Crop_id", Crop_id);
		contentValues.put("Crop_name", Crop_name);
		return sqLiteDatabase.insert("Crop", null, contentValues);
	}

	/**
	 * Follows the retrieveAllDistrict pattern for Crop_id and Crop_name.
	 */
	public ArrayList<Crop> retrieveAllCrop()
	{

		crop_list.clear();
		String sql = "select * from Crop ;";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		Crop contact = null;
		try 
		{
			if (cursor.moveToFirst()) 
			{
				do {
					contact = new Crop();
					contact.setCrop_id(cursor.getString(0));
					contact.setCrop_name(cursor.getString(1));
				
					crop_list.add(contact);

				} while (cursor.moveToNext());
			}
			cursor.close();
			return crop_list;
		} 
		catch (Exception e) 
		{
			Log.e("all_contact", "" + e);
		} 
		finally 
		{
			cursor.close();
			

		}
		return crop_list;

	}
	
	
	public int Get_Total_Crop()
	{
		
		int total = 0;
		Cursor cursor = null;
		String sql = "select * from Crop;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		total = cursor.getCount();
		cursor.close();
		return total;
	}

	public int delete_Crop()
	{
		int k;
		k = sqLiteDatabase.delete("Crop", null, null);
		return k;

	}
	
	
	
	
	

	


	/**
	 * Id is left out, so SQLite assigns it through AUTOINCREMENT. The returned long is that new
	 * Id, which the single-row methods later take back as a String.
	 */
	public long insertFarmerReport(String Name, String Contactno,String Remark, String District, String District_id,String Taluka, String Place,String Crop,String Crop_id, String Ace, String Nf, String Date) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("Name", Name);
		contentValues.put("Contactno", Contactno);
		contentValues.put("Remark", Remark);
		contentValues.put("District", District);
		contentValues.put("District_id", District_id);
		contentValues.put("Taluka", Taluka);
		contentValues.put("Place", Place);
		contentValues.put("Crop", Crop);
		contentValues.put("Crop_id", Crop_id);
		contentValues.put("Ace", Ace);
		contentValues.put("Nf", Nf);
		contentValues.put("Date", Date);

		return sqLiteDatabase.insert("Farmerreport", null, contentValues);
	}

	/**
	 * The values in the Object array bind to the ? marks by position: the twelve SET values in
	 * order, then Row_id last for the WHERE. Farmerreport has no Taluka_id or Place_id column, so
	 * those two arguments are not stored.
	 */
	public void UpdateFarmerReport(String Row_id, String Name, String Contactno,String Remark, String District, String District_id,String Taluka,String Taluka_id, String Place,String Place_id,String Crop,String Crop_id, String Ace, String Nf, String Date) 
	{
		
		// execSQL returns nothing, so if Row_id matches no row, nothing is updated and the caller
		// gets no sign of it.
		sqLiteDatabase.execSQL("update Farmerreport set Name=?"
				+ ",Contactno=?"
				+ ",Remark=?"
				+ ",District=?"
				+ ",District_id=?"
				+ ",Taluka=?"
				+ ",Place=?"
				+ ",Crop=?"
				+ ",Crop_id=?"
				+ ",Ace=?"
				+ ",Nf=?"
				+ ",Date=?"
				+" where  Id=?", new Object[] { Name, Contactno, Remark, District, District_id, Taluka,
						Place, Crop, Crop_id, Ace, Nf, Date, Row_id });

	}
	
	
	
	/**
	 * Reads Id at index 0 as an int and the other twelve columns as strings, in create order.
	 */
	public ArrayList<FarmerReport> retrieveAllFarmerReport()
	{

		Farmer_Report_list.clear();
		String sql = "select * from Farmerreport ;";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		FarmerReport contact = null;
		try 
		{
			if (cursor.moveToFirst()) 
			{
				do {
					contact = new FarmerReport();
					contact.setId(cursor.getInt(0));
					contact.setName(cursor.getString(1));
					contact.setContactno(cursor.getString(2));
					contact.setRemark(cursor.getString(3));
					contact.setDistrict(cursor.getString(4));
					contact.setDistrict_id(cursor.getString(5));
					contact.setTaluka(cursor.getString(6));
					contact.setPlace(cursor.getString(7));
					contact.setCrop(cursor.getString(8));
					contact.setCrop_id(cursor.getString(9));
					contact.setAce(cursor.getString(10));
					contact.setNf(cursor.getString(11));
					contact.setDate(cursor.getString(12));
					
					Farmer_Report_list.add(contact);

				} while (cursor.moveToNext());
			}
			cursor.close();
			return Farmer_Report_list;
		} 
		catch (Exception e) 
		{
			Log.e("all_contact", "" + e);
		} 
		finally 
		{
			cursor.close();
		}
		return Farmer_Report_list;

	}
	
	
	
	/**
	 * Binds select_cust_id to the integer key Id; SQLite applies numeric affinity, so "5" matches
	 * row 5. The result has at most one element. It shares Farmer_Report_list with
	 * retrieveAllFarmerReport, so a call to either method replaces the other's earlier result.
	 */
	public ArrayList<FarmerReport> retrieveAll_Single_FarmerReport(String select_cust_id)
	{

		Farmer_Report_list.clear();
		String sql = "select * from Farmerreport where Id=?;";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(select_cust_id) });
		FarmerReport contact = null;
		try 
		{
			if (cursor.moveToFirst()) 
			{
				do {
					contact = new FarmerReport();
					contact.setId(cursor.getInt(0));
					contact.setName(cursor.getString(1));
					contact.setContactno(cursor.getString(2));
					contact.setRemark(cursor.getString(3));
					contact.setDistrict(cursor.getString(4));
					contact.setDistrict_id(cursor.getString(5));
					contact.setTaluka(cursor.getString(6));
					contact.setPlace(cursor.getString(7));
					contact.setCrop(cursor.getString(8));
					contact.setCrop_id(cursor.getString(9));
					contact.setAce(cursor.getString(10));
					contact.setNf(cursor.getString(11));
					contact.setDate(cursor.getString(12));
					
					Farmer_Report_list.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return Farmer_Report_list;
		} 
		catch (Exception e) 
		{
			Log.e("all_contact", "" + e);
		} 
		finally 
		{
			cursor.close();

		}
		return Farmer_Report_list;

	}
	
	
	
	/**
	 * Returns 1 when a row with that Id existed and 0 when none did.
	 */
	public int delete_One_Farmer_Report(String order_id)
	{
		int k;
		k = sqLiteDatabase.delete("Farmerreport", "Id=?", new String[] { order_id });
		return k;

	}
	public int delete_Farmer_Report()
	{
		int k;
		k = sqLiteDatabase.delete("Farmerreport", null, null);
		return k;

	}
	
	
	/**
	 * User has no generated key, so the caller must provide id. ContentValues is keyed by column
	 * name, so the put order does not affect where et_id and cust_id are stored.
	 */
	public long insertUser(int id,String cust_id,String et_id,String cust_name, String cust_contact, String cust_landline,String cust_addr,String cust_landmark, String cust_email,String cust_reg_date, String type,String state) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("et_id",et_id);
		contentValues.put("cust_id",cust_id);
		contentValues.put("cust_name",cust_name);
		contentValues.put("cust_contact",cust_contact);
		contentValues.put("cust_landline",cust_landline);
		contentValues.put("cust_addr",cust_addr);
		contentValues.put("cust_landmark",cust_landmark);
		contentValues.put("cust_email",cust_email);
		contentValues.put("cust_reg_date",cust_reg_date);
		contentValues.put("type",type);
		contentValues.put("state",state);
		long k = sqLiteDatabase.insert("User", null, contentValues);
		return k;

	}
	
	
/**
 * Report.id is the table's key, yet the caller sets it here. Inserting an id that already exists
 * makes insert return -1 instead of adding a row. The order, cust_name and cust_contact arguments
 * go into dealer_order, dealer_name and contact.
 */
public long insertReport(int id,String cust_name,String cust_contact,String collection, String order, String supply,String nf, String date) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("dealer_name",cust_name);
		contentValues.put("contact",cust_contact);
		contentValues.put("collection",collection);
		contentValues.put("dealer_order",order);
		contentValues.put("supply",supply);
		contentValues.put("nf",nf);
		contentValues.put("date",date);
		long k = sqLiteDatabase.insert("Report", null, contentValues);
		return k;

	}

/**
 * Reads the integer id as text and parses it. The other seven columns map by index, in create
 * order, onto the Report setters.
 */
public ArrayList<Report> retrieveAllReport() {
	ReportList.clear();
	String sql = "select * from Report;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

	Report contact = null;
	try {
		if (cursor.moveToFirst()) {
			do {
				contact = new Report();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setCust_name(cursor.getString(1));
				contact.setCust_contact(cursor.getString(2));
				contact.setCollection(cursor.getString(3));
				contact.setOrder(cursor.getString(4));
				contact.setSupply(cursor.getString(5));
				contact.setNf(cursor.getString(6));
				contact.setDate(cursor.getString(7));
				ReportList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ReportList;
	} catch (Exception e) {
		Log.e("all_contact", "" + e);
	} finally {
		cursor.close();

	}
	return ReportList;

}


	
	
	
public long insertOfferTable(String Notice,String date,String flag) 
{
	ContentValues contentValues = new ContentValues();
	contentValues.put("Notice",Notice);
	contentValues.put("date",date);
	contentValues.put("flag",flag);
	long k = sqLiteDatabase.insert("OfferTable", null,contentValues);
	return k;

}

public long insertNotificationTable(String Notice,String date,String flag) 
{
	ContentValues contentValues = new ContentValues();
	contentValues.put("Notice",Notice);
	contentValues.put("date",date);
	contentValues.put("flag",flag);
	long k = sqLiteDatabase.insert("NotificationTable", null,contentValues);
	return k;

}

/**
 * There is no where clause, so every OfferTable row gets the new flag. For example, passing "1"
 * leaves no row equal to '0', and Get_Total_UnReadOffer then returns 0.
 */
public void update_offerflag(String flag) {
	sqLiteDatabase.execSQL("update OfferTable set flag=?",
			new Object[] { flag });
	
}

/**
 * Same as update_offerflag, but for every NotificationTable row, and it feeds
 * Get_Total_UnReadNotification.
 */
public void update_notificationflag(String flag) {
	sqLiteDatabase.execSQL("update NotificationTable set flag=?",
			new Object[] { flag });
	
}



public int Get_Total_UnReadNotification() {
	int total = 0;
	// Counts rows whose flag text is "0", which is how the unread count reads unread
	// notifications.
	String sql = "select * from NotificationTable where flag=0;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
	total = cursor.getCount();
	cursor.close();
	return total;
}


public int Get_Total_UnReadOffer() {
	int total = 0;
	String sql = "select * from OfferTable where flag=0;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
	total = cursor.getCount();
	cursor.close();
	return total;
}



/**
 * cust_id is read from index 1 and et_id from index 2, following the create order rather than the
 * order of the setter calls.
 */
public ArrayList<User> retrieveAllUser() {
	Userlist.clear();
	String sql = "select * from User;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

	User contact = null;
	try {
		if (cursor.moveToFirst()) {
			do {
				contact = new User();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setEt_id(cursor.getString(2));
				contact.setCust_id(cursor.getString(1));
				contact.setCust_name(cursor.getString(3));
				contact.setCust_contact(cursor.getString(4));
				contact.setCust_landline(cursor.getString(5));
				contact.setCust_addr(cursor.getString(6));
				contact.setCust_landmark(cursor.getString(7));
				contact.setCust_email(cursor.getString(8));
				contact.setCust_reg_date(cursor.getString(9));
				contact.setType(cursor.getString(10));
			
				Userlist.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return Userlist;
	} catch (Exception e) {
		Log.e("all_contact", "" + e);
	} finally {
		cursor.close();

	}
	return Userlist;

}

/**
 * id is parsed from its text form; the six product columns are read as stored strings, with no
 * numeric conversion.
 */
public ArrayList<Cart> retrieveAllCart() {
	Cartlist.clear();
	String sql = "select * from Cart;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

	Cart contact = null;
	try {
		if (cursor.moveToFirst()) {
			do {
				contact = new Cart();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setP_id(cursor.getString(1));
				contact.setPname(cursor.getString(2));
				contact.setPqty(cursor.getString(3));
				contact.setPprize(cursor.getString(4));
				contact.setPdisc(cursor.getString(5));
				contact.setPtotal(cursor.getString(6));
				Cartlist.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return Cartlist;
	} catch (Exception e) {
		Log.e("all_contact", "" + e);
	} finally {
		cursor.close();

	}
	return Cartlist;

}

/**
 * Returns the type of the first User row. It returns "-1" when the table is empty and "0" when the
 * query throws a SQLiteException. If the type column is NULL, the result is null instead of either
 * fallback.
 */
public String getUSerTYPE() 
{
	String USerID = "-1";
	String sql;
	Cursor cursor = null;
	try 
	{
		sql = "select type from User ;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{

				USerID = cursor.getString(0);
			}
		}

	} 
	catch (SQLiteException e) 
	{
		USerID = "0";
		

	}

	return USerID;
}


/**
 * Reads et_id of the first User row, with the same "-1" and "0" fallbacks as getUSerTYPE.
 */
public String getUSer_et_id()
{
	String USerID = "-1";
	String sql;
	Cursor cursor = null;
	try
	{
		sql = "select et_id from User ;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{

				USerID = cursor.getString(0);
			}
		}

	} 
	catch (SQLiteException e) 
	{
		USerID = "0";
		

	}

	return USerID;
}
  
/**
 * Same fallbacks as getUSerTYPE, reading cust_id from the first User row.
 */
public String getUSerID() 
{
	String USerID = "-1";
	String sql;
	Cursor cursor = null;
	try 
	{
		sql = "select cust_id from User;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{

				USerID = cursor.getString(0);
			
			}
		}

	} 
	catch (SQLiteException e) 
	{
		USerID = "0";
		

	}

	return USerID;
}


/**
 * Reads userid from the first row of the Bussiness table, with the same "-1" and "0" fallbacks as
 * getUSerTYPE.
 */
public String getBussinessID() {
	String USerID = "-1";
	String sql;
	Cursor cursor = null;
	try {
		sql = "select userid from Bussiness;";
		cursor = sqLiteDatabase.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {

				USerID = cursor.getString(0);

			}
		}

	} catch (SQLiteException e) {
		USerID = "0";
		

	}

	return USerID;
}
/**
 * Serves as an existence test: it returns the p_id text when a Cart row matches both p_id and
 * ptotal, and "-1" otherwise. Here the catch does not set "0", so a SQLiteException also gives
 * "-1".
 */
public String getp_id_From_Cart(String p_id,String type) {
	String USerID = "-1";
	String sql;
	Cursor cursor = null;
	try {
		sql = "select p_id from Cart where p_id=? and ptotal=?;";
		cursor = sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(p_id), String.valueOf(type) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {

				USerID = cursor.getString(0);

			}
		}
		System.out.println("## databsae USerID:" + USerID);
	} catch (SQLiteException e) {

	}

	return USerID;
}

/**
 * Returns the stored pqty text of the first matching row, or "-1" when none matches. The value is
 * text, so a caller doing arithmetic must parse it.
 */
public String qty_From_Cart(String p_id,String type) {
	String USerID = "-1";
	String sql;
	Cursor cursor = null;
	try {
		sql = "select pqty from Cart where p_id=? and ptotal=?;";
		cursor = sqLiteDatabase.rawQuery(sql, new String[] { String.valueOf(p_id), String.valueOf(type) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {

				USerID = cursor.getString(0);

			}
		}
		System.out.println("## databsae USerID:" + USerID);
	} catch (SQLiteException e) {

	}

	return USerID;
}

/**
 * Sets pqty on every row with that p_id and ptotal. The array follows the order of the ? marks:
 * pqty, then p_id, then type.
 */
public void update_qty(String p_id,String pqty,String type) 
{
	
	sqLiteDatabase.execSQL("update Cart set pqty=? where p_id=? and ptotal=?", new Object[] { pqty, p_id, type });
	System.out.println("## kkk");
}
/**
 * Binds sendflag first and then lastmessageId, in ? order, against the Message table.
 */
public void update_msg_SendFlag(String lastmessageId, String sendflag) {
	sqLiteDatabase.execSQL("update Message set sendflag=?"
			+ " where messageid=?", new Object[] { sendflag, lastmessageId });
	System.out.println("## kkk");
}



/**
 * The binding order differs from the parameter order. The array follows the SET list (date,
 * lastmsg, website, phoneNumber, emailid, Brand_name, Brand_logo), then Branduid for the where
 * clause. A new column must go at the same position in both the SQL and the array.
 */
public void update_Brands_and_Channel(String Branduid, String date,
		String lastmsg, String Brand_logo, String Brand_name,String emailid,String website,String phoneNumber) {

	sqLiteDatabase.execSQL("update Brands_and_Channel set date=?"
			+ ",lastmsg=?"
			+ ",website=?"
			+ ",phoneNumber=?"
			+ ",emailid=?"

			+ ",Brand_name=?,Brand_logo=?"
			+ " where  " + "branduid=?",
			new Object[] { date, lastmsg, website, phoneNumber, emailid, Brand_name, Brand_logo, Branduid });

}

public ArrayList<NotificationTable> retrieveAllNotificationbydate() {
	Notification_list.clear();
	// date is text, so ORDER BY sorts it by its characters. A zero-padded year-month-day form
	// therefore puts the latest first, while other formats may not.
	String sql = "select * from NotificationTable ORDER BY date DESC;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

	NotificationTable contact = null;
	try {
		if (cursor.moveToFirst()) {
			do {
				contact = new NotificationTable();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setNotice(cursor.getString(1));
				contact.setDate(cursor.getString(2));
		
				Notification_list.add(contact);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return Notification_list;
	} catch (Exception e) {
		Log.e("all_contact", "" + e);
	} finally {
		cursor.close();

	}
	return Notification_list;

}

/**
 * Same read as retrieveAllNotificationbydate, applied to OfferTable and filling Offer_list.
 */
public ArrayList<OfferTable> retrieveAllOfferbydate() {
	Offer_list.clear();
	String sql = "select * from OfferTable ORDER BY date DESC;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

	OfferTable contact = null;
	try {
		if (cursor.moveToFirst()) {
			do {
				contact = new OfferTable();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setNotice(cursor.getString(1));
				contact.setDate(cursor.getString(2));
			
				Offer_list.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return Offer_list;
	} catch (Exception e) {
		Log.e("all_contact", "" + e);
	} finally {
		cursor.close();

	}
	return Offer_list;

}

/**
 * Counts Report rows the same way Get_Total_District does.
 */
public int Get_all_Report() 
{
	int total = 0;
	String sql = "select * from Report;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
	total = cursor.getCount();
	cursor.close();
	return total;
}



public int Get_Total_Cart() 
{
	int total = 0;
	String sql = "select * from Cart;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
	total = cursor.getCount();
	cursor.close();
	return total;
}
public int Get_Total_User() 
{
	int total = 0;
	String sql = "select * from User;";
	Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
	total = cursor.getCount();
	cursor.close();
	return total;
}







/**
 * Matches on the id supplied to insertUser. For example, street "A", city "B" and pincode "1" are
 * stored in cust_addr as "A, B, 1". SQLite table names ignore case, so "user" here refers to the
 * User table.
 */
public void update_user(int id,String street, String city,String pincode,String state) 
{

	// User has one address column, so street, city and pincode are stored together in cust_addr.
	sqLiteDatabase.execSQL("update user set cust_addr=?,"
			+ "state=?  where id=?", new Object[] { street + ", " + city + ", " + pincode, state, id });

}



/**
 * Clears the whole cart and returns the number of rows deleted. The two-argument overload removes
 * only the rows matching one p_id and ptotal pair.
 */
public int deleteCart() {
	int k;
	k = sqLiteDatabase.delete("Cart", null, null);
	return k;

}

public int deleteUser() {
	int k;
	k = sqLiteDatabase.delete("User", null, null);
	return k;

}



/**
 * Unlike deleteCart(), this goes through execSQL, so it returns no count of deleted rows.
 */
public void deleteCart(String p_id,String type) {

	sqLiteDatabase.execSQL("delete from  Cart where p_id=? and ptotal=?", new Object[] { p_id, type });

}

	
	
	
	
	

}
