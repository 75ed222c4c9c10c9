/*
 * Stands for one IRC server both as a node in the Swing tree and as its live connection. The
 * constructor builds a two-tab panel: one tab has buttons to join a channel, add a bot, and
 * connect or disconnect, and the other has a log area and a raw command field with history.
 * connect opens the socket, starts a Reader thread that passes each prefixed line through commande
 * to ProcessInput, and registers with USER and NICK through a Writer. The node's children are the
 * channels followed by the bots, and channels is also searched by name whenever replies name a
 * channel.
 */
package net.torvino.espere;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;


class Server extends Thread implements MutableTreeNode, WithPanel, Constantes {
  Vector DCCs;
  /**
   * Tree order puts every channel before any bot; getChildAt, getIndex and getChildCount all rely
   * on this.
   */
  Vector channels;
  Vector bots;
  private PanelMaker p;
  private JTextField user;
  private JFrame addBot;
  private ServerJoinChannelFrame joinChannel;
  private JButton addChannelButton;
  private JButton addBotButton;
  private JButton connectButton;
  /**
   * Returned as the tree parent; its own parent holds the tree model and the dbg hook.
   */
  Espere parent;
  private String hostname;
  private int port;
  private boolean connected = false;
  private Socket socket;
  private BufferedReader dis;
  private PrintWriter dos;
  private Reader reader;
  protected Writer writer;
  private JTextArea status;
  private Readline hist;
  /**
   * The nick last sent; it starts from the "nick" preference and ProcessInput compares JOIN and
   * PART senders against it.
   */
  String nick;
  
  Server(Espere parent, String hostname, String port) {
    this.parent = parent;
    
    this.hostname = hostname;
    // A port that is not a number makes the constructor throw NumberFormatException.
    this.port = Integer.parseInt(port);
    nick = GUI.prefs.get("nick");

    channels = new Vector();
    bots = new Vector();
    DCCs = new Vector();
    
    // The title uses toString, so hostname and port must be set before this line.
    p=new PanelMaker("Configuration du serveur \""+toString()+"\"");
    
    JPanel actions = new JPanel();
    actions.setLayout(new BoxLayout(actions, BoxLayout.Y_AXIS));
    
    addChannelButton = new JButton("/join #channel");
    addChannelButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { joinChannel.setVisible(true); } });
    actions.add(new JLabel("Ajouter/Joindre un channel")); actions.add(addChannelButton);
    
    actions.add(Box.createRigidArea(new Dimension(0, 20)));
    
    addBotButton = new JButton("Ajoute 1 Bot");
    addBotButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {  } });
    actions.add(new JLabel("Ajouter un bot SpR Jukebox")); actions.add(addBotButton);
    
    actions.add(Box.createRigidArea(new Dimension(0, 20)));
    
    connectButton = new JButton("Connecter");
    // The button's label picks the action, and setConnected keeps the label in step with the
    // state.
    connectButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if(connectButton.getText().equals("Connecter")) connect(); else disconnect();} });
    actions.add(new JLabel("Se Connecter/Déconnecter au/du serveur")); actions.add(connectButton);
    
    actions.add(Box.createRigidArea(new Dimension(0, 10)));
    
    p.addTab("Actions Disponibles", actions);
    
    JPanel entrees = new JPanel();
    entrees.setLayout(new BoxLayout(entrees, BoxLayout.Y_AXIS));
    
    status = new JTextArea("Logs pour le serveur "+hostname+":"+port+":\n\n");
    status.setRows(12); status.setColumns(40); status.setEditable(false);
    entrees.add(new JLabel("OUT> Messages du serveur")); entrees.add(new JScrollPane(status));
    
    entrees.add(Box.createRigidArea(new Dimension(0, 20)));

    user = new JTextField();
    hist=new Readline();
    user.addActionListener(new ActionListener() 
    { public void actionPerformed(ActionEvent e) { 
      String string = user.getText(); 
      // Nothing is sent before a first connection has made the writer.
      if(string.compareTo("") != 0 && writer != null) {
        hist.add(string);
        writer.send(string);
        user.setText("");
      } 
    } });
    user.addKeyListener(Readline.getKeyListener(user, hist));
    entrees.add(new JLabel("IN> Commandes brutes au serveur:")); entrees.add(user);
    
    p.addTab("Entrées/Sorties", entrees);
    
    // Created last; the join button's listener reads it only when clicked, after construction.
    joinChannel = new ServerJoinChannelFrame(this);
  }
  
  Server(Espere parent) {
    this(parent, DefaultServer, DefaultPort);
  }
  
  void setConnected(boolean state) {
    connected = state;
    String string;
    if(state) string = "Déconnecter";
    else string = "Connecter";
    connectButton.setText(string);
  }
  
  boolean getConnected() {
    return connected;
  }
  
  public JComponent getRightPane() {
    if(p == null) return new JLabel("panel bugué");
    
    
    return p;
  }
  
  public String toString() {
    // The default port 6667 is left out, so port 6668 shows as host:6668 while 6667 shows just the
    // host.
    if (port != 6667) return hostname +":"+port;
    else return hostname;
  }
  
  public Enumeration children() {
    return new childrenOfServer(this);
  }
  
  public boolean getAllowsChildren() {
    return true;
  }
  
  /**
   * With 2 channels and 1 bot, index 2 gives the bot and index 3 gives null.
   */
  public TreeNode getChildAt(int i) {
    if(i < channels.size()) return (TreeNode)channels.get(i);
    i-=channels.size();
    if(i < bots.size()) return (TreeNode)bots.get(i);
    i-=bots.size();
    return null;
  }
  
  public int getChildCount() {
    return channels.size() + bots.size();
  }
  
  public int getIndex(TreeNode aChild) {
    // Compares by identity, not equals.
    for(int i=0; i < channels.size(); i++) if(channels.get(i) == aChild) return i;
    for(int i=0; i < bots.size(); i++) if(bots.get(i) == aChild) return i+channels.size();

    return -1;
  }
  
  public TreeNode getParent() {
    return parent;
  }

  public boolean isLeaf() {
    return false;
  }


  /**
   * The index is ignored and the child always goes to the end of channels.
   */
  public void insert(MutableTreeNode child, int index) {
    channels.add(child);
  }

  public void remove(int index) {
  }
  
  public void remove(MutableTreeNode node) {
  }

  public void removeFromParent() {
  }

  public void setParent(MutableTreeNode newParent) {
  }

  public void setUserObject(Object object) {
  }
  
