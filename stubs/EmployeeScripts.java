// Stand-in for the company's PHP web services: every script the app calls outside director/ (login, dealers,
// products and prices, orders, godowns, payments, stock, company details, complaints, sign-up), for the
// tests and the README's start. Each script works on AgroServer.db (seed.json plus what the app sends).
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class EmployeeScripts {
    static final String INSERTED = "One Record sucessfully insereted.";
    static final String NOT_INSERTED = "Record Not insereted.";
    /** The cheque photos sent with pay_by_cheque.php, by pay_id. */
    static final Map<String, byte[]> PHOTOS = new HashMap<>();

    static final String[] DEALER_KEYS = {"cust_name", "cust_mob_no", "cust_addr", "cust_email", "user", "firm_name",
        "cust_pan_no", "cust_bank_acc_no", "cust_acc_type", "cust_rtgs_ifsc_code", "credit_limit", "credit_days",
        "seq_deposit", "seq_cheque", "postal_addr", "pincode", "state_name", "telephone_no", "cust_dob", "partner_name",
        "partner_dob", "parmanent_addr", "establish_date", "cust_bank_addr", "cust_vat_tin", "cust_c_s_t_tin", "fertilizer_no"};
    static final String[] PROFILE_KEYS = {"et_id", "et_name", "et_contact", "et_email", "et_birth_date", "et_add",
        "et_location", "et_joining_date", "et_status", "et_designation", "user", "pass", "et_par_add", "et_nation",
        "et_relig", "et_caste", "et_category", "et_gender", "et_bg", "et_height", "et_weight", "et_pan_no", "et_mat_st",
        "et_pass_no", "et_hobbies", "et_dr_lice_no", "et_iden", "et_near_rail_stat", "et_near_airport", "et_near_police",
        "et_home_detail", "et_home_lone", "et_major_dise", "et_aller", "et_lan_known", "et_agri_land",
        "et_agri_land_area", "et_insurance", "et_bank_name", "et_branch_name", "et_acc_no", "et_acc_type",
        "et_micr_code", "et_qua", "et_pass_year", "et_school_name", "et_univer", "et_per", "et_gra", "et_fam",
        "et_nomi", "et_dept", "et_head_quar", "et_pre_emp_detail"};

    static void put(String name, Script s) {
        AgroServer.SCRIPTS.put(name, s);
    }

    static void register() {
        put("login.php", EmployeeScripts::login);
        put("customer_list.php", r -> list("cust_details", dealersOf(r.p("et_id"))));
        put("customer_specific.php", r -> {
            JSONObject d = AgroServer.find("dealers", "cust_id", r.p("cust_id"));
            return list("cust_details", d == null ? new ArrayList<>() : List.of(AgroServer.pick(d, DEALER_KEYS).put("cust_id", d.optString("cust_id"))));
        });
        put("area_manager/am_under_emp_list.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject e : AgroServer.where("employees", "am_id", r.p("et_id"))) a.put(AgroServer.pick(e, "et_id", "et_name"));
            return new JSONObject().put("cust_details", a);
        });
        put("area_manager/employee_details.php", r -> {
            JSONObject e = AgroServer.find("employees", "et_id", r.p("et_id"));
            JSONArray a = new JSONArray();
            if (e != null) a.put(AgroServer.pick(e, PROFILE_KEYS));
            return new JSONObject().put("data", a);
        });
        put("godown_list.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : AgroServer.rows("godowns")) a.put(AgroServer.pick(g, "dg_id", "dg_name"));
            return new JSONObject().put("dispatch_godown", a);
        });
        put("product_list.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : AgroServer.rows("products")) {
                if (r.p("lang").isEmpty() || p.optString("lang").equals(r.p("lang"))) {
                    a.put(AgroServer.pick(p, "product_name", "product_desc", "product_img", "product_insert_date")
                        .put("product_id", p.getInt("product_id")));
                }
            }
            return new JSONObject().put("product_master", a);
        });
        put("product_detail.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject d : AgroServer.where("product_details", "product_id", r.p("product_id"))) {
                a.put(AgroServer.pick(d, "product_d_id", "packing", "price"));
            }
            return new JSONObject().put("product_details", a);
        });
        put("prize_list.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject d : AgroServer.rows("product_details")) {
                a.put(AgroServer.pick(d, "product_d_id", "ndp_per_ltr_kg", "packing", "no_of_units_in_a_case", "mrp_per_unit")
                    .put("product_name", productName(d)).put("mrp_per_ltr_kg", d.get("mrp_per_ltr_kg")));
            }
            return new JSONObject().put("product_details", a);
        });
        put("comp_alert.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject al : AgroServer.rows("alerts")) {
                a.put(AgroServer.pick(al, "ca_desc", "ca_date", "ca_img").put("ca_id", al.getInt("ca_id")));
            }
            return new JSONObject().put("alert", a);
        });
        put("crop_list.php", r -> all("crop_list", "crops", "crop_id", "crop_name"));
        put("district_list.php", r -> all("district_table", "districts", "dt_id", "dt_district"));
        put("company_detail.php", r -> all("company_details", "company", "comp_name", "comp_addr", "comp_contact",
            "comp_email", "comp_website", "comp_profile"));
        put("company_bank_detail.php", r -> all("bank_details", "bank", "bank_name", "branch_name", "acc_name", "acc_no", "ifsc_code"));

        put("emp_order_place.php", r -> placeOrder(r, "Employee"));
        put("area_manager/am_order_place.php", r -> placeOrder(r, "Employee"));
        put("order_place.php", r -> placeOrder(r, "Customer"));
        put("trans_emp_order_place.php", EmployeeScripts::submitStock);
        put("new_order.php", r -> newOrders(List.of(r.p("et_id"))));
        put("area_manager/new_order.php", r -> {
            List<String> ids = new ArrayList<>(List.of(r.p("et_id")));
            for (JSONObject e : AgroServer.where("employees", "am_id", r.p("et_id"))) ids.add(e.optString("et_id"));
            return newOrders(ids);
        });
        put("new_order_detail.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : AgroServer.where("order_details", "ord_id", r.p("ord_id"))) {
                JSONObject d = AgroServer.find("product_details", "product_d_id", l.optString("product_d_id"));
                a.put(AgroServer.pick(l, "ord_pro_id", "product_qty", "product_rate", "op_status")
                    .put("product_name", productName(d)).put("packing", d == null ? "" : d.optString("packing")));
            }
            return new JSONObject().put("report", a);
        });
        put("order_product.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : AgroServer.where("order_details", "ord_id", r.p("ord_id"))) {
                a.put(AgroServer.pick(l, "ord_pro_id", "product_qty", "product_rate").put("product_title", title(l.optString("product_d_id"))));
            }
            return new JSONObject().put("report", a);
        });
        put("set_godown.php", EmployeeScripts::setGodown);
        put("update_order_product.php", r -> {
            JSONObject l = AgroServer.find("order_details", "ord_pro_id", r.p("ord_pro_id"));
            JSONObject o = l == null ? null : AgroServer.find("orders", "ord_id", l.optString("ord_id"));
            if (o == null || !o.optString("ord_status").equals("Pending") || AgroServer.num(r.p("product_qty")) <= 0) {
                return new JSONObject().put("status", "Record Not Updated");
            }
            l.put("product_qty", r.p("product_qty"));
            return new JSONObject().put("status", "Successfully Record Updated");
        });
        put("myorder.php", r -> orderRows(r.p("cust_id"), "", "", ""));
        put("order_report.php", r -> orderRows(r.p("cust_id"), r.p("et_id"), r.p("fdate"), r.p("tdate")));

        put("pay_by_cash.php", r -> pay(r, "cash"));
        put("pay_by_cheque.php", r -> pay(r, "cheque"));
        put("pay_by_netbanking.php", r -> pay(r, "net_banking"));
        put("area_manager/pay_by_cash.php", r -> pay(r, "cash"));
        put("area_manager/pay_by_cheque.php", r -> pay(r, "cheque"));
        put("area_manager/pay_by_netbanking.php", r -> pay(r, "net_banking"));
        put("total_paid_payment.php", r -> new JSONObject().put("pending_amount", AgroServer.money(outstanding(r.p("cust_id")))));
        put("payment_report.php", EmployeeScripts::statement);
        put("old_payment_customer.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : AgroServer.where("payments", "cust_id", r.p("cust_id"))) {
                a.put(AgroServer.pick(p, "pay_id", "pay_date", "pay_by", "amt", "status")
                    .put("cust_name", dealerName(p.optString("cust_id"))).put("et_name", employeeName(p.optString("emp_id"))));
            }
            return new JSONObject().put("report", a);
        });
        put("old_payment_customer_detail.php", r -> {
            JSONObject p = AgroServer.find("payments", "pay_id", r.p("pay_id"));
            JSONArray a = new JSONArray();
            if (p != null) {
                a.put(AgroServer.pick(p, "pay_id", "comp_name", "emp_id", "amt", "pay_date", "pay_remark", "pay_by",
                    "bank_name", "branch_name", "acc_no").put("cust_name", dealerName(p.optString("cust_id"))));
            }
            return new JSONObject().put("payment_details", a);
        });

        put("add_complaint.php", r -> {
            if (r.p("complaint").trim().isEmpty()) return failed("Please enter the complaint.");
            AgroServer.insert("complaints", "comp_id", AgroServer.obj("type", r.p("type"), "user_id", r.p("cust_id"),
                "name", r.p("cust_name"), "complaint", r.p("complaint").trim(), "comp_date", AgroServer.today()));
            return inserted();
        });
        put("reg_cust.php", EmployeeScripts::signUp);
    }

    // ---- scripts with more to them ----

    static Object login(Req r) {
        boolean employee = r.p("status").equals("employee");
        JSONArray data = new JSONArray();
        for (JSONObject u : AgroServer.rows(employee ? "employees" : "dealers")) {
            if (!r.p("user").isEmpty() && u.optString("user").equals(r.p("user")) && u.optString("pass").equals(r.p("pass"))) {
                if (employee) {
                    data.put(AgroServer.pick(u, "et_id", "et_name", "et_contact", "et_desig", "et_add", "et_location",
                        "et_email", "et_join_date", "et_designation"));
                } else {
                    data.put(AgroServer.pick(u, "cust_id", "et_id", "cust_name", "cust_mob_no", "cust_addr", "cust_email",
                        "registration_date").put("user_name", u.optString("user")));
                }
            }
        }
        return new JSONObject().put("result", data.isEmpty() ? "Unsucessfull" : "Sucessfull").put("data", data);
    }

    /** emp_order_place / am_order_place / order_place: jsondata {et_id, cust_id, dg_id, deliver_to, orderdata[item_id, qty, rate, p_diss]}. */
    static Object placeOrder(Req r, String by) {
        JSONObject j = new JSONObject(r.p("jsondata").isEmpty() ? "{}" : r.p("jsondata"));
        JSONObject dealer = AgroServer.find("dealers", "cust_id", j.optString("cust_id"));
        if (dealer == null) return failed("Please select a dealer.");
        String etId = j.optString("et_id");
        if (by.equals("Customer") && etId.isEmpty()) etId = dealer.optString("et_id");
        if (AgroServer.find("employees", "et_id", etId) == null) return failed("Unknown employee.");
        if (by.equals("Employee") && !dealer.optString("et_id").equals(etId)) return failed("The dealer is not one of the employee's dealers.");
        if (by.equals("Employee") && AgroServer.find("godowns", "dg_id", j.optString("dg_id")) == null) return failed("Please select a godown.");
        JSONArray lines = lines(j);
        if (lines == null) return failed("The order has no products.");
        JSONObject o = AgroServer.insert("orders", "ord_id", AgroServer.obj("cust_id", dealer.optString("cust_id"), "et_id", etId,
            "dg_id", j.optString("dg_id"), "deliver_to", j.optString("deliver_to"), "ord_date", AgroServer.today(),
            "ord_status", "Pending", "vat", "6", "discount", "0", "ord_by", by));
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            AgroServer.insert("order_details", "ord_pro_id", AgroServer.obj("ord_id", o.getString("ord_id"),
                "product_d_id", l.getString("product_d_id"), "product_qty", l.getString("qty"), "product_rate", l.getString("rate"),
                "p_diss", l.getString("p_diss"), "op_status", "1"));
        }
        return inserted();
    }

    /** The orderdata lines with known packings and quantities above 0 (rate from the packing when not sent); null if none or one is wrong. */
    static JSONArray lines(JSONObject j) {
        JSONArray in = j.optJSONArray("orderdata"), out = new JSONArray();
        if (in == null || in.isEmpty()) return null;
        for (int i = 0; i < in.length(); i++) {
            JSONObject l = in.getJSONObject(i);
            JSONObject d = AgroServer.find("product_details", "product_d_id", l.optString("item_id"));
            if (d == null || AgroServer.num(l.optString("qty")) <= 0) return null;
            String rate = AgroServer.num(l.optString("rate")) > 0 ? l.optString("rate") : d.optString("price");
            String disc = AgroServer.num(l.optString("p_diss")) > 0 ? l.optString("p_diss") : "0";
            out.put(AgroServer.obj("product_d_id", d.optString("product_d_id"), "qty", l.optString("qty"), "rate", rate, "p_diss", disc));
        }
        return out;
    }

    /** trans_emp_order_place.php: the employee's stock submission, jsondata {et_id, orderdata[item_id, qty, rate]}. */
    static Object submitStock(Req r) {
        JSONObject j = new JSONObject(r.p("jsondata").isEmpty() ? "{}" : r.p("jsondata"));
        if (AgroServer.find("employees", "et_id", j.optString("et_id")) == null) return failed("Unknown employee.");
        JSONArray lines = lines(j);
        if (lines == null) return failed("No stock to submit.");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            AgroServer.insert("stock", "st_id", AgroServer.obj("et_id", j.optString("et_id"), "product_d_id", l.getString("product_d_id"),
                "qty", l.getString("qty"), "rate", l.getString("rate"), "st_date", AgroServer.today()));
        }
        return inserted();
    }

    /** The "Pending" orders (waiting for a godown) of these employees. */
    static Object newOrders(List<String> etIds) {
        JSONArray a = new JSONArray();
        for (JSONObject o : AgroServer.where("orders", "ord_status", "Pending")) {
            if (!etIds.contains(o.optString("et_id"))) continue;
            a.put(AgroServer.pick(o, "ord_id", "ord_date").put("cust_name", dealerName(o.optString("cust_id"))).put("ord_emp_staus", "1"));
        }
        return new JSONObject().put("report", a);
    }

    /** set_godown.php?ord_id=&dg_id=: sets the godown of a pending order, dispatches it and takes its lines off that godown's stock. */
    static Object setGodown(Req r) {
        JSONObject o = AgroServer.find("orders", "ord_id", r.p("ord_id"));
        if (o == null || !o.optString("ord_status").equals("Pending") || AgroServer.find("godowns", "dg_id", r.p("dg_id")) == null) {
            return new JSONObject().put("Sucess", "Not Verify");
        }
        o.put("dg_id", r.p("dg_id")).put("ord_status", "Dispatch");
        for (JSONObject l : AgroServer.where("order_details", "ord_id", o.getString("ord_id"))) {
            for (JSONObject s : AgroServer.where("godown_stock", "dg_id", r.p("dg_id"))) {
                if (s.optString("product_d_id").equals(l.optString("product_d_id"))) {
                    s.put("qty", AgroServer.money(AgroServer.num(s.optString("qty")) - AgroServer.num(l.optString("product_qty"))));
                }
            }
        }
        return new JSONObject().put("Sucess", "Sucessfully Verify and set Godown");
    }

    /** myorder.php / order_report.php: orders filtered by dealer, employee and date range (empty = any), newest first. */
    static Object orderRows(String custId, String etId, String from, String to) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : AgroServer.rows("orders")) {
            if (custId.isEmpty() && etId.isEmpty()) break;
            if (!custId.isEmpty() && !o.optString("cust_id").equals(custId)) continue;
            if (!etId.isEmpty() && !o.optString("et_id").equals(etId)) continue;
            if (AgroServer.between(o.optString("ord_date"), from, to)) list.add(o);
        }
        list.sort(Comparator.comparing((JSONObject o) -> AgroServer.date(o.optString("ord_date")), Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing(o -> AgroServer.num(o.optString("ord_id"))).reversed());
        JSONArray a = new JSONArray();
        for (JSONObject o : list) {
            a.put(AgroServer.pick(o, "ord_id", "ord_date", "ord_status", "ord_by").put("cust_name", dealerName(o.optString("cust_id")))
                .put("total", AgroServer.money(orderTotal(o.optString("ord_id")))));
        }
        return new JSONObject().put("report", a);
    }

    /** pay_by_cash / pay_by_cheque / pay_by_netbanking (and the area_manager/ ones, whose emp_id is the chosen employee). */
    static Object pay(Req r, String by) {
        if (AgroServer.find("dealers", "cust_id", r.p("cust_id")) == null) return failed("Please select a dealer.");
        if (AgroServer.num(r.p("amt")) <= 0) return failed("Please enter the amount.");
        JSONObject p = AgroServer.obj("cust_id", r.p("cust_id"), "emp_id", r.p("emp_id"), "amt", r.p("amt"),
            "pay_date", AgroServer.today(), "pay_by", by, "status", "Pending", "third_party", r.p("third_party"),
            "comp_name", r.p("comp_bank_name"));
        for (String k : new String[] {"receipt_no", "cdate", "bank_name", "branch_name", "acc_no", "cheque_no", "cheque_on_date",
            "deposit_location", "ddate", "NFT_RTGS_no", "neftrtgsdate", "neft", "rtgs"}) {
            p.put(k, r.p(k));
        }
        p.put("pay_remark", by.equals("cash") ? "Cash, receipt no. " + r.p("receipt_no")
            : by.equals("cheque") ? "Cheque no. " + r.p("cheque_no") : (r.p("neft").equals("Yes") ? "NEFT" : "RTGS") + " no. " + r.p("NFT_RTGS_no"));
        p.put("c_file", r.p("c_file"));
        AgroServer.insert("payments", "pay_id", p);
        if (r.files.containsKey("c_file")) PHOTOS.put(p.getString("pay_id"), r.files.get("c_file"));
        return inserted();
    }

    /** payment_report.php: the dealer's account statement, orders as debits and payments as credits, in date order. */
    static Object statement(Req r) {
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject o : AgroServer.where("orders", "cust_id", r.p("cust_id"))) {
            entries.add(AgroServer.obj("date", o.optString("ord_date"), "particular", "Order No. " + o.optString("ord_id"),
                "debit", orderTotal(o.optString("ord_id")), "credit", 0.0, "sort", 0));
        }
        for (JSONObject p : AgroServer.where("payments", "cust_id", r.p("cust_id"))) {
            entries.add(AgroServer.obj("date", p.optString("pay_date"), "particular", "Payment No. " + p.optString("pay_id") + " (" + p.optString("pay_by") + ")",
                "debit", 0.0, "credit", AgroServer.num(p.optString("amt")), "sort", 1));
        }
        entries.sort(Comparator.comparing((JSONObject e) -> AgroServer.date(e.getString("date")), Comparator.nullsFirst(Comparator.naturalOrder())).thenComparing(e -> e.getInt("sort")));
        double debit = 0, credit = 0;
        JSONArray a = new JSONArray();
        for (JSONObject e : entries) {
            debit += e.getDouble("debit");
            credit += e.getDouble("credit");
            a.put(AgroServer.obj("date", e.getString("date"), "particular", e.getString("particular"),
                "debit", AgroServer.money(e.getDouble("debit")), "credit", AgroServer.money(e.getDouble("credit")),
                "balance", AgroServer.money(debit - credit)));
        }
        return new JSONObject().put("report", a).put("total_debit", AgroServer.money(debit))
            .put("total_credit", AgroServer.money(credit)).put("balance", AgroServer.money(debit - credit));
    }

    /** reg_cust.php: a dealer's registration. */
    static Object signUp(Req r) {
        if (r.p("cust_name").trim().isEmpty() || r.p("user").trim().isEmpty() || r.p("pass").isEmpty()) {
            return failed("Please fill the name, user name and password.");
        }
        if (AgroServer.find("dealers", "user", r.p("user").trim()) != null || AgroServer.find("employees", "user", r.p("user").trim()) != null) {
            return failed("The user name is already taken.");
        }
        JSONObject d = new JSONObject();
        for (String k : DEALER_KEYS) d.put(k, r.p(k).trim());
        d.put("user", r.p("user").trim()).put("pass", r.p("pass")).put("et_id", "").put("ct_id", "").put("registration_date", AgroServer.today());
        AgroServer.insert("dealers", "cust_id", d);
        return inserted();
    }

    // ---- computed values ----

    /** An order's amount: its lines' qty * rate less their discount %. */
    static double orderTotal(String ordId) {
        double t = 0;
        for (JSONObject l : AgroServer.where("order_details", "ord_id", ordId)) {
            t += AgroServer.num(l.optString("product_qty")) * AgroServer.num(l.optString("product_rate")) * (1 - AgroServer.num(l.optString("p_diss")) / 100);
        }
        return t;
    }

    /** What a dealer owes: his orders' amounts less his payments. */
    static double outstanding(String custId) {
        double t = 0;
        for (JSONObject o : AgroServer.where("orders", "cust_id", custId)) t += orderTotal(o.optString("ord_id"));
        for (JSONObject p : AgroServer.where("payments", "cust_id", custId)) t -= AgroServer.num(p.optString("amt"));
        return t;
    }

    static List<JSONObject> dealersOf(String etId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : AgroServer.where("dealers", "et_id", etId)) {
            if (!etId.isEmpty()) list.add(AgroServer.pick(d, "cust_id", "cust_name", "cust_addr", "cust_mob_no", "cust_email"));
        }
        return list;
    }

    static String productName(JSONObject packing) {
        JSONObject p = packing == null ? null : AgroServer.find("products", "product_id", packing.optString("product_id"));
        return p == null ? "" : p.optString("product_name");
    }

    /** "Humic Gold 1 Ltr": product name and packing of a product_d_id. */
    static String title(String productDId) {
        JSONObject d = AgroServer.find("product_details", "product_d_id", productDId);
        return d == null ? "" : productName(d) + " " + d.optString("packing");
    }

    static String dealerName(String custId) {
        JSONObject d = AgroServer.find("dealers", "cust_id", custId);
        return d == null ? "" : d.optString("cust_name");
    }

    static String employeeName(String etId) {
        JSONObject e = AgroServer.find("employees", "et_id", etId);
        return e == null ? "" : e.optString("et_name");
    }

    static JSONObject list(String key, List<JSONObject> rows) {
        return new JSONObject().put(key, new JSONArray(rows));
    }

    /** {key: [rows of table with only these columns]} */
    static JSONObject all(String key, String table, String... cols) {
        JSONArray a = new JSONArray();
        for (JSONObject row : AgroServer.rows(table)) a.put(AgroServer.pick(row, cols));
        return new JSONObject().put(key, a);
    }

    static JSONObject inserted() {
        return new JSONObject().put("Sucess", INSERTED);
    }

    static JSONObject failed(String why) {
        return new JSONObject().put("Sucess", NOT_INSERTED).put("statement", why);
    }
}
