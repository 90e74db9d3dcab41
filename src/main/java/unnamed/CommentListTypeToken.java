package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.Comment;

import java.util.ArrayList;

// GSON Type Token class for parsing a List of Comment(s)
public final class CommentListTypeToken extends TypeToken<ArrayList<Comment>> {
}
