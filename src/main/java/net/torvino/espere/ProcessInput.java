/*
 * Handles one line received from the server, parsed by IRCString, on behalf of the owning Server.
 * Topic replies and TOPIC events set the matching Channel's topic, and WHOIS replies are written
 * to the server log. The end of the MOTD marks the session ready, and a nick clash picks a new
 * nick. Private and channel messages are logged, and our own JOIN or PART toggles the channel's
 * joined state. Channel lookups that fail are caught and passed to dbg three parents up, so one
 * bad line never stops the reading thread.
 */
package net.torvino.espere;

import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

class ProcessInput {
  Server parent;
  
  /**
   * All work happens here, and the object keeps only the Server reference; Server.commande creates
   * one per line and discards it.
   */
  ProcessInput(Server p, String input) {
    parent = p;
    IRCString verif = new IRCString(input);
    if(verif.type == IRCString.SERVER) {
      // 332 RPL_TOPIC, 331 RPL_NOTOPIC
      if((verif.taille == 332) || (verif.taille == 331)) {
        // For ':srv 332 me #chan :text', skipping ':srv', '332' and 'me' leaves '#chan'.
        StringTokenizer stringTokenizer = new StringTokenizer(verif.raw);
        // The fourth token is the channel.
        for(int i=0; i < 3; i++) stringTokenizer.nextToken();
        try {
          parent.getChannelByName(stringTokenizer.nextToken()).setTopic(verif.message);
        }
        catch (Exception e) {
          parent.parent.parent.dbg(e);
        }
      }
      // RPL_WHOISUSER
      if(verif.taille == 311) {
        StringTokenizer stringTokenizer = new StringTokenizer(verif.raw);
        for(int i=0; i < 3; i++) stringTokenizer.nextToken();
        // ':srv 311 me bob b ~host * :Real Name' skips ':srv 311 me' and builds 'bob!b@~host'.
        String who = stringTokenizer.nextToken() + "!"
                    +stringTokenizer.nextToken() + "@"
                    +stringTokenizer.nextToken();
        log("==== "+who+" =");
        log("IRCNAME:\t"+verif.message);
        return;
      }
      
      // RPL_WHOISCHANNELS
      if(verif.taille == 319) {
        log("CHANNELS: " + verif.message);
        return;
      }

      // RPL_WHOISOPERATOR
      if(verif.taille == 313) {
        StringTokenizer stringTokenizer = new StringTokenizer(verif.raw);
        // The fourth token is the operator's nick.
        for(int i=0; i < 3; i++) stringTokenizer.nextToken();
        log(stringTokenizer.nextToken()+" est un IRCOP");
        return;
      }

      // RPL_AWAY
      if(verif.taille == 301) {
        StringTokenizer stringTokenizer = new StringTokenizer(verif.raw);
        for(int i=0; i < 3; i++) stringTokenizer.nextToken();
        log("AWAY:\t\t "+stringTokenizer.nextToken()+" "+verif.message);
        return;
      }

      // RPL_WHOISSERVER
      if(verif.taille == 312) {
        StringTokenizer stringTokenizer = new StringTokenizer(verif.raw);
        // Four tokens are skipped here because the queried nick comes before the server name, as
        // in ':srv 312 me bob irc.server :info'.
        for(int i=0; i < 4; i++) stringTokenizer.nextToken();
        log("SERVEUR:\t"+stringTokenizer.nextToken()+" ("+verif.message+")");
        return;
      }

      // RPL_WHOISIDLE
      if(verif.taille == 317) {
        StringTokenizer stringTokenizer = new StringTokenizer(verif.raw);
        // After the nick come the idle seconds and then the signon time, in seconds.
        for(int i=0; i < 4; i++) stringTokenizer.nextToken();
        log("IDLE:\t\t "+stringTokenizer.nextToken()+" secondes");
        try {
          // Appending "000" turns seconds into the milliseconds Date expects; for example, 12
          // becomes 12000. A value that is not a number skips this line.
          log("DEPUIS:\t "+DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(new Date(Long.parseLong(stringTokenizer.nextToken()+"000"))));
        }
        catch(NumberFormatException nfe) {
        }
        return;
      }

      // RPL_ENDOFWHOIS
      if(verif.taille == 318) {
        log("======================================");
        return;
      }

      // RPL_WHOREPLY
      if(verif.taille == 352) {
        log("Who(): "+verif.raw);
        return;
      }

      // 376 RPL_ENDOFMOTD, 422 ERR_NOMOTD
      if((verif.taille == 376) || (verif.taille == 422))  {
        log("Le Serveur est pret");
        // setConnected also relabels the server's button to offer disconnecting.
        parent.setConnected(true);
        return;
      }
      
      // ERR_NICKNAMEINUSE
      if(verif.taille == 433) {
        // Retries with the current nick followed by a number from -999 to 999.
        parent.setNick();
        return;
      }
      
      // RPL_NAMREPLY
      if(verif.taille == 353) {
        // Name lists are dropped silently.
        return;
      }
    }
    
    if(verif.type == verif.PRIVMSG) {
      log(verif.nick+">> "+verif.message);
      return;
    }
    
    if(verif.type == verif.PUBMSG) {
      // The server log shows "<nick#chan> text", because a PUBMSG dest always starts with '#'; the
      // channel's own log leaves out the channel name.
      log("<"+verif.nick+verif.dest+"> "+verif.message);
      try {
        parent.getChannelByName(verif.dest).log("<"+verif.nick+"> "+verif.message);
      }
      catch (Exception e) {
        parent.parent.parent.dbg(e);
      }
      return;
    }
    
    
    if(verif.type == verif.TOPIC) {
      try {
        parent.getChannelByName(verif.dest).setTopic(verif.message);
      }
      catch (Exception e) {
        parent.parent.parent.dbg(e);
      }
    }
    
    if(verif.type == verif.PART) {
      setJoined(verif, false);
    }
    
    if(verif.type == verif.JOIN) setJoined(verif, true);
    
    if(verif.type == verif.DCCSEND) {
      return;
    }

  }
  
  /**
   * Only our own nick's JOIN or PART changes the channel's state; the channel comes as a
   * parameter or after the colon.
   */
  private void setJoined(IRCString verif, boolean state) {
    // parent.nick is updated by setNick, so after a 433 retry the new nick is the one matched.
    if(! parent.nick.equals(verif.nick)) return;
    try {
      // ':me!u@h JOIN :#chan' has no token after the verb, so dest is empty and the channel is the
      // message; ':me!u@h PART #chan :bye' gives dest '#chan'.
      parent.getChannelByName(verif.dest.equals("") ? verif.message : verif.dest).setJoined(state);
    }
    catch (Exception e) {
      parent.parent.parent.dbg(e);
    }
  }
  
  /**
   * Writes to the owning server's status area.
   */
  private void log(String data) {
    parent.log(data);
  }
}
