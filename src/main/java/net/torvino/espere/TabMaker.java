package net.torvino.espere;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** For parts of Option Frame, a constructor that defines panels. */
class TabMaker extends JPanel {
    /**
     * Inner panel that callers fill through getPane(); it sits inside two bordered wrappers.
     */
    JPanel panel = new JPanel();

	/** Constructor: Gives a panel where to write controls */
    TabMaker(String title) {
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        
        // a panel
        JPanel mainPanel = new JPanel();
        // Margin of 10 pixels above and below and 5 on each side.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));

        // a panel with a border
        JPanel borderPanel = new JPanel();
        borderPanel.setBorder(BorderFactory.createTitledBorder(title));
        // A fixed preferred size gives every tab the same size, whatever controls it holds.
        borderPanel.setPreferredSize(new Dimension(530, 350));

        // add panel to main panel
        mainPanel.add(panel);

        // add main panel to borderPanel, and add result to this
        borderPanel.add(mainPanel);
        add(borderPanel);
        
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    }
    
	/** Gives the panel where to write controls */
    public JPanel getPane() {return(panel);}

}
