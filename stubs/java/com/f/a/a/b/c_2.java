/*
 * Stand-in for OkHttpUtils' FileCallBack (com.zhy:okhttputils, not served) under the obfuscated names
 * DownloadService uses: writes the reply body to destFileDir/destFileName and reports progress
 * a(float, long, int), failure a(Call, Exception, int) and the saved file a(File, int).
 */
package com.f.a.a.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class c_2 {
  /** Where save reports how far it got. */
  public interface Progress {
    void update(float progress, long total);
  }

  private final String destFileDir;
  private final String destFileName;

  public c_2(String destFileDir, String destFileName) {
    this.destFileDir = destFileDir;
    this.destFileName = destFileName;
  }

  /** inProgress: progress is 0..1 of total bytes. */
  public void a(float progress, long total, int id) {
  }

  /** onError */
  public abstract void a(Call call, Exception e, int id);

  /** onResponse */
  public abstract void a(File response, int id);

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
