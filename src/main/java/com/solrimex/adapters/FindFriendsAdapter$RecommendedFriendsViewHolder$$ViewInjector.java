/*
 * Binds and clears the nine views of a recommended-user row holder. inject looks up each view by
 * resource id in the source and casts it to the field's type, and reset sets every one of those
 * fields back to null.
 */
package com.solrimex.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrimex.ui.AutoStateImageView;

public class FindFriendsAdapter$RecommendedFriendsViewHolder$$ViewInjector
{
  /**
   * Only the view fields are cleared, so the holder's categoryId keeps whatever value it last had.
   */
  public static void reset(FindFriendsAdapter$RecommendedFriendsViewHolder target)
  {
    target.separator = null;
    target.categoryContainer = null;
    target.categoryBg = null;
    target.categoryIcon = null;
    target.separaterText = null;
    target.avatarView = null;
    target.userPrimaryNameView = null;
    target.userSecondaryNameView = null;
    target.button = null;
  }

  /**
   * Every lookup is required, so a layout without one of these ids makes inject fail instead of
   * leaving a field null. A view of an unexpected class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, FindFriendsAdapter$RecommendedFriendsViewHolder target, Object source)
  {
    target.separator = ((LinearLayout)finder.findRequiredView(source, 2131362063, "field 'separator'"));
    target.categoryContainer = ((RelativeLayout)finder.findRequiredView(source, 2131361853, "field 'categoryContainer'"));
    target.categoryBg = ((ImageView)finder.findRequiredView(source, 2131361854, "field 'categoryBg'"));
    target.categoryIcon = ((ImageView)finder.findRequiredView(source, 2131361956, "field 'categoryIcon'"));
    target.separaterText = ((TextView)finder.findRequiredView(source, 2131362064, "field 'separaterText'"));
    target.avatarView = ((AutoStateImageView)finder.findRequiredView(source, 2131361885, "field 'avatarView'"));
    target.userPrimaryNameView = ((TextView)finder.findRequiredView(source, 2131361910, "field 'userPrimaryNameView'"));
    target.userSecondaryNameView = ((TextView)finder.findRequiredView(source, 2131361911, "field 'userSecondaryNameView'"));
    target.button = ((Button)finder.findRequiredView(source, 2131361985, "field 'button'"));
  }
}
