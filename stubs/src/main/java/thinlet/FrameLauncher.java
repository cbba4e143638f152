/*
 * Stand-in for the Thinlet toolkit's frame launcher, written for this project: no registry reached
 * here serves the real one. It shows a Thinlet in a plain AWT frame.
 */
package thinlet;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A frame that shows one Thinlet; closing the window ends the program.
 */
public class FrameLauncher extends Frame {

  /**
   * Shows content in a frame whose inner size is width by height.
   */
  public FrameLauncher(String title, Thinlet content, int width, int height) {
    super(title);
    add(content, BorderLayout.CENTER);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    addNotify();
    Insets insets = getInsets();
    setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
    setVisible(true);
  }
}
