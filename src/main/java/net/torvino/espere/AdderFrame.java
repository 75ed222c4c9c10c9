package net.torvino.espere;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/*
 * AdderFrame: cree une fenetre avec un cadre et un titre et un sous-panneau
 * */
class AdderFrame extends JFrame
{
	/**
	 * Inner panel that subclasses fill through getPane(); it stacks its children vertically inside
	 * a 10-pixel margin.
	 */
	private JPanel panel;
	
	AdderFrame(String titre)
	{
		super(titre);
		
		//cree les panneaux
		panel = new JPanel();
		JPanel externPanel = new JPanel();
		JPanel titlePanel = new JPanel();
		
		//remplit le panneau prive
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		//remplit le panneau externe
		titlePanel.add(panel);
		// The titled border wraps the inner panel, and externPanel adds a further 3-pixel margin
		// outside it.
		titlePanel.setBorder(BorderFactory.createTitledBorder(titre));
		
		//remplit le panneau le plus externe
		externPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		externPanel.add(titlePanel);
		
		getContentPane().add(externPanel);
	}
	
	public JPanel getPane()
	{
		return panel;
	}
}
