/*
 * Shows up to nine broadcast covers in a grid of square-cropped images and hands a tapped cell to
 * the activity to open that broadcast. The constructor reads the display width once and uses a
 * third of it as each cell's image height. getView reuses cells through a tagged ViewHolder and
 * picks the image from the cover URL, the owner's avatar or a placeholder.
 */
package com.solrimex.adapters;

import android.app.Fragment;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.ui.CropSquareTransformation;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DiscoverGridAdapter extends ArrayAdapter<Broadcast> implements AdapterView.OnItemClickListener {

    private LayoutInflater inflater;
    private CropSquareTransformation squareTransformation;
    private BaseActivity activity;
    private ArrayList<Broadcast> broadcasts;
    /**
     * One third of the display width in pixels, fixed at construction.
     */
    private int columnWidth;

    public DiscoverGridAdapter(Fragment fragment, ArrayList<Broadcast> objects) {
        super(fragment.getActivity(), R.layout.list_item_discover, objects);
        activity = (BaseActivity) fragment.getActivity();
        inflater = LayoutInflater.from(activity);
        // The square crop size comes from the discover_cover_size dimension, not from columnWidth.
        squareTransformation = DisplayUtils.getSquareTransformation(fragment.getResources().getDimensionPixelSize(R.dimen.discover_cover_size));
        this.broadcasts = objects;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a display 1080 pixels wide gives a columnWidth of 360. The value is computed
        // once, so a later change in display size does not update it.
        columnWidth = size.x / 3;
    }

    /**
     * Example: 12 broadcasts give 9 cells and 4 broadcasts give 4. onItemClick still passes the
     * full list.
     */
    @Override
    public int getCount() {
        // At most nine cells.
        return Math.min(9, super.getCount());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_discover, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set size
        ViewGroup.LayoutParams coverLp = viewHolder.coverImage.getLayoutParams();
        // Only the height is set here. It is reapplied on each bind because the same code runs for
        // fresh and recycled cells.
        coverLp.height = columnWidth;
        viewHolder.coverImage.setLayoutParams(coverLp);

        // Load the image
        Broadcast broadcast = getItem(position);
        // The image comes from the cover URL, then the broadcast owner's avatar URL, then the
        // cover placeholder. The URL images are square-cropped.
        if (!TextUtils.isEmpty(broadcast.coverUrl)) {
            Picasso.with(activity).load(broadcast.coverUrl)
                    .transform(squareTransformation)
                    .into(viewHolder.coverImage);
        } else if (!TextUtils.isEmpty(broadcast.user.avatarUrl)) {
            Picasso.with(activity).load(broadcast.user.avatarUrl)
                    .transform(squareTransformation)
                    .into(viewHolder.coverImage);
        } else {
            Picasso.with(activity).load(R.drawable.loading_image_cover)
                    .into(viewHolder.coverImage);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same broadcasts list given to the superclass is passed with the tapped position, so
        // grid positions index that list directly.
        activity.prepareBroadcast(broadcasts, position, null);
    }

    /**
     * Holds the cell's cover ImageView, filled by ButterKnife.inject in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.item_discover_cover_source)
        ImageView coverImage;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
