/*
 * Runs as its own thread and reads server lines until end of stream or an I/O error. PING lines
 * are answered straight away with a PONG. Lines starting with ':' go to Server.commande, bare
 * NOTICE lines are dropped, and anything else goes to the server log. At end of stream it marks
 * the server disconnected, and the stream is closed in every case.
 */
package net.torvino.espere;

import java.io.BufferedReader;
import java.io.IOException;


public class Reader extends Thread {
    Server parent;
    BufferedReader in ;
    public Reader(Server serveur, BufferedReader _in) {
        super("Reader de "+serveur.getHostname());
        parent = serveur;
        in = _in;
    }
    
    protected void log(String msg) {
      parent.log("READER: "+msg);
    }
    
    public void run() {
        try {

            while (true) {
                String line = in.readLine();
                if (line == null) {
                    log("Le serveur a fermé la connexion");
                    parent.setConnected(false);
                    return;
                } else {
                    if (line.startsWith("PING")) {
                        log("PING? PONG!");
                        // Keeps everything after the first four characters, so 'PING :abc' is
                        // answered with 'PONG :abc'.
                        parent.writer.send("PONG" + line.substring(4), true);
                    } else {
                      if(line.startsWith(":")) {
                        parent.commande(line);
                      }
                      else if(line.startsWith("NOTICE")) {
                      }
                      else {
                        log(line);
                      }
                        
                    }
                }
            }         
        } catch (IOException e) {
            log("ERREUR: " + e);
        } finally {
          try {
            if (in != null) in.close();
          } catch (IOException ignore) { }
        }
    }
}
