/*
 * Builds the main window. It creates the shared static prefs and the configuration window, the
 * menu bar, and a split pane whose left side is a tree over the Espere root and whose right side
 * shows the panel of the selected node. Each selected node is cast to WithPanel and its
 * getRightPane() fills the right side. The tree model is kept in arbreModel so Espere can reload
 * it after adding a server. Closing the window, like the Quitter menu item, goes through
 * Quitter(), which may save prefs before exiting.
 */
package net.torvino.espere;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/*
 * CLASSE GUI: c'est cette classe qui va ^etre l'interface graphique de Espere.
 * Les classes de panneaux utilisés DOIVENT implements WithPanel:
 *
 * interface WithPanel { JComponent getRightPane(); };
 */
class GUI extends JFrame
{
	JSplitPane p;
	Espere espere;
	Main parent;
	TreeNode currentTreeNode ;
	/**
	 * GUI(Main) sets this to true. GUI() ends with it false, because it first runs GUI(null),
	 * which sets true, and only then sets false.
	 */
	static boolean isApplet;
	DefaultTreeModel arbreModel;
	/**
	 * Static so ConfigWindow and the menu handlers reach it as GUI.prefs. The constructor assigns
	 * it before building ConfigWindow, whose constructor reads it, and before the save_on_exit
	 * check.
	 */
	static Prefs prefs;
	ConfigWindow configWindow;
	
	/* Déclaration d'une classe customisée pour le TreeCellRenderer */
	static class MyRenderer extends DefaultTreeCellRenderer
	{
		ImageIcon rootIcon;
		ImageIcon serverIcon;
		ImageIcon channelIcon;
		ImageIcon botIcon;

		MyRenderer( GUI parent )
		{
			// The paths are file names resolved against the working directory; a missing file
			// gives an icon with no image rather than an error.
			this.rootIcon = new ImageIcon("images/SpR.gif");
			this.serverIcon = new ImageIcon("images/server.gif");
			this.channelIcon = new ImageIcon("images/channel.gif");
			this.botIcon = new ImageIcon("images/bot.gif");
		}

		public Component getTreeCellRendererComponent(
				JTree tree,
				Object value,
				boolean sel,
				boolean expanded,
				boolean leaf,
				int row,
				boolean hasFocus)
		{
			// The superclass sets the text, colours and default icon. Only the icon is then
			// replaced by node type, and any other node keeps the default leaf or folder icon.
			super.getTreeCellRendererComponent(
					tree, value, sel, expanded, leaf, row, hasFocus);
		
			if( value instanceof Espere )
				this.setIcon(rootIcon);
			else if( value instanceof Server )
				this.setIcon(serverIcon);
			else if( value instanceof Channel )
				this.setIcon(channelIcon);

			return this;
		}
	}

	GUI()
	{
		this(null);
		isApplet = false;
	}

