/*
 * Gson deserializer for activity feed entries. It reads the stored last-activities time from
 * preferences, parses the JSON into an ActivityObject with a plain Gson, then sets the type from
 * whichever activity sub-object is present. The entry is marked read if that sub-object was posted
 * before the stored time. The preference is read on every call, so each entry is compared against
 * the value stored at that moment.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.solrimex.SolrimexApplication;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.solrimex.sessions.InstaradSession;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public final class ActivityObjectDeserializer
        implements JsonDeserializer {

    public ActivityObjectDeserializer() {
    }

    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // A null or empty stored string means there is nothing to compare against, and isRead is
        // left as Gson parsed it.
        String lastTime = InstaradSession.getLastTimeOfActivitiesFromPreferences(SolrimexApplication.getInstance2());
        DateTime lastDateTime;
        boolean hasLastTime;
        Gson gson;
        ActivityObject activityObject;
        if(!TextUtils.isEmpty(lastTime))
        {
            lastDateTime = new DateTime(lastTime);
            hasLastTime = true;
        } else
        {
            hasLastTime = false;
            lastDateTime = null;
        }
        // This new Gson has no adapters registered, so parsing ActivityObject here does not call
        // back into this deserializer.
        gson = new Gson();
        activityObject = gson.fromJson(json, ActivityObject.class);
        // The sub-objects are checked in a fixed order and only the first non-null one sets the
        // type; if all are null, setType is never called. Example: with a stored time of 10:00, a
        // like posted at 09:30 gets LIKE_ACTIVITY and isRead true, while one posted at 10:30 keeps
        // its parsed isRead.
        if(activityObject.newSubscription != null)
        {
            activityObject.setType(ActivityObject.NEW_SUBSCRIPTION_ACTIVITY);
            if(hasLastTime && (new DateTime(activityObject.newSubscription.postedTime)).isBefore(lastDateTime))
                activityObject.isRead = true;
        } else
        if(activityObject.likeActivity != null)
        {
            activityObject.setType(ActivityObject.LIKE_ACTIVITY);
            if(hasLastTime && (new DateTime(activityObject.likeActivity.postedTime)).isBefore(lastDateTime))
                activityObject.isRead = true;
        } else
        if(activityObject.commentActivity != null)
        {
            activityObject.setType(ActivityObject.COMMENT_ACTIVITY);
            if(hasLastTime && (new DateTime(activityObject.commentActivity.postedTime)).isBefore(lastDateTime))
                activityObject.isRead = true;
        } else
        if(activityObject.editorPickActivity != null)
        {
            activityObject.setType(ActivityObject.EDITOR_PICK_ACTIVITY);
            if(hasLastTime && (new DateTime(activityObject.editorPickActivity.postedTime)).isBefore(lastDateTime))
                activityObject.isRead = true;
        } else
        if(activityObject.numPlaysActivity != null)
        {
            activityObject.setType(ActivityObject.NUM_PLAYS_ACTIVITY);
            if(hasLastTime && (new DateTime(activityObject.numPlaysActivity.postedTime)).isBefore(lastDateTime))
                activityObject.isRead = true;
        }
        return activityObject;
    }
}
