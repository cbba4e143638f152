package com.drarivel.thomas.application.webPing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

/**
 * This object controlles and manages saved application data.
 */
public class Preferences extends Observable {
  /**
   * addAddress writes slots address0 upward. The stored count never exceeds MAX_ADDRESS_COUNT + 1,
   * which is five.
   */
  protected static final int MAX_ADDRESS_COUNT = 4;
  protected static final String TAG_ADDRESS = "address";
  protected static final String TAG_ADDRESS_COUNT = "addressCount";
  protected static final String TAG_INTERVAL = "interval";

  protected static Preferences singleton = null;
  protected OS os;
  protected File prefFile;
  protected Properties props;

  private Preferences() {
    this.os = OS.instance();
    this.prefFile = new File( os.getPrefFilePath() );
    // Keys missing from the file fall back to these defaults. Properties.store writes only keys
    // that were set explicitly, not the defaults.
    props = new Properties( defaultProperties() );
    loadPrefs();
  }

  public static Preferences instance() {
    return singleton == null ? (singleton = new Preferences()) : singleton;
  }

  /**
   * Adds an address to the front of the saved address list and saves the
   * preferences.
   */
  public boolean addAddress(String addr ) {
    // A repeated address is stored again in its own slot; there is no duplicate check.
    int addrCount = getAddressCount();

    // Shifting first keeps the previous first entry as address1 before address0 is overwritten.
    shiftAddressDown(addrCount);

    if( addrCount >= this.MAX_ADDRESS_COUNT )
      addrCount = this.MAX_ADDRESS_COUNT;

    String tempStr = String.valueOf(++addrCount);
    props.setProperty(TAG_ADDRESS_COUNT, tempStr);
    props.setProperty(TAG_ADDRESS + "0", addr);

    return savePrefs();
  }

  public ListIterator getAddressList() {
    int addrCount = getAddressCount();
    List ret = new Vector(addrCount);
    String temp = null;

    for(int i=0; i < addrCount; i++ ) {
      temp = props.getProperty(TAG_ADDRESS + i);
      if( temp != null && temp.length() > 0 )
        ret.add( temp );
    }

    return ret.listIterator();
  }

  /**
   * Gets the current address count from the properties loaded. This uses 
   * property TAG_ADDRESS_COUNT to keep a count of the saved addresses.
   */
  private int getAddressCount() {
    // A non-numeric stored value throws NumberFormatException.
    return Integer.parseInt( props.getProperty(TAG_ADDRESS_COUNT) );
  }

  /**
   * Gets the current inteval timer from the currently loaded properties. This
   * uses property TAG_INTERVAL to hold the interval timer.
   */
  public int getInterval() {
    // The value is in milliseconds.
    return Integer.parseInt( props.getProperty(TAG_INTERVAL) );
  }

  /**
   * Gets the default properties used by this objects properties. This sets
   * minimal data that the rest of the application depends on.
   */
  private Properties defaultProperties() {
    Properties ret = new Properties();

    // 5000 ms, the same floor that setInterval enforces.
    ret.setProperty( TAG_INTERVAL, "5000" );
    ret.setProperty( TAG_ADDRESS_COUNT, "1" );
    ret.setProperty( TAG_ADDRESS + "0", "http://localhost/" );

    return ret;
  }

  /**
   * Loads the preferences from the default location for this platform. This 
   * value is found on the object OS.
   */
  private boolean loadPrefs() {
    boolean loaded = false;

    if ( prefFile.exists() && prefFile.canRead() ) {
      loaded = loadPrefs(prefFile);
    }

    return loaded;
  }

  /**
   * Loads the preferences file into this propertie object.
   */
  private boolean loadPrefs(File inFile) {
    FileInputStream fis = null;
    boolean loaded = false;

    try {
      fis = new FileInputStream( prefFile );
      props.load(fis);
      fis.close();
      loaded = true;
    } catch(IOException ioe) {
      ioe.printStackTrace();
    }

    return loaded;
  }

  /**
   * Saves the current properties to the default file determined by the object
   * OS.
   */
  private boolean savePrefs() {
    return savePrefs(prefFile);
  }

  /**
   * Saves the properties to the specified file. If the file can not be
   * writen to then false is returned.
   */
  private boolean savePrefs(File outFile) {
    FileOutputStream fos = null;
    boolean saved = false;

    try {
      fos = new FileOutputStream(outFile);
      props.store(fos, "Web Ping Preference file");
      fos.close();
      saved = true;
    } catch(IOException ioe) {
      ioe.printStackTrace();
    }

    return saved;
  }

  /**
   * Sets the current inteval used in the property file. This currently will
   * automatically save all settings.
   */
  public boolean setInterval(int interval) throws IllegalArgumentException {
    // Values below 5000 ms throw. GUI.doInterval clamps the value before calling this.
    if(interval >= 5000) {
      props.setProperty(TAG_INTERVAL, String.valueOf(interval));
      return savePrefs();
    } else {
      throw new IllegalArgumentException("interval too small");
    }
  }

  protected void shiftAddressDown(int addrCount) {
    String tempStr = null;

    // Runs from the top down so each entry is copied before it is overwritten. With a count of 2,
    // address1 moves to address2, then address0 moves to address1.
    for(int i=addrCount; i > 0; i-- ) {
      tempStr = props.getProperty(TAG_ADDRESS+(i-1));
      props.setProperty(TAG_ADDRESS+i, tempStr);
    }
  }
}
