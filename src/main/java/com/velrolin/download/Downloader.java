/*
 * Fetches a file over HTTP with a bearer token and saves it in the app's cache: the status is
 * checked first, then the folder is made, then the body is copied into the file, and the
 * connection is released at the end whatever happened.
 */
package com.velrolin.download;

import com.solvimex.mbp.common.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file the server gives only to a signed-in user.
 */
public class Downloader {

    /**
     * Fetches url with "Authorization: Bearer token" into subDir/fileName under the app's cache.
     *
     * @return the file written
     * @throws IOException when the server does not answer 200 or the file can't be written
     */
    public static File downloadWithToken(String url, String subDir, String fileName, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try {
            // Checked before anything touches the disk, so a refused request creates no folder or
            // file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File dir = new File(MyApplication.getInstance().getCacheDir(), subDir);
            // isDirectory is tested first so an existing folder does not count as a failed mkdirs.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, fileName);
            InputStream in = connection.getInputStream();
            // FileOutputStream truncates an existing file of the same name, so a repeat download
            // replaces it.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read may fill less than the 8 KB buffer, so only the count it returns is
                // written; -1 marks the end of the stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
