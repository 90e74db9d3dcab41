/*
 * Binds and clears the three views of a header-row holder. inject looks up each view by resource
 * id in the source and casts it to the field's type, and reset sets every field back to null.
 */
package com.solrimex.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FindFriendsAdapter$FindFriendsViewHolder$$ViewInjector
{
  public static void reset(FindFriendsAdapter$FindFriendsViewHolder target)
  {
    target.iconView = null;
    target.titleView = null;
    target.infoView = null;
  }

  public static void inject(ButterKnife.Finder finder, FindFriendsAdapter$FindFriendsViewHolder target, Object source)
  {
    // findRequiredView fails rather than returning null when the id is missing, and the string
    // names the field in that failure.
    target.iconView = ((ImageView)finder.findRequiredView(source, 2131362014, "field 'iconView'"));
    target.titleView = ((TextView)finder.findRequiredView(source, 2131361952, "field 'titleView'"));
    target.infoView = ((TextView)finder.findRequiredView(source, 2131361987, "field 'infoView'"));
  }
}
