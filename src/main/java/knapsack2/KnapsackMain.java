/*
 * Loads a metabolite data set over HTTP, works out molecular weights from formulas with a fixed
 * table of element masses, and builds sortable Swing tables for searches by organism, metabolite
 * name, formula and mass range. main queues initProcess and then createAndShowGUI on the event
 * thread. initProcess fills the static tables read by every other method: MWht, the ion offsets,
 * Cdata and MWdata (kept in step by index), CompHt, dupGenusHt and dnum. Each tableMakeProc
 * variant replaces the shared tModel, dataNumber and sorter and installs the sorter on the given
 * JTable, so initProcess must finish first. tableReCalc then moves the displayed masses from
 * MainPanel.currentAddedIon to another ion and records the new ion there.
 */
package knapsack2;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Every member is static, so each table build overwrites the same tModel, dataNumber and sorter,
 * and only the most recent build is kept.
 */
public class KnapsackMain {
   
	/**
	 * File paths are appended to this value directly, so a value set through the system property
	 * must end with a slash.
	 */
	static String serverURL = System.getProperty("knapsack.serverURL", "http://data-server.example/app/MSdata/");
	/**
	 * Can be overridden by a system property; by default it equals the serverURL default.
	 */
	static String imgURL = System.getProperty("knapsack.imgURL", "http://data-server.example/app/MSdata/");

	/**
	 * Used as the title of the main window.
	 */
	static String version = " KNApSAcK for Download -- v1.200.03";
	static String date = " 12/19 --2008 ";
	
	/**
	 * Joined to serverURL to locate ID_data_2.txt.
	 */
	static String knapsackDir = "knapsackdata-v1200";
	static String dataDir = "spectrumdata-v1200";
	//for molecular weight calculation
   	static String aweight[] = {"H", "1.0078250319","He", "4.0026032497", "C", "12","N", "14.0030740074",
    "O", "15.9949146223", "F", "18.99840320", "Ne", "19.992440176", "Na", "22.98976966","Mg",
    "23.98504187", "Al", "26.98153841", "Si", "27.97692649", "P", "30.97376149", "S",
    "31.97207073", "Cl", "34.96885271", "Ar", "39.962383124", "K", "38.9637069",
    "Ca", "39.9625912", "Sc", "44.9559102","V", "50.9439635", "Mn", "54.9380493",
    "Fe", "55.9349418", "Co", "58.9331999", "As", "74.9215966", "Se", "79.9165221",
    "Br", "78.9183379", "Y", "88.9058485", "Nb", "92.9063762", "Rh", "102.905504",
    "In", "114.903879", "I", "126.904468", "Cs", "132.905447", "Ta", "180.947996",             
    "Au", "196.966551", "Bi", "208.980384", "Th", "232.0380495", "U", "238.0507835"};
   	
    /**
     * These stay null until initProcess runs. Each cation value is an element or group mass minus
     * the electron mass, and ionHSub is the negative of ionH.
     */
    static Double ionNH4, ionK, ionNa, ionH, ionHSub, ZERO;
      

	//stores each element's mass-weight
	static Hashtable MWht = new Hashtable();
	//stores compounds infomation (compound name(key), compound formula-K number-compound name(element))
	static Hashtable CompHt = new Hashtable();
	
	/**
	 * Maps the lowercased second field of each genusDup.txt line to its fields 19 and 20, joined
	 * by a tab. The organism search uses only its keys.
	 */
	static Hashtable dupGenusHt = new Hashtable();
	
	//stores compounds informatin (organism name, molecular formula, compound, K number)
	static Vector Cdata = new Vector();
	//stores molecular weight data
	static Vector MWdata = new Vector();
	//compound id count
	static int CIDCount;
	
