/*
 * Lists recordings from the local broadcast provider, one row per cursor row, with a title,
 * duration, date, category badge, cover, and play, delete, edit, re-record and submit controls.
 * newView inflates a row and attaches its holder. bindView fills the row from the cursor columns
 * and attaches listeners that carry that row's id, file path, cover path, title and category. The
 * play icon reflects the activity's stream service, which is fetched again on later binds while it
 * is still unavailable.
 */
package com.solrimex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.providers.LocalBroadcastContentsProvider;
import com.solrimex.services.StreamService;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import unnamed.LocalBroadcastCoverClickListener;
import unnamed.LocalBroadcastDeleteClickListener;
import unnamed.LocalBroadcastPlayClickListener;
import unnamed.LocalBroadcastUploadClickListener;
import unnamed.ReRecordDialogClickListener;
import unnamed.OpenBroadcastEditListener;

public class LocalBroadcastListAdapter extends CursorAdapter {
  private LocalBroadcastListActivity activity;
  private StreamService streamService;
  /**
   * coverHeight is 1.75 times coverWidth, so a width of 200 px gives 350 px. The Picasso resize
   * calls pass coverHeight first, as the target width, so those covers come out 350 wide by 200
   * tall.
   */
  private int coverWidth;
  private int coverHeight;

  // Accessor used by the click listeners
  public static LocalBroadcastListActivity getActivity(LocalBroadcastListAdapter adapter) {
    return adapter.activity;
  }

  /**
   * Flags 0 means the adapter neither requeries nor watches the cursor for content changes, so the
   * caller must swap in a new cursor to show changed recordings.
   */
  public LocalBroadcastListAdapter(LocalBroadcastListActivity activity, Cursor cursor) {
    super(activity, cursor, 0);
    this.activity = activity;
    // This may be null here; bindView fetches it again while it stays null.
    this.streamService = activity.getStreamService();
    this.coverWidth = activity.getResources().getDimensionPixelSize(2131427384);
    this.coverHeight = (int) (1.75f * this.coverWidth);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    View view = LayoutInflater.from(context).inflate(2130903119, viewGroup, false);
    view.setTag(new ViewHolder(view));
    return view;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ViewHolder holder = (ViewHolder) view.getTag();
    // Column 0 is the row id, which is compared with the service's current playing id.
    final int id = cursor.getInt(0);
    final String title = cursor.getString(LocalBroadcastContentsProvider.Contract.Columns.INDEX_DESCRIPTION);
    final int duration = cursor.getInt(LocalBroadcastContentsProvider.Contract.Columns.INDEX_DURATION);
    final String parsedDate = cursor.getString(LocalBroadcastContentsProvider.Contract.Columns.INDEX_DATE);
    final String filePath = cursor.getString(LocalBroadcastContentsProvider.Contract.Columns.INDEX_DIRECTORY);
    final int category = cursor.getInt(LocalBroadcastContentsProvider.Contract.Columns.INDEX_CATEGORY_ID);
    final String coverPath = cursor.getString(LocalBroadcastContentsProvider.Contract.Columns.INDEX_COVER_DIRECTORY);

    holder.titleView.setText(title);
    holder.durationView.setText(TimeUtils.formatRecordDuration(duration));
    holder.dateView.setText(TimeUtils.getDateTimeFromServer(activity, parsedDate).toString());
    // A positive category id takes its badge and background from DisplayUtils; zero or less gets a
    // drawn triangle and a default badge image.
    if (category > 0) {
      DisplayUtils.setCategoryBadge(activity, category, holder.categoryBgView, holder.categoryBadgeView);
    } else {
      holder.categoryBgView.setImageDrawable(DisplayUtils.drawTriangle(activity, (int) activity.getResources().getDimension(2131427334), activity.getResources().getColor(2131296275)));
      Picasso.with(activity).load(2130837937).into(holder.categoryBadgeView);
    }
    // The cover comes from the stored cover file first, then from the category, and otherwise is a
    // default image. It is enabled only in the first two cases, so the default image ignores taps.
    if (!TextUtils.isEmpty(coverPath)) {
      File imageFile = new File(coverPath);
      Picasso.with(activity).load(imageFile).resize(coverHeight, coverWidth).centerCrop().into(holder.coverView);
      holder.coverView.setEnabled(true);
    } else if (category > 0) {
      DisplayUtils.setCategoryCover(activity, category, holder.coverView, coverHeight, coverWidth);
      holder.coverView.setEnabled(true);
    } else {
      Picasso.with(activity).load(2130837524).resize(coverHeight, coverWidth).centerCrop().into(holder.coverView);
      holder.coverView.setEnabled(false);
    }

    holder.coverView.setOnClickListener(new LocalBroadcastCoverClickListener(this, category, coverPath));
    holder.deleteButton.setOnClickListener(new LocalBroadcastDeleteClickListener(this, filePath, coverPath));

    // The recording the service is playing or preparing gets one icon, and every other row gets
    // the second icon. While the service is null the icon is left as it was, and the service is
    // fetched for later binds.
    if (streamService != null) {
      if (streamService.isPlaying() || streamService.isPreparing()) {
        if (id == streamService.getCurrentPlayingId()) {
          holder.playButton.setImageResource(2130838010);
        } else {
          holder.playButton.setImageResource(2130838012);
        }
      } else {
        holder.playButton.setImageResource(2130838012);
      }
    } else {
      streamService = activity.getStreamService();
    }

    // Listeners are rebuilt on every bind so a recycled row acts on the recording it now shows.
    holder.playButton.setOnClickListener(new LocalBroadcastPlayClickListener(this, id, filePath, coverPath, title));
    holder.submitButton.setOnClickListener(new LocalBroadcastUploadClickListener(this, filePath, title, category, coverPath));
    holder.rerecordButton.setOnClickListener(new ReRecordDialogClickListener(this, filePath));
    holder.editButton.setOnClickListener(new OpenBroadcastEditListener(this, title, category, coverPath, filePath));
  }

  static class ViewHolder {
    @InjectView(R.id.duration) TextView durationView;
    @InjectView(R.id.title) TextView titleView;
    @InjectView(R.id.date) TextView dateView;
    @InjectView(R.id.category_badge) ImageView categoryBadgeView;
    @InjectView(R.id.category_bg) ImageView categoryBgView;
    @InjectView(R.id.broadcast_cover) ImageView coverView;
    @InjectView(R.id.play_button) AutoStateImageView playButton;
    @InjectView(R.id.delete_button) TextView deleteButton;
    @InjectView(R.id.edit_button) TextView editButton;
    @InjectView(R.id.rerecord_button) TextView rerecordButton;
    @InjectView(R.id.submit_button) TextView submitButton;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
