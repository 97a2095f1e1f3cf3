/*
 * Drives the main window as a user would, through MainPanel's public fields, button clicks, text
 * fields, combo boxes and synthetic mouse events, then reads the shared results table, list models
 * or label text. Each test gets a fresh MainPanel from open, which also refreshes the static
 * table, so the helpers column, row and mw always read the current panel's table. close waits for
 * pending event-queue work and then disposes every frame, so a window opened by one test cannot be
 * found by frame() in the next. The data is loaded once for the class, in load, before any panel
 * is built.
 */
package knapsack2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each job of the program driven as a user would through the window that KnapsackMain builds,
 * on the sample data of stubs/ (read through file: URLs set in pom.xml), then the rules the jobs
 * rest on.
 */
public class MainPanelTest {
	/**
	 * Static so the static helpers can reach it; open reassigns it before every test, so no test
	 * reads the table of an earlier one.
	 */
	static JTable table;
	MainPanel mp;

	@BeforeClass
	public static void load(){
		// Runs once for the whole class, before the first open builds a MainPanel.
		KnapsackMain.initProcess();
	}

	@Before
	public void open(){
		// Set before construction so each new panel starts on the search card rather than on
		// whatever card the previous test left in this static field.
		MainPanel.currentPanel=MainPanel.SHOW_SearchWin;
		mp=new MainPanel();
		// MainPanel.table is static and is read again after each construction rather than cached
		// once for the class.
		table=MainPanel.table;
	}

	@After
	public void close() throws Exception{
		// Lets pending event-queue work finish first, so any frame that work opens is among those
		// disposed.
		flush();
		Frame[] f=Frame.getFrames();
		for(int i=0;i<f.length;i++) f[i].dispose();
	}

