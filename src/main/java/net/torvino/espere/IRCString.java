package net.torvino.espere;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IRCString {
  static final int AUTRE      = 0;
  static final int NOTICE     = 1;
  static final int SERVER     = 2;
  static final int PUBMSG     = 3;
  static final int PRIVMSG    = 4;
  static final int DCCSEND    = 5;
  static final int CTCP       = 6;
  static final int CONSOLE    = 7;
  static final int TOPIC      = 8;
  static final int JOIN       = 9;
  static final int PART       = 10;

  String mask;
  int type;
  String dest;
  int taille;
  String Taille;
  String raw;
  String fichier;
  String ip;
  String port;
  String prefix;
  String nick;
  String user;
  String host;
  String command;
  int    cmd;
  Vector params;

  String message;

  IRCString(String castor) {
    if(castor.compareTo("") == 0) return;
    raw = castor+"";
    String verbe;
    // The message is all that follows the first " :", colons included; a host may hold colons.
    int deuxPoints = castor.indexOf(" :");
    StringTokenizer msg = new StringTokenizer(deuxPoints < 0 ? castor.substring(1) : castor.substring(1, deuxPoints));
    message = deuxPoints < 0 ? "" : castor.substring(deuxPoints + 2);

    mask = msg.nextToken();
    verbe = msg.nextToken();

    try {
      taille = Integer.parseInt(verbe);
      type = SERVER;
      return;
    }
    catch(NumberFormatException nfe) {
    }
    
    try {
      dest = msg.hasMoreTokens() ? msg.nextToken() : "";
      StringTokenizer whois = new StringTokenizer(mask, "!");
      nick = whois.nextToken();
      whois = new StringTokenizer(whois.nextToken(), "@");
      user = whois.nextToken();
      host = whois.nextToken();
    }
    catch(NoSuchElementException e) {
    }
    
    if(verbe.compareTo("TOPIC") == 0){
      type = TOPIC;
      return;
    }
    
    if(verbe.compareTo("JOIN") == 0){
      type = JOIN;
      return;
    }
    
    if(verbe.compareTo("PART") == 0) {
      type = PART;
      return;
    }
    if(verbe.compareTo("PRIVMSG") == 0) {
      if(dest.startsWith("#")) {
        if(message.startsWith("!") || message.startsWith("@")) {
          type = AUTRE;
          return;
        }
        type = PUBMSG;
        return;
      }
      if(!message.startsWith("\001")) {
        type = PRIVMSG;
        return;
      }
      StringTokenizer dcc =  new StringTokenizer(message);
      if(!(dcc.nextToken().compareTo("\u0001DCC") == 0)) {
        type = CTCP;
        return;
      }
      if(dcc.nextToken().compareTo("SEND") == 0) {
        type = DCCSEND;
        fichier = dcc.nextToken();
        ip = dcc.nextToken();
        port = dcc.nextToken();
        Taille = dcc.nextToken();
        
        try {
          Taille = Taille.replace("\u0001", "");
          taille = Integer.parseInt(Taille);
        }
        catch (NumberFormatException ne) {
          taille = 83048;
        }
        return;
      }
      type = CTCP;
      return;
    }
    if(verbe.compareTo("NOTICE") == 0) {
      type = NOTICE;
      return;
    }
    type = AUTRE;
  }

  void newIRCString(String dimbelby) {
    params = new Vector();
    raw = new String(dimbelby);
    String palpatine = new String(dimbelby);
    
    if(palpatine.startsWith(":")) {
      Pattern prefix_re = Pattern.compile("^:([^ ]+)");
      Matcher matenraye = prefix_re.matcher(palpatine);
      matenraye.find();
      prefix = matenraye.group(1);
      Pattern nick_re = Pattern.compile("^([^!@$]+)");
      matenraye = nick_re.matcher(prefix);
      matenraye.find();
      nick = matenraye.group(1);
      Pattern user_re = Pattern.compile("!([^@]+)");
      matenraye = user_re.matcher(prefix); 
      user = matenraye.find() ? matenraye.group(1) : null; 
      Pattern host_re = Pattern.compile("@(.*)");
      matenraye = host_re.matcher(prefix); 
      host = matenraye.find() ? matenraye.group(1) : null;  

      Pattern sansprefix_re = Pattern.compile(" +(.*)");
      matenraye = sansprefix_re.matcher(palpatine);
      matenraye.find();
      palpatine = matenraye.group(1);
      
    }
    
    Pattern command_re = Pattern.compile("^([^ ]+)");
    Matcher matenraye = command_re.matcher(palpatine);
    matenraye.find();
    command = matenraye.group(1);
    try {
      cmd = Integer.parseInt(command);
    }
    catch (NumberFormatException fornicator) {
      cmd = AUTRE;
    }
    Pattern notcommand_re = Pattern.compile(" +(.*)");
    matenraye = notcommand_re.matcher(palpatine);
    palpatine = matenraye.find() ? matenraye.group(1) : "";
    
    while(palpatine.length() > 0 && ! palpatine.startsWith(":")) {
      Pattern param_re = Pattern.compile("^([^ ]+)");
      matenraye = param_re.matcher(palpatine);
      matenraye.find();
      params.add(matenraye.group(1));
      Pattern whatsleft_re = Pattern.compile("^[^ ]+ (.*)");
      matenraye = whatsleft_re.matcher(palpatine);
      palpatine = matenraye.find() ? matenraye.group(1) : "";
    }
    message = palpatine;
  } 
}
