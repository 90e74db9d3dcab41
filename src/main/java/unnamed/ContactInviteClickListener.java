/*
 * Invites a device contact when its row is tapped: by SMS when the contact has a phone number and
 * some activity can take an smsto intent, and otherwise through the adapter's email invite. Only a
 * started SMS is reported to the analytics tracker, as one event and one social hit; the email
 * paths send nothing from here.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.gsonmodel.social.DeviceContact;

import java.util.List;

public final class ContactInviteClickListener implements View.OnClickListener
{
    final DeviceContact contact;
    final ContactsAdapter adapter;

    public ContactInviteClickListener(ContactsAdapter adapter, DeviceContact c)
    {
        this.adapter = adapter;
        this.contact = c;
    }

    @Override
    public final void onClick(View v)
    {
        // number is read directly, so it must be non-null; an empty string falls through to the
        // email invite.
        if (!this.contact.number.isEmpty())
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + this.contact.number));
            i.putExtra("sms_body", "Hey, I'm live audio broadcasting on Livewave. Follow my station @" + ContactsAdapter.getCurrentUser(this.adapter).userName + ". You'll be able to listen to my microphone whenever I turn it on.");

            PackageManager packageManager = ContactsAdapter.getActivity(this.adapter).getPackageManager();
            // With no matching activity, startActivity would throw ActivityNotFoundException, so
            // an empty list sends the email invite instead.
            List<ResolveInfo> resolvingActivities = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            boolean sendOk = resolvingActivities.size() > 0;

            if (sendOk)
            {
                ContactsAdapter.getActivity(this.adapter).startActivity(i);
                ContactsAdapter.getTracker(this.adapter).send(MapBuilder.createEvent("app_action", "invite_text_user", null, null).build());
                ContactsAdapter.getTracker(this.adapter).send(MapBuilder.createSocial("message", "sent", null).build());
            }
            else
                ContactsAdapter.sendInviteEmail(this.adapter, this.contact.email);
        }
        else
            ContactsAdapter.sendInviteEmail(this.adapter, this.contact.email);
    }
}
