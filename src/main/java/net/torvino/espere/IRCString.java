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

  IRCString(String line) {
    if(line.compareTo("") == 0) return;
    raw = line;
    String verbe;
    // The message is all that follows the first " :", colons included; a host may hold colons.
    int deuxPoints = line.indexOf(" :");
    StringTokenizer msg = new StringTokenizer(deuxPoints < 0 ? line.substring(1) : line.substring(1, deuxPoints));
    message = deuxPoints < 0 ? "" : line.substring(deuxPoints + 2);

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

  void newIRCString(String line) {
    params = new Vector();
    raw = line;
    String rest = line;
    
    if(rest.startsWith(":")) {
      Pattern prefix_re = Pattern.compile("^:([^ ]+)");
      Matcher matcher = prefix_re.matcher(rest);
      matcher.find();
      prefix = matcher.group(1);
      Pattern nick_re = Pattern.compile("^([^!@$]+)");
      matcher = nick_re.matcher(prefix);
      matcher.find();
      nick = matcher.group(1);
      Pattern user_re = Pattern.compile("!([^@]+)");
      matcher = user_re.matcher(prefix); 
      user = matcher.find() ? matcher.group(1) : null; 
      Pattern host_re = Pattern.compile("@(.*)");
      matcher = host_re.matcher(prefix); 
      host = matcher.find() ? matcher.group(1) : null;  

      Pattern sansprefix_re = Pattern.compile(" +(.*)");
      matcher = sansprefix_re.matcher(rest);
      matcher.find();
      rest = matcher.group(1);
      
    }
    
    Pattern command_re = Pattern.compile("^([^ ]+)");
    Matcher matcher = command_re.matcher(rest);
    matcher.find();
    command = matcher.group(1);
    try {
      cmd = Integer.parseInt(command);
    }
    catch (NumberFormatException nfe) {
      cmd = AUTRE;
    }
    Pattern notcommand_re = Pattern.compile(" +(.*)");
    matcher = notcommand_re.matcher(rest);
    rest = matcher.find() ? matcher.group(1) : "";
    
    while(rest.length() > 0 && ! rest.startsWith(":")) {
      Pattern param_re = Pattern.compile("^([^ ]+)");
      matcher = param_re.matcher(rest);
      matcher.find();
      params.add(matcher.group(1));
      Pattern whatsleft_re = Pattern.compile("^[^ ]+ (.*)");
      matcher = whatsleft_re.matcher(rest);
      rest = matcher.find() ? matcher.group(1) : "";
    }
    message = rest;
  } 
}
