/*
 * Runs the copy on an AsyncTask background thread and records the destination file in
 * RecordService, where other code reads the copy's path. The file name comes from the service's
 * date formatter applied to the current time. A failed copy cancels the task and clears the
 * recorded file.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.solrimex.services.RecordService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.joda.time.DateTime;

/**
 * Copies the app-private cover image into a timestamped PNG under the Solrimex folder on
 * external storage.
 */
public final class CopyCoverTask extends AsyncTask {

   final RecordService service;

   private CopyCoverTask(final RecordService service) {
      this.service = service;
   }

   // Lets code outside this class create the task.
   public CopyCoverTask(final RecordService service, byte marker) {
      this(service);
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.copyBroadcastCover();
   }

   private Void copyBroadcastCover() {
      File coverFile = service.getFileStreamPath("myBroadcastCover.png");
      // The destination is recorded before the existence check, so it stays set even when there is
      // no source image and nothing gets copied.
      RecordService.setCoverFile(service, new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Solrimex", "broadcast_" + RecordService.getDateFormatter(service).print(DateTime.now()).toString() + ".png"));
      // The result of mkdirs is not checked. A folder that cannot be created surfaces later as a
      // FileNotFoundException from the output stream.
      RecordService.getCoverFile(service).getParentFile().mkdirs();
      if (coverFile.exists()) {
         try {
            InputStream fileIn = new FileInputStream(coverFile);
            try {
               OutputStream fileOut = new FileOutputStream(RecordService.getCoverFile(service));
               try {
                  byte[] buffer = new byte[1024];
                  int readBytes = 0;

                  // Copies in 1024-byte chunks until read returns -1 at end of file. For example,
                  // a 2500-byte image takes reads of 1024, 1024 and 452 bytes.
                  while ((readBytes = fileIn.read(buffer)) > 0) {
                     fileOut.write(buffer, 0, readBytes);
                  }
               } finally {
                  fileOut.close();
               }
            } finally {
               fileIn.close();
            }
            Log.v("RecordService", "Copy file successful.");
         } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.cancel(true);
            // Clearing the file after cancel keeps the service from pointing at a partial or
            // missing copy.
            RecordService.setCoverFile(service, (File) null);
         } catch (IOException e) {
            e.printStackTrace();
            this.cancel(true);
            RecordService.setCoverFile(service, (File) null);
         }
      }

      return null;
   }
}
