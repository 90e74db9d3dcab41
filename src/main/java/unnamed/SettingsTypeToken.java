package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.Settings;

// GSON Type Token class for parsing a Settings object
public final class SettingsTypeToken extends TypeToken<Settings> {
}
