/*
 * Exercises the library one job per test: LibraryNotes window sizing, Args flag parsing, and Shell
 * exit codes, separate streams and piped input. It also covers VerboseOutput filtering by level
 * with a prefix and suffix, RuntimeOS platform facts, and the Beat time string. The VerboseOutput
 * test swaps System.out and restores it in a finally block, and the window test disposes of its
 * frame when done.
 */
package com.drarivel.thomas.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarivel.thomas.lib.beat.Beat;
import com.drarivel.thomas.lib.shell.ProcessResult;
import com.drarivel.thomas.lib.shell.Shell;
import com.drarivel.thomas.lib.verbose.VerboseOutput;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import org.junit.jupiter.api.Test;

/**
 * The library's jobs as a caller uses them; LibraryNotes needs a display.
 */
class LibraryTest {

  @Test
  void libraryNotesOpensAtTheMainPanelSize() {
    LibraryNotes notes = new LibraryNotes(new String[0]);
    Object main = notes.find("main");
    assertTrue(notes.getWidth() > 0);
    // The frame's content is expected to be exactly the width and height declared on the form's
    // main panel; the parent frame is disposed afterwards so no window lingers.
    assertEquals(new Dimension(notes.getInteger(main, "width"), notes.getInteger(main, "height")),
        notes.getSize());
    ((Frame)notes.getParent()).dispose();
  }

  @Test
  void argsFlagWithValueTrailingFlagAndMissingOne() {
    // "-v" comes last with no value after it; getArg is expected to give "" for such a flag but
    // null for an absent one, so callers can tell the two apart.
    Args args = new Args(new String[] {"-c", "echo hi", "-v"});
    assertEquals("echo hi", args.getArg("-c"));
    assertTrue(args.exists("-v"));
    assertEquals("", args.getArg("-v"));
    assertFalse(args.exists("-h"));
    assertNull(args.getArg("-h"));
  }

  @Test
  void shellRunsACommandAndFeedsItInput() {
    Shell shell = new Shell("sh", "-c");
    // Exit status 3 and the two streams are checked apart, so stdout and stderr are expected to be
    // captured separately.
    ProcessResult result = shell.doCommand("echo out; echo err >&2; exit 3");
    assertEquals(3, result.getResult());
    assertEquals("out\n", result.getOutputString());
    assertEquals("err\n", result.getErrorString());
    // The second argument is written to the command's standard input, and cat sends it straight
    // back.
    assertEquals("yes\n", shell.doCommand("cat", "yes").getOutputString());
    // More on each stream than a pipe holds, with and without input.
    final String big = "head -c 1000000 /dev/zero; head -c 1000000 /dev/zero >&2";
    // Each stream receives 1,000,000 bytes, more than a pipe buffers, so the child blocks unless
    // both streams are drained while it runs; the preemptive timeout turns such a hang into a
    // failure.
    assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
      ProcessResult full = shell.doCommand(big);
      assertEquals(1000000, full.getOutput().readAllBytes().length);
      assertEquals(1000000, full.getError().readAllBytes().length);
      assertEquals(1000000, shell.doCommand(big, "x").getOutput().readAllBytes().length);
    });
  }

  @Test
  void verboseOutputPrintsAtAndBelowItsLevel() {
    PrintStream stdout = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    try {
      VerboseOutput out = new VerboseOutput(2);
      out.setPre("<");
      out.setPost(">");
      out.println(1, "one");
      out.println(2, "two");
      out.println(3, "three");
      // Level 0 prints as well, and print adds no newline, so the expected text ends in "<zero>"
      // with no "\n"; level 3 is above 2 and is dropped.
      out.print(0, "zero");
    } finally {
      System.setOut(stdout);
    }
    assertEquals("<one>\n<two>\n<zero>", bytes.toString());
  }

  @Test
  void runtimeOSInitOnThisMachine() {
    // An empty anonymous subclass supplies an instance to call init on.
    RuntimeOS os = new RuntimeOS() {};
    os.init();
    assertEquals(System.getProperty("os.name") + " " + System.getProperty("os.arch") + " "
        + System.getProperty("os.version"), os.getOSInfo());
    // Only the Mac family gets a preference path.
    assertEquals(System.getProperty("os.name").startsWith("Mac")
        ? System.getProperty("user.home") + "/Library/Preferences/" : null, os.getPrefFilePath());
  }

  @Test
  void beatIsAtAndANumberOfTheDay() {
    String beat = Beat.getBeat();
    // Expected form is "@", three or four digits, a dot and two digits, e.g. "@412.50" or
    // "@1000.00"; the string is passed as the failure message.
    assertTrue(beat.matches("@\\d{3,4}\\.\\d{2}"), beat);
    double value = Double.parseDouble(beat.substring(1));
    assertTrue(value >= 0 && value <= 1000, beat);
  }
}
