package com.drarivel.thomas.application.webPing;

import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A seperate working class used to get the data in a non-
 * blocking format. The address is provided by the associated GUI.
 */
class Worker implements Runnable {
  GUI gui = null;
  volatile boolean alive = false;
  Preferences prefs = Preferences.instance();

  Worker(GUI gui) {
    this.gui = gui;
  }

  public void kill() {
    this.alive = false;
  }

  protected int getSleepTime() {
    return prefs.getInterval();
  }

  public void run() {
    String address = gui.getAddress();
    Stat stat = null;
    // The history size follows the graph width, because each sample is drawn two pixels wide. A
    // width of 200 allows 100 samples, of which at most 99 are held.
    Data data = new Data(gui.gWidth/2);
    int changed = Data.CHANGED_NONE;

    if( !address.equals("") ) {
      this.alive = true;

      URL url = null;
      Downloader downloader = null;

      try {
        url = new URL(address);
      } catch(MalformedURLException mue) {
        mue.printStackTrace();
      }

      if(url != null) {
        downloader = new Downloader(url);

        gui.appendLog("Starting ping on " + address);
        // This first download is not recorded.
        downloader.download();

        while(alive) {
          stat = downloader.download();
          // A failed download is no sample.
          changed = stat == null ? Data.CHANGED_NONE : data.add( stat );

          // Beeps only when the all-time max rises. The first recorded sample always raises it
          // from Long.MIN_VALUE.
          if( changed != Data.CHANGED_NONE 
                  && data.compairChange(changed, Data.CHANGED_MAX) ) {
            Toolkit.getDefaultToolkit().beep();
            gui.appendLog("New max: " + data.getMax());
          }

          if(stat != null)
            gui.setStatus(stat, data);

          try {
            // The interval is re-read on every pass, so changes from doInterval apply at the next
            // pause.
            Thread.sleep( getSleepTime() );
          } catch(InterruptedException ie) {
            // An interrupt only shortens the pause; the loop continues until kill() clears alive.
            String m = ie.getMessage();

            if(!m.equals("sleep interrupted")) {
              gui.appendLog("Thread interrupted." + m);
            }
          }
        }

        gui.appendLog("Stoping ping on " + address);
      }
    }
    // Clearing this lets the next Go start a new worker, also after an address that is no URL.
    gui.thread = null;
  }
}
