/*
 * Builds the main search window: a left column of forms for searching by organism or metabolite
 * name, by molecular weight and margin, and by molecular formula, the shared results table beside
 * them, and below a card area of info, retrieval, structure, detail and graph panels. Each search
 * resets the table through tableHeaderChange, shows the search card through cardPanelChange and
 * lets KnapsackMain.tableMakeProc fill the table. Those two methods are static and read fields
 * that the constructor assigns, so the constructor must run before either is called.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumnModel;

public class MainPanel extends JPanel {
	/**
	 * Static so QuickTableModel and ResultDataPanel can read and set which column set, organism or
	 * metabolite, is in use.
	 */
	static JRadioButton orgButton;
	JRadioButton compButton;
	JButton nameB;
	JTextField name;
	JTextField mwx,mwa,cf;
	JScrollPane sp;
	DetailInformation detailPanel;
	static RetrievalPanel retrievePanel;
	static MSGraph msGraphPanel;
	static InfoPanel infoPanel;
	static JPanel cardPanel;
	static CardLayout card;
	/**
	 * Created with four columns; tableHeaderChange relabels exactly four, so both column-name
	 * arrays need at least four entries.
	 */
	static JTable table=new JTable(0,4);

	ShowDatabase statisticsFrame;
	static String SHOW_SearchWin="0";

	static String SHOW_DetailInfo="1";
	static String SHOW_structurePanel="2";
	static String SHOW_MSGraph="3";
	static String SHOW_INFO="4";

	/**
	 * Name of the card last requested through cardPanelChange, which compares it with the next
	 * one.
	 */
	static String currentPanel=SHOW_SearchWin;

	static Double currentAddedIon=KnapsackMain.ZERO;

	public MainPanel() {
		super(new BorderLayout());
		Box wmainpane=new Box(BoxLayout.Y_AXIS);
		add(wmainpane);	

		JPanel panelTab=new JPanel(new BorderLayout());
		
		cardPanel=new JPanel();
		card=new CardLayout();
		cardPanel.setLayout(card);
		
		Box wPane=new Box(BoxLayout.Y_AXIS);
		wPane.setPreferredSize(new Dimension(200,340));
		wPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		Box sBox=new Box(BoxLayout.Y_AXIS);
		sBox.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		
		JPanel innerPanel=new JPanel(new GridLayout(0,1));
		innerPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1,1,1,1,Color.red),				
				BorderFactory.createEmptyBorder(4,4,4,4)));
			JLabel jl=new JLabel("Search by name of...");
			jl.setForeground(Color.red.darker());
			innerPanel.add(jl);		
			Box bBox=new Box(BoxLayout.X_AXIS);
			orgButton=new JRadioButton("Organism");
			orgButton.setSelected(true);
			compButton=new JRadioButton("Metabolite");
			ButtonGroup bg=new ButtonGroup();
			bg.add(orgButton);
			bg.add(compButton);
			bBox.add(orgButton);
			bBox.add(compButton);
		
			innerPanel.add(bBox);		
			innerPanel.add(new JLabel("#> Enter name"));
			JPanel fieldPanel=new JPanel();
			fieldPanel.setLayout(new BoxLayout(fieldPanel,BoxLayout.X_AXIS));       
				name=new JTextField();
				name.getDocument().addDocumentListener(new fieldListener());
			fieldPanel.add(name);
				nameB=new JButton("List all");
				nameB.addActionListener(new nameListener());
			fieldPanel.add(nameB);
			innerPanel.add(fieldPanel);
		sBox.add(innerPanel);
		innerPanel=new JPanel(new GridLayout(0,1));
		innerPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1,1,1,1,Color.blue),
				BorderFactory.createEmptyBorder(4,4,4,4)));
			jl=new JLabel("Search by molecular weight");
			jl.setForeground(Color.blue.darker());
			innerPanel.add(jl);
			innerPanel.add(new JLabel("#> Enter Mw \u00b1 margin"));
			bBox=new Box(BoxLayout.X_AXIS);
				jl=new JLabel("Mw");
				jl.setHorizontalAlignment(JLabel.CENTER);
			bBox.add(jl);	
				mwx=new JTextField(10);
			bBox.add(mwx);
				jl=new JLabel(" \u00b1");
				jl.setHorizontalAlignment(JLabel.CENTER);
			bBox.add(jl);	
				mwa=new JTextField(10);
			bBox.add(mwa);
				JButton listB=new JButton("List");
				listB.setName("mw");
				listB.addActionListener(new MWListener());
			bBox.add(listB);			
			innerPanel.add(bBox);
		sBox.add(innerPanel);
		innerPanel=new JPanel(new GridLayout(0,1));
		innerPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1,1,1,1,Color.green),
				BorderFactory.createEmptyBorder(4,4,4,4)));
			jl=new JLabel("Search by molecular formula");
			jl.setForeground(Color.green.darker());
			innerPanel.add(jl);
			innerPanel.add(new JLabel("#> Enter molecular formula"));
			bBox=new Box(BoxLayout.X_AXIS);		
				cf=new JTextField(10);
			bBox.add(cf);
				listB=new JButton("List");
				listB.setName("cf");
				listB.addActionListener(new formulaListener());
			bBox.add(listB);
				innerPanel.add(bBox);
				
				JButton diagramB=new JButton("Molecular structure");
				diagramB.setName("cf");
				diagramB.addActionListener(new diagramListener());
			innerPanel.add(diagramB);
		sBox.add(innerPanel);
			
		wPane.add(sBox);
		panelTab.add(wPane,BorderLayout.WEST);

		table.setGridColor(new Color(0x8860));
		table.setSelectionBackground(new Color(0x80C0C8));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Hovering selects the row under the pointer, and releasing the mouse on a row opens its
		// details.
		table.addMouseMotionListener(new selectedRowListener());
		table.addMouseListener(new dataListListener());
		sp=new JScrollPane(table);
		sp.setPreferredSize(new Dimension(400,300));

		panelTab.add(sp,BorderLayout.CENTER);
							
		KickPanel kickPanel=new KickPanel(table);
		panelTab.add(kickPanel,BorderLayout.EAST);

		// Runs after orgButton exists, since it reads its state; it also gives the table its first
		// QuickTableModel.
		tableHeaderChange();
		
		wmainpane.add(panelTab);

		// CardLayout shows the first card added, this info panel, until cardPanelChange is called.
		infoPanel=new InfoPanel();
		cardPanel.add(infoPanel,SHOW_INFO);
		JPanel panelRE=new JPanel(new BorderLayout());
		ResultDataPanel resultDataPanel=new ResultDataPanel(table);
		resultDataPanel.setBackground(Color.darkGray);
		retrievePanel=new RetrievalPanel(table,resultDataPanel);
		retrievePanel.setBackground(Color.darkGray);

		panelRE.add(retrievePanel,BorderLayout.CENTER);		
		panelRE.add(resultDataPanel,BorderLayout.EAST);
		cardPanel.add(panelRE,SHOW_SearchWin);

		cardPanel.add(new StructurePanel(table),SHOW_structurePanel);
		
		detailPanel=new DetailInformation();
		cardPanel.add(detailPanel,SHOW_DetailInfo);
		
		msGraphPanel=new MSGraph(table);
		msGraphPanel.setPreferredSize(new Dimension(880,350));
		cardPanel.add(msGraphPanel,SHOW_MSGraph);
		
		wmainpane.add(cardPanel);
	}
	
	
	/**
	 * Entering the graph card clears the table first; because tableHeaderChange runs before
	 * currentPanel changes, its MwMode reset depends on the card being left. Going from the graph
	 * card to the search card also resets KickPanel.MwMode to its first item.
	 */
	static void cardPanelChange(String nextPanel){
		if (nextPanel.equals(SHOW_MSGraph)) tableHeaderChange();
		String cp=currentPanel;		
		currentPanel=nextPanel;
		card.show(cardPanel,currentPanel);
		
		if(cp.equals(SHOW_MSGraph) && currentPanel.equals(SHOW_SearchWin)) KickPanel.MwMode.setSelectedIndex(0);
	}
	
	/**
	 * Picks organism or metabolite names from orgButton, relabels the current four columns, then
	 * installs a new empty QuickTableModel, which drops all rows. With JTable's default of
	 * building columns from the model, the visible headers then come from
	 * QuickTableModel.getColumnName, which follows the same button.
	 */
	static void tableHeaderChange() {
		String[] columns;
		if(orgButton.isSelected()) columns=KnapsackMain.columnNames;
		else columns=KnapsackMain.compColumnNames;
		TableColumnModel myColumns=table.getColumnModel();
		for(int x=0; x<4; x++) myColumns.getColumn(x).setHeaderValue(columns[x]);
		QuickTableModel qm=new QuickTableModel();
		table.setModel(qm);
		if(!currentPanel.equals(SHOW_MSGraph)) KickPanel.MwMode.setSelectedIndex(0);
	}		
	/**
	 * Acts only when the Mw field has text. The table is cleared and the search card shown before
	 * parsing, so an Mw that does not parse leaves an empty table. An empty or unparsable margin
	 * counts as zero; Mw 300 with margin 0.5 asks tableMakeProc for 299.5 to 300.5.
	 */
	class MWListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if(mwx.getText().length()>0){
				orgButton.setSelected(true);
				tableHeaderChange();
				cardPanelChange(SHOW_SearchWin);
				double m, n;
				try {
					m=Double.parseDouble(mwx.getText());
				}catch(NumberFormatException nfe){
					return;
				}
				try {
					n=Double.parseDouble(mwa.getText());
				}catch(NumberFormatException nfe){
					n=0;
				}
				KnapsackMain.tableMakeProc(table,m-n,m+n);
			}
		}	
	}
	/**
	 * Forces organism view, clears the table and shows the search card, then passes the formula
	 * text unchanged to tableMakeProc; an empty field does nothing.
	 */
	class formulaListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if(cf.getText().length()>0){
				orgButton.setSelected(true);
				tableHeaderChange();
				cardPanelChange(SHOW_SearchWin);
				KnapsackMain.tableMakeProc(table,cf.getText(),1);
			}
		}	
	}
	/**
	 * Opens a DiagramList for the formula text without touching the table.
	 */
	class diagramListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if(cf.getText().length()>0){
				new DiagramList(cf.getText());
			}
		}	
	}	

	
	class selectedRowListener implements MouseMotionListener{
		public void mouseDragged(MouseEvent e){ 
			
		}
		/**
		 * rowAtPoint gives -1 off the rows, which clears the selection; otherwise the row is
		 * selected at column 0 without toggling or extending.
		 */
		public void mouseMoved(MouseEvent e){
			int row=table.rowAtPoint(e.getPoint());
			if(row>=0){
				table.changeSelection(row,0, false, false); 
			}else{
				table.clearSelection();
			}
		}
	}
	class dataListListener implements MouseListener{
		public void mouseClicked(MouseEvent e){

		}
		public void mousePressed(MouseEvent e){
			
		}	
		public void mouseReleased(MouseEvent e){
			int row=table.rowAtPoint(e.getPoint());
			if(row>=0){
				if(orgButton.isSelected()){
					// organism rows are keyed by the first three columns joined together
					String dataKey="";
					for(int i=0;i<3;i++)
						dataKey=dataKey+table.getValueAt(row,i);
					// Every displayed organism row needs an entry here, since the number is
					// unboxed without a check; cells A, B and C give the key ABC.
					Integer dataNum=(Integer)KnapsackMain.dataNumber.get(dataKey);
					detailPanel.detailInfo(dataNum.intValue());
				}else{
					// Metabolite rows are looked up by their first cell in CompHt, and the stored
					// string goes to the other detailInfo overload.
					detailPanel.detailInfo((String)KnapsackMain.CompHt.get(table.getValueAt(row,0)));
				}
				cardPanelChange(MainPanel.SHOW_DetailInfo);
			}
		}
		public void mouseEntered(MouseEvent e){
			
		}
		public void mouseExited(MouseEvent e){
			
		}
	}
	/**
	 * The button reads List all while the name field is empty and List otherwise; insertions and
	 * removals reuse this check.
	 */
	class fieldListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e){
			if(name.getText().length()>0){
				nameB.setText("List");
			}else{
				nameB.setText("List all");
			}
		}
		public void insertUpdate(DocumentEvent e){
			changedUpdate(e);
		}
		public void removeUpdate(DocumentEvent e){
			changedUpdate(e);
		}
	}
	class nameListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// The name is lowercased and the radio button picks organism or metabolite search; the
			// table is filled before the switch, and switching to the search card does not clear
			// it.
			KnapsackMain.tableMakeProc(table,name.getText().toLowerCase(),orgButton.isSelected());
			cardPanelChange(SHOW_SearchWin);
		}
	}
	
	/**
	 * Reuses the statistics window while it is showing. On first use statisticsFrame is null, so
	 * isShowing throws NullPointerException and the catch creates the window.
	 */
	class reportListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				if (statisticsFrame.isShowing()) {
					statisticsFrame.requestFocus();
				}else{
					statisticsFrame=new ShowDatabase();
				}
			} catch (NullPointerException e2) {
				statisticsFrame=new ShowDatabase();
			}
		}
	}
}
