/*
 * Shows the details of one metabolite: a scrolling column of HTML tables beside its structure
 * image and a zoom button. The constructor loads a CAS lookup table once. Either detailInfo
 * variant, given a row index into KnapsackMain.Cdata or a "formula-ID-name" string, sets ID,
 * formula and name and then calls InfoDisplay, which rebuilds the view. Each display re-reads the
 * function file through dataRead(), and the compound view also scans Cdata for every organism that
 * has that metabolite.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DetailInformation extends JPanel{
	/**
	 * Static, so shared by all instances; selectedNum is the index InfoDisplay uses into
	 * KnapsackMain.MWdata.
	 */
	static String[] selectedData;
	static int selectedNum;
	static final int OrganismInformation = 0;
	static final int CompoundInformation = 1;

	String ID, formula, name, organism, reference;
	/**
	 * Parallel lists filled by dataRead(): index f of each list describes the same function row.
	 */
	Vector function = new Vector();
	Vector target = new Vector();
	Vector func_ref = new Vector();
	/**
	 * Maps metabolite ID to CAS number from CAS_ID.txt; a line with no second column maps its ID
	 * to an empty string, and an ID absent from the table prints as null in the CAS RN cell.
	 */
	Hashtable IDht = new Hashtable();
	
	JPanel mainPanel;
	Box infoPanel;
	
	public DetailInformation(){
		super(new BorderLayout());
		setPreferredSize(new Dimension(700, 350));

		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBackground(new Color(0x305040));
		add(mainPanel, BorderLayout.CENTER);
		try{
			InputStream input = new URL(KnapsackMain.serverURL
							+ KnapsackMain.knapsackDir + "/" + "CAS_ID.txt").openStream();
			BufferedReader inputf = new BufferedReader(new InputStreamReader(input));
			String line;
			while((line = inputf.readLine()) != null){
				String column[] = line.split("\t");
				if(column.length >= 2)
					IDht.put(column[0].trim(), column[1].trim());
				else
					IDht.put(column[0].trim(), "");
			}
			inputf.close();
		}catch (IOException e) { System.out.println("Error : Please confirm the Internet connection. " + e.getMessage()); }
		
		infoPanel = new Box(BoxLayout.X_AXIS);
	}
	
	/**
	 * Rows of Function_2.txt after its header match when column 0 equals ID and column 1 equals
	 * formula; columns 3 to 5 give function, target and reference.
	 */
	JLabel dataRead(){
		function.clear();
		target.clear();
		func_ref.clear();
		try{
			InputStream input = new URL(KnapsackMain.serverURL
							+ KnapsackMain.knapsackDir + "/" + "Function_2.txt").openStream();
			BufferedReader inputf = new BufferedReader(new InputStreamReader(input));
			inputf.readLine();
			String line;
			while((line = inputf.readLine()) != null){
				String column[] = line.split("\t");
				// A match with only 4 columns adds its function, fails on column 4, and the catch
				// pads target and reference with "NO DATA"; with 5 columns only the reference is
				// padded, which keeps the three lists equal in length.
				try {
					if(column[0].equals(ID) && column[1].equals(formula)){
						function.addElement(column[3]);
						target.addElement(column[4]);
						func_ref.addElement(column[5]);
					}
				}catch(ArrayIndexOutOfBoundsException e){
					if(column.length == 4){
						target.addElement("NO DATA");
						func_ref.addElement("NO DATA");
					}
					else if (column.length == 5){
						func_ref.addElement("NO DATA");
					}
				}
			}
			inputf.close();
		}catch (IOException e) { System.out.println("Error : Please confirm the Internet connection. " + e.getMessage()); }

		JLabel label;
		if(function.isEmpty())
			label = new JLabel("There is no information.");
		else{
			String preF = "", FunctionML = "<html>";
			for(int f=0; f < function.size(); f++){
				// Consecutive equal functions share one heading: A, A, B give heading A, two
				// tables, a break, heading B, one table.
				if(!preF.equals(function.elementAt(f))){
					if(f != 0)
						FunctionML += "<br>";
					FunctionML += "<font color=\"#008040\">" + "Function : "
							+ function.elementAt(f) + "</font>";
				}
				FunctionML += "<table border>"
						+ "<tr><td>" + "Target" + "</td><td>" + target.elementAt(f) + "</td></tr>"
						+ "<tr><td>" + "Reference" + "</td>" + "<td>" + ((String)func_ref.elementAt(f)).replaceAll(";", "<br>")+ "</td>"
						+ "</tr></table>";
				preF = (String)function.elementAt(f);
			}
			FunctionML += "</html>";
			label = new JLabel(FunctionML);
		}
		return label;
	}

	/**
	 * Collects column 0 of every Cdata row whose column 1 and column 3 form the key "formula-ID",
	 * sorted and joined by <br>; duplicates stay, and no match yields an empty string.
	 */
	String dataRead(String key){
		Vector listO = new Vector();
		String orgL = "";
		Enumeration e = KnapsackMain.Cdata.elements();
		while(e.hasMoreElements()){
			String[] data = (String[])e.nextElement();
			if(key.equals(data[1]+"-"+data[3]))
				listO.addElement(data[0]);
		}
		Object o[] = listO.toArray();
		Arrays.sort(o);
		for(int i=0; i<o.length; i++)
			orgL += o[i] + (i==(o.length-1)? "" : "<br>");
		return orgL;
	}
	
	public void detailInfo(int select_number){
		selectedData = (String[])KnapsackMain.Cdata.elementAt(select_number);
		selectedNum = select_number;
		ID = selectedData[3];
		formula = selectedData[1];
		name = selectedData[2];
		organism = selectedData[0];
		reference = selectedData[4];

		InfoDisplay(OrganismInformation);
	}
	public void detailInfo(String selected){
		// The limit of 3 lets the name keep its hyphens: "C6H12O6-C0001-a-b" gives the name "a-b",
		// so formula and ID cannot contain one; organism and reference keep earlier values, but
		// this view does not print them.
		String[] info = selected.split("-", 3);
		formula = info[0];
		ID = info[1];
		name = info[2];

		InfoDisplay(CompoundInformation);
	}
	
	/**
	 * requestInfo must be one of the two constants, since only they set titleB. The organism view
	 * takes Mw from MWdata at selectedNum; the compound view computes it from the formula and
	 * lists all organisms.
	 */
	void InfoDisplay(int requestInfo){
		TitledBorder titleB = null;
		Box dataP = new Box(BoxLayout.Y_AXIS);
		if(requestInfo == OrganismInformation){
			titleB = BorderFactory.createTitledBorder(name);
			dataP.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(6,6,6,6)));
	
			JLabel cpmLabel = new JLabel("+ Metabolite information");
			cpmLabel.setFont(new Font(cpmLabel.getFont().getFontName(), Font.PLAIN, 18));
			cpmLabel.setForeground(new Color(0x900000));
			dataP.add(cpmLabel);
			
			String detailInfo = "<html><table border >"
					+ "<tr><td>Name</td><td>"
					+ name.replaceAll(";","<br>") + "</td></tr>"
					+ "<tr><td nowrap>Formula</td><td>" + formula + "</td></tr>"
					+ "<tr><td>Mw</td><td>"
					+ KnapsackMain.MWdata.elementAt(selectedNum) + "</td></tr>"
					+ "<tr><td nowrap>CAS RN</td><td>" + IDht.get(ID) + "</td></tr>"
					+ "<tr><td nowrap>Organism</td><td>" + organism + "</td></tr>"
					+ "<tr><td nowrap>Reference</td><td>" + reference.replaceAll(";","<br>")
					+ "</td></tr></table></html>";

			dataP.add(new JLabel(detailInfo));
			
			JLabel funcLabel = new JLabel("+ Function information");
			funcLabel.setFont(new Font(cpmLabel.getFont().getFontName(), Font.PLAIN, 18));
			funcLabel.setForeground(new Color(0x005800));
			dataP.add(funcLabel);
			dataP.add(dataRead());
		}
		else if (requestInfo == CompoundInformation){
			titleB = BorderFactory.createTitledBorder(name);
			dataP.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(6,6,6,6)));
			
			JLabel cpmLabel = new JLabel("+ Metabolite information");
			cpmLabel.setFont(new Font(cpmLabel.getFont().getFontName(), Font.PLAIN, 18));
			cpmLabel.setForeground(new Color(0x000080));
			dataP.add(cpmLabel);
			
			String detailInfo = "<html>"
						+ "<table border >"
						+ "<tr><td>Name</td><td>" + name.replaceAll(";","<br>") + "</td></tr>"
						+ "<tr><td nowrap>Formula</td><td>" + formula + "</td></tr>" 
						+ "<tr><td nowrap>Mw</td><td>" + KnapsackMain.MWCalc(formula) + "</td></tr>"
						+ "<tr><td nowrap>CAS RN</td><td>" + IDht.get(ID) + "</td></tr>"
						+ "<tr><td nowrap valign=\"top\">Organism</td><td>"
						+ dataRead(formula + "-" + ID) + "</td></tr></table>"
						+ "</html>";
			dataP.add(new JLabel(detailInfo));
			
			JLabel funcLabel = new JLabel("+ Function information");
			funcLabel.setFont(new Font(cpmLabel.getFont().getFontName(), Font.PLAIN, 18));
			funcLabel.setForeground(new Color(0x005800));
			dataP.add(funcLabel);
			dataP.add(dataRead());
		}
		
		// Hidden while its children are replaced, then shown again once the table column and the
		// structure panel are both in.
		infoPanel.setVisible(false);
		infoPanel.removeAll();
		JScrollPane infoS = new JScrollPane(dataP);
		infoS.setPreferredSize(new Dimension(300, 304));
		infoPanel.add(infoS);
		
		JPanel diagram = new JPanel();
		// Null layout: every child below sits at the absolute bounds it is given.
		diagram.setLayout(null);
		diagram.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		JLabel title = new JLabel("+ Moleculer structure");
		title.setForeground(Color.darkGray.darker());
		title.setFont(new Font(title.getFont().getName(), Font.PLAIN, 18));
		title.setBounds(10, 6, 240, 24);
		diagram.add(title);
		JLabel idLbl = new JLabel("// " + ID);
		idLbl.setBounds(210, 18, 280, 20);
		diagram.add(idLbl);
		
		JButton diagramZ = new JButton("Zoom in");
		// The ID travels as the action command so DiagramListener can open that structure.
		diagramZ.setActionCommand(ID);
		diagramZ.addActionListener(new DiagramListener());
		diagramZ.setBounds(140, 268, 120, 20);
		diagram.add(diagramZ);
		
		ImagePanel ImgP = new ImagePanel(KnapsackMain.imgURL + "SD/" + ID + ".gif", 220);
		ImgP.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		ImgP.setBackground(Color.white);
		ImgP.setBounds(60, 40, 220, 220);
		diagram.add(ImgP);
		infoPanel.add(diagram);
		
		infoPanel.setVisible(true);
		titleB.setTitleColor(Color.white);
		mainPanel.setBorder(BorderFactory.createCompoundBorder(titleB,
				BorderFactory.createEmptyBorder(10,10,10,10)));
		// Adding infoPanel again to the same container first removes it, so repeated displays
		// replace the centre rather than stacking.
		mainPanel.add(infoPanel);
	}

	class DiagramListener implements ActionListener{
		/**
		 * Each click opens a new full-size structure window at the same fixed position.
		 */
		public void actionPerformed(ActionEvent e){
			DiagramFrame structure = new DiagramFrame(((JButton)e.getSource()).getActionCommand());
			structure.setLocation(300, 300);
			structure.show();
		}
	}

}
