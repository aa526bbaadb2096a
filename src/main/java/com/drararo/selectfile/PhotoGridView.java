/*
 * Shows Photo items in a four-column RecyclerView grid and reports taps to an
 * OnGridPhotoActionListener. putPhotos copies the given list into the view's own list, which the
 * inner adapter reads for every count and bind. The delete mark removes the photo from that list
 * before calling onClickDelete, so the grid and getSelectedPhoto already show the removal when the
 * listener runs. The add cell sits after the last photo and is dropped once nine photos are held.
 */
package com.drararo.selectfile;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drararo.selectfile.models.Photo;
import com.drararo.selectfile.support.ImageLoader;
import com.drararo.selectfile.support.OnGridPhotoActionListener;

import java.util.ArrayList;

/**
 * Grid of the chosen photos, each with a delete mark, followed by an "add" cell while fewer than
 * the maximum (9) are chosen. Taps go to the OnGridPhotoActionListener.
 */
public class PhotoGridView extends RecyclerView {

    private static final int MAX_COUNT = 9;

    /**
     * The one list the adapter reads; getSelectedPhoto returns this list itself, not a copy.
     */
    private final ArrayList<Photo> photos = new ArrayList<>();
    private OnGridPhotoActionListener listener;

    public PhotoGridView(Context context) {
        this(context, null);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new GridAdapter());
    }

    public void setOnPhotoActionListener(OnGridPhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the chosen photos.
     */
    public void putPhotos(ArrayList<Photo> newPhotos) {
        // Copies first so that passing in the list from getSelectedPhoto does not empty it through
        // clear(); null gives an empty grid.
        ArrayList<Photo> chosen = newPhotos == null ? new ArrayList<Photo>() : new ArrayList<>(newPhotos);
        photos.clear();
        photos.addAll(chosen);
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<Photo> getSelectedPhoto() {
        return photos;
    }

    private class GridAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // One extra cell for adding while under MAX_COUNT: 3 photos give 4 cells, 9 photos
            // give exactly 9.
            return photos.size() < MAX_COUNT ? photos.size() + 1 : photos.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_grid, parent, false);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ImageView ivPhoto = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
            View ivDelete = holder.itemView.findViewById(R.id.iv_delete);
            // Click listeners and delete visibility are set on every bind because holders are
            // recycled between the add cell and photo cells.
            if (position == photos.size()) {
                ivPhoto.setImageResource(R.drawable.ic_add_photo);
                ivDelete.setVisibility(View.GONE);
                ivPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickAdd();
                        }
                    }
                });
                return;
            }
            final Photo photo = photos.get(position);
            ImageLoader.display(getContext(), ivPhoto, photo.getPath());
            ivDelete.setVisibility(View.VISIBLE);
            ivPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPhoto(photo);
                    }
                }
            });
            ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal goes through Photo.equals, so the first photo with the same path is
                    // the one dropped.
                    photos.remove(photo);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onClickDelete(photo);
                    }
                }
            });
        }
    }
}
