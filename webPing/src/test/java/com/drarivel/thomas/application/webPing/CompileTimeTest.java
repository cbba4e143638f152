/*
 * Checks the version stamps of the application's and the library's CompileTime, and the build
 * number parsed from each: 0.1 for the application, and 0.0 for the library, whose "0.0.1" is not
 * a single number.
 */
package com.drarivel.thomas.application.webPing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CompileTimeTest {

  @Test
  void stampsParseAndANonNumericBuildFallsBackToZero() {
    assertEquals("0.1 build 2004/12/16 22:19", CompileTime.instance().getVersion());
    assertEquals(Double.valueOf(0.1), CompileTime.instance().getBuildNumber());
    assertEquals("0.0.1 build 2004/12/12 23:21", com.drarivel.thomas.lib.CompileTime.instance().getVersion());
    assertEquals(Double.valueOf(0.0), com.drarivel.thomas.lib.CompileTime.instance().getBuildNumber());
  }
}
