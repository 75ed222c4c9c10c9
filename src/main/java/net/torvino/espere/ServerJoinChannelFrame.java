package net.torvino.espere;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** a frame that asks for name of the channel
 * to join and maybe a key for that channel.
 */
class ServerJoinChannelFrame extends AdderFrame {

    /** the field for channel's name */
    protected JTextField channelField;
    
    /** the field for channel's key */
    protected JPasswordField keyField;

    /** the server whom i'm given */
    protected Server parent;
    
    /** an action listener for buttons */
    private ServerJoinChannelActionListener myActionListener;
        
    /** Constructor */
    ServerJoinChannelFrame(Server parent) {

        // The window starts hidden; the caller decides when to show it.
        super("Joindre un channel");
        setVisible(false);

        // STORE SERVER
        this.parent = parent;

        // Initialize this listener
        myActionListener = new ServerJoinChannelActionListener(this);
        
        // define a left Panel, just a grid for 2 columns
        JPanel leftPanel = new JPanel();
        
        // our first pane for left and right panel
        JPanel pane = getPane();
        
        // set layout
        leftPanel.setLayout(new GridLayout(0, 2));
        
        // define name label and field
        JLabel label = new JLabel("Nom du channel (ex: #mp3):", SwingConstants.RIGHT);
        // The field is pre-filled with a default channel name.
        channelField = new JTextField(Constantes.DefaultChannel, 15);
        
        // add name to left panel
        leftPanel.add(label);
        // GridLayout(0, 2) fills row by row, so each label must be added right before its field to
        // stay beside it.
        leftPanel.add(channelField);
        
        // define key label and field
        label = new JLabel("Clée pour entrer (si besoin):", SwingConstants.RIGHT);
        keyField = new JPasswordField(15); 
        
        // add key to left panel
        leftPanel.add(label);
        leftPanel.add(keyField);
               
        // add left panel to first pane
        pane.add(leftPanel);
        
        // create a panel that will contains buttons
        JPanel buttonPane = new JPanel();
        // X_AXIS puts the buttons in a single row, in the order they are added.
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));

        // ok button
        JButton button = new JButton("Joindre");
        button.setToolTipText("Joindre le channel");
        button.addActionListener(myActionListener);
        // The mnemonic makes Alt+J press this button; each button uses a different letter.
        button.setMnemonic(KeyEvent.VK_J);
        // All three buttons share one listener, so this command string is the only thing that
        // tells it which button was pressed.
        button.setActionCommand("submit");
        buttonPane.add(button);

        // reset button
        button = new JButton("Effacer");
        button.setToolTipText("Effacer le formulaire");
        button.addActionListener(myActionListener);
        button.setMnemonic(KeyEvent.VK_E);
        button.setActionCommand("reset");
        buttonPane.add(button);

        // cancel button        
        button = new JButton("Fermer");
        button.setToolTipText("Fermer la fenetre");
        button.addActionListener(myActionListener);
        button.setMnemonic(KeyEvent.VK_F);
        button.setActionCommand("cancel");
        buttonPane.add(button);
        pane.add(buttonPane);
       
        // Called last so the frame is sized to fit every panel added above.
        pack();
    }


}
