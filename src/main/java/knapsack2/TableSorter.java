package knapsack2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another TableModel in the order chosen by a click on a column header; a
 * second click on the same header reverses it. Rows are read back through this model, so they
 * come in the order shown.
 */
class TableSorter extends AbstractTableModel {
	static Comparator COMPARABLE_COMAPRATOR=new Comparator(){
		public int compare(Object o1, Object o2){
			return ((Comparable)o1).compareTo(o2);
		}
	};

	TableModel model;
	JTableHeader header;
	Hashtable comparators=new Hashtable();
	// index[i] is the row of model shown at row i; null while unsorted
	Integer[] index;
	int sortColumn=-1;
	boolean ascending;

	public TableSorter(TableModel model){
		this.model=model;
	}

	/**
	 * A new sorter is made for every search, so the one listening on the header before is
	 * taken off.
	 */
	public void setTableHeader(JTableHeader tableHeader){
		header=tableHeader;
		MouseListener[] ml=header.getMouseListeners();
		for(int i=0;i<ml.length;i++){
			if(ml[i] instanceof headerListener) header.removeMouseListener(ml[i]);
		}
		header.addMouseListener(new headerListener());
	}

	public void setColumnComparator(Class type, Comparator comparator){
		comparators.put(type,comparator);
	}

	void sortByColumn(final int column){
		if(column==sortColumn) ascending=!ascending;
		else ascending=true;
		sortColumn=column;
		final Comparator comparator=(Comparator)comparators.get(getColumnClass(column));
		index=new Integer[model.getRowCount()];
		for(int i=0;i<index.length;i++) index[i]=new Integer(i);
		Arrays.sort(index,new Comparator(){
			public int compare(Object o1, Object o2){
				int r=comparator.compare(model.getValueAt(((Integer)o1).intValue(),column),
					model.getValueAt(((Integer)o2).intValue(),column));
				return ascending? r: -r;
			}
		});
		fireTableDataChanged();
	}

	public int getRowCount(){
		return model.getRowCount();
	}
	public int getColumnCount(){
		return model.getColumnCount();
	}
	public String getColumnName(int column){
		return model.getColumnName(column);
	}
	public Class getColumnClass(int column){
		return model.getColumnClass(column);
	}
	public Object getValueAt(int row, int column){
		if(index!=null) row=index[row].intValue();
		return model.getValueAt(row,column);
	}

	class headerListener extends MouseAdapter{
		public void mouseClicked(MouseEvent e){
			int column=header.columnAtPoint(e.getPoint());
			if(column>=0) sortByColumn(header.getTable().convertColumnIndexToModel(column));
		}
	}
}
