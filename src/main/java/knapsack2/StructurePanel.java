/*
 * Builds a JTree of the taxonomy from the local file dataHierarchy.txt: one top node per entry of
 * the last number-keyed table, eighteen ranks below it, and one genus leaf per line. Each rank has
 * a static array indexed by the top node's slot, holding the node last created at that rank for
 * that top node. Each line walks these arrays from kingdom down and attaches its genus under
 * subtribe. Selecting a genus leaf marks MainPanel.orgButton, changes the table header and fills
 * the table through KnapsackMain.tableMakeProc.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class StructurePanel extends JPanel{

	/**
	 * Static, so all instances share the tree and the rank arrays, and each makeTree call replaces
	 * them.
	 */
	static JTree tree;
	JTable JT;
	static DefaultMutableTreeNode Top, superkingdom[];
	static DefaultMutableTreeNode kingdom[], superphylum[], phylum[], subphylum[], superclass[], mclass[], subclass[], infraclass[], superorder[], order[], suborder[], infraorder[], parvorder[], superfamily[], family[], subfamily[], tribe[], subtribe[], genus[];

 	public StructurePanel(JTable JT){
 		super(new BorderLayout());

		this.setBorder(BorderFactory.createCompoundBorder(
                	BorderFactory.createEtchedBorder(),
                	BorderFactory.createEmptyBorder(10,10,10,10)
        	));
		this.setBackground(Color.black);

 		this.JT=JT;
 		makeTree();    		
	}

 	/**
 	 * Creates the top nodes from ht[last], adds branches from the file, then wraps the tree in a
 	 * scroll pane added to this panel.
 	 */
 	public void makeTree(){

		Hashtable ht[]=KnapsackMain.initProc(KnapsackMain.KEY_IS_NUMBER);	

		Top=new DefaultMutableTreeNode("Taxonomic tree");

		int last=KnapsackMain.group.length-1;

  		// Each rank array has one slot per top-level code, so a slot index stands for one top
  		// node's branch.
  		superkingdom=new DefaultMutableTreeNode[ht[last].size()];
		kingdom=new DefaultMutableTreeNode[ht[last].size()];
		superphylum=new DefaultMutableTreeNode[ht[last].size()];
		phylum=new DefaultMutableTreeNode[ht[last].size()];
		subphylum=new DefaultMutableTreeNode[ht[last].size()];
		superclass=new DefaultMutableTreeNode[ht[last].size()];
		mclass=new DefaultMutableTreeNode[ht[last].size()];
		subclass=new DefaultMutableTreeNode[ht[last].size()];
		infraclass=new DefaultMutableTreeNode[ht[last].size()];
		superorder=new DefaultMutableTreeNode[ht[last].size()];
		order=new DefaultMutableTreeNode[ht[last].size()];
		suborder=new DefaultMutableTreeNode[ht[last].size()];
		infraorder=new DefaultMutableTreeNode[ht[last].size()];
		parvorder=new DefaultMutableTreeNode[ht[last].size()];
		superfamily=new DefaultMutableTreeNode[ht[last].size()];
		family=new DefaultMutableTreeNode[ht[last].size()];
		subfamily=new DefaultMutableTreeNode[ht[last].size()];
		tribe=new DefaultMutableTreeNode[ht[last].size()];
		subtribe=new DefaultMutableTreeNode[ht[last].size()];
		genus=new DefaultMutableTreeNode[ht[last].size()];
  
		Vector topCodes=new Vector();

		int counter=0;
		// Hashtable order is unspecified, so the top nodes come out unsorted. topCodes records
		// that order so that indexOf finds the slot for a key.
		Enumeration ee=ht[last].keys();
		while(ee.hasMoreElements()){
			String ret=(String)ee.nextElement();
			topCodes.addElement(ret);
			superkingdom[counter]=new DefaultMutableTreeNode(ht[last].get(ret));
			// The first line read for this top node fills the slots from kingdom down, because a
			// parent with no children yet cannot match.
			kingdom[counter] =null;
			superphylum[counter] =null;
			phylum[counter] =null;
			subphylum[counter] =null;
			superclass[counter] =null;
			mclass[counter] =null;
			subclass[counter] =null;
			infraclass[counter] =null;
			superorder[counter] =null;
			order[counter] =null;
			suborder[counter] =null;
			infraorder[counter] =null;
			parvorder[counter] =null;
			superfamily[counter] =null;
			family[counter] =null;
			subfamily[counter] =null;
			tribe[counter] =null;
			subtribe[counter] =null;
			genus[counter] =null;
			Top.add(superkingdom[counter]);
			counter++;
		}

		String line=null;

		try {
            // The path is local: KnapsackMain.dirName plus "/dataHierarchy.txt".
            BufferedReader br=new BufferedReader(new FileReader(KnapsackMain.dirName+"/dataHierarchy.txt"));

            while((line = br.readLine()) != null) {
				// A blank line holds no genus, and the lines after it are still read.
				if(line.length() == 0) continue;
				// Line layout: fields[0] is the genus name, and fields[i+1] is the code for group i,
				// looked up in ht[i]. fields[last+1] selects the top node.
				String fields[]=line.split("-!-");

				// With 19 groups (last = 18), a line has 20 fields: fields[19] picks the top node,
				// fields[18] down to fields[1] give kingdom through subtribe via ht[17] down to
				// ht[0], and fields[0] is the genus.
				int at=last;
				// An unknown top code gives -1. superkingdom[-1] then throws
				// ArrayIndexOutOfBoundsException, which is handled below as unreadable data.
				int loc=topCodes.indexOf(fields[at+1]);

				// If the name already exists under the parent, the slot keeps the node last
				// created at this rank, and the next rank attaches there. Lines sharing a parent
				// must therefore come one after another in the file.
				String ret=(String)ht[at-1].get(fields[at]);
				boolean flag=false;
				// Children are matched by name, through the string of each node's user object.
				for(Enumeration e = superkingdom[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){kingdom[loc]=new DefaultMutableTreeNode(ret);superkingdom[loc].add(kingdom[loc]);}

				// Each later block repeats this test one rank lower: at moves one field left, and
				// the parent is the previous rank's slot.
				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = kingdom[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){superphylum[loc]=new DefaultMutableTreeNode(ret);kingdom[loc].add(superphylum[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = superphylum[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){phylum[loc]=new DefaultMutableTreeNode(ret);superphylum[loc].add(phylum[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = phylum[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){subphylum[loc]=new DefaultMutableTreeNode(ret);phylum[loc].add(subphylum[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = subphylum[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){superclass[loc]=new DefaultMutableTreeNode(ret);subphylum[loc].add(superclass[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = superclass[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){mclass[loc]=new DefaultMutableTreeNode(ret);superclass[loc].add(mclass[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = mclass[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){subclass[loc]=new DefaultMutableTreeNode(ret);mclass[loc].add(subclass[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = subclass[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){infraclass[loc]=new DefaultMutableTreeNode(ret);subclass[loc].add(infraclass[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = infraclass[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){superorder[loc]=new DefaultMutableTreeNode(ret);infraclass[loc].add(superorder[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = superorder[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){order[loc]=new DefaultMutableTreeNode(ret);superorder[loc].add(order[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = order[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){suborder[loc]=new DefaultMutableTreeNode(ret);order[loc].add(suborder[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = suborder[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){infraorder[loc]=new DefaultMutableTreeNode(ret);suborder[loc].add(infraorder[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = infraorder[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){parvorder[loc]=new DefaultMutableTreeNode(ret);infraorder[loc].add(parvorder[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = parvorder[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){superfamily[loc]=new DefaultMutableTreeNode(ret);parvorder[loc].add(superfamily[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = superfamily[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){family[loc]=new DefaultMutableTreeNode(ret);superfamily[loc].add(family[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = family[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){subfamily[loc]=new DefaultMutableTreeNode(ret);family[loc].add(subfamily[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = subfamily[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		if(!flag){tribe[loc]=new DefaultMutableTreeNode(ret);subfamily[loc].add(tribe[loc]);}

				at--;
				ret=(String)ht[at-1].get(fields[at]);
				flag=false;
				for(Enumeration e = tribe[loc].children(); e.hasMoreElements();){
					if(ret.equals(e.nextElement().toString())) {flag=true;break;}
				}
        		// The last block runs with at = last-17 and reads ht[last-18], so group needs at
        		// least 19 entries.
        		if(!flag){subtribe[loc]=new DefaultMutableTreeNode(ret);tribe[loc].add(subtribe[loc]);}

				// Genus leaves are never matched against their siblings, so a repeated line adds a
				// second leaf with the same name.
				genus[loc]=new DefaultMutableTreeNode(fields[0]);
				subtribe[loc].add(genus[loc]);
            } 
            br.close();

        } catch (IOException ioe){    
            System.out.println("Error : "+ioe.getMessage());
        } catch (NullPointerException npe) {    
        	// A code missing from its table makes ret null, and ret.equals throws; the line being
        	// read is printed. Reading stops here, and the lines before it stay in the tree.
        	KickPanel.message.setForeground(Color.red);
        	KickPanel.message.setText("Please create tree files.");
        	System.out.println(line);
        } catch (ArrayIndexOutOfBoundsException aie) {    
        	// Thrown for an unknown top code (loc is -1) or a line with fewer than last+2 fields.
        	KickPanel.message.setForeground(Color.red);
        	KickPanel.message.setText("Data CANNOT be read.");
        }

        // Built after the try, so the root and everything added before a failure are still shown.
        tree = new JTree(Top);
 		tree.addTreeSelectionListener(new SelectionListener());
        
        JScrollPane sp = new JScrollPane(tree);
 		sp.setPreferredSize(new Dimension(500, 300));
 		this.add(sp);
	}

 	class SelectionListener implements TreeSelectionListener{
 		public void valueChanged(TreeSelectionEvent tse){

 			TreePath tp=tse.getPath();
        		
			// A path holds the root plus one node per level, so with 19 groups a genus path has 21
			// components; selecting a shallower node does nothing. Component 1 is the top node's
			// name and component 2 the kingdom-level name, and both go to tableMakeProc with the
			// lowercased genus.
			if(tp.getPathCount()==KnapsackMain.group.length+2) { // a genus leaf is selected
				String genusName=tp.getPathComponent(tp.getPathCount()-1).toString();
        		MainPanel.orgButton.setSelected(true);
				MainPanel.tableHeaderChange();
				KnapsackMain.tableMakeProc(JT, genusName.toLowerCase(), tp.getPathComponent(1).toString(), tp.getPathComponent(2).toString());
			}
 		}
 	}
}