	// ---- helpers: find what a user sees, and click it
	static void flush() throws Exception{
		// invokeAndWait returns only after every event queued before this empty task has run. That
		// is how the helpers wait for UI work started by a click. Like any invokeAndWait, it must
		// not be called on the event dispatch thread.
		SwingUtilities.invokeAndWait(new Runnable(){ public void run(){} });
	}
	/**
	 * Depth-first search that returns the first component of the given type whose name or button
	 * text equals text. A null text matches the first component of that type.
	 */
	static Component find(Container c, Class type, String text){
		Component[] cs=c.getComponents();
		for(int i=0;i<cs.length;i++){
			// The name is checked before the cast to AbstractButton, so the cast runs only when
			// the name does not match. Every call here therefore passes AbstractButton whenever
			// text is non-null.
			if(type.isInstance(cs[i]) && (text==null || text.equals(cs[i].getName())
					|| text.equals(((AbstractButton)cs[i]).getText())))
				return cs[i];
			// Recurses into every container, including ones whose type did not match, so nested
			// buttons are found. A match at a shallower level wins over a deeper one.
			if(cs[i] instanceof Container){
				Component r=find((Container)cs[i],type,text);
				if(r!=null) return r;
			}
		}
		return null;
	}
	/** text is the button's text, or its name: "mw" and "cf" for the two "List" buttons */
	static void click(Container c, String text){
		((AbstractButton)find(c,AbstractButton.class,text)).doClick();
	}
	/**
	 * Concatenates the text of every Swing and AWT label in the tree, one per line, in component
	 * order. HTML label text is kept as raw markup, which is why the tests search for strings such
	 * as "<td>C15H10O5</td>".
	 */
	static String labels(Container c){
		String s="";
		Component[] cs=c.getComponents();
		for(int i=0;i<cs.length;i++){
			if(cs[i] instanceof JLabel) s+=((JLabel)cs[i]).getText()+"\n";
			if(cs[i] instanceof Label) s+=((Label)cs[i]).getText()+"\n";
			if(cs[i] instanceof Container) s+=labels((Container)cs[i]);
		}
		return s;
	}
	/**
	 * Flushes first so a frame opened by the last click is already showing. It matches by title
	 * prefix and returns null when no showing frame matches.
	 */
	static Frame frame(String title) throws Exception{
		flush();
		Frame[] f=Frame.getFrames();
		for(int i=0;i<f.length;i++)
			if(f[i].isShowing() && f[i].getTitle().startsWith(title)) return f[i];
		return null;
	}
	/**
	 * Joins one column in display order, with "|" between rows; an empty table gives "". For
	 * example, two rows of "Glycine max" give "Glycine max|Glycine max".
	 */
	static String column(int col){
		String s="";
		for(int i=0;i<table.getRowCount();i++) s+=(i>0?"|":"")+table.getValueAt(i,col);
		return s;
	}
	/**
	 * Returns the first displayed row whose cell equals value, or -1 when there is none.
	 */
	static int row(int col, String value){
		for(int i=0;i<table.getRowCount();i++) if(value.equals(table.getValueAt(i,col))) return i;
		return -1;
	}
	/**
	 * Sends only a left-button release, two pixels inside the row's first cell. The tests show
	 * this alone is enough to open the detail card.
	 */
	static void clickRow(int row){
		Rectangle r=table.getCellRect(row,0,true);
		table.dispatchEvent(new MouseEvent(table,MouseEvent.MOUSE_RELEASED,0,InputEvent.BUTTON1_DOWN_MASK,
			r.x+2,r.y+2,1,false,MouseEvent.BUTTON1));
	}
	/**
	 * Dispatches MOUSE_CLICKED straight to the header, which is the event TableSorter's
	 * headerListener handles. col is a view index, which that listener converts to a model index.
	 */
	static void clickHeader(int col){
		JTableHeader h=table.getTableHeader();
		Rectangle r=h.getHeaderRect(col);
		h.dispatchEvent(new MouseEvent(h,MouseEvent.MOUSE_CLICKED,0,InputEvent.BUTTON1_DOWN_MASK,
			r.x+2,r.y+2,1,false,MouseEvent.BUTTON1));
	}
	/**
	 * Column 3 holds the mass as a Double in organism tables. The metabolite table keeps its mass
	 * in column 2, so this helper is not used there.
	 */
	static double mw(int row){
		return ((Double)table.getValueAt(row,3)).doubleValue();
	}
	static String list(ListModel m){
		String s="";
		for(int i=0;i<m.getSize();i++) s+=(i>0?"|":"")+m.getElementAt(i);
		return s;
	}
	/**
	 * With compButton selected, the same button searches metabolites instead of organisms.
	 */
	void nameSearch(String name){
		mp.name.setText(name);
		mp.nameB.doClick();
	}
	/**
	 * Polls up to 50 × 100 ms = 5 s for the editor pane to receive any text, since the page may
	 * arrive after the frame is showing. After that it returns whatever is there, possibly an
	 * empty string.
	 */
	static String editorText(Frame f) throws Exception{
		JEditorPane p=(JEditorPane)find(f,JEditorPane.class,null);
		for(int i=0;i<50 && p.getDocument().getLength()==0;i++) Thread.sleep(100);
		return p.getDocument().getText(0,p.getDocument().getLength());
	}

	// ---- the jobs
	@Test
	public void opensOnTheStatusCardWithTheCounts(){
		assertTrue(MainPanel.infoPanel.isVisible());
		String status=labels(MainPanel.infoPanel);
		// The two spaces between each number and its word are part of the label text.
		assertTrue(status, status.indexOf("9  Metabolites")>=0);
		assertTrue(status, status.indexOf("10  Sp.-Metabolite pairs")>=0);
		click(mp,"Search by hierarchy");
		assertFalse(MainPanel.infoPanel.isVisible());
		click(mp,"Information / Status");
		assertTrue(MainPanel.infoPanel.isVisible());
	}

	@Test
	public void nameSearchByOrganism(){
		// The button reads "List all" while the name field is empty and "List" once the field has
		// text.
		assertEquals("List all",mp.nameB.getText());
		mp.nameB.doClick();
		// An empty name lists every organism–metabolite pair: 10, matching the count on the status
		// card.
		assertEquals(10,table.getRowCount());
		mp.name.setText("GLYCINE");
		assertEquals("List",mp.nameB.getText());
		mp.nameB.doClick();
		assertEquals("Glycine max|Glycine max",column(0));
		assertEquals("Genistein|Daidzein",column(2));
		// the current ion is added to the mass
		KickPanel.MwMode.setSelectedItem("[Actual + H]+");
		mp.nameB.doClick();
		// Row 0 is Genistein (C15H10O5), so its mass must be the monoisotopic mass of C15H10O5
		// plus ionH, added once.
		assertEquals(KnapsackMain.MWCalc("C15H10O5")+KnapsackMain.ionH.doubleValue(),mw(0),1e-9);
	}

