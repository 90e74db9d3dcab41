package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.Broadcast;

// GSON Type Token class for parsing a broadcast
public final class BroadcastTypeToken extends TypeToken<Broadcast> {
}
