package net.torvino.espere;

import javax.swing.JApplet;

/**
 * Runs standalone through main, or as an applet through init.
 */
public class Main extends JApplet {
  public static void main(String[] args) {
    GUI g = new GUI();
  }

  public void init() {
    GUI g = new GUI(this);
  }
}
