/*
 * Builds one combo box and one "Search by" button for each entry of KnapsackMain.group, and fills
 * each box with the sorted names from the subject-keyed tables. A button press becomes a
 * "-!-"-separated key for ResultDataPanel.resultList. A non-null result is passed to
 * comboBoxMenuChange, which sets the boxes from the result's codes through the number-keyed
 * tables. The action flag is shared: searchItemListener raises it, and comboBoxMenuChange clears
 * it before each selection it makes and reads it afterwards.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

//////////search box starts here
public class RetrievalPanel extends JPanel{

	/**
	 * Subject-keyed tables, one per group index; orderButtonListener looks up the selected name
	 * here to get the value it puts in the key.
	 */
	Hashtable ht[];
	JComboBox cb[];
	ResultDataPanel rdp;
	JTable JT;
	static JScrollPane sp;
	boolean action;

	public RetrievalPanel(JTable JT, ResultDataPanel rdp){
 		super(new BorderLayout());
		this.JT=JT;
		this.rdp=rdp;
 		retrieveData();
 	}
 	
 	/**
 	 * Rebuilds the contents from fresh tables, keeping the panel hidden while its children are
 	 * removed and added again.
 	 */
 	public void retrieveData(){
		this.setVisible(false);
		
		this.removeAll();
 		ht=KnapsackMain.initProc(KnapsackMain.KEY_IS_SUBJECT);
 		
		JPanel searchPanel=new JPanel();
   		searchPanel.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createEtchedBorder(),
                                BorderFactory.createEmptyBorder(4,4,4,4)));
   		searchPanel.setBackground(Color.black);

		JPanel contentPanel=new JPanel(new BorderLayout());
		contentPanel.setPreferredSize(new Dimension(600, 342));

		cb=new JComboBox[KnapsackMain.group.length+1];
		JPanel boxPanel=new JPanel(new GridLayout(0,1));

    		// Boxes go in from the highest group index down, and the buttons below follow the same
    		// order, so each row of the two one-column grids pairs a box with its group's button.
    		for (int loop=KnapsackMain.group.length-1; loop>=0; loop--){
			Vector names = new Vector();
			Enumeration e = ht[loop].keys();
			while (e.hasMoreElements()) {
				String name = (String)e.nextElement();
				// Names beginning with "Not " are left out; index 0 is always the prompt and index
				// 1 "Not applicable", which orderButtonListener turns into "*" and "0".
				if(!name.startsWith("Not ")){names.addElement(name);}
			}
			Object[] sortedNames=names.toArray();
			Arrays.sort(sortedNames);

			String[] defaultEntry = {"Select -- "+KnapsackMain.group[loop], "Not applicable"};
			this.cb[loop] = new JComboBox(defaultEntry);
			this.cb[loop].addActionListener(new searchItemListener());

      		for(int loop1=0; loop1<sortedNames.length; loop1++){
				cb[loop].addItem(sortedNames[loop1]);
			}
      		boxPanel.add(this.cb[loop]);
        }

		JPanel buttonPanel=new JPanel(new GridLayout(0,1));

    		for (int loop=KnapsackMain.group.length-1; loop>=0; loop--){
			JButton jButton=new JButton("Search by "+KnapsackMain.group[loop]);
			jButton.addActionListener(new orderButtonListener());
      	  		buttonPanel.add(jButton);
		}

		contentPanel.add(boxPanel, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.EAST);
   	
		searchPanel.add(contentPanel);

  		this.add(searchPanel);

		this.setVisible(true);
	}

	class searchItemListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			action=true;
		}
	}

	/**
	 * Compared with the key built by orderButtonListener; an equal key is not sent for search, and
	 * comboBoxMenuChange resets every box to its prompt for it.
	 */
	String nonSelect = "-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*-!-*";

	/**
	 * Both strings split with an empty element first, so index loop+1 holds group loop's part.
	 * Boxes are set from the top group down to the searched group, whose key part is not "*", and
	 * the rest go back to index 0. Example with 3 groups, searching group 1: boxes 2 and 1 take
	 * names, loop-- makes loop 0 because break skips the for's own decrement, and box 0 is reset.
	 */
	void comboBoxMenuChange(String resultList, String searchKey){

		if(!searchKey.equals(nonSelect)){
			String item[]=resultList.split("-!-");
			String key[]=searchKey.split("-!-");

			Hashtable ht1[]=KnapsackMain.initProc(KnapsackMain.KEY_IS_NUMBER);

			int loop=KnapsackMain.group.length-1;

      	 		for(; loop>=0; loop--){
				action=false;
				String str=(String)ht1[loop].get(item[loop+1]);
				cb[loop].setSelectedItem(str);
				// no listener fired means the item was not found
				if(!action) cb[loop].setSelectedIndex(1);

				if(!key[loop+1].equals("*")) {loop--; break;}
			}	
			
			for(; loop>=0; loop--){
        		        cb[loop].setSelectedIndex(0);
			}

		}
		else {
   	 		for(int loop=KnapsackMain.group.length-1; loop>=0; loop--){ cb[loop].setSelectedIndex(0);}
		}
	}

	/**
	 * Only the group whose button text matches adds its selection; every other group and the
	 * trailing part add "*". Example with 3 groups, group 1 holding a name that maps to 12:
	 * "-!-*-!-12-!-*-!-*".
	 */
	class orderButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent e){

			JButton jButton=(JButton)e.getSource();
			String key="";

   	 		for(int loop=0; loop<KnapsackMain.group.length; loop++){
				if(jButton.getText().equals("Search by "+KnapsackMain.group[loop])){
					int ind=cb[loop].getSelectedIndex();
					if(ind==0) key=key+"-!-*";	
					else if(ind==1) key=key+"-!-0";	
					else key=key+"-!-"+ht[loop].get(cb[loop].getSelectedItem());
				}
				else key=key+"-!-*";
			}

			key=key+"-!-*";

			if(!key.equals(nonSelect)){
				String result=rdp.resultList(key);
				if(result!=null) comboBoxMenuChange(result, key);
			}
		}
	}

}