public void joinChannel(String channel, String _key) {
    final Channel newChannel=new Channel(this, channel, _key);
    // In the list before JOIN is sent, so the server's first replies find it.
    insert(newChannel, getChildCount());
    newChannel.join();
    // Reloads the tree model held two parents up so the new node appears.
    parent.parent.arbreModel.reload();
    log(channel+" added successfully.");
  }
  
  String getHostname() {
    return hostname;
  }
  
  int getPort() {
    return port;
  }
  
  public void connect() {
    // A second call while connected does nothing.
    if(getConnected()) return;
    try {
      socket = new Socket(hostname, port);
      dis = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      dos = new PrintWriter(socket.getOutputStream(), true);
      reader = new Reader(this, dis); 
      writer = new Writer(this, dos);
      // The Reader starts before USER and NICK go out, so it is already reading when the replies
      // come.
      reader.start();
      log("on se connecte au server "+hostname+":"+port);
      // DefaultUser and DefaultName come from the Constantes interface.
      writer.send("USER " + DefaultUser + " prout prout :" + DefaultName);
      writer.send("NICK :" + nick);
      // The state is set to connected here, before the server's 376 or 422 arrives; ProcessInput
      // sets it again on that reply.
      setConnected(true);
    } catch (IOException e) {
      log("ERR: " + e);
      setConnected(false);
    }
  }
  
  public void disconnect() {
    // QUIT is sent only while connected, but the state is cleared and the socket closed in any
    // case, which ends the Reader's blocking read.
    if(getConnected()) writer.send("QUIT :Je reviendrais plus tard");
    setConnected(false);
    try {
      if(socket!=null) socket.close();
    } catch (IOException ignore) {};
  }
  
  public void log(String msg) {
    status.append(msg+"\n");
  }
  
  public void commande(String s) {
    // Runs on the Reader thread; one ProcessInput per line.
    new ProcessInput(this, s);
  }
  
  /**
   * The nick is recorded as soon as NICK is sent, without waiting for the server to accept it.
   */
  void setNick(String nick) {
    writer.send("NICK :"+nick);
    this.nick = nick;
  }
  
  void setNick() {
    // The random source is seeded with the current time in milliseconds, and % keeps the sign, so
    // "Espere" can become "Espere42" or "Espere-317".
    setNick(nick + new Random(new Date().getTime()).nextLong()%1000);
  }
  
  /**
   * The name must match exactly, case included; if none matches it throws, and every caller in
   * ProcessInput catches this and hands it to dbg.
   */
  Channel getChannelByName(String name) throws Exception {
    for(int i=0; i<channels.size(); i++) {
      if(((Channel)channels.elementAt(i)).channel.compareTo(name)==0) 
        return (Channel)channels.elementAt(i);
    }
    throw new Exception(name+": channel inconnu");
  }
  
  /**
   * Starting this thread only runs connect; reading then continues on the Reader thread.
   */
  public void run() {
    connect();
  }
}
