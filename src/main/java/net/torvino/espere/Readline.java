/*
 * Command history for a text field: a Vector of strings plus a cursor. add stores non-empty lines
 * that differ from the last one, keeps at most 1000 and moves the cursor past the end. previous
 * and next step the cursor. A one-line buffer backs the Ctrl-U cut and Ctrl-Y paste that
 * getKeyListener wires up.
 */
package net.torvino.espere;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;



class Readline extends Vector {
  private int count = 0;
  private String buffer = "";

  public void add(String line) {
    if(line.compareTo("") == 0) return;
    // Only consecutive duplicates are skipped; the same line can still appear twice if another
    // line lies between.
    if((size() > 0) && (line.compareTo((String) lastElement()) == 0)) return;

    super.add(line);

    // Adding the 1001st line drops the oldest one, so the size stays at 1000.
    if(size() > 1000) remove(0);

    // The cursor sits one past the newest entry, so the first previous() returns the newest line.
    count = size();
  }

  public String previous() {
    // At the oldest entry this returns empty, and the listener then leaves the field unchanged.
    if(count == 0) return "";

    count--;
    return (String) elementAt(count);
  }

  public String next() {
    // With 3 entries, next only moves from count 0 or 1; at the newest entry, or past it, it
    // returns empty and the field keeps its text.
    if(count > (size()-2)) return "";
    count++;
    return (String) elementAt(count);
  }

  public void debug() {
    String dbg="count: "+count+"\n"+"size: "+size()+"\n";
    for(int i=0; i < size(); i++) {
      dbg+=" "+i+": "+elementAt(i)+"\n";
    }
    System.out.println(dbg);
  }

  public void setBuffer(String buffer) {
    this.buffer = buffer;
  }

  public String getBuffer() {
    return buffer;
  }

  public static KeyListener getKeyListener(final JTextField textField, final Readline readline) {
    KeyListener listener = new KeyListener() {
      public void keyPressed(KeyEvent e) {

        int code = e.getKeyCode();
        int modcode = e.getModifiers();
        
        if(code == KeyEvent.VK_UP) {
          String newtxt = readline.previous();
          if(newtxt.compareTo("") != 0) {
            textField.setText(newtxt);
          }
        }
        else if(code == KeyEvent.VK_DOWN) {
          String newtxt = readline.next();
          if(newtxt.compareTo("") != 0) {
            textField.setText(newtxt);
          }
        }
        else if((code == KeyEvent.VK_U) && (modcode == InputEvent.CTRL_MASK)) {
          readline.setBuffer(textField.getText());
          textField.setText("");
        }
        
        else if((code == KeyEvent.VK_Y) && (modcode == InputEvent.CTRL_MASK)) {
          // Ctrl-Y appends the saved text to what is already typed rather than replacing it.
          textField.setText(textField.getText()+readline.getBuffer());
        }
      }
      
      public void keyTyped(KeyEvent e) {
      }
      
      public void keyReleased(KeyEvent e) {
      }
    };
    return listener;
  }

}
