package com.drarivel.thomas.application.webPing;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The object used to download files from a URL and produce statistics about
 * the download.
 */
public class Downloader {
  private URL url;
  private long durration = 0;
  private long size = 0;

  public Downloader(URL url) {
    this.url = url;
  }

  /**
   * Downloads the URL specified when the object was created and returns 
   * statistics generated from the download, or null if the download failed.
   */
  public Stat download() {
          // Counts bytes one read() at a time; nothing is buffered.
          long readSize = 0;
          long start = System.currentTimeMillis();

          try {
              InputStream in = url.openStream();
              while(in.read() != -1) {
                  readSize++;
              }

              in.close();
          } catch(IOException ioe) {
              ioe.printStackTrace();
              return null;
          }

          // Wall-clock milliseconds, including connection setup.
          durration = System.currentTimeMillis()-start;
          size = readSize;
          return new Stat(new Long(readSize), new Long(durration));
  }

  /**
   * Gets the last file size downloaded and reported statistics about.
   * @return the file size of the last downloaded object in bytes.
   */
  public long getLastSize() {
    return this.size;
  }

  /**
   * Gets the last completed download time and reports statistics about.
   * @return the time, in milliseconds, it took to download the last object.
   */
  public long getLastDurration() {
    return this.durration;
  }
}
