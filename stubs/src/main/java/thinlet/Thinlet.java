/*
 * Stand-in for the Thinlet XML GUI toolkit, written for this project: no registry reached here
 * serves the real one. It holds only the members that webPing and its library call, and draws the
 * forms with plain Swing components and layouts, without Thinlet's own styling.
 */
package thinlet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A container that builds its components from an XML form. Components are handed out as opaque
 * objects (Swing components inside) and read and changed by their attribute names.
 */
public class Thinlet extends Container {

  public Thinlet() {
    setLayout(new BorderLayout());
  }

  /**
   * Reads the XML form at path on the class path and builds its components.
   * @return the root component of the form.
   */
  public Object parse(String path) throws IOException {
    InputStream in = getClass().getResourceAsStream(path);
    if(in == null)
      throw new FileNotFoundException(path);

    try {
      return build(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    } catch(IOException ioe) {
      throw ioe;
    } catch(Exception e) {
      throw new IOException(path + ": " + e);
    } finally {
      in.close();
    }
  }

  private Object build(Element element) {
    JComponent component = (JComponent)create(element.getTagName());
    NamedNodeMap attributes = element.getAttributes();
    NodeList children = element.getChildNodes();

    for(int i = 0; i < attributes.getLength(); i++) {
      setAttribute(component, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }
    if(getInteger(component, "width") > 0 && getInteger(component, "height") > 0)
      component.setPreferredSize(new Dimension(getInteger(component, "width"), getInteger(component, "height")));

    for(int i = 0; i < children.getLength(); i++) {
      if(children.item(i).getNodeType() == Node.ELEMENT_NODE)
        add((Object)component, build((Element)children.item(i)));
    }
    return component;
  }

  private void setAttribute(JComponent component, String key, String value) {
    if(key.equals("name")) {
      component.setName(value);
    } else if(key.equals("text")) {
      setString(component, key, value);
    } else if(key.equals("editable")) {
      if(component instanceof JComboBox)
        ((JComboBox)component).setEditable(Boolean.valueOf(value).booleanValue());
      else
        ((JTextComponent)component).setEditable(Boolean.valueOf(value).booleanValue());
    } else if(key.equals("action")) {
      Action action = new Action(value);
      if(component instanceof JTabbedPane)
        ((JTabbedPane)component).addChangeListener(action);
      else if(component instanceof JTextField)
        ((JTextField)component).addActionListener(action);
      else
        ((AbstractButton)component).addActionListener(action);
    } else {
      // width, height and columns
      component.putClientProperty(key, Integer.valueOf(value));
    }
  }

  /**
   * Calls the public method of this name, with no arguments, on this object.
   */
  private class Action implements ActionListener, ChangeListener {
    private String method;

    Action(String method) {
      this.method = method;
    }

    public void actionPerformed(ActionEvent e) {
      invoke();
    }

    public void stateChanged(ChangeEvent e) {
      invoke();
    }

    private void invoke() {
      try {
        Thinlet.this.getClass().getMethod(method).invoke(Thinlet.this);
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates a component of the named class: panel, tab, tabbedpane, label, textfield, textarea,
   * button, combobox or choice.
   */
  public Object create(String classname) {
    if(classname.equals("panel") || classname.equals("tab"))
      return new JPanel(new GridBagLayout());
    if(classname.equals("tabbedpane"))
      return new JTabbedPane();
    if(classname.equals("label") || classname.equals("choice"))
      return new JLabel();
    if(classname.equals("textfield"))
      return new JTextField();
    if(classname.equals("textarea"))
      return new JTextArea();
    if(classname.equals("button"))
      return new JButton();
    if(classname.equals("combobox"))
      return new JComboBox();
    throw new IllegalArgumentException("unknown component: " + classname);
  }

  /**
   * Shows a parsed root component in this container.
   */
  public void add(Object component) {
    super.add((Component)component, BorderLayout.CENTER);
  }

  /**
   * Adds a component to its parent: a choice to a combobox's list, a tab to a tabbedpane, or a
   * component to the next cell of a panel, whose rows hold 'columns' cells.
   */
  public void add(Object parent, Object component) {
    if(parent instanceof JComboBox) {
      ((JComboBox)parent).addItem(getString(component, "text"));
    } else if(parent instanceof JTabbedPane) {
      ((JTabbedPane)parent).addTab(getString(component, "text"), (Component)component);
    } else {
      JComponent panel = (JComponent)parent;
      JComponent child = (JComponent)component;
      int columns = Math.max(1, getInteger(panel, "columns"));
      int cell = panel.getComponentCount();
      GridBagConstraints constraints = new GridBagConstraints();

      constraints.gridx = cell % columns;
      constraints.gridy = cell / columns;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1;
      constraints.weighty = 1;
      constraints.insets = new Insets(2, 4, 2, 4);
      if(child instanceof JTextArea) {
        JScrollPane scroll = new JScrollPane(child);
        scroll.setPreferredSize(child.getPreferredSize());
        child.setPreferredSize(null);
        child = scroll;
      }
      panel.add(child, constraints);
    }
  }

  /**
   * Empties a combobox's list. The text typed in the box becomes the list's selected item, so the
   * box shows it, unchanged at every moment, while choices are removed and added.
   */
  public void removeAll(Object component) {
    JComboBox combobox = (JComboBox)component;
    DefaultComboBoxModel choices = new DefaultComboBoxModel();

    choices.setSelectedItem(getString(combobox, "text"));
    combobox.setModel(choices);
  }

  /**
   * Finds the component with this name attribute.
   * @return the component, or null when none has the name.
   */
  public Object find(String name) {
    return find(this, name);
  }

  private Component find(Container container, String name) {
    Component[] components = container.getComponents();
    Component found = null;

    for(int i = 0; i < components.length && found == null; i++) {
      if(name.equals(components[i].getName()))
        found = components[i];
      else if(components[i] instanceof Container)
        found = find((Container)components[i], name);
    }
    return found;
  }

  /**
   * Reads the text of a component; for a combobox, the text typed or chosen.
   */
  public String getString(Object component, String key) {
    if(component instanceof JComboBox)
      return getString(((JComboBox)component).getEditor().getEditorComponent(), key);
    if(component instanceof JLabel)
      return ((JLabel)component).getText();
    if(component instanceof AbstractButton)
      return ((AbstractButton)component).getText();
    if(component instanceof JTextComponent)
      return ((JTextComponent)component).getText();
    return (String)((JComponent)component).getClientProperty(key);
  }

  public void setString(Object component, String key, String value) {
    if(component instanceof JComboBox)
      ((JComboBox)component).getEditor().setItem(value);
    else if(component instanceof JLabel)
      ((JLabel)component).setText(value);
    else if(component instanceof AbstractButton)
      ((AbstractButton)component).setText(value);
    else if(component instanceof JTextComponent)
      ((JTextComponent)component).setText(value);
    else
      ((JComponent)component).putClientProperty(key, value);
  }

  /**
   * Reads a number attribute (width, height or columns) of a component, 0 when it has none.
   */
  public int getInteger(Object component, String key) {
    Integer value = (Integer)((JComponent)component).getClientProperty(key);
    return value == null ? 0 : value.intValue();
  }

  /**
   * Selects tab 'value' of a tabbedpane (key "selected").
   */
  public void setInteger(Object component, String key, int value) {
    ((JTabbedPane)component).setSelectedIndex(value);
  }

  /**
   * Loads an image from the class path.
   * @return the image, or null when there is none at path.
   */
  public Image getIcon(String path) {
    URL url = getClass().getResource(path);
    Image image = null;

    try {
      if(url != null)
        image = ImageIO.read(url);
    } catch(IOException ioe) {
      ioe.printStackTrace();
    }
    return image;
  }

  /**
   * Shows an image on a label (key "icon").
   */
  public void setIcon(Object component, String key, final Image icon) {
    // A plain Icon: ImageIcon waits on a MediaTracker, which would swallow the caller's interrupt.
    ((JLabel)component).setIcon(new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.drawImage(icon, x, y, c);
      }

      public int getIconWidth() {
        return icon.getWidth(null);
      }

      public int getIconHeight() {
        return icon.getHeight(null);
      }
    });
  }
}
