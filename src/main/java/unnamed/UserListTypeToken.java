package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.User;

import java.util.ArrayList;

// GSON Type Token class for parsing a List of User objects
public final class UserListTypeToken extends TypeToken<ArrayList<User>> {
}
