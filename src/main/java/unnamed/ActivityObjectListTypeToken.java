package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.ActivityObject;

import java.util.ArrayList;

// GSON Type Token class for parsing a List of ActivityObject(s)
public final class ActivityObjectListTypeToken extends TypeToken<ArrayList<ActivityObject>> {
}
