package net.torvino.espere;

import javax.swing.JComponent;

/**
 * Lets callers get a frame's main component without knowing its class.
 */
public interface WithPanel {
    /** Ok, this is a bit ugly to have a lot of objects (frames,...)
        with a getRightPane method that gives one of the main
        components of the frame, so i define an interface for that. */
    public JComponent getRightPane();
}
