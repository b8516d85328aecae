// Stand-in for the company's director web services (the .../web_services/director/*.php scripts): the employee,
// dealer, order, payment, expense, complaint, stock and product reports the director's screens show, for the
// tests and the README's start. Every list, count and total is computed from AgroServer.db (seed.json plus what
// the app has sent: orders, payments, complaints, registrations) and the request's parameters.
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

class DirectorScripts {
    static final String[] EXPENSE_HEADS = {"ex_bus", "ex_rail", "ex_j_b_km", "ex_fuel", "ex_loadg", "ex_d_a", "ex_postage", "ex_other"};

    static void put(String name, Script s) {
        AgroServer.SCRIPTS.put("director/" + name, s);
    }

    static void register() {
        put("director_employee_list.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject e : AgroServer.rows("employees")) {
                String id = e.optString("et_id");
                a.put(AgroServer.pick(e, "et_id", "et_name", "et_designation", "et_add", "et_email", "et_contact", "et_location", "et_head_quar")
                    .put("total_order_count", String.valueOf(AgroServer.where("orders", "et_id", id).size()))
                    .put("total_payment_count", String.valueOf(AgroServer.where("payments", "emp_id", id).size()))
                    .put("total_expance_count", String.valueOf(AgroServer.where("expenses", "et_id", id).size()))
                    .put("num_dealer", String.valueOf(AgroServer.where("dealers", "et_id", id).size())));
            }
            return new JSONObject().put("total_emp", String.valueOf(a.length())).put("employee_table", a);
        });
        put("customer_list.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject d : r.p("et_id").isEmpty() ? new ArrayList<JSONObject>() : AgroServer.where("dealers", "et_id", r.p("et_id"))) {
                a.put(AgroServer.pick(d, "cust_id", "cust_name", "cust_addr", "cust_mob_no", "cust_email", "et_id", "pass")
                    .put("et_name", EmployeeScripts.employeeName(r.p("et_id"))));
            }
            return new JSONObject().put("cust_details", a);
        });
        put("director_view_all_dealer.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject d : AgroServer.rows("dealers")) {
                String id = d.optString("cust_id");
                JSONObject e = AgroServer.find("employees", "et_id", d.optString("et_id"));
                a.put(AgroServer.pick(d, "cust_id", "cust_name", "et_id", "cust_addr", "cust_mob_no", "cust_email", "ct_id", "user", "pass")
                    .put("et_name", e == null ? "" : e.optString("et_name")).put("et_designation", e == null ? "" : e.optString("et_designation"))
                    .put("total_order_count", String.valueOf(AgroServer.where("orders", "cust_id", id).size()))
                    .put("total_payment_count", AgroServer.money(amount(AgroServer.where("payments", "cust_id", id)))));
            }
            return new JSONObject().put("Total_dealer", String.valueOf(a.length())).put("cust_details", a);
        });

        // ---- orders ----
        put("director_allemp_order.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject o : newestFirst(AgroServer.rows("orders"), "ord_date", "ord_id")) {
                a.put(AgroServer.pick(o, "ord_id", "ord_date", "ord_status", "vat", "discount")
                    .put("cust_name", EmployeeScripts.dealerName(o.optString("cust_id")))
                    .put("employee_name", EmployeeScripts.employeeName(o.optString("et_id"))));
            }
            return new JSONObject().put("total_order", String.valueOf(a.length())).put("report", a);
        });
        put("director_total_order_count.php", r -> {
            List<JSONObject> all = AgroServer.rows("orders");
            return new JSONObject().put("report", new JSONArray().put(AgroServer.obj(
                "total_order_count", String.valueOf(all.size()),
                "total_pending_order_count", String.valueOf(AgroServer.where("orders", "ord_status", "Pending").size()),
                "total_Dispatch_order_count", String.valueOf(AgroServer.where("orders", "ord_status", "Dispatch").size()))));
        });
        put("director_emp_order.php", r -> orders(r.p("et_id").isEmpty() ? new ArrayList<>() : AgroServer.where("orders", "et_id", r.p("et_id"))));
        put("myorder.php", r -> orders(r.p("cust_id").isEmpty() ? new ArrayList<>() : AgroServer.where("orders", "cust_id", r.p("cust_id"))));
        put("director_view_order_detail.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : AgroServer.where("order_details", "ord_id", r.p("ord_id"))) {
                a.put(AgroServer.pick(l, "product_qty", "product_rate").put("product_name", EmployeeScripts.title(l.optString("product_d_id"))));
            }
            return new JSONObject().put("report", a);
        });

        // ---- payments ----
        put("director_all_customer_payment.php", r -> {
            List<JSONObject> all = AgroServer.rows("payments");
            return payments(all, "cust_details").put("Total_payment", AgroServer.money(amount(all))).put("Num_of_Payment", String.valueOf(all.size()));
        });
        put("director_emp_payment.php", r -> payments(r.p("et_id").isEmpty() ? new ArrayList<>() : AgroServer.where("payments", "emp_id", r.p("et_id")), "report"));
        put("old_payment_customer.php", r -> payments(r.p("cust_id").isEmpty() ? new ArrayList<>() : AgroServer.where("payments", "cust_id", r.p("cust_id")), "report"));
        put("director_emp_pay_detail.php", DirectorScripts::paymentDetail);
        put("old_payment_customer_detail.php", DirectorScripts::paymentDetail);

        // ---- expenses (fdate/tdate yyyy-MM-dd; "" leaves that side open) ----
        put("director_all_emp_expence.php", r -> {
            JSONObject sum = expenses(AgroServer.rows("expenses"), r.p("fdate"), r.p("tdate"));
            double total = 0;
            for (String k : EXPENSE_HEADS) total += k.equals("ex_j_b_km") ? 0 : AgroServer.num(sum.optString(k)); // km, not rupees
            return new JSONObject().put("total", AgroServer.money(total)).put("report_excen", new JSONArray().put(sum));
        });
        put("director_emp_expence.php", r -> new JSONObject().put("report_excen",
            new JSONArray().put(expenses(AgroServer.where("expenses", "et_id", r.p("et_id")), r.p("fdate"), r.p("tdate")))));

        // ---- complaints and stock ----
        put("view_complaints.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject c : AgroServer.rows("complaints")) a.put(AgroServer.pick(c, "comp_id", "name", "comp_date", "complaint"));
            return new JSONObject().put("report", a);
        });
        put("director_factory_report.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject s : AgroServer.rows("factory_stock")) a.put(packing(s.optString("product_d_id")).put("stock", AgroServer.money(AgroServer.num(s.optString("qty")))));
            return new JSONObject().put("report", a);
        });
        put("director_godown_report.php", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject g : AgroServer.rows("godowns")) {
                for (JSONObject s : AgroServer.where("godown_stock", "dg_id", g.optString("dg_id"))) {
                    a.put(packing(s.optString("product_d_id")).put("dg_name", g.optString("dg_name"))
                        .put("stock", AgroServer.money(AgroServer.num(s.optString("qty")))));
                }
            }
            return new JSONObject().put("report", a);
        });

        // ---- quantities ordered per product packing ----
        put("director_product_report_date_wise.php", r -> orderedPerPacking(r.p("fdate"), r.p("tdate")));
        put("director_product_packing_wise_report.php", r -> orderedPerPacking("", ""));
    }

    /** Sum of the payments' amt. */
    static double amount(List<JSONObject> payments) {
        double t = 0;
        for (JSONObject p : payments) t += AgroServer.num(p.optString("amt"));
        return t;
    }

    /** Rows sorted by their dd-MM-yyyy date, then id, newest first. */
    static List<JSONObject> newestFirst(List<JSONObject> rows, String dateKey, String idKey) {
        List<JSONObject> list = new ArrayList<>(rows);
        list.sort(Comparator.comparing((JSONObject o) -> AgroServer.date(o.optString(dateKey)), Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparing(o -> AgroServer.num(o.optString(idKey))).reversed());
        return list;
    }

    /** director_emp_order.php / myorder.php: one employee's or dealer's orders. */
    static JSONObject orders(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject o : newestFirst(rows, "ord_date", "ord_id")) {
            a.put(AgroServer.pick(o, "ord_id", "ord_date", "ord_status", "vat", "discount")
                .put("cust_name", EmployeeScripts.dealerName(o.optString("cust_id"))).put("report_title", "Order " + o.optString("ord_id")));
        }
        return new JSONObject().put("report", a);
    }

    /** {key:[payment rows]}, newest first. */
    static JSONObject payments(List<JSONObject> rows, String key) {
        JSONArray a = new JSONArray();
        for (JSONObject p : newestFirst(rows, "pay_date", "pay_id")) {
            a.put(AgroServer.pick(p, "pay_id", "pay_date", "pay_by", "status")
                .put("cust_name", EmployeeScripts.dealerName(p.optString("cust_id"))).put("et_name", EmployeeScripts.employeeName(p.optString("emp_id"))));
        }
        return new JSONObject().put(key, a);
    }

    static Object paymentDetail(Req r) {
        JSONObject p = AgroServer.find("payments", "pay_id", r.p("pay_id"));
        JSONArray a = new JSONArray();
        if (p != null) {
            a.put(AgroServer.pick(p, "pay_id", "emp_id", "amt", "pay_date", "pay_by", "bank_name", "branch_name", "acc_no", "comp_name", "pay_remark")
                .put("cust_name", EmployeeScripts.dealerName(p.optString("cust_id"))));
        }
        return new JSONObject().put("payment_details", a);
    }

    /** One row holding each expense head summed over the rows whose ex_date lies between from and to. */
    static JSONObject expenses(List<JSONObject> rows, String from, String to) {
        double[] sum = new double[EXPENSE_HEADS.length];
        for (JSONObject e : rows) {
            if (!AgroServer.between(e.optString("ex_date"), from, to)) continue;
            for (int i = 0; i < sum.length; i++) sum[i] += AgroServer.num(e.optString(EXPENSE_HEADS[i]));
        }
        JSONObject o = new JSONObject();
        for (int i = 0; i < sum.length; i++) o.put(EXPENSE_HEADS[i], AgroServer.money(sum[i]));
        return o;
    }

    /** product_name and packing of a product_d_id. */
    static JSONObject packing(String productDId) {
        JSONObject d = AgroServer.find("product_details", "product_d_id", productDId);
        return AgroServer.obj("product_name", EmployeeScripts.productName(d), "packing", d == null ? "" : d.optString("packing"));
    }

    /** Quantity ordered per product packing, over the orders dated between from and to; packings never ordered are left out. */
    static JSONObject orderedPerPacking(String from, String to) {
        Map<String, Double> qty = new LinkedHashMap<>();
        for (JSONObject d : AgroServer.rows("product_details")) qty.put(d.optString("product_d_id"), 0.0);
        for (JSONObject o : AgroServer.rows("orders")) {
            if (!AgroServer.between(o.optString("ord_date"), from, to)) continue;
            for (JSONObject l : AgroServer.where("order_details", "ord_id", o.optString("ord_id"))) {
                qty.merge(l.optString("product_d_id"), AgroServer.num(l.optString("product_qty")), Double::sum);
            }
        }
        JSONArray a = new JSONArray();
        for (Map.Entry<String, Double> q : qty.entrySet()) {
            if (q.getValue() > 0) a.put(packing(q.getKey()).put("product_qty", AgroServer.money(q.getValue())));
        }
        return new JSONObject().put("report", a);
    }
}
