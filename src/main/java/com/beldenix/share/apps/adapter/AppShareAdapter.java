/*
 * Binds a list of AppShareModel rows (name, package, icon and check box) into an Android list view
 * and tracks which rows are ticked. The displayed list is the one handed in, while a separate full
 * copy feeds name filtering, which rebuilds the displayed list in place. Ticking a box marks the
 * model selected and adds its getPosition value to a caller-supplied list. Unticking removes that
 * value, so the caller reads the current selection from that shared list.
 */
package com.beldenix.share.apps.adapter;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldenix.share.apps.R;
import com.beldenix.share.apps.model.AppShareModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppShareAdapter extends ArrayAdapter<AppShareModel> {

    /**
     * The list the view shows. It is the caller's own list object, so filterData clears and
     * refills that list in place.
     */
    private List<AppShareModel> appArrayList;
    private Context mContext;
    ViewHolder holder;
    /**
     * Checked state per row index, padded with false entries in getView so it is at least as long
     * as the displayed list.
     */
    private ArrayList<Boolean> checkList = new ArrayList<>();
    private ArrayList<AppShareModel> myList;
    /**
     * Shared with the caller. It holds the getPosition values of ticked apps, and the listener
     * adds a value only if it is not already present.
     */
    private ArrayList<Integer> checkPosition;

    public AppShareAdapter(Context context, int textViewResourceId, List<AppShareModel> objects, ArrayList<Integer> check) {
        super(context, textViewResourceId, objects);
        this.appArrayList = objects;
        this.checkPosition = check;
        mContext = context;
        // Full copy kept so filtering can still search or restore every item after appArrayList
        // has been cleared.
        myList = new ArrayList<AppShareModel>();
        myList.addAll(appArrayList);
    }

    @Override
    public int getCount() {
        return appArrayList.size();
    }

    @Override
    public AppShareModel getItem(int position) {
        return appArrayList.get(position);
    }

    /**
     * This replaces the list that getCount and getItem read, and the copy used for filtering.
     */
    public void setArrayList(ArrayList<AppShareModel> messageList) {
        appArrayList = messageList;
        myList = new ArrayList<>(messageList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_items, null);
            holder = new ViewHolder();

            holder.name = (TextView) v.findViewById(R.id.app_name);
            holder.packageName = (TextView) v.findViewById(R.id.app_package_name);
            holder.icon = (ImageView) v.findViewById(R.id.app_icon);
            holder.checkBox = (CheckBox) v.findViewById(R.id.checked_add);
            holder.fab = (FloatingActionButton) v.findViewById(R.id.fab);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        for (int i = checkList.size();i<appArrayList.size();i++){
            checkList.add(false);
        }

        try {
            AppShareModel message = appArrayList.get(position);
            if (message != null) {
                // The listener is detached before the box is set, so rebinding a recycled row does
                // not run the listener left from the previous row.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.name.setText(message.getName());
                holder.packageName.setText(message.getAppPackage());
                holder.icon.setImageBitmap(message.getImageView());
                holder.checkBox.setTag(message.getPosition());

                try {
                    holder.checkBox.setChecked(checkList.get(position));
                } catch (Exception e){
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The tag holds the row index set near the end of getView, not the app position.
                int rowPosition = (int) buttonView.getTag();
                Integer appPosition = appArrayList.get(rowPosition).getPosition();
                appArrayList.get(rowPosition).setSelected(buttonView.isChecked());

                try {
                    if (isChecked) {
                        if (!checkPosition.contains(appPosition)) {
                            checkPosition.add(appPosition);
                            checkList.set(rowPosition, true);
                            appArrayList.get(rowPosition).setSelected(buttonView.isChecked());
                        }
                    } else {

                        checkList.set(rowPosition, false);

                        for (int i = 0; i < checkPosition.size(); i++) {
                            if (checkPosition.contains(appPosition)) {
                                // appPosition is an Integer, so this removes by value rather than
                                // by index. For example, value 3 is removed wherever it sits in
                                // the list.
                                checkPosition.remove(appPosition);
                            }
                        }
                        notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        // Replaces the tag set above with the row index, which is what the listener reads.
        holder.checkBox.setTag(position);
        // The new listener is already attached here, so if this call changes the box state, the
        // listener runs and updates checkPosition and checkList.
        holder.checkBox.setChecked(appArrayList.get(position).isSelected());

        return v;
    }

    private static class ViewHolder {
        TextView name;
        TextView packageName;
        ImageView icon;
        CheckBox checkBox;
        FloatingActionButton fab;
    }

    /**
     * Matches the filter against the name case-insensitively using the default locale. For
     * example, "ma" keeps "Maps" and "Gmail". An empty string restores every item from the full
     * copy.
     */
    public void filterData(String filt) {
        filt = filt.toLowerCase(Locale.getDefault());

        appArrayList.clear();
        if (filt.length() == 0) {
            appArrayList.addAll(myList);
        } else {

            for (AppShareModel myinfo : myList) {

                if (myinfo.getName().toLowerCase(Locale.getDefault()).contains(filt)) {
                    appArrayList.add(myinfo);
                }
            }
        }
        notifyDataSetChanged();


    }

}
