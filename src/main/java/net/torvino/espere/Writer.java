package net.torvino.espere;

import java.io.PrintWriter;

/** Writer: write lines to the server output
 * General idea: useful just to log when a message goes.
 */
public class Writer {

    /** Parent: Where i'm writing. */
	Server parent;
    
    PrintWriter dos;

	/** Constructor: Just store arguments. */
	public Writer(Server parentP, PrintWriter dosP) {
        parent = parentP;
        dos = dosP;
    }

	/** To write = to print.  According to argument, log or not. */
	public void send(String s, boolean silent) {
        // A silent line is not logged; the line is sent in both cases.
        if(!silent) log(s);
        dos.println(s);
    }
    public void send(String s) {
		// By default every line is logged.
		send(s, false);
    }
    
	/** Log through the parent server */
    public void log(String line) {
        parent.log("WRITER: " + line);
    }
}
