/*
 * Renders a list of TrailerDockDoor records as rows showing name, function and status images. Each
 * row's views sit in a ViewHolder whose fields ButterKnife binds once per inflated view, and the
 * holder is reused as rows scroll. The door background reflects yard assignment and activity, and
 * the foreground overlay reflects statusID. An online or offline badge appears only for doors with
 * rfidTypeId 2.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.TrailerDockDoor;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class DockDoorUIAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TrailerDockDoor> dockDoorArrayList;
    LayoutInflater inflater;

    /**
     * Works on a copy, so later changes to the caller's list are not shown.
     */
    public DockDoorUIAdapter(Context aContext, ArrayList<TrailerDockDoor> aDockDoorArrlist) {
        this.context = aContext;
        dockDoorArrayList = new ArrayList<>(aDockDoorArrlist);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dockDoorArrayList.size();
    }

    @Override
    public TrailerDockDoor getItem(int position) {
        return dockDoorArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DockDoorUIAdapter.ViewHolder holder;

        // Inflates and binds a holder only for a new row; recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_item_dockdoor_ui, parent, false);
            holder = new DockDoorUIAdapter.ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (DockDoorUIAdapter.ViewHolder) convertView.getTag();
        }

        TrailerDockDoor lDockDoor = dockDoorArrayList.get(position);

        holder.txtName.setText(lDockDoor.name);
        holder.txtFunction.setText(lDockDoor.deviceFunction);


        // No yard assignment, meaning empty or 0, shows the door as available.
        if ((TextUtils.isEmpty(lDockDoor.yardmanagementid)) || (lDockDoor.yardmanagementid.equals("0"))) {
            holder.imgDockDoor.setBackgroundResource(R.drawable.dock_door_available);
        } else {
            // Here yardmanagementid is set and not 0, so the choice rests on activity. For
            // example, yardmanagementid 12 with an empty activity shows docked, and with any
            // activity text shows loading.
            if (!TextUtils.isEmpty(lDockDoor.activity) || lDockDoor.yardmanagementid.equals("0")){
                holder.imgDockDoor.setBackgroundResource(R.drawable.dock_door_loading);
            }else if (TextUtils.isEmpty(lDockDoor.activity) || !lDockDoor.yardmanagementid.equals("0")){
                holder.imgDockDoor.setBackgroundResource(R.drawable.dock_door_docked);
            }
        }

        // statusID 1, 2 and 3 pick the full, empty and unknown overlays. Any other value sets no
        // image, so a recycled row keeps its previous overlay.
        if (lDockDoor.statusID.equals("1")) {
            holder.imgDockDoor.setImageResource(R.drawable.interface_overlay_dockdoor_full);
        } else if (lDockDoor.statusID.equals("2")) {
            holder.imgDockDoor.setImageResource(R.drawable.interface_overlay_dockdoor_empty);
        } else if (lDockDoor.statusID.equals("3")) {
            holder.imgDockDoor.setImageResource(R.drawable.interface_overlay_dockdoor_unknown);
        }

        // The badge is shown only for rfidTypeId 2, where online 1 means online and any other
        // value offline. Other types use GONE so the badge takes no space.
        if (lDockDoor.rfidTypeId.equals("2")) {
            holder.imgStatus.setVisibility(View.VISIBLE);
            if (lDockDoor.online.equals("1")) {
                holder.imgStatus.setImageResource(R.drawable.interface_overlay_dockdoor_online);
            } else {
                holder.imgStatus.setImageResource(R.drawable.interface_overlay_dockdoor_offline);
            }
        } else {
            holder.imgStatus.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * Returns the adapter's own copy, not the list passed in.
     */
    public ArrayList<TrailerDockDoor> getDockDoorArrayList() {
        return dockDoorArrayList;
    }

    static class ViewHolder {
        @BindView(R.id.imgDockDoor)
        ImageView imgDockDoor;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.txtName)
        AppTextView txtName;
        @BindView(R.id.txtFunction)
        AppTextView txtFunction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