	@Test
	public void nameSearchByMetabolite(){
		mp.compButton.setSelected(true);
		nameSearch("quercetin");
		assertEquals(1,table.getRowCount());
		assertEquals("Metabolite",table.getColumnName(0));
		assertEquals("Quercetin",table.getValueAt(0,0));
		assertEquals("C15H10O7",table.getValueAt(0,1));
		assertEquals(KnapsackMain.MWCalc("C15H10O7"),((Double)table.getValueAt(0,2)).doubleValue(),1e-9);
		// Column 3 of a metabolite row holds its C-code.
		assertEquals("C00000005",table.getValueAt(0,3));
		nameSearch("egcg");
		assertEquals("(-)-Epigallocatechin 3-gallate;EGCG;Teatannin II",table.getValueAt(0,0));
	}

	@Test
	public void molecularWeightSearch(){
		mp.mwx.setText("270.05");
		mp.mwa.setText("0.01");
		// "mw" is the name of the List button beside the mass fields. The window 270.05 ± 0.01
		// catches both C15H10O5 compounds.
		click(mp,"mw");
		assertEquals("Genistein|Apigenin",column(2));
		assertEquals(KnapsackMain.MWCalc("C15H10O5"),mw(1),1e-9);
		// empty Mw does nothing
		mp.mwx.setText("");
		click(mp,"mw");
		assertEquals("Genistein|Apigenin",column(2));
		// a bad margin counts as 0: only the exact mass
		mp.mwa.setText("abc");
		mp.mwx.setText("270.05");
		click(mp,"mw");
		assertEquals(0,table.getRowCount());
		// String.valueOf of a double parses back to the same value, so with a margin of 0 the
		// search hits the exact computed mass.
		mp.mwx.setText(String.valueOf(KnapsackMain.MWCalc("C15H10O5")));
		click(mp,"mw");
		assertEquals("Genistein|Apigenin",column(2));
		// a non-numeric Mw leaves the table cleared
		mp.mwx.setText("abc");
		click(mp,"mw");
		assertEquals(0,table.getRowCount());
	}

	@Test
	public void formulaSearchInAnyOrderOfWriting(){
		// A formula written in another element order matches both the row stored as C15H10O5 and
		// the one stored as C15O5H10. Each row keeps its stored spelling.
		mp.cf.setText("H10C15O5");
		click(mp,"cf");
		assertEquals("Glycine max|Oenanthe javanica",column(0));
		assertEquals("C15H10O5|C15O5H10",column(1));
	}

	@Test
	public void structureListOpensThumbnailsAndStructures() throws Exception{
		mp.cf.setText("C15H10O5");
		// Opens a frame of structure buttons for the formula, each labelled with its C-code.
		click(mp,"Molecular structure");
		Frame list=frame("Molecular Structure");
		assertNotNull(list);
		assertNotNull(find(list,AbstractButton.class,"C00000001"));
		// Clicking a code's button opens a frame whose title starts with that code.
		click(list,"C00000006");
		assertNotNull(frame("C00000006"));
		list.dispose();
		// A formula with no matches still opens the list frame, which then shows the no-data
		// label.
		mp.cf.setText("C99");
		click(mp,"Molecular structure");
		assertTrue(labels(frame("Molecular Structure")).indexOf("Sorry...there is NO DATA.")>=0);
	}

	/**
	 * Runs a name search, opens the first row's detail card and returns its label text for indexOf
	 * checks.
	 */
	String metaboliteDetail(String name){
		nameSearch(name);
		clickRow(0);
		return labels(mp.detailPanel);
	}

