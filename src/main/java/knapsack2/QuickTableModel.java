/*
 * Table model whose columns follow MainPanel.orgButton, optionally with one extra named column at
 * the end, and whose rows are appended as Vectors.
 */
package knapsack2;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class QuickTableModel extends DefaultTableModel {
	int addHeaderNum;
	String addColumnName=null;
	public QuickTableModel() {
		addHeaderNum=0;
	}
	public QuickTableModel(String name){
		addHeaderNum=1;
		addColumnName=name;
	}

	/**
	 * Reads the radio button on every call, so the count changes with it without a new model.
	 */
	public int getColumnCount() {
		if(MainPanel.orgButton.isSelected()) return KnapsackMain.columnNames.length+addHeaderNum;
		else return KnapsackMain.compColumnNames.length+addHeaderNum;
	}
	/**
	 * Indices from the organism column count on return the extra column's name, in metabolite mode
	 * too.
	 */
	public String getColumnName(int column) {
		if (column<KnapsackMain.columnNames.length) {
		    if(MainPanel.orgButton.isSelected()) return KnapsackMain.columnNames[column] ;	
		    else return KnapsackMain.compColumnNames[column] ;
		} else {
		    return addColumnName;			
		}
	}


	public Object getValueAt(int row, int col) {
		return ((Vector)dataVector.elementAt(row)).elementAt(col);
	}
	
	public Object getValueAt(int row) {
		return dataVector.elementAt(row);
	}

	/**
	 * Copies the first getColumnCount() entries, so values must be at least that long. m is only
	 * reported in the change event.
	 */
	public void addRow(Object[] values,int m){
		Vector rowData =new Vector();
		for(int x=0;x<getColumnCount();x++){
			rowData.addElement(values[x]);
		}		
		setValueAt(rowData,m);
	}
	/**
	 * Each element must be an Object[]; its index becomes the row reported.
	 */
	public void setValue(Vector rows){		
		for(int x=0;x<rows.size();x++){
			addRow((Object[])rows.elementAt(x),x);
		}
	}
	public void setValueAt(Vector o, int row) {
		dataVector.addElement(o);
		fireTableCellUpdated(row,getColumnCount());
	}

}
