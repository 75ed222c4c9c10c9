/*
 * Checks the main window, its menus and its settings. The tests cover the window's starting
 * layout, the applet entry point, the settings window's save, cancel and close paths, preferences
 * written to and read back from disk, and the help dialogs. Each test works on the GUI built in
 * setUp and reads or writes GUI.prefs, which is stored under the temporary home folder.
 */
package net.torvino.espere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GUITest extends EspereTestCase {

  @Test public void startShowsWindowTreeAndControlPanel() {
    assertEquals("GUI pour Espere", gui.getTitle());
    assertTrue(gui.isVisible());
    for (String menu : new String[] {"Système", "Configuration", "Aide"})
      assertNotNull(menu, button(gui.getJMenuBar(), menu));

    JTree tree = (JTree) find(gui, x -> x instanceof JTree);
    assertEquals("Espere", tree.getModel().getRoot().toString());
    // At startup the split pane's right side shows the root node's panel.
    assertSame(gui.espere.getRightPane(), gui.p.getRightComponent());
    assertTrue(find(gui.espere.getRightPane(),
        x -> x instanceof JLabel && "Panneau de controle principal".equals(((JLabel) x).getText())) != null);
    JTabbedPane tabs = (JTabbedPane) find(gui.espere.getRightPane(), x -> x instanceof JTabbedPane);
    assertEquals("Actions disponibles", tabs.getTitleAt(0));
    assertEquals("Entrées/Sorties", tabs.getTitleAt(1));
    assertTrue(gui.espere.status.getText().contains("*** BONJOUR ***"));

    GUI.MyRenderer renderer = (GUI.MyRenderer) tree.getCellRenderer();
    // COMPLETE means each of the four tree icons actually loaded.
    for (ImageIcon icon : new ImageIcon[] {renderer.rootIcon, renderer.serverIcon, renderer.channelIcon, renderer.botIcon})
      assertEquals(MediaTracker.COMPLETE, icon.getImageLoadStatus());
  }

  @Test public void appletInitOpensTheSameWindow() {
    // init() opens a second window, separate from the one built in setUp.
    new Main().init();
    assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(
        f -> f instanceof GUI && f != gui && f.isVisible() && "GUI pour Espere".equals(f.getTitle())));
  }

  @Test public void settingsSaveOrCancel() throws Exception {
    button(gui.getJMenuBar(), "Paramètres").doClick();
    ConfigWindow config = gui.configWindow;
    assertTrue(config.isVisible());
    JTextField nick = (JTextField) find(config, x -> x instanceof JTextField);
    // The first text field in the window is the nick and the next one is the download folder.
    JTextField dir = (JTextField) find(config, x -> x instanceof JTextField && x != nick);
    assertEquals("Espere", nick.getText());

    nick.setText("Toto");
    dir.setText("telechargements");
    button(config, "Sauver").doClick();
    assertFalse(config.isVisible());
    // Sauver hides the window and stores both fields in GUI.prefs.
    assertEquals("Toto", GUI.prefs.get("nick"));
    assertEquals("telechargements", GUI.prefs.get("download_dir"));
    addServer();
    // The next connection already uses the saved nick.
    assertEquals("NICK :Toto", nickLine);

    nick.setText("Autre");
    config.setVisible(true);
    // Annuler reloads the fields from the preferences, dropping "Autre".
    button(config, "Annuler").doClick();
    assertFalse(config.isVisible());
    assertEquals("Toto", nick.getText());

    dir.setText("ailleurs");
    // Closing the window behaves like Annuler: the folder field is restored and the preferences
    // stay as they were.
    config.dispatchEvent(new WindowEvent(config, WindowEvent.WINDOW_CLOSING));
    assertEquals("telechargements", dir.getText());
    assertEquals("Toto", GUI.prefs.get("nick"));
  }

  @Test public void prefsWrittenAndReadBack() {
    button(gui.getJMenuBar(), "Sauver la config en quittant").doClick();
    // The menu item writes "no" into the preferences as soon as it is clicked.
    assertEquals("no", GUI.prefs.get("save_on_exit"));
    GUI.prefs.set("nick", "Lu");
    button(gui.getJMenuBar(), "Sauver la config").doClick();

    // Sauver la config writes .espere/config.prop under the home folder, and a new Prefs reads it
    // back.
    assertTrue(new File(home.getRoot(), ".espere/config.prop").isFile());
    Prefs read = new Prefs();
    assertEquals("no", read.get("save_on_exit"));
    assertEquals("Lu", read.get("nick"));
    // A GUI built afterwards shows the saved value in the checkbox.
    assertFalse(button(new GUI().getJMenuBar(), "Sauver la config en quittant").isSelected());
  }

  @Test public void aideOpensItsDialogs() throws Exception {
    for (String[] item : new String[][] {{"À Propos", "À Propos"}, {"Licence", "Licence d'utilisation"}}) {
      // The click runs later on the event thread, so the test thread is not held up by it and can
      // poll for the dialog.
      SwingUtilities.invokeLater(() -> button(gui.getJMenuBar(), item[0]).doClick());
      waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(
          w -> w instanceof JDialog && w.isVisible() && item[1].equals(((JDialog) w).getTitle())));
      // Disposes the dialogs so the next item's search only sees the dialog it opens.
      for (Window w : Window.getWindows())
        if (w instanceof JDialog) w.dispose();
    }
  }
}
