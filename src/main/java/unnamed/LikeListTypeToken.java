package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.Like;

import java.util.ArrayList;

// GSON Type Token class for parsing a List of Like ojects
public final class LikeListTypeToken extends TypeToken<ArrayList<Like>> {
}
