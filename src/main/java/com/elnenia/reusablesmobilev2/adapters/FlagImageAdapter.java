/*
 * Shows a list of image URIs where a null entry is a capture slot, not an image. Each row hides
 * the image and shows a camera button for a null entry; for a non-null entry it loads the picture
 * with Glide and shows a delete button. A button click is sent to the listener as a capture or
 * delete request, chosen by whether the entry at that position is null at click time. insert()
 * puts a null slot at the front, and add() places new URIs just behind that slot. The adapter
 * keeps and edits the list it was given, which getList() returns.
 */
package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IFlagClickListener;

import java.util.ArrayList;

public class FlagImageAdapter extends RecyclerView.Adapter<FlagImageAdapter.MyViewHolder> {
    private final ArrayList<Uri> imageArrayList;
    private final Context context;
    private final IFlagClickListener iFlagClickListener;

    public FlagImageAdapter(final Context context, final ArrayList<Uri> imageArrayList, final IFlagClickListener iFlagClickListener) {
        this.imageArrayList = imageArrayList;
        this.context = context;
        this.iFlagClickListener = iFlagClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_flag_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // A null entry hides the image entirely (GONE), so the row collapses to its button.
        if (imageArrayList.get(position) != null) {
            Glide.with(context).load(imageArrayList.get(position)).into(holder.imgCapture);
            holder.imgCapture.setVisibility(View.VISIBLE);
        } else {
            holder.imgCapture.setVisibility(View.GONE);
        }

        // Uses the same null test as above, so a row shows its image together with the delete
        // button, or the camera button alone.
        if (imageArrayList.get(position) != null) {
            holder.imgButton.setImageResource(R.drawable.delete_dustbin_button_selector);
        } else {
            holder.imgButton.setImageResource(R.drawable.camera_button_selector);
        }

    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCapture;
        public ImageView imgButton;

        public MyViewHolder(final View view) {
            super(view);

            imgCapture = view.findViewById(R.id.imgCapture);
            imgButton = view.findViewById(R.id.imgButton);

            imgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a layout pass is pending the position can be NO_POSITION, so the click
                    // is dropped rather than indexing the list with -1.
                    final int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The entry is read again at click time, so the action matches the list as it
                    // is now, not as it was when the row was bound.
                    if (imageArrayList.get(pos) != null) {
                        iFlagClickListener.onDeleteClick(v, pos);
                    } else {
                        iFlagClickListener.onCaptureClick(v, pos);
                    }
                }
            });
        }
    }

    public ArrayList<Uri> getList() {
        return imageArrayList;
    }

    public void insert() {
        // Adding at index 0 shifts every row down, so the whole data set is refreshed.
        imageArrayList.add(0, null);
        notifyDataSetChanged();
    }

    public void add(final Uri uri) {
        // The list must be non-empty because index 0 is read first. If the front entry is the null
        // capture slot, the URI goes just behind it so the slot stays on top: [null, a] plus b
        // gives [null, b, a]. Otherwise [a] plus b gives [b, a].
        if (imageArrayList.get(0) == null) {
            imageArrayList.add(1, uri);
            notifyItemInserted(1);
        } else {
            imageArrayList.add(0, uri);
            notifyItemInserted(0);
        }
    }


    /**
     * Callers pass the position they got from the click listener, so the index refers to the same
     * list the adapter shows.
     */
    public void remove(final int pos) {
        imageArrayList.remove(pos);
        notifyItemRemoved(pos);
    }

    public void clear() {
        // Notifies only when something was actually removed.
        if (imageArrayList.size() > 0) {
            imageArrayList.clear();
            notifyDataSetChanged();
        }
    }
}
