/*
 * Builds the control column beside the results table, with a selector for the ion adduct used in
 * Mw calculation, buttons that switch MainPanel's cards (hierarchy search, taxonomic tree, MS
 * chart, information), a selector of MS data files and a user's manual launcher. Every listener is
 * an inner class that acts through static members of MainPanel, KnapsackMain and MSGraph, so the
 * panel keeps little state of its own. Changing the ion mode writes MSGraph.addedIonValue and then
 * either rebuilds the table around the chart's selected mass or recalculates the existing table,
 * depending on which card is showing.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

//--------------------------------------------------------------
// KickPanel:
//---------------------------------------------------------------

public class KickPanel
	extends JPanel
{
	/**
	 * Static, so each new KickPanel replaces the label that every class reaching it through
	 * KickPanel sees.
	 */
	static JLabel message;
	JTable JT;
	JComboBox changeData;
	/**
	 * Static like message; the ion mode listener reads it directly rather than through the event
	 * source.
	 */
	static JComboBox MwMode;
	/**
	 * Null until the manual button is first pressed; manualListener relies on that.
	 */
	UsersManual manualFrame;

	// ---------------------------------------------------------------
	public KickPanel(JTable jt)
	{
		super(new BorderLayout());

		JT = jt;

		Box box = new Box(BoxLayout.Y_AXIS);
		box.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(4, 4, 4,
				4)));
		box.setPreferredSize(new Dimension(200, 200));

		// Mw mode
		JPanel mPanel = new JPanel(new GridLayout(0, 1));
		mPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(1, 1, 1, 1, new Color(0x8860)),
				BorderFactory.createEmptyBorder(4, 2, 4, 2)));
		mPanel.add(new JLabel("Calculation mode for Mw  ->> "));
		// Items come from KnapsackMain.orderIon and selectMwModeListener matches them by exact
		// text, so any item spelled differently from its cases gets an offset of ZERO.
		MwMode = new JComboBox(KnapsackMain.orderIon);
		MwMode.addActionListener(new selectMwModeListener());
		mPanel.add(MwMode);
		box.add(mPanel);

		// Search Button
		Box boxb = new Box(BoxLayout.Y_AXIS);
		boxb.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(2, 1, 1,
				1)));
		boxb.setBackground(Color.darkGray);

		JPanel bPanel = new JPanel(new GridLayout(0, 1));
		JButton treeButton = new JButton("Search by hierarchy");
		treeButton.setBackground(new Color(0xE87798));
		treeButton.addActionListener(new searchWinListener());
		bPanel.add(treeButton);
		JButton structureButton = new JButton("Taxonomic tree");
		structureButton.addActionListener(new treeListener());
		bPanel.add(structureButton);
		// StructurePanel writes here when the tree data cannot be read.
		message = new JLabel(" ");
		bPanel.add(message);
		boxb.add(bPanel);
		boxb.add(new JPanel());

		// SearchGraph
		JPanel pPanel = new JPanel(new GridLayout(0, 1));
		pPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(4, 4, 4,
				4)));
		pPanel.setBackground(new Color(0xDFDF66));
		pPanel.add(new JLabel("Search by Mass spectra"));

		JButton graphButton = new JButton("Display chart");
		graphButton.setBackground(new Color(0xDFDF66));
		graphButton.addActionListener(new graphWinListener());
		pPanel.add(graphButton);

		// The chooser is never shown; it only resolves the data directory relative to the working
		// directory so its entries can be listed.
		JFileChooser jfc = new JFileChooser("./" + KnapsackMain.dataDir);
		String files[] = jfc.getCurrentDirectory().list();
		Vector graphFiles = new Vector();
		// Index 0 is a prompt, and MSGraphListener loads only for index above 0, so "__Example" at
		// index 1 is passed to the chart like a file name.
		graphFiles.addElement("Select MS data");
		graphFiles.addElement("__Example");
		// ディレクトリの場合
		if (jfc.getCurrentDirectory().getName().equals(KnapsackMain.dataDir)) {
			// File.list promises no order, so the combo box shows files in whatever order the file
			// system returns.
			for (int i = 0; i < files.length; i++) { // "MassData.txt" is not listed
				if (!files[i].equals("MassData.txt"))
					graphFiles.addElement(files[i]);
			}
		}
		changeData = new JComboBox(graphFiles);
		changeData.addActionListener(new MSGraphListener()); // アクションリスナーを登録する
		changeData.setBackground(Color.lightGray.brighter());
		pPanel.add(changeData);

		boxb.add(pPanel);

		// userManual button

		JPanel pPanel2 = new JPanel(new GridLayout(0, 1));
		pPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(2, 2, 2,
				2)));
		pPanel2.setBackground(new Color(0x333388));

		JButton manualButton = new JButton("User's manual");
		manualButton.addActionListener(new manualListener());
		pPanel2.add(manualButton);

		JButton infoButton = new JButton("Information / Status");
		infoButton.addActionListener(new infoListener());
		pPanel2.add(infoButton);

		boxb.add(pPanel2);

		// add
		box.add(boxb);

		this.add(box);

	} // KickPanel

	// ---------------------------------------------------------------
	// 構造データ表示ボタンが押された場合. 木を表示させる
	class treeListener
		implements ActionListener
	{

		/**
		 * Only switches the card; the tree panel is not reloaded here.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			MainPanel.cardPanelChange(MainPanel.SHOW_structurePanel);
		}
	} // treeListener

	// ----------------------------------------------------------------
	// class searchWinListener.
	class searchWinListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			MainPanel.cardPanelChange(MainPanel.SHOW_SearchWin);
		}
	}

	// ---------------------------------------------
	// class MSGraphListener
	class MSGraphListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Selects the original-data button before the card switch, as graphWinListener also
			// does.
			MainPanel.orgButton.setSelected(true);
			MainPanel.cardPanelChange(MainPanel.SHOW_MSGraph);
			// Choosing the prompt at index 0 just shows the chart card without loading anything.
			if (changeData.getSelectedIndex() > 0) {
				// The panel stays hidden while MSGraphDisplay loads the chosen file and is shown
				// again afterwards.
				MainPanel.msGraphPanel.setVisible(false);
				MainPanel.msGraphPanel
						.MSGraphDisplay((String) changeData.getSelectedItem());
				MainPanel.msGraphPanel.setVisible(true);
			}
		}
	}

	// ---------------------------------------------------------------
	// show the MS graph panel.
	class graphWinListener
		implements ActionListener
	{
		/**
		 * Shows the chart with whatever data it already holds.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			MainPanel.orgButton.setSelected(true);

			MainPanel.cardPanelChange(MainPanel.SHOW_MSGraph);
		}
	} // graphWinListener

	class infoListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// Only switches MainPanel to the information card.
			MainPanel.cardPanelChange(MainPanel.SHOW_INFO);
		}
	}

	class manualListener
		implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// On the first press manualFrame is null, so isShowing throws and the catch creates
			// the window; later presses focus an open manual or make a new one if it was closed.
			try {
				if (manualFrame.isShowing())
					manualFrame.requestFocus(); // go to the window
				else
					manualFrame = new UsersManual();
			} catch (NullPointerException npe) { // no instance
				manualFrame = new UsersManual();
			}
		}
	}

	// ---------------------------------------------------------------
	// Applies the selected ion mode to the Mw calculation of the table.

	class selectMwModeListener
		implements ActionListener
	{

		public void actionPerformed(ActionEvent ae)
		{
			Double ionMode;

			String s = (String) MwMode.getSelectedItem();
			// getSelectedIndex is -1 when nothing is selected, and then nothing is changed.
			if (MwMode.getSelectedIndex() >= 0) {
				if (s.equals("[Actual + NH4]+")) {
					ionMode = KnapsackMain.ionNH4;
				} else if (s.equals("[Actual + K]+")) {
					ionMode = KnapsackMain.ionK;
				} else if (s.equals("[Actual + Na]+")) {
					ionMode = KnapsackMain.ionNa;
				} else if (s.equals("[Actual + H]+")) {
					ionMode = KnapsackMain.ionH;
				} else if (s.equals("[Actual - H]-")) {
					ionMode = KnapsackMain.ionHSub;
				} else {
					// Any other item, such as plain actual mass, means no ion offset.
					ionMode = KnapsackMain.ZERO;
				}

				// The chart takes the ion shown here off its peaks, also after a reset to "Actual"
				// made in another view.
				MSGraph.addedIonValue = ionMode;
				if (MainPanel.currentPanel.equals(MainPanel.SHOW_MSGraph)) {
					// The chart's selected peak is turned back into a neutral mass, e.g. a
					// selected mass of 301.0 with an ion value of 1.0 gives mw 300.0, and an
					// allowance of 0.5 then asks for the range 299.5 to 300.5 centred on 300.0.
					double mw = MSGraph.selectedMass - MSGraph.addedIonValue;
					double massAllow = MSGraph.massAllowanceValue();
					MainPanel.orgButton.setSelected(true);
					KnapsackMain.tableMakeProc(MainPanel.table, (mw
							- massAllow), (mw + massAllow), mw);
				} else {
					// Outside the chart view no mass is selected, so the rows already in the table
					// are recomputed with the new ion offset.
					KnapsackMain.tableReCalc(MainPanel.table, ionMode);
				}

			}

		}

	} // class selectMwModeListener

} // class KickPanel
