package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;

// GSON Type Token class for parsing a UploadCoverUrlResponse
public final class UploadCoverUrlResponseTypeToken extends TypeToken<UploadCoverUrlResponse> {
}
