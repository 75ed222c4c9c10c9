/*
 * Builds the add-server window inside the titled panel of AdderFrame: a two-column grid with
 * hostname and port fields prefilled from Constantes, then a row of three buttons. Each button
 * carries an action command (submit, reset, cancel) and shares one EspereAddServerActionListener.
 * That listener reads the protected fields and calls back into the Espere root through parent. The
 * window is built hidden and packed, and Espere shows it from its button.
 */
package net.torvino.espere;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/*
 * Fenetre d'ajout de serveur: hostname et port
 * */

class EspereAddServerFrame extends AdderFrame
{
	private Server nouveau;

	protected Espere parent;
	protected JTextField hostnameField;
	protected JTextField portField;
	private EspereAddServerActionListener myActionListener;

	EspereAddServerFrame( Espere parent )
	{
		super("Ajouter un serveur");

		this.setVisible(false);
		this.parent = parent;
		myActionListener
			= new EspereAddServerActionListener( this );

		/* Le
		 * contenu */
		JPanel fields = new JPanel();
		JPanel panel = this.getPane();
		JButton b;
		JLabel label;

		fields.setLayout(new GridLayout(0,2));
		label = new JLabel("Nom du serveur :",
				SwingConstants.RIGHT);
		// A submit with an empty field puts the same default back.
		hostnameField = new JTextField(Constantes.DefaultServer, 15);
		fields.add(label);
		fields.add(hostnameField);

		label = new JLabel("Port du serveur :",
				SwingConstants.RIGHT);
		// The port stays a string and is passed on without checking.
		portField = new JTextField(Constantes.DefaultPort,5);
		fields.add(label);
		fields.add(portField);

		panel.add(fields);
		/* LES BOUTONS MAINTENANT */
		fields = new JPanel();
		fields.setLayout(new BoxLayout(fields, BoxLayout.X_AXIS));

		b = new JButton("Ajouter");
		b.setToolTipText("Ajouter le serveur");
		b.addActionListener(myActionListener);
		// Alt+A, Alt+E and Alt+F trigger the three buttons from the keyboard; the listener
		// dispatches on the command set just below, not on the button label.
		b.setMnemonic(KeyEvent.VK_A);
		b.setActionCommand("submit");
		fields.add(b);

		b = new JButton("Effacer");
		b.setToolTipText("Effacer le formulaire");
		b.addActionListener(myActionListener);
		b.setMnemonic(KeyEvent.VK_E);
		b.setActionCommand("reset");
		fields.add(b);

		b = new JButton("Fermer");
		b.setToolTipText("Fermer la fenetre");
		b.addActionListener(myActionListener);
		b.setMnemonic(KeyEvent.VK_F);
		b.setActionCommand("cancel");
		fields.add(b);

		panel.add(fields);

		this.pack();
	}
}
