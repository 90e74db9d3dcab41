package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.Broadcast;

import java.util.ArrayList;

// GSON Type Token class for parsing a List of Broadcast objects
public final class BroadcastListTypeToken extends TypeToken<ArrayList<Broadcast>> {
}
