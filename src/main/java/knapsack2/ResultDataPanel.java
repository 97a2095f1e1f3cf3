/*
 * Lists the genus names whose taxonomic hierarchy matches a query and, when one is picked, shows
 * its tree path and refills the shared table. The constructor reads genusDup.txt from the server
 * into genusDupHt; resultList scans dataHierarchy.txt, keeps matching lines in searchResult under
 * their genus name and shows the sorted names in a JList. The selection listener reads
 * searchResult back, so resultList must have run first.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ResultDataPanel extends JPanel {
	JPanel resultGenusPanel;
	JLabel treePathLabel;
	JList geneList;
	Hashtable searchResult;
	/**
	 * Only whether a genus name is a key matters; every value is "1".
	 */
	Hashtable genusDupHt;
	JTable JT;
	
	public ResultDataPanel(JTable tab){
		super(new BorderLayout());
		JT=tab;

		resultGenusPanel=new JPanel();
		resultGenusPanel.setBackground(Color.black);
		resultGenusPanel.setPreferredSize(new Dimension(160,300));
		add(resultGenusPanel,BorderLayout.CENTER);
		
		JPanel subPanel=new JPanel(new BorderLayout());
		subPanel.setBorder(BorderFactory.createEmptyBorder(4,2,4,2));
		subPanel.setBackground(Color.black);
		
		treePathLabel=new JLabel();
		treePathLabel.setForeground(Color.white);
		JScrollPane sp=new JScrollPane(treePathLabel);
		sp.setBackground(Color.black);
		sp.setPreferredSize(new Dimension(140,300));
		sp.getViewport().setBackground(Color.black);
		subPanel.add(sp);
		add(subPanel,BorderLayout.EAST);
		
		genusDupHt=new Hashtable();
		try{
			InputStream inStream=
				new URL(KnapsackMain.serverURL+KnapsackMain.dirName+"/genusDup.txt").openStream();
			BufferedReader buff=new BufferedReader(new InputStreamReader(inStream));
			String line=null;
			while((line=buff.readLine())!=null){
				// Fields split on a tab or the -!- separator; lines with a single field add
				// nothing.
				String[] fields=line.split("\t|-!-");
				if(fields.length>1) genusDupHt.put(fields[1],"1");
			}
			buff.close();
		}catch(IOException e){
			System.out.println("Error : "+e.getMessage());
		}catch(NullPointerException e){
			System.out.println("Error : "+e.getMessage());
		}
	}
	
	/**
	 * Query field 0 is never compared, and the query may have at most one more field than there
	 * are levels, since line fields are read at the same indices. Returns the last matching line
	 * read, or null when none matched or reading failed.
	 */
	String resultList(String data){
		String[] col=data.split("-!-");
		resultGenusPanel.removeAll();
		// Hidden while rebuilt and shown again only once the list is built, so a read failure
		// leaves it empty and hidden.
		resultGenusPanel.setVisible(false);
		String firstHier=null;
		searchResult=new Hashtable();
		try{
Hashtable superKingdomHt=null;
Hashtable kingdomHt=null;
// Name tables are loaded only when some genus name is shared, the condition that guards their use
// below.
if(!genusDupHt.isEmpty()){
superKingdomHt=KnapsackMain.initProc(KnapsackMain.SUPERKINGDOM_INDEX,KnapsackMain.KEY_IS_NUMBER);
kingdomHt=KnapsackMain.initProc(KnapsackMain.KINGDOM_INDEX,KnapsackMain.KEY_IS_NUMBER);	
}
			InputStream inStream=
				new URL(KnapsackMain.serverURL+KnapsackMain.dirName+"/dataHierarchy.txt").openStream();
			BufferedReader buff=new BufferedReader(new InputStreamReader(inStream));
			String hierarchy=null;
			while((hierarchy=buff.readLine())!=null){
				String[] line=hierarchy.split("-!-");
				// A line without all the levels, such as a blank line, is skipped.
				if(line.length<KnapsackMain.group.length+1) continue;

				// "*" in the query matches any value at that level
				boolean ans=true;
				// With query x-!-*-!-K, any line whose field 2 is K matches, whatever its field 1.
				for(int i=1;i<col.length;i++){
					if(!col[i].equals("*") && !col[i].equals(line[i])){
						ans=false;
						hierarchy=null;
						break;
					}
				}
				if(ans==true){
// genus names that occur more than once get kingdom and superkingdom appended, whatever the level
// searched, so that each lineage keeps its own entry
if(genusDupHt.get(line[0])!=null) 
	line[0]=line[0]+" /"+kingdomHt.get(line[18])+" /"+superKingdomHt.get(line[19]);
// A duplicated genus B is stored as "B /kingdom name /superkingdom name", which the selection
// listener splits on " /" to get B back. Lines with the same key overwrite, keeping the last.
searchResult.put(line[0],hierarchy);
					firstHier=hierarchy;
				}
			}
			buff.close();
			
			Object[] genusList=searchResult.keySet().toArray();
			
			Arrays.sort(genusList);
			
			geneList=new JList(genusList);
			geneList.addListSelectionListener(new selectionListener());
			JScrollPane spr=new JScrollPane(geneList);
			spr.setPreferredSize(new Dimension(resultGenusPanel.getWidth()-20,resultGenusPanel.getHeight()-10));
			resultGenusPanel.add(spr);			
			resultGenusPanel.setVisible(true);
			
		}catch(IOException e){
			System.out.println("Error : "+e.getMessage());
		}
		return firstHier;
	}
	
	class selectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
			// Only the final event of a selection change is handled, and only while an item is
			// selected.
			if (e.getValueIsAdjusting() == false && geneList.getSelectedIndex() >= 0) {
                    String n=(String)geneList.getModel().getElementAt(geneList.getSelectedIndex());
                    String hier=(String)searchResult.get(n);
                    String[] col=hier.split("-!-");
                    // Twenty prefixes, each one dash shorter; sign[i] marks level i and the genus
                    // gets sign[0], so this holds for up to 19 levels.
                    String[] sign={
                    		"-------------------+- ",
                    		"------------------+- ",
                    		"-----------------+- ",
                    		"----------------+- ",
                    		"---------------+- ",
                    		"--------------+- ",
                    		"-------------+- ",
                    		"------------+- ",
                    		"-----------+- ",
                    		"----------+- ",
                    		"---------+- ",
                    		"--------+- ",
                    		"-------+- ",
                    		"------+- ",
                    		"-----+- ",
                    		"----+- ",
                    		"---+- ",
                    		"--+- ",
                    		"-+- ",
                    		"+- "};
                    // ht[i-1] maps the code stored at level i to its name.
                    Hashtable[] ht=KnapsackMain.initProc(KnapsackMain.KEY_IS_NUMBER);
                    String treePath="<html>Tree Path : <br>"; 
                    int len=KnapsackMain.group.length;
                    // Top level first: with three levels the lines use sign[3], sign[2], sign[1],
                    // then the genus with sign[0]. col has every index used because resultList
                    // keeps only lines with all levels.
                    for(int i=len;i>0;i--){
                    	treePath=treePath+sign[i]+ht[i-1].get(col[i])+"<br>";
                    }
                    treePath+=sign[0]+col[0]+"</html>";
                    treePathLabel.setText(treePath);
                    // gn[0] is the bare genus name, without any kingdom suffixes added in
                    // resultList.
                    String[] gn=n.split(" /");
                    MainPanel.orgButton.setSelected(true);
                    MainPanel.tableHeaderChange();
                    // Passes the lowercased genus and the names of the two highest levels, so at
                    // least two levels are needed.
                    KnapsackMain.tableMakeProc(JT,gn[0].toLowerCase(),(String)ht[len-1].get(col[len]),(String)ht[len-2].get(col[len-1]));
            }
           
        }
	}
}
