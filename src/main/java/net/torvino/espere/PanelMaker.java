/*
 * Builds a padded panel with a centred title above a tabbed pane. addTab puts each given panel
 * into the pane of a new TabMaker and adds that TabMaker as a tab under the same title.
 */
package net.torvino.espere;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

class PanelMaker extends JPanel {
  JTabbedPane mainPane;

  PanelMaker(String title) {
    JPanel MainPanel = new JPanel();

    MainPanel.setLayout(new BorderLayout());

    JLabel LTitle = new JLabel(title, SwingConstants.CENTER);
    LTitle.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 10));

    MainPanel.add(LTitle, BorderLayout.NORTH);

    MainPanel.setBorder(BorderFactory.createEmptyBorder(14, 20, 14, 20));

    mainPane = new JTabbedPane();
    MainPanel.add(mainPane);

    // Only the inner panel is added; the PanelMaker itself keeps JPanel's default FlowLayout
    // around it.
    add(MainPanel);
  }

  public void addTab(String title, JPanel p) {

    TabMaker t = new TabMaker(title);
    t.getPane().add(p);
    mainPane.addTab(title, t);
  }
}
