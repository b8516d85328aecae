/*
 * Binds two parallel lists to single-line rows: the names are shown and the ids are kept for
 * clicks. Tapping a row starts Activity_Emp_Profile with that row's id in the EMP_ID extra. The
 * lists are kept as given, not copied, so the owner's changes show after notifyDataSetChanged.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.gnpagro.Activity_Emp_Profile;
import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;

/**
 * An Area Sale Manager's employees by name; a row opens that employee's profile.
 */
public class Emp_Details_Adapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static and shared by all instances; each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<String> emp_id_list, emp_name_list;

    public Emp_Details_Adapter(Activity a, ArrayList<String> emp_id_list, ArrayList<String> emp_name_list) {
        activity = a;
        this.emp_id_list = emp_id_list;
        this.emp_name_list = emp_name_list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // emp_id_list must be at least as long as emp_name_list, because a click reads the id at
        // the same position.
        return emp_name_list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.emp_details_item, null);

        TextView Txt_Empname = (TextView) vi.findViewById(R.id.Txt_Employeename);
        Txt_Empname.setText(emp_name_list.get(position));

        // The listener is set on every bind and captures the final position, so a recycled row
        // opens the employee it shows now.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, Activity_Emp_Profile.class);
                i.putExtra("EMP_ID", emp_id_list.get(position));
                activity.startActivity(i);
            }
        });
        return vi;
    }
}
