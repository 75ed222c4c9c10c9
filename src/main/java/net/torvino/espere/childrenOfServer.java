package net.torvino.espere;

import java.util.Enumeration;

/** an Enumeration for all kind of children for a server */
class childrenOfServer implements Enumeration {

	/** parent of all children of this enumeration */
    private Server parent;

	/** Index of loop */
    private int i = 0; // index of enum

	/** Constructor: Give the parent of children */
	childrenOfServer(Server p) {parent = p;}
	
	/** Do we have again one to return ? */
	public boolean hasMoreElements() {
        // Sizes are read again on each call, so channels or bots added or removed during the loop
        // shift the indexes.
        return(i < parent.channels.size() + parent.bots.size());
    }
    
	/** return next element */
    public Object nextElement() {
        
        if (i < parent.channels.size()) {
            return(parent.channels.get(i++));
        }
        if (i < parent.channels.size() + parent.bots.size()) {
            // Bots come after channels: with 3 channels, i = 4 gives bot 1.
            return(parent.bots.get(i++ - parent.channels.size()));
        }
        
        // Past the end this returns null instead of throwing.
        return(null);
	}
}
