/*
 * Edits two preferences, the IRC nick and the download directory, in a two-column form. Its fields
 * are filled from the shared GUI.prefs when the window is built, so GUI.prefs must already exist
 * at that moment. Sauver writes the fields back to prefs and hides the window. Annuler, any other
 * button, or closing the window goes through cancel(), which restores the fields from prefs before
 * hiding, so reopening shows the stored values.
 */
package net.torvino.espere;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ConfigWindow extends JFrame implements ActionListener
{
	private JTextField nickField;
	private JTextField downloadDirField;

	ConfigWindow()
	{
		super("Configuration de Espere");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		Container pane = this.getContentPane();
		pane.setLayout( new GridLayout(0,2) );

		pane.add(new JLabel("Nick (nom) sur IRC: " ) );
		nickField = new JTextField( GUI.prefs.get("nick") );
		pane.add(nickField);

		pane.add(new JLabel("R\u00e9pertoire o\u00f9 on stocke les fichiers") );
		downloadDirField = new JTextField( GUI.prefs.get("download_dir") );
		pane.add(downloadDirField);

		// Fills the left cell of the last row so that the button panel lands in the right column.
		pane.add(new JPanel()); // vide

		JPanel p = new JPanel();
		JButton b;
		b = new JButton("Sauver"); b.addActionListener(this); p.add(b);
		b = new JButton("Annuler"); b.addActionListener(this); p.add(b);
		pane.add(p);

		pack();
	}

	/**
	 * Sauver keeps both fields in GUI.prefs, in memory only; Annuler is cancel().
	 */
	public void actionPerformed(ActionEvent e)
	{
		if( e.getActionCommand().equals("Sauver") )
		{
			GUI.prefs.set("nick", nickField.getText());
			GUI.prefs.set("download_dir", downloadDirField.getText());
			setVisible(false);
		}
		else
			cancel();
	}

	/* remet les champs aux valeurs des prefs */
	void cancel()
	{
		nickField.setText( GUI.prefs.get("nick") );
		downloadDirField.setText( GUI.prefs.get("download_dir") );
		setVisible(false);
	}

}
