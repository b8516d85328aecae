/*
 * Binds a list of DrawerListItem into rows inflated from recyle_row, each showing the item's name
 * and icon. Taps on a row go to the ClickListener set through setClickListener, with the row's
 * position; with none set, taps are only logged.
 */
package com.solnevo.flyct.gnpagro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private ClickListener clickListener;
    List<DrawerListItem> dataList = new ArrayList<>();
    Context context;

    public RecyclerViewAdapter(Context context, List<DrawerListItem> dataList) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so later changes to it appear once the adapter is
        // notified.
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyle_row, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position comes from RecyclerView and lies below getItemCount, that is dataList.size().
        DrawerListItem currentItem = dataList.get(position);
        holder.txtName.setText(currentItem.name);
        holder.imgIcon.setImageResource(currentItem.iconId);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName, txt_add_catlog, txt_add_local_bussiness;
        ImageView imgIcon;
        RelativeLayout r_add_catlog, r_add_local_bussines;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks on the whole row view.
            itemView.setOnClickListener(this);
            txtName = (TextView) itemView.findViewById(R.id.txtDrawerName);
            imgIcon = (ImageView) itemView.findViewById(R.id.drawerIcon);
         }

        @Override
        public void onClick(View v) {
            Log.i("##", "## Click event ");
           if (clickListener != null) {
                // Passes the row view and its position so the listener can look up the item in
                // dataList.
                clickListener.itemClicked(v, getPosition());
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * Callback for row taps, receiving the tapped row view and its position.
     */
    public interface ClickListener {
        public void itemClicked(View view, int position);
    }



}
