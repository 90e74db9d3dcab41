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

/**
 * Gson deserializer that tags each activity with a type code and marks it read when it is older
 * than the stored last activity time.
 */
public final class ActivityObjectDeserializer
        implements JsonDeserializer {

    public ActivityObjectDeserializer() {
    }

    public final Object deserialize(JsonElement jsonelement, Type type, JsonDeserializationContext jsondeserializationcontext) {
        String lastTime = InstaradSession.getLastTimeOfActivitiesFromPreferences(SolrimexApplication.getInstance2());
        DateTime datetime;
        boolean hasLastTime;
        Gson gson;
        ActivityObject activityobject;
        // With no stored time nothing is marked read; a stored string is parsed by Joda DateTime.
        if(!TextUtils.isEmpty(lastTime))
        {
            datetime = new DateTime(lastTime);
            hasLastTime = true;
        } else
        {
            hasLastTime = false;
            datetime = null;
        }
        // A fresh Gson without this deserializer registered, so parsing ActivityObject here does
        // not recurse back into this method.
        gson = new Gson();
        activityobject = (ActivityObject)gson.fromJson(jsonelement, ActivityObject.class);
        // Only the first non-null activity field decides the type: 0 subscription, 1 like, 2
        // comment, 3 editor pick, 4 plays; with none set, no type is assigned.
        if(activityobject.newSubscription != null)
        {
            activityobject.setType(0);
            if(hasLastTime && (new DateTime(activityobject.newSubscription.postedTime)).isBefore(datetime))
                activityobject.isRead = true;
        } else
        if(activityobject.likeActivity != null)
        {
            activityobject.setType(1);
            if(hasLastTime && (new DateTime(activityobject.likeActivity.postedTime)).isBefore(datetime))
                activityobject.isRead = true;
        } else
        if(activityobject.commentActivity != null)
        {
            activityobject.setType(2);
            if(hasLastTime && (new DateTime(activityobject.commentActivity.postedTime)).isBefore(datetime))
                activityobject.isRead = true;
        } else
        if(activityobject.editorPickActivity != null)
        {
            activityobject.setType(3);
            if(hasLastTime && (new DateTime(activityobject.editorPickActivity.postedTime)).isBefore(datetime))
                activityobject.isRead = true;
        } else
        if(activityobject.numPlaysActivity != null)
        {
            activityobject.setType(4);
            if(hasLastTime && (new DateTime(activityobject.numPlaysActivity.postedTime)).isBefore(datetime))
                activityobject.isRead = true;
        }
        return activityobject;
    }
}
