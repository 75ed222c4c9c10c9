/*
 * Tests the server panel over a live loopback connection. The tests cover the add-server frame,
 * nick retry, the ready message, PING, disconnecting, reconnecting and an unreachable host. They
 * also cover raw commands typed in the panel along with their history keys, the formatting of
 * WHOIS and WHO replies in the log, and tree selection switching the right-hand panel. Each test
 * builds its server with addServer, writes server lines through out, then either reads the
 * client's replies from in or polls the log with waitFor.
 */
package net.torvino.espere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.ServerSocket;

import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class ServerTest extends EspereTestCase {

  @Test public void addAServer() throws Exception {
    // The add-server frame already exists before its button is clicked, and starts out as
    // irc:6667.
    EspereAddServerFrame frame = gui.espere.addServer;
    button(gui.espere.getRightPane(), "Ajouter un serveur").doClick();
    assertTrue(frame.isVisible());
    assertEquals("irc", frame.hostnameField.getText());
    assertEquals("6667", frame.portField.getText());

    button(frame, "Effacer").doClick();
    assertEquals("", frame.hostnameField.getText());
    assertEquals("", frame.portField.getText());
    // Ajouter with empty fields restores the default host. The second click restores the default
    // port. No server is added either time.
    button(frame, "Ajouter").doClick();
    assertEquals("irc", frame.hostnameField.getText());
    button(frame, "Ajouter").doClick();
    assertEquals("6667", frame.portField.getText());
    assertEquals(0, gui.espere.getChildCount());
    button(frame, "Fermer").doClick();
    assertFalse(frame.isVisible());

    Server server = addServer();
    assertFalse(frame.isVisible());
    // The default nick is Espere.
    assertEquals("NICK :Espere", nickLine);
    assertEquals("localhost:" + listener.getLocalPort(), server.toString());
    assertSame(server, gui.arbreModel.getChild(gui.espere, 0));
    assertTrue(gui.espere.status.getText().contains(
        "new server \"localhost:" + listener.getLocalPort() + "\" added successfully."));
    // A server made with only its parent is named after the default host.
    assertEquals("irc", new Server(gui.espere).toString());
  }

  @Test public void connectAndDisconnect() throws Exception {
    Server server = addServer();
    // Reply 433 (nick in use) makes the client send NICK again with digits added, sometimes after
    // a dash.
    out.println(":srv 433 * Espere :Nickname already in use");
    assertTrue(in.readLine().matches("NICK :Espere-?\\d+"));
    // Reply 376 (end of MOTD) writes the ready message to the server log.
    out.println(":srv 376 Espere :End of MOTD command");
    waitFor(() -> log(server).contains("Le Serveur est pret"));
    out.println("PING :IRC.srv");
    // PING is answered with PONG and the same argument.
    assertEquals("PONG :IRC.srv", in.readLine());

    // Déconnecter sends QUIT and closes the socket, so the next read returns null. The panel's
    // button then reads Connecter.
    button(server.getRightPane(), "Déconnecter").doClick();
    assertTrue(in.readLine().startsWith("QUIT :"));
    assertNull(in.readLine());
    assertTrue(button(server.getRightPane(), "Connecter") != null);

    // Connecter connects to the same listener again. Closing the socket from the server side logs
    // the closed message and brings back Connecter.
    button(server.getRightPane(), "Connecter").doClick();
    accept();
    client.close();
    waitFor(() -> log(server).contains("Le serveur a fermé la connexion"));
    assertTrue(button(server.getRightPane(), "Connecter") != null);

    // Opening and then closing a socket yields a port that nothing listens on, so the connection
    // fails with an "ERR: " line in the log.
    ServerSocket closed = new ServerSocket(0);
    closed.close();
    gui.espere.newServer("localhost", "" + closed.getLocalPort());
    // Index 1, because the first server is child 0.
    Server unreachable = (Server) gui.espere.getChildAt(1);
    waitFor(() -> log(unreachable).contains("ERR: "));
    JTextField field = (JTextField) find(unreachable.getRightPane(), x -> x instanceof JTextField);
    field.setText("MOTD");
    // A command typed while disconnected does not reconnect: Connecter is still shown.
    field.postActionEvent();
    assertTrue(button(unreachable.getRightPane(), "Connecter") != null);
  }

  @Test public void rawCommandsAndHistory() throws Exception {
    Server server = addServer();
    JTextField field = (JTextField) find(server.getRightPane(), x -> x instanceof JTextField);
    // The empty line sends nothing, both MOTD lines are sent, each sent line is logged with
    // "WRITER: ", and the field is cleared after every send.
    for (String line : new String[] {"WHOIS bob", "", "MOTD", "MOTD"}) {
      field.setText(line);
      field.postActionEvent();
    }
    assertEquals("WHOIS bob", in.readLine());
    assertEquals("MOTD", in.readLine());
    assertEquals("MOTD", in.readLine());
    assertTrue(log(server).contains("WRITER: WHOIS bob\n"));
    assertEquals("", field.getText());

    // Up steps back from the newest entry and stops at the oldest. Only two entries come back, so
    // the empty line and the repeated MOTD were not stored separately.
    press(field, KeyEvent.VK_UP, 0);
    assertEquals("MOTD", field.getText());
    press(field, KeyEvent.VK_UP, 0);
    assertEquals("WHOIS bob", field.getText());
    press(field, KeyEvent.VK_UP, 0);
    assertEquals("WHOIS bob", field.getText());
    // Down stops at the newest entry.
    press(field, KeyEvent.VK_DOWN, 0);
    assertEquals("MOTD", field.getText());
    press(field, KeyEvent.VK_DOWN, 0);
    assertEquals("MOTD", field.getText());
    // Ctrl-U clears the field and Ctrl-Y puts the cleared text back.
    press(field, KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK);
    assertEquals("", field.getText());
    press(field, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
    assertEquals("MOTD", field.getText());
  }

  /**
   * Calls the field's key listeners directly with a KEY_PRESSED event, bypassing the event queue,
   * so the effect can be checked straight away.
   */
  static void press(JTextField field, int key, int modifiers) {
    KeyEvent e = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener listener : field.getKeyListeners()) listener.keyPressed(e);
  }

  @Test public void repliesInTheServerLog() throws Exception {
    Server server = addServer();
    out.println(":srv 311 Espere bob ~b hote * :Bob Reel");
    out.println(":srv 319 Espere bob :#a @#b");
    out.println(":srv 313 Espere bob :is an IRC operator");
    out.println(":srv 301 Espere bob :parti manger");
    out.println(":srv 312 Espere bob irc.example :Serveur: le seul");
    out.println(":srv 317 Espere bob 42 1000000000 :seconds idle, signon time");
    out.println(":srv 318 Espere bob :End of WHOIS list");
    out.println(":srv 352 Espere #a ~b hote srv bob H :0 Bob Reel");
    // A private message to the client's nick is logged as "bob>> ".
    out.println(":bob!~b@hote PRIVMSG Espere :salut: toi");
    // The test waits for the last line sent and then checks the earlier ones, relying on lines
    // being handled in the order they arrive.
    waitFor(() -> log(server).contains("bob>> salut: toi\n"));
    String log = log(server);
    // The 317 idle count of 42 shows as "42 secondes". The signon time is only checked up to the
    // "DEPUIS:" prefix. The 352 WHO reply is logged unchanged after "Who(): ".
    for (String line : new String[] {"==== bob!~b@hote =", "IRCNAME:\tBob Reel", "CHANNELS: #a @#b",
        "bob est un IRCOP", "AWAY:\t\t bob parti manger", "SERVEUR:\tirc.example (Serveur: le seul)",
        "IDLE:\t\t 42 secondes", "DEPUIS:\t ", "======================================",
        "Who(): :srv 352 Espere #a ~b hote srv bob H :0 Bob Reel"})
      assertTrue(line, log.contains(line));
  }

  @Test public void selectingANodeShowsItsPanel() throws Exception {
    Server server = addServer();
    JTree tree = (JTree) find(gui, x -> x instanceof JTree);
    // Row 0 is the root and row 1 is the new server. Selecting a row puts that node's panel on the
    // right side of the split pane.
    tree.setSelectionRow(1);
    assertSame(server.getRightPane(), gui.p.getRightComponent());
    tree.setSelectionRow(0);
    assertSame(gui.espere.getRightPane(), gui.p.getRightComponent());
  }
}
