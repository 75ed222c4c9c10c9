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
}
