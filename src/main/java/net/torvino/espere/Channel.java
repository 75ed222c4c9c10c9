/*
 * Keeps one IRC channel of a server as a leaf of the navigation tree and supplies its tabbed
 * panel. The panel has a read-only topic line, a read-only message log and an input line with
 * history. Text typed in the input goes to the owning server's writer as PRIVMSG, but only while
 * the joined flag is true. join() and Part() send the JOIN and PART commands, and the flag itself
 * is changed through setJoined. The tree-mutation methods do nothing, since a channel has no
 * children.
 */
package net.torvino.espere;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
 * CHANNEL
 */
class Channel implements
javax.swing.tree.MutableTreeNode,
WithPanel,
Constantes

{
	String channel;
	JTextField topic;
	String key;
	boolean joined;
	private PanelMaker pm;
	private JTextArea status;
	private JList nicksList;
	private JTextField user;
	private Readline hist;
	Vector nicks;

	private Server parent;

	Channel(Server parent, String name, String key)
	{
		this.channel = name;
		this.parent = parent;
		this.key = key;
		this.joined = false;
		pm = new PanelMaker(
				"Channel " + this.channel
				+ " sur "
				+ this.parent.toString() );

		JPanel r = new JPanel();
		r.setLayout(new BoxLayout(r, BoxLayout.Y_AXIS ));

		/* topic */
		topic = new JTextField();
		topic.setEditable(false);
		r.add(topic);

		/* output */
		status = new JTextArea();
		status.setRows(12);
		status.setColumns(40);
		status.setEditable(false);
		JScrollPane tmp = new JScrollPane(
				status);
		r.add(tmp);

		/* input */
		user = new JTextField();
		hist = new Readline();
		// Enter on the input ignores empty text. Otherwise the line goes into the history and the
		// field is cleared even when not joined, so text typed before joining is dropped rather
		// than sent. With channel "#java" and text "salut", the server gets "PRIVMSG #java :salut"
		// and the log shows the server's nick in brackets followed by salut.
		user.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String tmp = user.getText();
				if( ! tmp.equals("") )
				{
					hist.add(tmp);
					user.setText("");
					if( getJoined() )
					{
						parent.writer.send("PRIVMSG " + channel
								+ " :" + tmp );
						log( "[" + parent.nick + "] " + tmp );
					}
				}
			}
		});
		// The Readline key listener works on the same field and the same history object that the
		// Enter handler fills.
		user.addKeyListener(Readline.getKeyListener(user, hist));
		r.add(user);

		this.pm.addTab("Discussion", r);
	}

	Channel(Server parent, String name)
	{
		this(parent, name, "");
	}
	
	public void Part()
	{
		if( this.getJoined() )
			parent.writer.send("PART " + channel);
	}

	public void join()
	{
		// No JOIN is sent while the joined flag is already set.
		if( this.getJoined() )
			return;
		parent.writer.send("JOIN " + channel + " " + key);
	}

	boolean getJoined()
	{
		return joined;
	}

	void setJoined(boolean b)
	{
		if(this.joined != b)
		{
			this.joined = b;
		}
	}

	public String toString()
	{
		return channel;
	}

	public void insert(javax.swing.tree.MutableTreeNode child, int index) {}
	public void remove(int index) {}
	public void remove(javax.swing.tree.MutableTreeNode child) {}
	public void removeFromParent() {}
	public void setParent(javax.swing.tree.MutableTreeNode newParent) {}
	public void setUserObject(Object object) {}
	public javax.swing.JComponent getRightPane() { return this.pm;  }
	public Enumeration children() { return null; }
	public boolean getAllowsChildren() { return false; }
	public javax.swing.tree.TreeNode getChildAt(int childIndex) { return null; }
	public int getChildCount() { return 0; }
	public int getIndex(javax.swing.tree.TreeNode node) { return -1; }
	public javax.swing.tree.TreeNode getParent() { return this.parent; }
	public boolean isLeaf() { return true; }

	void log( String msg )
	{
		status.append(msg + "\n");
	}

	void setTopic( String topic )
	{
		this.topic.setText(topic);
	}
}
