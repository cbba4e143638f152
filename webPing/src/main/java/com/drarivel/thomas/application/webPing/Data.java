package com.drarivel.thomas.application.webPing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Saves a history of Stat objects. Present implimetation uses a stright buffer.
 * @see Stat
 * @see java.util.List
 */
public class Data {
  /* Composite IDs */
  public static final int CHANGED_NONE = 0;
  /**
   * Each flag is a distinct power of two, so add() can OR several into one result.
   */
  public static final int CHANGED_MAX = 1;
  public static final int CHANGED_MIN = 2;
  public static final int CHANGED_DATA_MAX = 4;
  public static final int CHANGED_DATA_MIN = 8;

  private long count = 0;
  private float durrations = 0f;
  /**
   * These start at opposite extremes so that the first point added always sets all four bounds and
   * returns all four flags.
   */
  private long max = Long.MIN_VALUE;
  private long min = Long.MAX_VALUE;
  /**
   * dataMax and dataMin cover only the points still in the list, while max and min cover every
   * point ever added.
   */
  private long dataMax = Long.MIN_VALUE;
  private long dataMin = Long.MAX_VALUE;
  private long downloadedSize = 0;
  private Long qSize = null;
  private LinkedList list = null;

  public Data() {
    // Default history of 32 samples.
    this(32);
  }

  public Data(long maxSamples) {
    qSize = new Long(maxSamples);
    list = new LinkedList();
  }

  /**
   * Adds a new statistic point to this instance. If the set of points is larger
   * than the queue size then the oldest point is removed.
   * @param stat the new point to add.
   * @return an int containing flags about what data changed. 
   * Constants for possable changes are:
   * <ul>
   * <li>CHANGED_NONE no change.
   * <li>CHANGED_MAX total data max changed.
   * <li>CHANGED_MIN total data min changed.
   * <li>CHANGED_DATA_MAX current data max changed.
   * <li>CHANGED_DATA_MIN current data min changed.
   * </ul>
   */
  public int add(Stat stat) {
    int ret = CHANGED_NONE;
    long durr = stat.getDurration();
    long size = stat.getSize();

    // Newest points go to the front, so getDataPoints() walks from newest to oldest.
    this.list.addFirst(stat);

    if(durr > this.max) {
      this.max = durr;
      ret = CHANGED_MAX;
    }

    if(durr < this.min) {
      this.min = durr;
      ret |= CHANGED_MIN;
    }

    if(durr > this.dataMax) {
      this.dataMax = durr;
      ret |= CHANGED_DATA_MAX;
    }

    if(durr < this.dataMin) {
      this.dataMin = durr;
      ret |= CHANGED_DATA_MIN;
    }

    //Discard the oldest value once the queue is full
    if( this.list.size() >= qSize.longValue() ) {
      // Because removal starts once the size reaches qSize, the list holds at most qSize - 1
      // points when add() returns. With the default of 32, that is 31 points.
      Stat oldStat = (Stat)this.list.removeLast();
      long oldValue = oldStat.getDurration();

      // The rescan runs after the oldest point is removed, so the new bounds cover only the
      // remaining points. If another point has the same value, the rescan finds it again.
      if(oldValue == this.dataMax) {
        this.dataMax = findMax();
        ret |= CHANGED_DATA_MAX;
      }

      if(oldValue == this.dataMin) {
        this.dataMin = findMin();
        ret |= CHANGED_DATA_MIN;
      }
    }

    downloadedSize += size;
    //track durrations/size; an empty page has no time per byte
    if(size > 0)
      durrations += (float)durr / (float)size;
    // Counts every point ever added, including points already discarded from the history.
    count++;
    return ret;
  }

  /**
   * Checks for a series of changes on previsions add(Stat) call.
   * @param changes a previous changes value received from an add call.
   * @param want one of CHANGED_ values to look for.
   * @return true if the changes value contains the want value.
   */
  public boolean compairChange(int changes, int want) {
    // True only when every bit of want is set. A want of CHANGED_NONE always gives true.
    return (changes & want) == want;
  }

