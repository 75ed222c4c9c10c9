/*
 * Handles the join-channel frame's buttons by action command. "submit" joins the typed channel
 * with the typed key, if a channel name was given, and hides the frame either way. "reset" clears
 * both fields, and "cancel" only hides the frame.
 */
package net.torvino.espere;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerJoinChannelActionListener implements ActionListener {
  ServerJoinChannelFrame parent;

  ServerJoinChannelActionListener(ServerJoinChannelFrame frame) {
    parent = frame;
  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if(command.equals("submit")) {
     // The key comes from a password field; an empty field yields an empty string, not null.
     if(! parent.channelField.getText().equals("")) parent.parent.joinChannel(parent.channelField.getText(), new String(parent.keyField.getPassword()));
     parent.setVisible(false);
    }
    else if(command.equals("reset")) {
      parent.channelField.setText("");
      parent.keyField.setText("");
    }
    else if(command.equals("cancel")) {
      parent.setVisible(false);
    }
  }
  
}
