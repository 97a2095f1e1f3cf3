/*
 * Builds the start panel: a painted banner with update date, version, logo and project credits. A
 * status box on the right gives metabolite and species-metabolite pair counts from KnapsackMain,
 * with a button that opens the genus statistics window. StatusPanel is static but receives the
 * outer InfoPanel, so the button's listener shares that panel's statisticsFrame field.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoPanel extends JPanel{
	public InfoPanel(){
		super(new BorderLayout());
		setPreferredSize(new Dimension(700, 350));

		add(new StatusPanel(this), BorderLayout.EAST);		
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(80,10,10,10)));
		setBackground(new Color(0x338888));
	}
	
	static class StatusPanel extends JPanel{
		public StatusPanel(InfoPanel op){
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2, 2, 2, 2, Color.darkGray),
					BorderFactory.createEmptyBorder(30, 20, 30, 20)));
			setBackground(new Color(0x338888));
			// The counts are read once at construction, so the label does not follow later changes
			// to the data.
			String info =
				"<html><b>Current Status : </b><br><br>\n"
					+ Integer.toString(KnapsackMain.CIDCount)
					+ "  Metabolites.<br>\n"
					+ Integer.toString(KnapsackMain.Cdata.size())
					+ "  Sp.-Metabolite pairs.<br></html>\n";
			
			JLabel statusL = new JLabel(info);
			statusL.setForeground(Color.gray);
			
			JPanel lowerPanel = new JPanel(new BorderLayout());
			lowerPanel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(10,20,10,20)));
			lowerPanel.setBackground(Color.black);
			lowerPanel.add(statusL, BorderLayout.CENTER);
			
			JButton statisticsButton = new JButton("Statistics of genus");
			statisticsButton.addActionListener(op.new reportListener());
			lowerPanel.add(statisticsButton, BorderLayout.SOUTH);
			add(lowerPanel, BorderLayout.CENTER);
		}
	}
	
	/**
	 * Holds the one statistics window; it is null until the first click.
	 */
	ShowDatabase statisticsFrame;
	class reportListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try{
				// The first click finds the field null, so the NullPointerException path creates
				// the window; later clicks focus it while it is showing and otherwise build a new
				// one.
				if(statisticsFrame.isShowing())
					statisticsFrame.requestFocus();
				else
					statisticsFrame = new ShowDatabase();
			}catch(NullPointerException nullE){
				statisticsFrame = new ShowDatabase();
			}
		}
	}
		
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		Toolkit kit = Toolkit.getDefaultToolkit();
		// Loaded relative to the working directory; passing this panel as observer lets it repaint
		// once the image finishes loading.
		Image image = kit.getImage("./knapsack.gif");
		g.setColor(Color.white);
		g.drawString("Latest update: " + KnapsackMain.date + "   [ Version " + KnapsackMain.version + " ]", 100, 50);
		g.drawImage(image, 220, 100, this);
		g.drawString("...by Example Research Laboratory", 500, 66);

		g.drawString("KNApSAcK project was started on the April 1st in 2004 by 6 persons,", 150, 270);
		g.drawString("Alex Carter, Blair Morgan, Casey Reed, Dana Ellis, Evan Brooks and Finley Hart.", 90, 286);
		g.drawString("So we call this project KNApSAcK by picking and arranging the front letters of the family names of the members.", 70, 302);
		g.drawString("The pc means the Database can be accessed and used by a personal computer.", 130, 318);
	}
}