	@Test
	public void rowClickOpensTheDetailCard() throws Exception{
		nameSearch("");
		// Locates the row by name, so the test does not depend on the order of a full listing.
		clickRow(row(2,"Genistein"));
		assertTrue(mp.detailPanel.isVisible());
		String d=labels(mp.detailPanel);
		assertTrue(d, d.indexOf("<td>C15H10O5</td>")>=0);
		// The mass is shown with ten decimals inside a raw HTML cell.
		assertTrue(d, d.indexOf("<td>270.0528234305</td>")>=0);
		assertTrue(d, d.indexOf("<td>446-72-0</td>")>=0);
		assertTrue(d, d.indexOf("<td>Glycine max</td>")>=0);
		assertTrue(d, d.indexOf("Sample reference A (2001)<br>Sample reference B (2003)")>=0);
		assertTrue(d, d.indexOf("Function : Tyrosine kinase inhibitor")>=0);
		assertTrue(d, d.indexOf("Estrogen receptor beta")>=0);
		click(mp.detailPanel,"Zoom in");
		// Zoom in opens a structure frame titled with Genistein's code.
		assertNotNull(frame("C00000001"));
		// a metabolite row lists every organism; a function row without reference
		mp.compButton.setSelected(true);
		d=metaboliteDetail("quercetin");
		assertTrue(d, d.indexOf("Camellia sinensis<br>Oenanthe javanica")>=0);
		assertTrue(d, d.indexOf("There is no information.")>=0);
		d=metaboliteDetail("caffeine");
		assertTrue(d, d.indexOf("<td>58-08-2</td>")>=0);
		assertTrue(d, d.indexOf("<td>NO DATA</td>")>=0);
	}

	@Test
	public void headerClickSortsAndReverses(){
		nameSearch("");
		// The first click on a column that is not the current sort column sorts it ascending.
		clickHeader(3);
		for(int i=1;i<table.getRowCount();i++) assertTrue(mw(i-1)<=mw(i));
		assertEquals("Uric acid",table.getValueAt(0,2));
		// A second click on the same column flips the order to descending.
		clickHeader(3);
		for(int i=1;i<table.getRowCount();i++) assertTrue(mw(i-1)>=mw(i));
		// Moving to another column resets the order to ascending.
		clickHeader(0);
		assertEquals("Camellia sinensis",table.getValueAt(0,0));
		// The row is read through the sorter, so the detail shows the last displayed row, not the
		// model's last row.
		clickRow(table.getRowCount()-1);
		assertEquals("Streptomyces venezuelae",DetailInformation.selectedData[0]);
	}

	@Test
	public void MwModeRecomputesTheTableAndActualRestores(){
		nameSearch("");
		// The row index is taken once; the asserts below expect Genistein to stay at the same row
		// while the mode changes.
		int g=row(2,"Genistein");
		double m=mw(g);
		KickPanel.MwMode.setSelectedItem("[Actual + H]+");
		assertEquals("Mw + H+",table.getColumnName(3));
		assertEquals(m+KnapsackMain.ionH.doubleValue(),mw(g),1e-9);
		// a new ion replaces the old one, it is not added to it
		KickPanel.MwMode.setSelectedItem("[Actual + Na]+");
		assertEquals("Mw + Na+",table.getColumnName(3));
		assertEquals(m+KnapsackMain.ionNa.doubleValue(),mw(g),1e-9);
		KickPanel.MwMode.setSelectedItem("Actual");
		assertEquals("Mw",table.getColumnName(3));
		assertEquals(m,mw(g),1e-9);
	}

	@Test
	public void hierarchySearchListsGeneraAndTheirRows(){
		// In this test, index 18 of cb goes with "Search by superkingdom", 17 with kingdom and 0
		// with subtribe.
		RetrievalPanel rp=MainPanel.retrievePanel;
		rp.cb[18].setSelectedItem("Eukaryota");
		click(rp,"Search by superkingdom");
		// A genus found in two lineages is listed once per lineage, with its kingdom and
		// superkingdom appended; a genus in a single lineage appears bare.
		assertEquals("Camellia|Glycine|Oenanthe /Metazoa /Eukaryota|Oenanthe /Viridiplantae /Eukaryota",
			list(rp.rdp.geneList.getModel()));
		// the boxes follow the result: the level searched keeps its value, lower ones reset
		rp.cb[17].setSelectedItem("Metazoa");
		rp.cb[18].setSelectedIndex(0);
		click(rp,"Search by kingdom");
		assertEquals("Oenanthe /Metazoa /Eukaryota",list(rp.rdp.geneList.getModel()));
		assertEquals("Eukaryota",rp.cb[18].getSelectedItem());
		assertEquals("Metazoa",rp.cb[17].getSelectedItem());
		assertEquals(0,rp.cb[3].getSelectedIndex());
		// Selecting a genus fills both the tree-path label and the results table.
		rp.rdp.geneList.setSelectedIndex(0);
		assertTrue(rp.rdp.treePathLabel.getText().indexOf("Muscicapidae")>=0);
		// a shared genus lists only the organisms of its own lineage (DupList.txt)
		assertEquals("Oenanthe oenanthe",column(0));
		rp.cb[18].setSelectedItem("Eukaryota");
		click(rp,"Search by superkingdom");
		rp.rdp.geneList.setSelectedValue("Oenanthe /Viridiplantae /Eukaryota",false);
		assertEquals("Oenanthe javanica|Oenanthe javanica",column(0));
		// at a lower level, with the superkingdom open, a shared genus keeps one entry per lineage
		rp.cb[0].setSelectedItem("Not applicable");
		click(rp,"Search by subtribe");
		assertEquals("Camellia|Oenanthe /Metazoa /Eukaryota|Oenanthe /Viridiplantae /Eukaryota|Streptomyces",
			list(rp.rdp.geneList.getModel()));
	}

