/*
 * Stand-in for OkHttpUtils' FileCallBack (com.zhy:okhttputils, not served) with the names
 * DownloadService uses: writes the reply body to destFileDir/destFileName and reports progress
 * inProgress(float, long, int), failure onError(Call, Exception, int) and the saved file
 * onResponse(File, int).
 */
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {
  /** Where save reports how far it got. */
  public interface Progress {
    void update(float progress, long total);
  }

  private final String destFileDir;
  private final String destFileName;

  public FileCallBack(String destFileDir, String destFileName) {
    this.destFileDir = destFileDir;
    this.destFileName = destFileName;
  }

  /** Progress is 0..1 of total bytes. */
  public void inProgress(float progress, long total, int id) {
  }

  public abstract void onError(Call call, Exception e, int id);

  public abstract void onResponse(File response, int id);

  /** Writes the body to the destination file, reporting each whole percent. */
  public File save(Response response, Progress progress) throws IOException {
    File dir = new File(destFileDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File file = new File(dir, destFileName);
    long total = response.body().contentLength();
    long sum = 0;
    int lastPercent = -1;
    byte[] buf = new byte[2048];
    InputStream is = response.body().byteStream();
    FileOutputStream fos = new FileOutputStream(file);
    try {
      int len;
      while ((len = is.read(buf)) != -1) {
        fos.write(buf, 0, len);
        sum += len;
        // Reports only when the whole percent changes, and 0 when the length is not positive; the
        // library's FileCallBack posts inProgress after every buffer read instead.
        int percent = total > 0 ? (int) (sum * 100 / total) : 0;
        if (percent != lastPercent) {
          lastPercent = percent;
          progress.update(total > 0 ? sum * 1.0f / total : 0, total);
        }
      }
      fos.flush();
    } finally {
      fos.close();
      is.close();
    }
    return file;
  }
}
