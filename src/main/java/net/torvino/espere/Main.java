/*
 * Starts the GUI, either as a standalone program or as an applet.
 */
package net.torvino.espere;

import javax.swing.JApplet;

public class Main extends JApplet {
  public static void main(String[] args) {
    new GUI();
  }

  public void init() {
    new GUI(this);
  }
}
