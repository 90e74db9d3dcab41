/*
 * Supplies nav-drawer rows from a fixed array of items, each with an icon, a title and an optional
 * count badge. getView reuses recycled rows through the holder stored as their tag.
 */
package com.solrimex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.ui.NavDrawerItem;

public class NavDrawerAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private NavDrawerItem[] items;
  private Context context;

  public NavDrawerAdapter(Context context, NavDrawerItem[] items) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.length;
  }

  /**
   * Throws ArrayIndexOutOfBoundsException for positions outside the array.
   */
  @Override
  public NavDrawerItem getItem(int position) {
    return items[position];
  }

  /**
   * Every row reports id 0, so ids cannot tell items apart and identity comes from position alone.
   */
  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView;
    ViewHolder holder;

    if (convertView == null) {
      itemView = inflater.inflate(2130903122, parent, false);
      holder = new ViewHolder(itemView);
      itemView.setTag(holder);
    } else {
      itemView = convertView;
      holder = (ViewHolder) convertView.getTag();
    }

    NavDrawerItem item = getItem(position);
    // The badge shows only when the item wants one and its count is positive: a count of 3 shows
    // "3", and a count of 0 hides it. The count is joined to a string because setText with an int
    // would treat it as a string resource id.
    if (item.showBadge()) {
      if (item.getBadgeCount() > 0) {
        holder.badgeCountView.setVisibility(View.VISIBLE);
        holder.badgeCountView.setText("" + item.getBadgeCount());
      } else {
        holder.badgeCountView.setVisibility(View.GONE);
      }
    } else {
      holder.badgeCountView.setVisibility(View.GONE);
    }

    holder.iconView.setImageResource(item.getIconResId());
    holder.titleView.setText(item.getTitleResId());

    return itemView;
  }

  static class ViewHolder {
    @InjectView(R.id.nav_icon) ImageView iconView;
    @InjectView(R.id.nav_title) TextView titleView;
    @InjectView(R.id.nav_badge_count) TextView badgeCountView;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
