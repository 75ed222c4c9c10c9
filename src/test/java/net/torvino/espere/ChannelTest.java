/*
 * Tests joining a channel and exchanging messages on it. The join dialog is opened from a server's
 * panel, and the fake server reads the JOIN line it produces. The fake server then writes lines
 * back, and each test polls the channel's topic field, its log and its joined flag. Every test
 * first connects a server through addServer, because the dialog and the channel live under that
 * server.
 */
package net.torvino.espere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.Test;

public class ChannelTest extends EspereTestCase {
  Server server;

  /**
   * Clicks the join button on the server panel, then returns the first visible
   * ServerJoinChannelFrame among all open frames. The get() call throws if no frame is visible, so
   * the click has to show the frame before it returns.
   */
  ServerJoinChannelFrame openJoinFrame() {
    button(server.getRightPane(), "/join #channel").doClick();
    return (ServerJoinChannelFrame) Arrays.stream(Frame.getFrames())
        .filter(f -> f instanceof ServerJoinChannelFrame && f.isVisible()).findFirst().get();
  }

  /**
   * Shared setup that joins #test with an empty key, which is why the JOIN line ends in a space.
   * The returned channel is child 0 because it is the only channel this server has joined.
   */
  Channel join() throws Exception {
    server = addServer();
    ServerJoinChannelFrame frame = openJoinFrame();
    frame.channelField.setText("#test");
    button(frame, "Joindre").doClick();
    assertEquals("JOIN #test ", in.readLine());
    return (Channel) server.getChildAt(0);
  }

  @Test public void joinAChannel() throws Exception {
    server = addServer();
    ServerJoinChannelFrame frame = openJoinFrame();
    // The dialog opens with "#console" already filled in as the channel name.
    assertEquals("#console", frame.channelField.getText());
    frame.keyField.setText("cle");
    button(frame, "Effacer").doClick();
    assertEquals("", frame.channelField.getText());
    assertEquals("", new String(frame.keyField.getPassword()));
    // With the name cleared, Joindre hides the dialog without adding a channel. Nothing is written
    // to the socket either, since the next line read is the later JOIN.
    button(frame, "Joindre").doClick();
    assertFalse(frame.isVisible());
    assertEquals(0, server.getChildCount());

    frame = openJoinFrame();
    frame.channelField.setText("#test");
    frame.keyField.setText("cle");
    button(frame, "Joindre").doClick();
    // The key goes out as the second JOIN parameter.
    assertEquals("JOIN #test cle", in.readLine());
    assertEquals("#test", gui.arbreModel.getChild(server, 0).toString());
    assertTrue(log(server).contains("#test added successfully."));

    frame = openJoinFrame();
    button(frame, "Fermer").doClick();
    assertFalse(frame.isVisible());
  }

  @Test public void topicRepliesAndChanges() throws Exception {
    Channel channel = join();
    // Reply 332 sets the topic, and so do a TOPIC command and reply 331. In each case the field
    // gets everything after the first " :", colons included.
    out.println(":srv 332 Espere #test :Bienvenue: ici on parle");
    waitFor(() -> channel.topic.getText().equals("Bienvenue: ici on parle"));
    out.println(":bob!~b@hote TOPIC #test :nouveau: sujet");
    waitFor(() -> channel.topic.getText().equals("nouveau: sujet"));
    out.println(":srv 331 Espere #test :No topic is set");
    waitFor(() -> channel.topic.getText().equals("No topic is set"));
  }

  @Test public void talkOnceJoined() throws Exception {
    Channel channel = join();
    // The input field is the first text field found that is not the topic field.
    JTextField field = (JTextField) find(channel.getRightPane(), x -> x instanceof JTextField && x != channel.topic);
    field.setText("perdu");
    field.postActionEvent();

    out.println(":bob!~b@hote JOIN :#test");
    out.println(":bob!~b@hote PRIVMSG #test :!play");
    // A prefix whose host is an IPv6 address, with colons in it, must still be split correctly.
    out.println(":bob!~b@2001:db8::1 PRIVMSG #test :salut Espere: voir http://exemple/page");
    waitFor(() -> log(channel).contains("<bob> salut Espere: voir http://exemple/page\n"));
    assertTrue(log(server).contains("<bob#test> salut Espere: voir http://exemple/page\n"));
    // A channel line starting with "!play" appears in neither log. A JOIN from another nick does
    // not mark the channel as joined.
    assertFalse(log(channel).contains("!play") || log(server).contains("!play"));
    assertFalse(channel.getJoined());

    // Only a JOIN carrying the client's own nick sets joined. The "perdu" typed before that point
    // never reaches the socket, since the next line read is the later PRIVMSG.
    out.println(":Espere!~espere@hote JOIN :#test");
    waitFor(() -> channel.getJoined());
    field.setText("salut: tous");
    field.postActionEvent();
    assertEquals("PRIVMSG #test :salut: tous", in.readLine());
    assertTrue(log(channel).contains("[Espere] salut: tous\n"));

    // A PART by the client's own nick clears joined again.
    out.println(":Espere!~espere@hote PART #test :a plus");
    waitFor(() -> !channel.getJoined());
  }
}
