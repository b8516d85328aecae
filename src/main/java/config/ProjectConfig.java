/*
 * Central store of app-wide settings: a few mutable static flags that screens can read and
 * overwrite at run time, plus fixed web-service endpoint strings. Most endpoints are built by
 * appending a script path to the shared MAIN_URL base, so pointing the app at another server means
 * editing one line. Endpoints ending in "?" are meant to have a query string appended directly,
 * while those without it are used as written. Because every member is static, all classes see the
 * same values and no instance is needed.
 */
package config;

/**
 * All members are static, so creating an instance adds nothing the class does not already expose.
 */
public class ProjectConfig {



    /**
     * Not final, so any class can assign it and the new value is seen process-wide until the next
     * assignment or a process restart. The starting value is the text "2", not a number, so
     * callers must compare it as a string.
     */
    public static String ActivTAB = "2";
    /**
     * Like the flags below it, this is a string rather than a boolean. String.equals is
     * case-sensitive, so the exact casing stored here matters to any code that tests it.
     */
    public static String ActivBrandChannel = "No";
    public static String ActivOfferTab = "NO";
    public static String ActivNotificationTab = "NO";
    public static String SMSCODE = "NO";
    public static String SMSMOBILE = "NO";
    /**
     * Starts as the empty string, not null, so a reader sees an empty selection until something
     * assigns a value.
     */
    public static String SelectCat = "";


    /**
     * This is a separate base for image paths and is not derived from MAIN_URL. Callers append a
     * file name after the trailing slash.
     */
    public static final String JUICELOGO = "https://images.example/admin/images/Juice_img/";
    /**
     * Every static final String built from this base is a compile-time constant, so Java copies
     * the concatenated text into each class that uses it. After changing this value, recompile all
     * dependent classes for the new host to take effect.
     */
    public static final String MAIN_URL = "https://api.example/web_services/";
    /**
     * There is no trailing "?", unlike LOGIN or PRODUCTLIST. A caller that needs query parameters
     * must add the separator itself, for example SIGNUP + "?a=1" rather than SIGNUP + "a=1".
     */
    public static final String SIGNUP = MAIN_URL + "reg_cust.php";
    public static final String REGISTER_GCM = MAIN_URL + "register1.php";
    public static final String GET_BUSINESS = MAIN_URL + "GetBusiness";
    public static final String UpdateUserInfo = MAIN_URL + "UpdateUserInfo";
    public static final String UPDATE_USER = MAIN_URL + "UpdateUserDetail";
    /**
     * This is a plain literal, not built from MAIN_URL, so changing the base address leaves it
     * untouched.
     */
    public static final String GCM_PROJECT_NO = "YOUR_GCM_PROJECT_NO";
 /*login*/
    public static final String LOGIN = MAIN_URL + "login.php?";