  /**
   * Scans through List to find larges value.
   */
  private long findMax() {
    // An empty history returns Long.MIN_VALUE; findMin returns Long.MAX_VALUE.
    long max = Long.MIN_VALUE;
    Stat curr = null;
    ListIterator iter = getDataPoints();
    long value = 0;

    while(iter.hasNext()) {
      curr = (Stat)iter.next();
      value = curr.getDurration();

      if(value > max) {
        max = value;
      }
    }

    return max;
  }

  /**
   * Scans through List to find smallest value.
   */
  private long findMin() {
    long min = Long.MAX_VALUE;
    Stat curr = null;
    ListIterator iter = getDataPoints();
    long value = 0;

    while(iter.hasNext()) {
      curr = (Stat)iter.next();
      value = curr.getDurration();

      if(value < min) {
        min = value;
      }
    }

    return min;
  }

  /**
   * Gets the durration average from all data currently held in this history.
   * @return the average value.
   */
  public float getAvg() {
    float avgSize = getAvgSize();
    // Mean milliseconds per byte times mean size. For example, samples of 100 ms/1000 B and 300
    // ms/1000 B give (0.1 + 0.3) / 2 * 1000 = 200. Call this only after at least one add(),
    // because with count 0 getAvgSize throws ArithmeticException.
    return durrations/(float)count * avgSize;
  }

    public float getAvgSize() {
      // This is long division, so it truncates before the result becomes a float: 2001 bytes over
      // 2 samples gives 1000.0.
      return downloadedSize / count;
    }

  /**
   * Gets the total number of data points received.
   * @return the actual number of data points received. This information is
   * not maintained by this objects history data.
   */
  public long getCount() {
    return count;
  }

  /**
   * Gets the largest (max) durration returned from the web server currently held 
   * in the history data.
   * @return the largest value in the history data.
   */
  public long getDataMax() {
    return dataMax;
  }

  /**
   * Gets the smallest (min) durration returned from the web server currently held 
   * in the history data.
   * @return the smallest value in the history data.
   */
  public long getDataMin() {
    return dataMin;
  }

  /**
   * Gets an iterator to the currently held history data.
   * @return an iterator that points at the index 0 element of the history data
   * and would iterate over all of the available history data.
   */
  public ListIterator getDataPoints() {
    return list.listIterator(0);
  }

  /**
   * Gets the total largest (max) durration ever held by this object.
   * @return the largest value (historical).
   */
  public long getMax() {
    return max;
  }

  /**
   * Gets the total smallest (min) durration ever held by this object.
   * @return the smallest value (historical).
   */
  public long getMin() {
    return min;
  }

  /**
   * Converts the currently held history data into a graphical representation.
   * @param width the requested width to create the image at.
   * @param height the requested height to create the image at.
   * @return a converted Image usually representing a graphical graph of the 
   * currently held history data.
   */
  public Image toImage(int width, int height) {
    Image ret = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
    Graphics g = ret.getGraphics();
    ListIterator iter = getDataPoints();
    Stat stat = null;
    long curr = 0;
    // Maps dataMax to the full image height. With height 100 and dataMax 250, the scale is 0.4, so
    // a 125 ms sample reaches y = 50.
    float scale = height / (float)dataMax;

    g.setColor(Color.white);
    g.fillRect(0, 0, width, height);

    // Drawing starts at the right edge and moves left, so the newest sample is rightmost.
    int x = width;

    while(iter.hasNext()) {
      stat = (Stat)iter.next();
      curr = stat.getDurration();

      int y = height - (int) (scale * curr);
      g.setColor( yColor(curr) );

				//each sample is drawn two pixels wide
      g.drawLine(x, height, x, y);
		x--;
      g.drawLine(x, height, x, y);
			x--;
    }

    return ret;
  }

  public String toString() {
    return "min: " + getMin()
              + " Avg: " + getAvg()
              + " max: " + getMax();
  }

  private Color yColor(long value) {
    Color ret = null;

    // The all-time extremes are checked first, so their colours win when a value also equals a
    // current-window bound.
    if( value == this.max ) {
      ret = Color.red;
    } else if( value == this.min ) {
      ret = Color.blue;
    } else if( value == this.dataMax ) {
      ret = Color.pink;
    } else if( value == this.dataMin ) {
      ret = Color.cyan;
    } else {
      ret = Color.black;
    }

    return ret;
  }
}
