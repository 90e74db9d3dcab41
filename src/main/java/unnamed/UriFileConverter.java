/*
 * Declares conversion between a File and a Uri in both directions.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public abstract interface UriFileConverter {
   public abstract Uri toUri(File file);

   public abstract File toFile(Uri uri);
}