    /**
     * The trailing "?" lets callers append parameters directly. For example, PRODUCTLIST +
     * "a=1&b=2" yields the product_list.php path followed by "?a=1&b=2".
     */
    public static final String PRODUCTLIST = MAIN_URL + "product_list.php?";
    public static final String PQUANTITY_UPDATED = MAIN_URL + "update_order_product.php?";
    public static final String VIEWORDER = MAIN_URL + "area_manager/new_order_detail.php?";
    /**
     * Holds exactly the same text as ALL_EMP below. They are separate constants, so editing one
     * does not change the other.
     */
    public static final String EMPDETAIL = MAIN_URL + "area_manager/am_under_emp_list.php?";
    public static final String EMPPROFILE = MAIN_URL + "area_manager/employee_details.php?";
    public static final String VIEW_DEALER = MAIN_URL + "view_ptr_delear.php?";
    public static final String AMNEWORDER = MAIN_URL + "area_manager/new_order.php?";
    public static final String PRODUCTDetailsLIST = MAIN_URL + "product_detail.php?";
    public static final String EMPLIST = MAIN_URL + "customer_specific.php?";
    /**
     * Same endpoint text as PRODUCTLIST. It is an independent constant, so the two can drift apart
     * if only one is edited.
     */
    public static final String PACKAGE = MAIN_URL + "product_list.php?";
    public static final String CITY = MAIN_URL + "all_city.php?";
    public static final String AREA = MAIN_URL + "area_fromcity.php?";
    public static final String DEALERLIST = MAIN_URL + "area_manager/customer_list.php?";
    public static final String ORDER = MAIN_URL + "myorder.php?";
    public static final String ALL_DISRTICT = MAIN_URL + "district_list.php?";
    public static final String PROJECTED_TOUR_SUBMIT = MAIN_URL + "project_tour.php";
    public static final String PROMOTION_SUBMIT = MAIN_URL + "field_promotion.php";
    public static final String DEMONSTRATION_SUBMIT = MAIN_URL + "field_demonstration.php";
    public static final String FARMER_REPORT_SUBMIT = MAIN_URL + "ptr_farmer.php";
    public static final String EMP_REPORT_SUBMIT = MAIN_URL + "ptr_dealer.php";
    public static final String EXPENSES_SUBMIT = MAIN_URL + "ptr_expence.php";
    public static final String VIEW_FARMER = MAIN_URL+"view_ptr_farmer.php?";
    public static final String Deler_LIST = MAIN_URL+"daily_report_offline/offline_dealer_list.php?";
    public static final String SHOW_DAILY_REPORT=MAIN_URL+"view_dwr_report.php?";
    /**
     * Same endpoint text as EMPDETAIL.
     */
    public static final String ALL_EMP = MAIN_URL + "area_manager/am_under_emp_list.php?";
    public static final String ALL_CUST = MAIN_URL + "customer_list.php";
    public static final String VERIFYORDER = MAIN_URL + "area_manager/verify_order.php?";
    public static final String VIEWPAYMENT = MAIN_URL + "area_manager/view_new_payment.php";
    public static final String VERIFYPAYMENT = MAIN_URL + "area_manager/verify_payment.php?";
    public static final String AMNEWPAYMENT = MAIN_URL + "area_manager/new_payment.php?";
    public static final String DIRECTORPRODUCTREPORT = MAIN_URL + "director/director_product_report_date_wise.php?";
    public static final String DIRECTORSALESREPORT = MAIN_URL + "director/director_product_packing_wise_report.php?";
    public static final String DIRECTORORDERREPORT = MAIN_URL + "director/director_total_order_count.php?";
    public static final String DIRECTORAllPAYMENT = MAIN_URL + "director/employee_details.php?";
    public static final String DIRECTORALLDEALER = MAIN_URL + "director/director_view_all_dealer.php";
    /**
     * Same endpoint text as DIRECTORAllPAYMENT.
     */
    public static final String DIRECTOREMPPROF = MAIN_URL + "director/employee_details.php?";
    public static final String DIRECTORALLEMPLOYEE = MAIN_URL + "director/director_employee_list.php";
    public static final String DEALERALLORDER = MAIN_URL + "director/myorder.php?";
    public static final String DIRECTORVIEWPAYMENT = MAIN_URL + "director/old_payment_customer_detail.php?";
    public static final String DEALERALLPAYMENT = MAIN_URL + "director/old_payment_customer.php?";
    public static final String EMPORDERDETAILS = MAIN_URL + "director/director_view_order_detail.php?";
    public static final String DIRECTORFACTORYREPORT = MAIN_URL + "director/director_factory_report.php";
    public static final String DIRECTORGODOWNREPORT = MAIN_URL + "director/director_godown_report.php?";
    public static final String SUBMIT_STOCK = MAIN_URL + "trans_emp_order_place.php?";
    public static final String EMPALLPAYMENT = MAIN_URL + "director/director_emp_payment.php?";
    public static final String EMPPAYMENTDETAILS = MAIN_URL + "director/director_emp_pay_detail.php?";
    public static final String EMPALLORDER = MAIN_URL + "director/director_emp_order.php?";
    public static final String ALLPAYMENT = MAIN_URL + "director/director_all_customer_payment.php";
    public static final String FEEDBACK= MAIN_URL + "feedback.php?";
    public static final String ORDERPLACE_EMP = MAIN_URL + "emp_order_place.php?";
    public static final String ORDERPLACE_CUST = MAIN_URL + "order_place.php?";
    public static final String ORDERPLACE_AM= MAIN_URL + "area_manager/am_order_place.php";
    public static final String ORDERDETAILS = MAIN_URL + "order_product.php?";
    /**
     * Same endpoint text as ORDERDETAILS.
     */
    public static final String COPMDETAILS = MAIN_URL + "order_product.php?";
    public static final String ALL_CROP = MAIN_URL + "crop_list.php?";
    public static final String DIRECTOR_ALLCOMPLENTS = MAIN_URL + "director/view_complaints.php";
    public static final String DIRECTOR_ALLORDER = MAIN_URL + "director/director_allemp_order.php?";
    public static final String DIRECTOR_ALL_EXPENCES = MAIN_URL + "director/director_all_emp_expence.php?";
    public static final String DIRECTOR_EMPLOYEESWISE_EXPENCES = MAIN_URL + "director/director_emp_expence.php?";
    public static final String DIRECTOR_EMPLOYEESWISE_CUSTOMERLIST = MAIN_URL + "director/customer_list.php?";

    public static final String pay_by_cash = MAIN_URL+"pay_by_cash.php?";
    public static final String pay_by_cheque= MAIN_URL+"pay_by_cheque.php?";
    public static final String pay_by_netbanking=MAIN_URL+"pay_by_netbanking.php?";

    /**
     * These three mirror pay_by_cash, pay_by_cheque and pay_by_netbanking but sit under the
     * area_manager path. Which set a caller picks decides which server script handles the payment.
     */
    public static final String pay_by_cashAM = MAIN_URL+"area_manager/pay_by_cash.php?";
    public static final String pay_by_chequeAM= MAIN_URL+"area_manager/pay_by_cheque.php?";
    public static final String pay_by_netbankingAM=MAIN_URL+ "area_manager/pay_by_netbanking.php?";


    public static final String total_paid_payment= MAIN_URL+"total_paid_payment.php?";
    /**
     * From here on, most endpoints have no trailing "?"; NOTIFICATIONS, product_info and
     * total_paid_payment above are the exceptions. For the rest, the caller must add the separator
     * before any query parameters.
     */
    public static final String old_payment_customer= MAIN_URL+"old_payment_customer.php";
    public static final String old_payment_customer_detail= MAIN_URL+"old_payment_customer_detail.php";
    public static final String new_order= MAIN_URL+"new_order.php";
    public static final String new_order_detail= MAIN_URL+"new_order_detail.php";
    public static final String company_bank_detail= MAIN_URL+"company_bank_detail.php";
    public static final String order_report=MAIN_URL+"order_report.php";
    public static final String payment_report=MAIN_URL+"payment_report.php";
    public static final String company_detail= MAIN_URL+"company_detail.php";
    public static final String set_godown= MAIN_URL+"set_godown.php";
    public static final String delete_order_item= MAIN_URL+"delete_order_item.php";
    public static final String update_order_item= MAIN_URL+"update_order_item.php";
    public static final String prize_list= MAIN_URL+"prize_list.php";
    public static final String add_complaint = MAIN_URL+"add_complaint.php";
    public static final String NOTIFICATIONS = MAIN_URL+"comp_alert.php?";
    public static final String godown_list= MAIN_URL+"godown_list.php";
    public static final String product_info= MAIN_URL+"product_info.php?";
}