	/**
	 * Walks every node depth-first and selects each leaf named genus whose third path element is
	 * named parent. setSelectionPath replaces the selection, so if several leaves match, the last
	 * one stays selected.
	 */
	static void selectLeaf(String parent, String genus){
		Enumeration e=((DefaultMutableTreeNode)StructurePanel.tree.getModel().getRoot()).depthFirstEnumeration();
		while(e.hasMoreElements()){
			DefaultMutableTreeNode n=(DefaultMutableTreeNode)e.nextElement();
			if(n.isLeaf() && genus.equals(n.toString()) && parent.equals(n.getPath()[2].toString()))
				StructurePanel.tree.setSelectionPath(new TreePath(n.getPath()));
		}
	}

	@Test
	public void taxonomicTreeListsTheRowsOfAGenusLeaf(){
		click(mp,"Taxonomic tree");
		assertTrue(find(mp,StructurePanel.class,null).isVisible());
		// The message label holds a single space before anything is reported.
		assertEquals(" ",KickPanel.message.getText());
		selectLeaf("Not assigned","Streptomyces");
		assertEquals("Streptomyces venezuelae|Streptomyces griseus",column(0));
		selectLeaf("Metazoa","Oenanthe");
		assertEquals("Oenanthe oenanthe",column(0));
		// level names that cannot be read leave the tree's codes unknown
		String url=KnapsackMain.serverURL;
		// A missing directory makes the new StructurePanel fail to read the level names. The
		// finally block restores the URL so later tests read the sample data again.
		KnapsackMain.serverURL="file:/nonexistent/";
		try{
			new StructurePanel(table);
		}finally{
			KnapsackMain.serverURL=url;
		}
		// The failure shows up in the shared message label rather than as an exception out of the
		// constructor.
		assertEquals("Data CANNOT be read.",KickPanel.message.getText());
	}

	@Test
	public void MSChartListsCandidatesOfAPeak() throws Exception{
		KickPanel kp=(KickPanel)find(mp,KickPanel.class,null);
		click(kp,"Display chart");
		assertTrue(MainPanel.msGraphPanel.isVisible());
		// "__Example" loads an example spectrum with nine peaks.
		kp.changeData.setSelectedItem("__Example");
		MSGraph g=MainPanel.msGraphPanel;
		assertEquals("Sample spectrum of a tea leaf extract (stand-in)",g.title);
		assertEquals(9,g.MWList.getModel().getSize());
		// Selecting a peak turns column 4 into a Difference column. In Actual mode no metabolite
		// lies close enough to 195.0877, so the table is empty.
		g.MWList.setSelectedValue(Double.valueOf(195.0877),false);
		assertEquals("Difference",table.getColumnName(4));
		assertEquals(0,table.getRowCount());
		// the Mw mode takes the ion off the peak
		KickPanel.MwMode.setSelectedItem("[Actual + H]+");
		assertEquals("Caffeine",column(2));
		// Difference is |peak − ionH − Mw|, here 195.0877 minus ionH compared with caffeine's
		// mass.
		assertEquals(Math.abs(195.0877-KnapsackMain.ionH.doubleValue()-mw(0)),
			((Double)table.getValueAt(0,4)).doubleValue(),1e-9);
		// check boxes and Re-display choose the experiment buttons
		((AbstractButton)find(g,AbstractButton.class,"0 h")).setSelected(false);
		click(g,"Re-display");
		assertNull(find(g,AbstractButton.class,"-- 0 h"));
		click(g,"-- 12 h");
		assertEquals(1,g.graphOrder);
		// the user's own spectrum; the mode was reset to Actual on the way, and so is the ion
		click(mp,"Search by hierarchy");
		kp.changeData.setSelectedItem("SoybeanExtract.txt");
		assertEquals("Soybean extract (stand-in)",g.title);
		assertEquals("Actual",KickPanel.MwMode.getSelectedItem());
		g.MWList.setSelectedValue(Double.valueOf(270.0528),false);
		assertEquals("Genistein|Apigenin",column(2));
	}

