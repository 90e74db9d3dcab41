package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.LoginResponse;

// GSON Type Token class for parsing a LoginResponse
public final class LoginResponseTypeToken extends TypeToken<LoginResponse> {
}
