/*
 * Binds the four view fields of ContactsAdapter.ViewHolder from source through the ButterKnife
 * Finder, casting each view to its field type, and reset nulls the same four fields.
 */
package com.solrimex.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class ContactsAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final ContactsAdapter.ViewHolder target, Object source) {
    View view;
    // A required lookup throws, naming the field, when the id is not found. The avatar uses the
    // same id as the avatar in the comment row holder.
    view = finder.findRequiredView(source, 2131361885, "field 'avatarView'");
    target.avatarView = (com.solrimex.ui.AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131361986, "field 'nameView'");
    target.nameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361987, "field 'infoView'");
    target.infoView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131361985, "field 'followButton'");
    target.followButton = (android.widget.Button) view;
  }

  public static void reset(ContactsAdapter.ViewHolder target) {
    target.avatarView = null;
    target.nameView = null;
    target.infoView = null;
    target.followButton = null;
  }
}