	@Test
	public void usersManualShowsTheManualPage() throws Exception{
		click(mp,"User's manual");
		assertTrue(editorText(frame("User's Manual")).indexOf("User's manual (stand-in)")>=0);
	}

	@Test
	public void statisticsOfGenusShowsCountHtml() throws Exception{
		// The button is found inside infoPanel, not elsewhere in the window.
		click(MainPanel.infoPanel,"Statistics of genus");
		assertTrue(editorText(frame("Statistics of genus")).indexOf("Streptomyces")>=0);
	}

	// ---- the rules the jobs rest on
	@Test
	public void formulaAnalysisCountsEachElementInAweightOrder(){
		// Elements come back lighter first, whatever the written order: for C11H12Cl2N2O5 that is
		// H, C, N, O, then Cl.
		assertEquals("[H, 12, C, 11, N, 2, O, 5, Cl, 2]",KnapsackMain.FormulaAnalysis("C11H12Cl2N2O5").toString());
		// a symbol before a capital, or at the end, counts 1; a longer symbol is not its prefix
		assertEquals("[H, 4, C, 1]",KnapsackMain.FormulaAnalysis("CH4").toString());
		assertEquals("[H, 1, C, 1]",KnapsackMain.FormulaAnalysis("CH").toString());
		assertEquals("[Cl, 2, Ca, 1]",KnapsackMain.FormulaAnalysis("CaCl2").toString());
	}

	@Test
	public void MWCalcSumsTheMonoisotopicMasses(){
		// H2O is 2 × 1.0078250319 + 15.9949146223 = 18.0105646861.
		assertEquals(2*1.0078250319+15.9949146223,KnapsackMain.MWCalc("H2O"),1e-9);
		assertEquals(22.98976966+34.96885271,KnapsackMain.MWCalc("NaCl"),1e-9);
		// a count that is no number gives 0
		assertEquals(0,KnapsackMain.MWCalc("C(OH)2"),0);
	}

	@Test
	public void ionIsAppliedAndTakenBackInTheMetaboliteTable(){
		mp.compButton.setSelected(true);
		nameSearch("caffeine");
		double m=KnapsackMain.MWCalc("C8H10N4O2");
		// In the metabolite table the mass is in column 2. "[Actual - H]-" subtracts ionH and
		// renames the column "Mw - H+".
		KickPanel.MwMode.setSelectedItem("[Actual - H]-");
		assertEquals("Mw - H+",table.getColumnName(2));
		assertEquals(m-KnapsackMain.ionH.doubleValue(),((Double)table.getValueAt(0,2)).doubleValue(),1e-9);
		KickPanel.MwMode.setSelectedItem("Actual");
		assertEquals("Mw",table.getColumnName(2));
		assertEquals(m,((Double)table.getValueAt(0,2)).doubleValue(),1e-9);
	}

	@Test
	public void sharedGenusIsFilteredByDupListOtherGeneraAreNot(){
		// Oenanthe is filtered by lineage, so only the matching superkingdom and kingdom give
		// rows, and Bacteria gives none.
		KnapsackMain.tableMakeProc(table,"oenanthe","Eukaryota","Viridiplantae");
		assertEquals("Oenanthe javanica|Oenanthe javanica",column(0));
		KnapsackMain.tableMakeProc(table,"oenanthe","Bacteria","Viridiplantae");
		assertEquals(0,table.getRowCount());
		// Streptomyces is not filtered that way, so its two rows come through under "Not
		// assigned".
		KnapsackMain.tableMakeProc(table,"streptomyces","Bacteria","Not assigned");
		assertEquals(2,table.getRowCount());
	}
}