	GUI(Main parent)
	{
		super("GUI pour Espere");
		
		// Together with DO_NOTHING_ON_CLOSE set below, this routes every window close through
		// Quitter() instead of the default hide.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Quitter();
			}
		});

		
		this.parent = parent;
		GUI.isApplet = true;

		/* prefs!!!! */
		GUI.prefs = new Prefs();
		/* configwindow */
		configWindow = new ConfigWindow();

		/* création dynamiques des menus */
		JMenuBar menuBar = new JMenuBar();
		JMenuItem item;

		JMenu menuSysteme = new JMenu("Système");
		
		JMenu menuConfiguration = new JMenu("Configuration");
		JMenu menuAide = new JMenu("Aide");

		item = new JMenuItem("Quitter");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Quitter();
			}
		});

		item.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Q,
					InputEvent.CTRL_MASK ));
		menuSysteme.add(item);
		menuBar.add(menuSysteme);
		
		/* configuration */
		item = new JMenuItem("Paramètres");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configWindow.setVisible(true);
			}
		});
		menuConfiguration.add(item);
		
		menuConfiguration.addSeparator();

		item = new JMenuItem("Sauver la config");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prefs.write();
			}
		});
		menuConfiguration.add(item);
		
		JCheckBoxMenuItem checkItem = new JCheckBoxMenuItem(
				"Sauver la config en quittant");
		// The checkbox starts ticked only when save_on_exit is exactly "yes"; any other value
		// leaves it clear and is printed to standard output.
		if( GUI.prefs.get("save_on_exit").compareTo("yes") == 0 )
			checkItem.setSelected(true);
		else
			System.out.println(this.prefs.get("save_on_exit")
					+ " c'est pas yes!");
		checkItem.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent i)
			{
				// Ticking stores "yes" and clearing stores "no", which Quitter() then checks.
				if( i.getStateChange() == i.SELECTED )
					GUI.prefs.set("save_on_exit","yes");
				else
					GUI.prefs.set("save_on_exit","no");
			}
		});
		menuConfiguration.add(checkItem);

		menuBar.add(menuConfiguration);
		// The glue takes the spare width, pushing the Aide menu to the right edge of the bar.
		menuBar.add(Box.createHorizontalGlue());
		
		/* aide */
		item = new JMenuItem("À Propos");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(p,
						"JAVA Espere Bot\n"+
						"GUI: version beta\n\n"+
						"auteur: auteur@courrier.example",
						"À Propos",
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		menuAide.add(item);
		
		item = new JMenuItem("Licence");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(p,
						"Copyright (c) 2002, espere.example\n"+
						"All rights reserved.\n\n"+

						"Redistribution and use in source and binary forms, with or without\n"+
						"modification, are permitted provided that the following conditions\n"+
						"are met:\n"+
						" o Redistributions of source code must retain the above copyright\n"+
						"\t notice, this list of conditions and the following disclaimer.\n"+
						" o Redistributions in binary form must reproduce the above copyright\n"+
						"\t notice, this list of conditions and the following disclaimer in the\n"+
						"\t documentation and/or other materials provided with the distribution.\n"+
						" o Neither the name of espere.example nor the names of its contributors\n"+
						"\t may be used to endorse or promote products derived from this software\n"+
						"\t without specific prior written permission.\n\n"+

						"THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS\n"+
						"\"AS IS\" AND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT\n"+
						"LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR\n"+
						"A PARTICULAR PURPOSE ARE DISCLAIMED.\tIN NO EVENT SHALL THE COPYRIGHT OWNER OR\n"+
						"CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL,\n"+
						"EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO,\n"+
						"PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR\n"+
						"PROFITS; OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY \n"+
						"OF LIABILITY, WHETHER IN CONTRACT, STRICT LIABILITY, OR TORT \n"+
						"(INCLUDING NEGLIGENCE OR OTHERWISE) ARISING IN ANY WAY OUT OF THE \n"+
						"USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.\n",
						"Licence d'utilisation",
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		menuAide.add(item);
		menuBar.add(menuAide);

		setJMenuBar(menuBar);

		espere = new Espere(this);

		/* On rend toutes les pages indépendantes avec un JTree */
		arbreModel = new DefaultTreeModel(espere);
		JTree arbre = new JTree(arbreModel);
		arbre.putClientProperty("JTree.lineStyle", "Angled");
		arbre.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		arbre.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt)
			{
				// A selected node that does not implement WithPanel throws ClassCastException
				// here. Reselecting the current node returns early and leaves the pane untouched.
				TreeNode t = (TreeNode) evt
					.getPath()
					.getLastPathComponent();
				if ( t == null || t == currentTreeNode )
					return;

				// Swapping the right component can move the divider, so its position is saved and
				// restored; a divider dragged to 250 stays at 250 after the swap.
				int divPos = p.getDividerLocation();
				p.setRightComponent(
						((WithPanel) t)
						.getRightPane() );
				p.setDividerLocation(divPos);
				currentTreeNode = t;

			}
		});

		arbre.setCellRenderer(new MyRenderer(this));
		JScrollPane scrollTree = new JScrollPane(arbre);
		
		// The selection listener above reads p, so p must exist before any selection happens. The
		// initial right pane is the root's panel.
		p = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				scrollTree,
				espere.getRightPane());
		p.setDividerSize(2);
		p.setDividerLocation(160);
		// Selecting row 0, the Espere root, fires the listener once, which sets currentTreeNode to
		// the root and reinstalls the panel already shown.
		arbre.setSelectionRow(0);

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		getContentPane().add(p, BorderLayout.CENTER);
		pack();
		// pack() computes the layout first, then setSize replaces the packed size with a fixed 800
		// by 600 window.
		setSize(new Dimension(800,600));
		setVisible(true);
	}

	void Quitter()
	{
		// "yes".equals accepts a missing value: anything but "yes", including null, exits without
		// saving.
		if( "yes".equals(GUI.prefs.get("save_on_exit")) )
			GUI.prefs.write();

		System.exit(0);
	}
	void dbg( Exception e)
	{
		JOptionPane.showMessageDialog( this,
				e.toString(), "DEBUG: Exception",
				JOptionPane.WARNING_MESSAGE);
	}

}
