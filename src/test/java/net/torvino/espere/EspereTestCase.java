/*
 * Base class for the GUI tests, with the test itself playing the IRC server. Before each test it
 * points user.home at a fresh temporary folder, opens a loopback listener and builds a new GUI.
 * addServer fills in the add-server frame with this listener's port, and accept() takes the
 * client's socket and exposes it as in and out. The remaining helpers find Swing components by
 * searching the component tree, and poll for effects that show up asynchronously.
 */
package net.torvino.espere;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the GUI with user.home in a temporary folder, and plays the IRC server on a loopback
 * ServerSocket.
 */
abstract class EspereTestCase {
  @Rule public TemporaryFolder home = new TemporaryFolder();
  GUI gui;
  ServerSocket listener;
  Socket client;
  BufferedReader in;
  PrintWriter out;
  String nickLine;

  @Before public void setUp() throws Exception {
    // Set before the GUI is built, so preferences are read from and saved under the temporary
    // folder.
    System.setProperty("user.home", home.getRoot().getPath());
    // Port 0 picks a free port, with a backlog of 5, bound to loopback only.
    listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    // Makes accept fail after 5 s instead of hanging when the client never connects.
    listener.setSoTimeout(5000);
    gui = new GUI();
  }

  @After public void tearDown() throws Exception {
    listener.close();
    if (client != null) client.close();
    // Disposes every frame so that Frame.getFrames() searches in the next test only find that
    // test's windows.
    for (Frame f : Frame.getFrames()) f.dispose();
  }

  /** Adds localhost:port through the add-server frame, and takes the connection. */
  Server addServer() throws Exception {
    button(gui.espere.getRightPane(), "Ajouter un serveur").doClick();
    gui.espere.addServer.hostnameField.setText("localhost");
    gui.espere.addServer.portField.setText("" + listener.getLocalPort());
    button(gui.espere.addServer, "Ajouter").doClick();
    accept();
    // The new server is taken as the last child of the root node.
    return (Server) gui.espere.getChildAt(gui.espere.getChildCount() - 1);
  }

  /** Takes a connection and reads its USER line; the NICK line is kept in nickLine. */
  void accept() throws Exception {
    client = listener.accept();
    // A line that never arrives ends the test with a timeout exception instead of blocking it.
    client.setSoTimeout(5000);
    in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
    // Autoflush is on, so each println reaches the client at once.
    out = new PrintWriter(client.getOutputStream(), true);
    // The client sends USER first and NICK second.
    assertTrue(in.readLine().startsWith("USER "));
    nickLine = in.readLine();
  }

  /**
   * Depth-first search that tests a parent before its children, and returns null when nothing
   * matches. Menu items sit in a JMenu's popup menu rather than in the menu's own children, so the
   * popup is searched explicitly.
   */
  static Component find(Container c, Predicate<Component> p) {
    for (Component child : c.getComponents()) {
      if (p.test(child)) return child;
      Component found = child instanceof Container ? find((Container) child, p) : null;
      if (found == null && child instanceof JMenu) found = find(((JMenu) child).getPopupMenu(), p);
      if (found != null) return found;
    }
    return null;
  }

  static AbstractButton button(Container c, String text) {
    return (AbstractButton) find(c, x -> x instanceof AbstractButton && text.equals(((AbstractButton) x).getText()));
  }

  /** The log of a server's or channel's panel. */
  static String log(WithPanel node) {
    return ((JTextArea) find(node.getRightPane(), x -> x instanceof JTextArea)).getText();
  }

  /**
   * Up to 100 checks 50 ms apart, about 5 s in total, before the test fails.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      if (condition.getAsBoolean()) return;
      Thread.sleep(50);
    }
    fail("condition not met in 5 s");
  }
}
