/*
 * Downloads one URL, given as the first argument, over and over and prints each sample's size,
 * duration and running statistics. The constructor starts two threads: one runs this object's
 * download loop, and an Input thread watches standard input and calls kill. The volatile alive
 * flag is the only state the two threads share. When the loop sees the flag cleared, it prints a
 * summary and ends the process.
 */
package com.drarivel.thomas.application.webPing;

import com.drarivel.thomas.lib.NetVersion;

import java.net.MalformedURLException;
import java.net.URL;

public class CLI implements UI, Runnable {
  private final static int DEFAULT_WAIT = 5000;
  /**
   * Pause between downloads in milliseconds, 5000 unless changed.
   */
  private Integer pauseTime = new Integer(DEFAULT_WAIT);
  private URL url = null;
  private Downloader downloader = null;
  /**
   * Written by the Input thread through kill and read by the loop thread, so it is volatile.
   */
  private volatile boolean alive = false;
  private Thread output = null;
  private Thread input = null;
  private Data data = null;

  public CLI(String[] args) {
    URL url = null;
    // Runs before the URL is parsed, so an update notice prints even when the argument is not a
    // valid URL.
    updateNotice();

    try {
      url = new URL(args[0]);
      this.downloader = new Downloader(url);
    } catch (MalformedURLException mue) {
      System.err.println(mue.toString());
      // No threads are started here, so the program prints the error and does nothing more.
      return;
    }

    output = new Thread(this);
    output.start();

    input = new Thread( new Input(this) );
    input.start();

    System.out.println("Downloading: " + url);
  }

  protected void updateNotice() {
          WebPing app = WebPing.instance();
          NetVersion netVer = app.getNetVersion();
          app.getCompileTime().getVersion();

          if(netVer.load()) {
                System.err.println( netVer.getVersion().toString() + " is ready for download at " + 
                                                netVer.getLocation() );
          }
  }

  public void run() {
    data = new Data();
    alive = true;
    Stat stat = null;

    // The result of this first download is not kept; only downloads inside the loop become
    // samples.
    downloader.download();

    while(alive) {
      stat = downloader.download();

      // A failed download is no sample.
      if(stat != null) {
        data.add(stat);

        System.out.println(
                "Size: " + stat.getSize() 
                + " Durration: " + stat.getDurration()
                + " " + data.toString()
                );
      }

      try {
        // An interrupt is only printed; the loop keeps going while alive is set.
        Thread.sleep(pauseTime.intValue());
      } catch(InterruptedException ie) {
        ie.printStackTrace();
      }
    }

    System.out.println("done");
    if(data.getCount() > 0)
      System.out.println("--------\n" + data.toString() );
    // Ending the process also stops the Input thread, whose loop has no exit of its own.
    System.exit(1);
  }

  void kill() {
    alive = false;
  }

}
