package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.UploadPhotoUrlResponse;

// GSON Type Token class for parsing a UploadPhotoUrlResponse
public final class UploadPhotoUrlResponseTypeToken extends TypeToken<UploadPhotoUrlResponse> {
}
