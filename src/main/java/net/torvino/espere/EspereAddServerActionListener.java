/*
 * Handles the three buttons of the add-server window by action command: cancel hides it, reset
 * empties both fields, and submit adds the server.
 */
package net.torvino.espere;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ESPERE ADD SERVER LISTENER: listener associée au panneau d'ajout de serveur
 */

class EspereAddServerActionListener implements ActionListener
{
	EspereAddServerFrame parent;
	EspereAddServerActionListener( EspereAddServerFrame mere )
	{
		this.parent = mere;
	}

	public void actionPerformed(ActionEvent ae)
	{
		String action = ae.getActionCommand();

		if( action.equals("cancel") )
		{
			parent.setVisible(false);
			return;
		}

		if( action.equals("reset") )
		{
			parent.hostnameField.setText("");
			parent.portField.setText("");
			return;
		}

		if( action.equals("submit") )
		{
			// An empty field is refilled with its default and the submit stops there. With both
			// fields empty, the first click restores the host, the second restores the port, and
			// the third adds the server.
			if( parent.hostnameField.getText().equals("") )
			{
				parent.hostnameField.setText(Constantes.DefaultServer);
				return;
			}
			
			if( parent.portField.getText().equals("") )
			{
				parent.portField.setText(Constantes.DefaultPort);
				return;
			}

			/* La va que tout est ok ^_^ */
			parent.parent.newServer( parent.hostnameField.getText(),
					parent.portField.getText() );
			parent.setVisible(false);
			return;
		}
			
	}
}
