/*
 * Acts as the root of the navigation tree and as the main control panel. Its children are the
 * Server nodes kept in the servers vector, which backs every tree query (count, index, child,
 * enumeration), so the tree shows additions once its model is reloaded. The panel offers a button
 * that shows the add-server window and a message area fed by log(). newServer creates and starts a
 * Server, appends it, reloads the GUI's tree model and logs the result.
 */
package net.torvino.espere;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Espere implements
javax.swing.tree.MutableTreeNode,
WithPanel,
Constantes

{
	Vector servers;
	JScrollPane p;
	EspereAddServerFrame addServer;
	GUI parent;
	JTextArea status;

	Espere(GUI parent)
	{
		this.parent = parent;
		this.servers = new Vector();
		p = new JScrollPane( createPanel() );
		addServer = new EspereAddServerFrame( this );
	}

	protected JPanel createPanel()
	{
		PanelMaker pm = new PanelMaker( "Panneau de controle principal" );

		/* Panneau d'actions */
		JPanel r;
		JButton b;

		r = new JPanel();
		b = new JButton("Ajouter un serveur");
		b.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addServer.setVisible(true);
			}
		} );
		r.add(b);

		pm.addTab("Actions disponibles", r  );
		r = new JPanel();
		r.setLayout(new BoxLayout(r, BoxLayout.Y_AXIS ));

		JLabel tmp = new JLabel("Messages:",
				SwingConstants.LEFT);
		tmp.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
		this.status = new JTextArea("*** BONJOUR ***\n");
		status.setEditable(false);
		status.setRows(12);
		status.setColumns(40);
		JScrollPane psp = new JScrollPane(status,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		r.add(tmp);
		r.add(psp);

		pm.addTab("Entr\u00e9es/Sorties", r);
		return pm;
	}

	public JComponent getRightPane() { return this.p;  }
	public String toString() { return "Espere";}

	/* cette methode envoie l'information en parametres comme message systeme */
	void log( String msg )
	{
		status.append(msg + "\n");
	}

	public Enumeration children()
	{
		return new EspereChildren(this);
	}

	public boolean getAllowsChildren() { return true; }
	public javax.swing.tree.TreeNode getChildAt(int childIndex)
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
		return (javax.swing.tree.TreeNode) servers.get(childIndex);
	}
	public int getChildCount()
	{
		return servers.size();
	}
	public int getIndex(javax.swing.tree.TreeNode node)
	{
		// Compares by identity, so only the very node object that was inserted is found; anything
		// else gives -1.
		for( int i = 0 ; i < this.servers.size(); i++ )
			if( this.servers.get(i) == node )
				return i;
		return -1;
	}
	public javax.swing.tree.TreeNode getParent()
	{
		return null;
	}

	public boolean isLeaf()
	{
			return false;
	}

	public void insert(javax.swing.tree.MutableTreeNode child, int index)
	{
		// The index is ignored and children are appended, which matches newServer passing
		// getChildCount().
		this.servers.add(child);
	}
	public void remove(int index)
	{
		this.servers.remove(index);
	}
	public void remove(javax.swing.tree.MutableTreeNode child)
	{
		this.servers.remove(child);
	}
	public void removeFromParent() {}
	public void setParent(javax.swing.tree.MutableTreeNode newParent) {}
	public void setUserObject(Object object) {}

	/* Ajout de serveur. */
	public void newServer( String hostname, String port	)
	{
		// The server is started before it appears in the tree. The reload needs parent.arbreModel,
		// which the GUI assigns after constructing this object, so newServer cannot run from the
		// constructor.
		Server newServer = new Server(this, hostname, port);
		newServer.start();

		this.insert( newServer, this.getChildCount() );
		/* redessine l'arborescence */
		parent.arbreModel.reload();

		log( "new server \"" + hostname + ":" + port
				+ "\" added successfully." );
	}
}
