/*
 * Holds one download's byte count and wall-clock duration as boxed Longs; the getters unbox them,
 * so a null Long throws NullPointerException on read.
 */
package com.drarivel.thomas.application.webPing;

/**
 * Data object used for used in downloading files.
 */
public class Stat {
  private Long fileSize = null;
  private Long durration = null;

  public Stat(long size, long durration) {
    this( new Long(size), new Long(durration) );
  }

  public Stat(Long size, Long durration) {
    this.fileSize = size;
    this.durration = durration;
  }

  public long getSize() {
    return this.fileSize.longValue();
  }

  public long getDurration() {
    return this.durration.longValue();
  }
}
