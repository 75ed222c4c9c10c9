package net.torvino.espere;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IRCStringTest {

  @Test public void trailingParameterIsTheWholeMessage() {
    IRCString s = new IRCString(":bob!~b@hote PRIVMSG #test ::) a: b");
    assertEquals(IRCString.PUBMSG, s.type);
    assertEquals("bob", s.nick);
    assertEquals("#test", s.dest);
    assertEquals(":) a: b", s.message);
    assertEquals("", new IRCString(":bob!~b@hote JOIN #test").message);
    assertEquals(IRCString.AUTRE, new IRCString(":bob!~b@hote PRIVMSG #test :@op").type);
    assertEquals(IRCString.PRIVMSG, new IRCString(":bob!~b@hote PRIVMSG Espere :!play").type);
  }

  @Test public void dccSendSize() {
    assertEquals(1234, new IRCString(":bob!~b@hote PRIVMSG Espere :\u0001DCC SEND a.mp3 2130706433 5000 1234\u0001").taille);
  }

  @Test public void newIRCStringSplitsALine() {
    IRCString s = new IRCString("");
    s.newIRCString(":bob!~b@hote PRIVMSG #test :salut");
    assertEquals("bob ~b hote PRIVMSG [#test]", s.nick + " " + s.user + " " + s.host + " " + s.command + " " + s.params);
    s.newIRCString(":srv MODE #test +o bob");
    assertEquals("srv null [#test, +o, bob]", s.nick + " " + s.user + " " + s.params);
  }
}
