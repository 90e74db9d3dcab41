package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.UserResponse;

// GSON Type Token class for parsing a UserResponse object
public final class UserResponseTypeToken extends TypeToken<UserResponse> {
}
