package unnamed;

import com.google.gson.reflect.TypeToken;
import com.solrimex.network.gsonmodel.Category;

import java.util.ArrayList;

// GSON Type Token class used for parsing a list of Category objects into an Array List.
public final class CategoryListTypeToken extends TypeToken<ArrayList<Category>> {
}
