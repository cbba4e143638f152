package com.drarivel.thomas.application.webPing;

/**
 * Defines what is nessisary for Main in order to understand a user interface.
 */
public interface UI {
  // nothing yet
}