	/**
	 * Entry 3 is renamed by tableReCalc to show the ion that was added.
	 */
	static String[] columnNames = {"Organism", "Molecular formula", "Metabolite", "Mw"};
	/**
	 * Entry 2 is renamed by tableReCalc in the same way.
	 */
	static String[] compColumnNames = {"Metabolite", "Molecular formula", "Mw", "ID"};
	static String[] orderIon = {"Actual", "[Actual + NH4]+", "[Actual + K]+","[Actual + Na]+", "[Actual + H]+", "[Actual - H]-"};
	
	/**
	 * Rebuilt by each table build. tableReCalc replaces it with the shifted rows.
	 */
	static QuickTableModel tModel; 
    /**
     * Key is organism + formula + first metabolite name, joined with no separator, and the value
     * is the row index into Cdata and MWdata. An identical key overwrites the earlier index.
     */
    static Hashtable dataNumber;
	
	//taxonomy classification --------
	static String dirName = "taxonomicfiles-v1200";
	//index of kingdom in group
    static int KINGDOM_INDEX =17;
    //index of superkingdom in group
    static int SUPERKINGDOM_INDEX =18;
    /**
     * The position in this array selects the file group[i].txt in dirName. KINGDOM_INDEX (17) and
     * SUPERKINGDOM_INDEX (18) match the positions of "kingdom" and "superkingdom".
     */
    static String group[] = {"subtribe", "tribe", "subfamily", "family", "superfamily", "parvorder",
    	"infraorder", "suborder", "order", "superorder", "infraclass", "subclass", "class", "superclass",
    	"subphylum", "phylum", "superphylum", "kingdom", "superkingdom"};
	/**
	 * Count of rows loaded by initProcess. The table builders loop up to this count rather than
	 * calling Cdata.size().
	 */
	static int dnum;
	//----
   
   
	private static void createAndShowGUI() {
	
		// Must be called before the JFrame is created, because the setting only applies to frames
		// created afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
        
        //Create a MainFrame 
        JFrame frame = new JFrame(KnapsackMain.version);
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        		
        //Create and set up the content pane.
        JComponent newContentPane = new MainPanel();
        newContentPane.setBackground(Color.white);
        newContentPane.setOpaque(true);
        frame.setContentPane(newContentPane);
        
        //Display the window.
        frame.pack();
        frame.setVisible(true);
	}
	
	
	public static void main(String[] args) { 

		// Both steps run on the event dispatch thread, so the window only appears after every
		// download in initProcess has finished or failed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				initProcess();
				createAndShowGUI();
			}
		});  
	}
		  	
	/**
	 * Fills MWht from the symbol/mass pairs first, because the ion offsets and MWCalc both read
	 * it.
	 */
	public static void initProcess(){		
		
		//molecular weight table making
		for(int i=0; i < aweight.length; i+=2)
			MWht.put(aweight[i], new Double(aweight[i+1]));
		
		//ion masses, minus the electron mass
		ionNH4=new Double(((Double)MWht.get("N")).doubleValue() 
			+ ((Double)MWht.get("H")).doubleValue()*4 - 0.000548579903);
		// Removing the electron mass gives the cation mass. For example, ionH = 1.0078250319 -
		// 0.000548579903 ≈ 1.0072765, and ionNH4 = 14.0030740074 + 4·1.0078250319 - 0.000548579903
		// ≈ 18.0338256.
		ionK=new Double(((Double)MWht.get("K")).doubleValue() 
				- 0.000548579903);
		ionNa=new Double(((Double)MWht.get("Na")).doubleValue()
				- 0.000548579903);
		ionH=new Double(((Double)MWht.get("H")).doubleValue()
				- 0.000548579903);
		// Adding this value subtracts the same 1.0072765 used for [M+H]+.
		ionHSub = new Double(-ionH.doubleValue());
		ZERO = new Double(0);
		
		//Read ID_data_2.txt
		Hashtable tempHash = new Hashtable();
		
	    // Declared outside the try block so that the catch clause can print the line being read
	    // when it failed.
	    String str = "";
		
		try{
			URL url = new URL(serverURL + knapsackDir + "/ID_data_2.txt");
			InputStream is = url.openStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			
			while((str = in.readLine())!=null){
				// Input fields are: 0 = ID, 1 = formula, 2 = metabolite name(s) separated by ';',
				// 3 = organism, 4 = optional extra value. The stored row reorders them to
				// organism, formula, metabolite, ID, extra.
				String[] each_data = str.split("\t");
				// A short or blank line is printed and skipped, and the rows after it are still read.
				if(each_data.length < 4){
					System.out.println(str);
					continue;
				}
				String CIDRead = "";
				
				// The extra value is kept only when there are exactly five fields. With six or
				// more fields it stays empty.
				if(each_data.length == 5){
					CIDRead = each_data[4];
				}
				
				String[] row = {each_data[3], each_data[1].trim(), each_data[2], each_data[0], CIDRead};
					
				Cdata.addElement(row);
				// Added at the same time as the Cdata row, so index i in MWdata always belongs to
				// row i in Cdata.
				MWdata.addElement(new Double(KnapsackMain.MWCalc(each_data[1].trim())));
					
				// Keyed by the whole metabolite field, so a later row with the same name replaces
				// an earlier one. The value is split on '-' later, so fields 0 and 1 are the
				// formula and ID only when neither contains '-'.
				CompHt.put(each_data[2], each_data[1]+"-"+each_data[0]+"-"+each_data[2]);
				// Used only to count distinct IDs for CIDCount.
				tempHash.put(each_data[0], "1");
			}
			in.close();
				
			url = new URL (serverURL+dirName+"/genusDup.txt");
			is = url.openStream();
			in = new BufferedReader(new InputStreamReader(is));
				
			while((str = in.readLine())!=null){
				// Splits on a tab or on the literal "-!-". Lines with fewer than 21 pieces are
				// printed and skipped.
				String[] each_data = str.split("\t|-!-");
				if(each_data.length < 21){
					System.out.println(str);
					continue;
				}
				dupGenusHt.put(each_data[1].toLowerCase(), each_data[19]+"\t"+each_data[20]);
			}
			in.close();

		}catch(IOException err){
			// On a network error, reading stops. The rows already loaded are kept, and dnum and
			// CIDCount still count them.
			System.out.println("Error : Please confirm the Internet connection. " + err.getMessage());
		}catch(ArrayIndexOutOfBoundsException err){
			// Short lines are skipped in both loops above, so a line of ordinary data does not
			// land here.
			System.out.println(str);
		}
				
		// Runs even after an exception, so dnum always matches the number of entries in MWdata.
		dnum = MWdata.size();
		CIDCount = tempHash.size();
	}
	
	
	/*** Analyze molecular formula ***/
	static Vector FormulaAnalysis(String comp){
		// Returns alternating symbol and count strings, in aweight order rather than the order of
		// the formula. This lets "H12C6O6" and "C6H12O6" produce equal vectors.
		Vector tempVec = new Vector();
		for(int i = 0; i<KnapsackMain.aweight.length; i+=2){
			String str = "";
			
			// Only the first occurrence of the symbol is examined. If that occurrence starts a
			// longer symbol, as "C" does in "Cl", the element is left out entirely.
			int ind = comp.indexOf(KnapsackMain.aweight[i]);
			
			if(ind >= 0){
				int len = KnapsackMain.aweight[i].length();
				
				try{
					// A capital letter next means a count of 1, and a lowercase letter means a
					// different element. Any other character, such as '(', leaves the count as an
					// empty string.
					if(comp.substring(ind+len, ind+len+1).matches("[A-Z]")){
						str = "1";
					}else if(comp.substring(ind+len, ind+len+1).matches("[a-z]")){
						continue;
					}else{
						// Collects digits until a non-digit or the end of the string. In
						// "C6H12O6", "H" is at index 2 and the digits "1" and "2" give "12".
						while (comp.substring(ind+len, ind+len+1).matches("[0-9]")){
							str+=comp.substring(ind+len, ind+len+1);
							len++;
						}
					}
				}catch(IndexOutOfBoundsException error){
					//element symbol at the end of the formula
					if(str.equals("")){
						// Keeps any digits already collected. In "C6H12O6", "O" gets "6" and then
						// runs off the end; a bare trailing "O" would get "1".
						str = "1";
					}
				}
				tempVec.addElement(KnapsackMain.aweight[i]);
				tempVec.addElement(str);
			}
		}
		
		return tempVec;
	}
	//end of FormulaAnalysis
	
   
	static double MWCalc(String comp){
		// Adds mass × count for each pair from FormulaAnalysis. For C6H12O6: 6·12 +
		// 12·1.0078250319 + 6·15.9949146223 ≈ 180.0633881.
		double mw=0;
		Vector tempVec = KnapsackMain.FormulaAnalysis(comp);
      
		// Every symbol returned by FormulaAnalysis comes from aweight, so the MWht lookup finds
		// it. A formula with no known symbols gives 0.
		try{
			for(int j=0; j < tempVec.size(); j+=2)
			mw = mw + ((Double)KnapsackMain.MWht.get(tempVec.elementAt(j))).doubleValue()
        		* Double.parseDouble((String)tempVec.elementAt(j+1));
		}catch(NumberFormatException err){
			System.out.println(comp);
			// An empty or non-numeric count, for example from "(", makes the whole weight 0 and
			// prints the formula.
			mw = 0;
		}   	
		return mw;
	}
	/*** MWCalc end ***/ 
   
  
        
   
	//taxonomy classification
	static int KEY_IS_NUMBER = 0;//Japanese name is value
	/**
	 * With this type, the table maps column 0 to column 1.
	 */
	static int KEY_IS_SUBJECT = 1;//Japanese name is key

	/**
	 * Wraps whichever tModel was built last and becomes the model of the JTable.
	 */
	static TableSorter sorter;
    
    //Create an Hashtable array List.
	static Hashtable[] initProc(int type){
	    
		// Builds one table per rank, in the same order as group, so index i reads group[i].txt.
		Hashtable[] tempH = new Hashtable[KnapsackMain.group.length];
	    	
		for(int i=0;i<group.length;i++){
			tempH[i] = new Hashtable();
		}
			
		// An IOException on any file stops all reading, and the tables not yet read are returned
		// empty.
		try{
			
			for(int i=0;i<group.length;i++){
				URL url = new URL(serverURL+KnapsackMain.dirName+"/"+KnapsackMain.group[i]+".txt");
				InputStream is = url.openStream();
			    BufferedReader in = new BufferedReader(new InputStreamReader(is));
			    
			    String str;
			    while((str = in.readLine())!=null){
			    	String[] tempA = str.split("\t");
			    	// A line without a code, such as a blank line, is skipped.
			    	if(tempA.length < 2) continue;
			    		    	
			    	if(type == KnapsackMain.KEY_IS_NUMBER)
			    		tempH[i].put(tempA[1],tempA[0]);
			    	else
			    		tempH[i].put(tempA[0], tempA[1]);
			    }
			    in.close();
			}
			
			}catch(IOException err){};
			
			return tempH;
	}
	
	/**
	 * Reads the file for rank n alone, so n must be between 0 and group.length - 1.
	 */
	static Hashtable initProc(int n, int type){
		//single hashtable
		Hashtable tempH = new Hashtable();
			
		try{
			URL url = new URL(serverURL+KnapsackMain.dirName+"/"+KnapsackMain.group[n]+".txt");
			InputStream is = url.openStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			
			String str;
			while((str = in.readLine())!=null){
				String[] tempA = str.split("\t");
				if(tempA.length < 2) continue;
					    	
				if(type == KnapsackMain.KEY_IS_NUMBER)
					tempH.put(tempA[1],tempA[0]);
				else
					tempH.put(tempA[0], tempA[1]);
			}
			in.close();
				    
		}catch(IOException err){};
				
		return tempH;
	}
	
	
	/*** Create Table Model ***/
	static void tableMakeProc(JTable table, String org, String gen, String spec){
	    String[] tempS;
		int row = 0;
		
		// Replaces the shared model and index map before filtering, so the earlier results are
		// discarded.
		KnapsackMain.tModel = new QuickTableModel();
	    KnapsackMain.dataNumber = new Hashtable();
	    
	    for(int i=0; i < dnum; i++){
			tempS = (String[])Cdata.elementAt(i);
			
			// The organism is lowercased before comparison, so org must be lowercase to match. An
			// empty org keeps every row.
			if(tempS[0].toLowerCase().indexOf(org)>=0 || org.length()==0){

				// For a genus listed as duplicated, DupList.txt is downloaded again for each
				// matching row. A row is kept only if its organism appears in DupList.txt with
				// field 3 equal to spec and field 4 equal to gen.
				if(dupGenusHt.containsKey(org)){
					
					boolean dup = false;
					String[] temp = new String[3];
					
					try{
						URL url = new URL(serverURL+KnapsackMain.dirName+"/DupList.txt");
						InputStream is = url.openStream();
						BufferedReader in = new BufferedReader(new InputStreamReader(is));
						String str="";
						while((str=in.readLine())!=null){
							temp = str.split("\t");
							if(tempS[0].equals(temp[0])){
								dup = true;
								break;
							}
						}
						in.close();
					}catch(IOException err){
						System.out.println(err.getMessage());
					}
					
					// When no line matched, dup is false and the row is skipped. In that case temp
					// holds the last line read.
					if(dup == true && temp[3].equals(spec) && temp[4].equals(gen)){
					}else{
						continue;
					}	
				}
					
				// Only the text before the first ';' is shown as the metabolite name.
				int pos = tempS[2].indexOf(';');
				String t;
					
				if(pos<0){
					t = tempS[2];
				}else{
					t = tempS[2].substring(0,pos);
				}
					
				
				Object[]objects = {tempS[0], tempS[1], t, MWdata.elementAt(i)};
				
				String str = new StringBuffer().append(tempS[0])
					.append(tempS[1])
					.append(t)
					.toString();
				// Records the source row so that a displayed row can be traced back to Cdata and
				// MWdata.
				KnapsackMain.dataNumber.put(str, new Integer(i));
			
				KnapsackMain.tModel.addRow(objects, row++);
		}
	}
		
	KnapsackMain.sorter = new TableSorter(KnapsackMain.tModel);
	sorter.setTableHeader(table.getTableHeader());
	// Sorts the Mw column with the comparable comparator.
	sorter.setColumnComparator(tModel.getColumnClass(3), TableSorter.COMPARABLE_COMAPRATOR);
	table.setModel(sorter);
		
	}
		
   
	/*** this tableMakeProc() is mainly used for ID_data_2 from substance search ***/
	static void tableMakeProc(JTable table, String key, boolean keyflag){
		String[] tempS;
		int row =0;
		
		// When keyflag is true, rows are filtered on the organism field and each weight is shifted
		// by the current ion. Otherwise, rows are filtered on metabolite names in CompHt.
		if(keyflag){
			KnapsackMain.tModel = new QuickTableModel();
			KnapsackMain.dataNumber = new Hashtable();
			for(int i=0; i < dnum; i++){
				tempS = (String[])KnapsackMain.Cdata.elementAt(i);
				if(tempS[0].toLowerCase().indexOf(key)>=0 || key.length()==0){
					
					int pos = tempS[2].indexOf(';');
					String t;
					
					if(pos<0){
						t = tempS[2];
					}else{
						t = tempS[2].substring(0,pos);
					}
					
					Double tempMW = (Double)KnapsackMain.MWdata.elementAt(i);
						
					// Requires MainPanel.currentAddedIon to be set, because a null value fails
					// here.
					Double newMW = new Double(tempMW.doubleValue() + MainPanel.currentAddedIon.doubleValue());
					Object[] objects = {tempS[0], tempS[1], t, newMW};
					
					String str = new StringBuffer().append(tempS[0])
							.append(tempS[1])
							.append(t)
							.toString();
					KnapsackMain.dataNumber.put(str, new Integer(i));
						
					KnapsackMain.tModel.addRow(objects, row++);
				}
			}
		
			KnapsackMain.sorter = new TableSorter(KnapsackMain.tModel);
			sorter.setTableHeader(table.getTableHeader());
			sorter.setColumnComparator(tModel.getColumnClass(3), TableSorter.COMPARABLE_COMAPRATOR);
		}else{
			// This branch leaves dataNumber as it was. It lists each distinct metabolite field
			// once, in Hashtable enumeration order, with the columns Metabolite, formula, Mw and
			// ID.
			KnapsackMain.tModel = new QuickTableModel();
			
			Enumeration e1 = CompHt.keys();
			while(e1.hasMoreElements()){
				String comp = (String)e1.nextElement();
				if(comp.toLowerCase().indexOf(key)>=0 || key.length()==0){
					String eCH = (String)CompHt.get(comp);
					try{
						String[] tempCS = eCH.split("-");
					
						// The weight is recomputed from the formula text instead of being read
						// from MWdata, and then shifted by the current ion.
						Double mw = new Double(MWCalc(tempCS[0])+MainPanel.currentAddedIon.doubleValue());
				
						Object[] objects = {comp, tempCS[0], mw, tempCS[1]};
						KnapsackMain.tModel.addRow(objects, row++);
					}catch(ArrayIndexOutOfBoundsException error){
						System.out.println(eCH);
					}
				}
			}

			KnapsackMain.sorter = new TableSorter(KnapsackMain.tModel);
			KnapsackMain.sorter.setTableHeader(table.getTableHeader());
			// In this layout Mw is column 2, so that column gets the comparator.
			KnapsackMain.sorter.setColumnComparator(KnapsackMain.tModel.getColumnClass(2), TableSorter.COMPARABLE_COMAPRATOR);
		}
		table.setModel(KnapsackMain.sorter);
	}
	//end of tableMakeProc(JTable table, String key, boolean keyflag)

	
	/*** this tableMakeProc() is mainly used for ID_data_2 from formula search (formula or mw) ***/
	static void tableMakeProc(JTable table, String str, int strf){
		int row =0;
		String[] tempS;
		
		KnapsackMain.tModel = new QuickTableModel();
		KnapsackMain.dataNumber = new Hashtable();
		
		// A row matches when its element counts equal those of the query. For example, "H12C6O6"
		// matches the stored "C6H12O6". Weights are shown without the added ion.
		Vector tempVec = KnapsackMain.FormulaAnalysis(str);
			
		for (int i =0; i < dnum; i++){
			tempS = (String[])KnapsackMain.Cdata.elementAt(i);
			if(tempVec.equals(KnapsackMain.FormulaAnalysis(tempS[1]))){
				int pos = tempS[2].indexOf(';');
				String t;
					
				if(pos<0){
					t = tempS[2];
				}else{
					t = tempS[2].substring(0,pos);
				}
				
				Object[] objects = {tempS[0], tempS[1], t, KnapsackMain.MWdata.elementAt(i)};
					
				String s = new StringBuffer().append(tempS[0])
					.append(tempS[1])
					.append(t)
					.toString();
				KnapsackMain.dataNumber.put(s, new Integer(i));
				KnapsackMain.tModel.addRow(objects, row++);
			}
		}
		
		KnapsackMain.sorter = new TableSorter(KnapsackMain.tModel);
		sorter.setTableHeader(table.getTableHeader());
		sorter.setColumnComparator(tModel.getColumnClass(3), TableSorter.COMPARABLE_COMAPRATOR);
		table.setModel(sorter);
	}
	//end of tableMakeProc(JTable table, String str, int strf)
	

	
   
	/*** this tableMakeProc() is mainly used for ID_data_2 from MW Search ***/
	static void tableMakeProc(JTable table, double lowM, double highM){
		int row =0;
		String[] tempS;
	
		KnapsackMain.tModel = new QuickTableModel();
		KnapsackMain.dataNumber = new Hashtable();
	
		for (int i =0; i < dnum; i++){
			tempS = (String[])KnapsackMain.Cdata.elementAt(i);
			double m = ((Double)KnapsackMain.MWdata.elementAt(i)).doubleValue();
			// Both bounds are inclusive, and the comparison uses the stored neutral weights. If
			// lowM > highM, the table is empty.
			if(lowM<=m && m<=highM){
				int pos = tempS[2].indexOf(';');
				String t;
				
				if(pos<0){
					t = tempS[2];
				}else{
					t = tempS[2].substring(0,pos);
				}
					
				Double mw = new Double(m);
				Object[] objects = {tempS[0], tempS[1], t, mw};
				String s = new StringBuffer().append(tempS[0])
					.append(tempS[1])
					.append(t)
					.toString();
				KnapsackMain.dataNumber.put(s, new Integer(i));
				KnapsackMain.tModel.addRow(objects, row++);
			}
		}
	
		KnapsackMain.sorter = new TableSorter(KnapsackMain.tModel);
		sorter.setTableHeader(table.getTableHeader());
		sorter.setColumnComparator(tModel.getColumnClass(3), TableSorter.COMPARABLE_COMAPRATOR);
		sorter.setColumnComparator(tModel.getColumnClass(4), TableSorter.COMPARABLE_COMAPRATOR); //MW-table
		table.setModel(sorter);
	}
	//end of tableMakeProc(JTable table, double lowM, double highM)
	

	/*** this tableMakeProc() is mainly used for ID_data_2 from MW Search ***/
	static void tableMakeProc(JTable table, double lowM, double highM, double spinM){
		int row =0;
		String[] tempS;
		
		KnapsackMain.tModel = new QuickTableModel("Difference");
	    KnapsackMain.dataNumber = new Hashtable();
    
		for (int i =0; i < dnum; i++){
			tempS = (String[])KnapsackMain.Cdata.elementAt(i);
			double m = ((Double)KnapsackMain.MWdata.elementAt(i)).doubleValue();
			if(lowM<=m && m<=highM){
				int pos = tempS[2].indexOf(';');
				String t;
				
				if(pos<0){
					t = tempS[2];
				}else{
					t = tempS[2].substring(0,pos);
				}
				
				Double mw = new Double(m);
				// The fifth value is the distance from the target mass. For example, spinM = 180.0
				// and m = 180.0634 give 0.0634.
				Object[] objects = {tempS[0], tempS[1], t, mw, new Double(Math.abs(spinM-m))};
				String s = new StringBuffer().append(tempS[0])
					.append(tempS[1])
					.append(t)
					.toString();
				KnapsackMain.dataNumber.put(s, new Integer(i));
				KnapsackMain.tModel.addRow(objects, row++);
			}
		}
	    
		KnapsackMain.sorter = new TableSorter(KnapsackMain.tModel);
		TableColumn deltaMW = new TableColumn();
		table.addColumn(deltaMW);
		sorter.setTableHeader(table.getTableHeader());
		sorter.setColumnComparator(tModel.getColumnClass(3), TableSorter.COMPARABLE_COMAPRATOR);
		sorter.setColumnComparator(tModel.getColumnClass(4), TableSorter.COMPARABLE_COMAPRATOR); //MW-table
		table.setModel(sorter);
	}
	//end of tableMakeProc(JTable table, double lowM, double highM, double spinM)
	
	
	static void tableReCalc(JTable table, Double newIon){
   		int index;
		
   		tModel = new QuickTableModel();
   		// Reads the rows in the order the table currently shows them.
   		TableModel model = table.getModel();
   		String[] tempS;
	    
	    // The organism layout has Mw at column 3. The metabolite layout has Mw at column 2 and the
	    // ID at column 3.
	    if(MainPanel.orgButton.isSelected()){
	    	index = 3;
	    	for(int i=0; i< model.getRowCount(); i++){
	    		tempS = new String[3];
	    		for(int j=0; j<3; j++){
	    			tempS[j] = (String)model.getValueAt(i,j);
	    		}
	    		Double tempMW = (Double)model.getValueAt(i,3);
	    		// Removes the ion currently added and adds the new one. For example, moving from H
	    		// to Na: 181.0706646 - 1.0072765 + 22.9892211 ≈ 203.0526092.
	    		Double newMW = new Double(tempMW.doubleValue() 
		        		- MainPanel.currentAddedIon.doubleValue()
		        		+ newIon.doubleValue());
	    		Object[] objects = {tempS[0], tempS[1], tempS[2], newMW};
	    		tModel.addRow(objects, i);
	    	}
	    	
	    	// The label is picked by equals against the stored ion values. Any other value, such
	    	// as ZERO, is labelled "Mw".
	    	if(newIon.equals(ionNH4)){
	    		columnNames[index] = "Mw + NH4+";
	    	}else if(newIon.equals(ionK)){
	    		columnNames[index] = "Mw + K+";
	    	}else if(newIon.equals(ionNa)){
	    		columnNames[index] = "Mw + Na+";
	    	}else if(newIon.equals(ionH)){
	    		columnNames[index] = "Mw + H+";
	    	}else if(newIon.equals(ionHSub)){
	    		columnNames[index] = "Mw - H+";
	    	}    	
	    	else 
	    		columnNames[index] = "Mw";
	    }else{
	    	index = 2;
	    	for(int i=0; i< model.getRowCount(); i++){
	    		tempS = new String[3];
	    		tempS[0] = (String)model.getValueAt(i,0);
	    		tempS[1] = (String)model.getValueAt(i,1);
	    		tempS[2] = (String)model.getValueAt(i,3);
	    		
	    		Double tempMW = (Double)model.getValueAt(i,2);
	    		Double newMW = new Double(tempMW.doubleValue() 
		        		- MainPanel.currentAddedIon.doubleValue()
		        		+ newIon.doubleValue());
	    		Object[] objects = {tempS[0], tempS[1], newMW, tempS[2]};
	    		tModel.addRow(objects, i);
	    	}
	    	
	    	if(newIon.equals(ionNH4)){
	    		compColumnNames[index] = "Mw + NH4+";
	    	}else if(newIon.equals(ionK)){
	    		compColumnNames[index] = "Mw + K+";
	    	}else if(newIon.equals(ionNa)){
	    		compColumnNames[index] = "Mw + Na+";
	    	}else if(newIon.equals(ionH)){
	    		compColumnNames[index] = "Mw + H+";
	    	}else if(newIon.equals(ionHSub)){
	    		compColumnNames[index] = "Mw - H+";
	    	}   
	    	else
	    		compColumnNames[index] = "Mw";
	    }
	    
	    // Must be set only after the shift, because the shift subtracts the previous ion. Setting
	    // it first would subtract the new ion instead.
	    MainPanel.currentAddedIon = newIon;
	    KnapsackMain.sorter = new TableSorter(tModel);
	    sorter.setTableHeader(table.getTableHeader());
	    // Applies the comparator to whichever column holds Mw in the current layout.
	    sorter.setColumnComparator(tModel.getColumnClass(index), TableSorter.COMPARABLE_COMAPRATOR);
	    table.setModel(sorter);
	}
	//end of tableReCalc(JTable table, Double newIon)
	
}
