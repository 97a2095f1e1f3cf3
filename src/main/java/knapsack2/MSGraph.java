/*
 * Reads a tab-separated mass spectrum table, sorts its rows by m/z and shows them as a panel with
 * an m/z list, a tolerance field, series check boxes and radio buttons, and a bar chart with a
 * zoomed view. MSGraphDisplay loads the file and builds the layout; radioButtonPutOn and
 * DataChoosePanel build the right-hand controls from the header labels in time and the check boxes
 * in chkbox. MassGraphPanel draws from Mdata, Idata, maxV, maxCoord, graphOrder and the static
 * selectedMass. Picking an m/z stores it in selectedMass, repaints, and asks
 * KnapsackMain.tableMakeProc to fill the table for that mass minus addedIonValue, widened by the
 * tolerance. MSGraphDisplay has to run before any listener or paint, because it sets the fields
 * they read.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 
 * クラス：MSGraph
 * 
 */

public class MSGraph extends JPanel {
	String title;
	/**
	 * After loading, Mdata holds Double m/z values in ascending order, and Idata holds, at the
	 * same index, a double[] with one intensity per series column.
	 */
	Vector Mdata,Idata;	//Mdata=m/z, Idata=intensity
	/**
	 * Static, so every instance shares it; it is set to the row count on each load and bounds the
	 * paint loops.
	 */
	static int dnum;	//データ数
	MassGraphPanel gp;
	/**
	 * Largest intensity over all rows and columns; MassGraphPanel divides the chart height by it
	 * to scale bars.
	 */
	double maxV; 	//Y軸最大値で使う
	// グラフ線の色（最大３本）
	Color [] GColor = {Color.red,new Color(0x66CC),new Color(0x66CC00)};
	/**
	 * Static, so getMassAllowance reads the field created by the most recent MSGraphDisplay call.
	 */
	static JTextField massAllowance;
	boolean selectAreaFlag;  //m/z範囲指側選択
	/**
	 * Right end of the x axis, set from the largest m/z after loading.
	 */
	int maxCoord=1000;	//最大座標を識別するための変数　初期値１０００とする
	static int xmargin=30,ymargin=20,xsize = 500,ysize = 130;

	/**
	 * Series labels taken from the header row, one per intensity column after the m/z column.
	 */
	String [] time = null;	//タイトル名などを記憶する変数
	Vector chkbox;
	/**
	 * Column index, into time and into each Idata array, of the series drawn on top.
	 */
	int graphOrder;

	JPanel rButtonPanel;
	JTable JT;
	/**
	 * -1 means nothing is selected; the paint code only draws markers and the zoom when it is
	 * above 0.
	 */
	static double selectedMass;
	JList MWList;
	/**
	 * Subtracted from the selected m/z before the table search.
	 */
	static double addedIonValue=0; // added ion of the peak

	public MSGraph(JTable table) {
		super(new BorderLayout());
		this.setBackground(Color.black);
		
		this.JT = table;
	}//MSGraphコントラクター
	
	/**
	 * A line starting with ':' gives the title, and the next line is the header; every other line
	 * is a data row whose first cell is the m/z and whose remaining cells are intensities.
	 */
	public void MSGraphDisplay(String fileName){
		
		// Clears the previous components so that a repeated call rebuilds the panel instead of
		// adding to it.
		this.removeAll();
		Mdata = new Vector();
		Idata = new Vector();
		Vector Mdata2 = new Vector();
		Vector Idata2 = new Vector();
		chkbox = new Vector();
		selectedMass = -1.0;
		String line="";
		BufferedReader reader;
		
		try{
			//File形式のデータをひからく
			if(fileName.equals("__Example")){
				URL url = new URL(System.getProperty("knapsack.exampleURL", "http://msdata.example/data/MassData.txt"));
				reader = new BufferedReader(new InputStreamReader(url.openStream()) );
			}else{
				reader = new BufferedReader(new FileReader("./"+KnapsackMain.dataDir+"/"+fileName));
			}
			dnum=0;
			maxV = 0.0;
			
			//readerから数的ないようを読み取る
			while ((line = reader.readLine()) != null) {
				//最初の文字が：，これは制目を意味する
				if(line.startsWith(":")) {
					title=line.substring(1);
					line = reader.readLine();
					String[] headerCells=line.split("\t");
					int labelEnd=0;
					while( labelEnd<headerCells.length && headerCells[labelEnd].trim().length() != 0 ) labelEnd++;
					// A header whose first cell is blank gives labelEnd 0, and new String[-1]
					// throws NegativeArraySizeException, which is caught below.
					time=new String[labelEnd-1];
					for(int n=0;n<labelEnd-1;n++) time[n]=headerCells[n+1];
				}else{
					String [] cells= line.trim().split("\t");

					//２列目以後 -> Idata2 （文字列tとして、Idata2にいれる）
					Mdata2.addElement(new Double(cells[0]));
					// Each row yields one intensity per cell after the first; the count is not
					// checked against time.length.
					double [] t=new double[cells.length-1];
					for(int d=0;d<cells.length-1;d++){
						t[d]=Double.parseDouble(cells[d+1]);
						maxV=Math.max(maxV, t[d]);
					}
					Idata2.addElement(t);
				}
			}
			reader.close();
			//エラーメッセージ
		}catch (IOException e) {
			// On any of these errors the method returns after removeAll, so the panel stays empty
			// until a later call succeeds.
			System.out.println("Error : " + e.getMessage());
			return;
		}catch (NumberFormatException e) {
			System.out.println("Error : " + e.getMessage());
			return;
		}catch (NegativeArraySizeException e){
			System.out.println("Error : " + e.getMessage());
			return;
		}
		
		//質量レベルのみを取り出したM2からM1に文字列Mdataの実行
		Hashtable h = new Hashtable();
		int nn=0;
		for(Enumeration e= Mdata2.elements(); e.hasMoreElements();){
			// h maps each m/z to its original row so intensities follow their m/z after sorting;
			// for a repeated m/z the later row index overwrites the earlier one, so both sorted
			// entries get that row's intensities.
			h.put(e.nextElement(), new Integer(nn));
			nn++;
		}
		Object[] m2obj = Mdata2.toArray();
		Arrays.sort(m2obj);
		for(int m=0;m<m2obj.length;m++) {
			Mdata.addElement(m2obj[m]);
			Idata.addElement(Idata2.elementAt(((Integer)h.get(m2obj[m])).intValue()));
		}
		// With no data rows dnum is 0, and the elementAt(dnum-1) below throws
		// ArrayIndexOutOfBoundsException, which this method does not catch.
		dnum=Mdata.size();
		// m/z の最大値を10単位で切り上げる
		this.maxCoord=(((Double)Mdata.elementAt(dnum-1)).intValue()/10*10+10);
		
		JPanel scrollBarPanel = new JPanel(new BorderLayout());

		Box p1=new Box(BoxLayout.Y_AXIS);
		p1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(6, 6, 6, 6)));

		// The list shows Mdata in sorted order, so a list entry and the Mdata and Idata entries at
		// the same index belong to one row.
		MWList = new JList(Mdata);
		MWList.addListSelectionListener(new MWSelectListener());
		JScrollPane scrollPane = new JScrollPane(MWList);
		scrollPane.setPreferredSize(new Dimension(140,268));	//width,height
		p1.add(scrollPane);

		JPanel p4 = new JPanel(new GridLayout(1,2));
		p4.add(new JLabel());

			Box p41=new Box(BoxLayout.X_AXIS);
			p41.add(new JLabel("\u00b1"));
			this.massAllowance=new JTextField("0.1");
			this.massAllowance.setHorizontalAlignment(JTextField.RIGHT);
			p41.add(this.massAllowance);

		p4.add(p41);
		p1.add(p4);
		
		scrollBarPanel.add(p1);
		this.add(scrollBarPanel,BorderLayout.WEST);
		JPanel p3 = new JPanel(new BorderLayout());
		p3.setPreferredSize(new Dimension(160,300));

		p3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(2, 2, 2, 2)));

		// Only the first three boxes start checked, matching the three entries of GColor.
		for(int c=0;c<time.length;c++){
			JCheckBox j=new JCheckBox(time[c]);
			if(c<GColor.length)	j.setSelected(true);
			chkbox.addElement(j);
		}

		//時間生ラベル
		rButtonPanel = new JPanel(new GridLayout(0,1));
		// Must follow the check box loop, since radioButtonPutOn reads their selected state.
		this.radioButtonPutOn();
		p3.add(rButtonPanel,"North");
		p3.add(DataChoosePanel(),"Center");
		this.add(p3,"East");

		// Built last because its constructor computes the scales from maxCoord and maxV set above.
		gp=new MassGraphPanel(this);
		this.add(gp,"Center");
		TitledBorder border = BorderFactory.createTitledBorder(title);
		border.setTitleColor(Color.white);
		this.setBorder(BorderFactory.createCompoundBorder(border,BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		this.setBackground(Color.black);
	}//MSGraphDisplay

	//ラジオボタン設定
	void radioButtonPutOn(){
		//ラジオボタンの実行時間帯
		JLabel l=new JLabel("  Experiment :");
		this.rButtonPanel.add(l);

		ButtonGroup group= new ButtonGroup();
		JRadioButton aButton=new JRadioButton();

		// cn advances once per checked box and stops at three, so the button colors match the
		// order in which paintGraph assigns bar colors.
		int cn=0;
		for(int c=0;c<time.length && cn<GColor.length;c++){
			if( ((JCheckBox)chkbox.elementAt(c)).isSelected() ){
				aButton=new JRadioButton("-- "+time[c]);
				aButton.setForeground(GColor[cn++]);
				aButton.setHorizontalAlignment(JRadioButton.LEFT);
				aButton.setActionCommand(time[c]);
				aButton.addActionListener(new rButtonListener());
				group.add(aButton);
				this.rButtonPanel.add(aButton);
				// graphOrder ends on the last checked series that gets a button, and that button
				// is the one selected below; with no box checked, aButton is an ungrouped button
				// and graphOrder keeps its previous value.
				this.graphOrder=c;
			}
		}
		aButton.setSelected(true);
	}

	//表示するデータを選択
	JPanel DataChoosePanel(){
		JPanel cPanel=new JPanel(new BorderLayout());
		cPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Choose Data for Disp."),BorderFactory.createEmptyBorder(4, 4, 4, 4)));

		Box box = new Box(BoxLayout.Y_AXIS);
		// The same JCheckBox objects stored in chkbox are shown here, so paintGraph sees a toggle
		// at once, while the radio buttons change only after Re-display.
		for (int y=0;y<time.length;y++)  box.add(((JCheckBox)chkbox.elementAt(y)));
		JScrollPane scrollPane = new JScrollPane(box);
		scrollPane.setPreferredSize(new Dimension(160,200));
		cPanel.add(scrollPane,"Center");

		JButton b=new JButton("Re-display");
		b.addActionListener(new cBoxListener());
		cPanel.add(b,"South");

		return cPanel;
	}
	
	static String getMassAllowance(){
		return massAllowance.getText();
	}

	/**
	 * The allowance as a number; one that cannot be read counts as 0, as the margin of the Mw
	 * search does.
	 */
	static double massAllowanceValue(){
		try{
			return Double.parseDouble(getMassAllowance());
		}catch(NumberFormatException nfe){
			return 0;
		}
	}

	//チャート座標の設定
	class MWSelectListener implements ListSelectionListener{
		/**
		 * Acts only on the final event of a selection change.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()){
				// Example: a selected 301.2 with addedIonValue 1.0 and an allowance of 0.1 gives a
				// massVal of 300.2 and a search window from 300.1 to 300.3.
				selectedMass=((Double)MWList.getSelectedValue()).doubleValue();
				//チャートじょうを選択したボリューム（点）の位置に振動する
				repaint();
				// calculate new mass value
				double massVal=selectedMass-addedIonValue;
				// 設定した許容誤差を取得
				double selectedValue=massAllowanceValue();
				// 上位範囲
				double tolerance_high = massVal+selectedValue;
				// 下位範囲
				double tolerance_low  = massVal-selectedValue;

		// GUIの選択画面をMain Propertiesに切り替える
				MainPanel.orgButton.setSelected(true);

				//テーブルヘッダを設定
				MainPanel.tableHeaderChange();

				//テーブルを出力
				KnapsackMain.tableMakeProc(JT,tolerance_low,tolerance_high,massVal);
			}
		}
	}//MWSelectListener

	//「再表示」ボタンの処理
	class cBoxListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			//ラジオボタン消去して「再表示」クリック
			rButtonPanel.setVisible(false);
			// Rebuilds the radio buttons from the current check box states; the panel is hidden
			// while its children are replaced.
			rButtonPanel.removeAll();
			radioButtonPutOn();
			rButtonPanel.setVisible(true);
			repaint();
		}
	}//cBoxListener

	class rButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			// Maps the button's action command, the series label, back to its column index; if two
			// labels are equal, the first one wins.
			for(int b=0;b<time.length;b++){
				if(time[b].equals(evt.getActionCommand())){
					graphOrder=b;
					repaint();
					break;
				}
			}
		}
	}//rButtonListener


	/**
	 * Draws an upper chart of the whole m/z range and, below it, a zoom covering one m/z unit on
	 * each side of selectedMass.
	 */
	static class MassGraphPanel extends JPanel {
		Image offscreenImage;
		double xunit, yunit;
		int zoomY;
		double zoomXunit;
		int rightMargin;
		private final MSGraph owner;

		public MassGraphPanel(MSGraph owner) {
			this.owner = owner;
			// Pixels per m/z unit; for example, a maxCoord of 530 gives 500/530, about 0.94 px.
			xunit=(double)xsize/ (owner.maxCoord);
			yunit=(double)(ysize-12)/(owner.maxV);
			// ズーム用オブジェクト
			zoomY=ymargin+ysize+24;
			// 250 px per m/z unit, so the two-unit zoom window fills the 500 px width.
			zoomXunit=(double)xsize/2.0;
			rightMargin=30;
			this.setBackground(Color.white);
		}

		public void update(Graphics g) {
	    		g.drawImage(offscreenImage,0,0,this);
		}
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// A new image is made on every paint, sized to hold both charts, the side bars and the
			// margins.
			offscreenImage = createImage(xsize+xmargin*2+rightMargin, (ysize*2)+20+ymargin*2);
			paintGraph(offscreenImage.getGraphics());
	    		g.drawImage(offscreenImage,0,0,this);
		}

		public void paintGraph(Graphics g) {
			//背景を白で塗りつぶす
				g.setColor(Color.white);
				g.fillRect(0,0,xsize+xmargin*2+rightMargin, (ysize*2)+20+ymargin*2);

			int n;	//counter

// ----- 全体の表示 -----
			g.setColor(Color.black);
			g.drawRect(xmargin,ymargin,xsize,ysize);
			g.setFont(new Font(g.getFont().getName(), Font.PLAIN, 9));
			// Ticks every 10 px with labels every 50 px showing maxCoord/xsize*n; for example,
			// with maxCoord 530, n=50 is labelled 53.
			for(n=0;n<=xsize;n+=10) {
				g.drawLine(xmargin+n,ymargin-3,xmargin+n,ymargin  );
				g.drawLine(xmargin+n,ymargin+ysize,xmargin+n,ymargin+ysize+3);
				if(n%50==0) {
					String xdisp=Integer.toString((int)((double)owner.maxCoord/xsize*n));
					g.drawString(xdisp,xmargin+n-xdisp.length()*2,ymargin-4);			//上の目盛り
					g.drawString(xdisp,xmargin+n-xdisp.length()*2,ymargin+ysize+14);	//下の目盛り
				}
			}
			g.drawLine(xmargin,ymargin+6,xsize+xmargin,ymargin+6);
			g.drawString(Double.toString(owner.maxV),xsize+xmargin+3,ymargin+6);
			g.drawLine(xmargin,ysize+ymargin-6,xsize+xmargin,ysize+ymargin-6);
			g.drawString("0",xsize+xmargin+3,ysize+ymargin-4);

			if(selectedMass > 0) {
				//選択している場合ダークグレーで
				g.setColor(Color.darkGray);
				g.drawLine((int)(xunit*selectedMass)+xmargin,ymargin,(int)(xunit*selectedMass)+xmargin,ysize+ymargin);
			}

			// cn counts the checked series that get a color, up to three, and colorC maps each
			// color slot to its column; all other series are drawn in light gray.
			int cn=0;
			Color selectedColor=owner.GColor[0];
			int[] colorC=new int[owner.GColor.length];
			int colorN=0;
			for(int c=0;c<owner.time.length;c++){
				JCheckBox j=(JCheckBox)owner.chkbox.elementAt(c);
				if(cn>=owner.GColor.length){
					g.setColor(Color.lightGray);
				}else if(j.isSelected()){
					g.setColor(owner.GColor[cn]);
					colorC[cn++]=c;
				}else{
					g.setColor(Color.lightGray);
				}
				//選択している場合の処理
				if(owner.graphOrder==c){
					selectedColor=g.getColor();
				}else{
					//数的ないようを１行ずつ読み取る
					for(int r=0;r<dnum;r++){
						double [] t=(double[])owner.Idata.elementAt(r);
						double q=((Double)owner.Mdata.elementAt(r)).doubleValue();
						//点の位置からy軸の交わる地点を指定
						g.drawLine((int)(xunit*q)+xmargin,ysize+ymargin-6-(int)(yunit*t[c]),(int)(xunit*q)+xmargin,ysize+ymargin-6);
					}
				}
			}
			//選択中のデータを最前面に描く
			g.setColor(selectedColor);
			for(int n1=0;n1<dnum;n1++) {
				double [] t=(double[])owner.Idata.elementAt(n1);
				// colorN keeps the row whose m/z equals the selected mass; the side bars use it. This
				// loop runs for every chart, also one of a single series.
				if(((Double)owner.Mdata.elementAt(n1)).doubleValue()==selectedMass)	colorN=n1;
				g.drawLine((int)(xunit*((Double)owner.Mdata.elementAt(n1)).doubleValue())+xmargin,ysize+ymargin-6-(int)(yunit*t[owner.graphOrder]),(int)(xunit*((Double)owner.Mdata.elementAt(n1)).doubleValue())+xmargin,ysize+ymargin-6);
			}
			//目盛り最大値
			g.setColor(Color.black);
			// Side box with one bar per colored series, 5 px apart, for the row at the selected
			// m/z.
			g.drawRect(xsize+xmargin+10,ymargin+6,20,ysize-12);
			if(selectedMass > 0) {
				for(int di=0;di<cn;di++){
					// colorN stays 0 when no row equals selectedMass exactly; values picked from
					// the list always match one row.
					double [] t=(double[])owner.Idata.elementAt(colorN);
					g.setColor(owner.GColor[di]);
					g.drawLine(xsize+xmargin+15+di*5,ysize+ymargin-6-(int)(yunit*t[colorC[di]]),xsize+xmargin+15+di*5,ysize+ymargin-6);
				}
			}

// ----- 選択している場合ズーム -----
			if(selectedMass > 0) {
				g.setColor(Color.black);
			}
			g.drawRect(xmargin,zoomY,xsize,ysize);
			g.drawLine(xmargin,zoomY+6,xsize+xmargin,zoomY+6);

			g.drawString(Double.toString(owner.maxV),xsize+xmargin+3,zoomY+6);
			g.drawLine(xmargin,ysize+zoomY-6,xsize+xmargin,ysize+zoomY-6);
			g.drawString("0",xsize+xmargin+3,ysize+zoomY-4);

			if(selectedMass > 0) {
				int offset=-1;
				// Three ticks at 0, 250 and 500 px, labelled selectedMass-1, selectedMass and
				// selectedMass+1.
				for(int n3=0;n3<=xsize;n3+=xsize/2) {
					g.drawLine(xmargin+n3,zoomY-3,xmargin+n3,zoomY  );
					g.drawLine(xmargin+n3,zoomY+ysize,xmargin+n3,zoomY+ysize+3);
					String str=Double.toString(selectedMass+offset); offset++;
					g.drawString(str, xmargin+n3-str.length()*2, ysize+zoomY+12);
				}

				//点の描画
				for(int t=0;t<dnum;t++){
					double Mrank=((Double)owner.Mdata.elementAt(t)).doubleValue();
					if(selectedMass-1.0<=Mrank && Mrank<=selectedMass+1.0){
						// newrank is the offset from the left edge of the zoom window, from 0 to
						// 2; for example, with a selected 300.0, a row at 299.5 gives 0.5, which
						// is drawn 125 px from the margin.
						double newrank=Mrank-(selectedMass-1.0);
						double[] t3=(double [])owner.Idata.elementAt(t);
						int cn2=0;
						//色情報
						for(int n4=0;n4<owner.time.length;n4++){
							// colorC is filled in ascending column order, so walking it with cn2
							// gives the colored series the same colors they have in the upper
							// chart.
							if(cn2<colorC.length && colorC[cn2]==n4)	g.setColor(owner.GColor[cn2++]);
							else										g.setColor(Color.lightGray);
							g.drawLine((int)(zoomXunit*newrank)+xmargin,ysize+zoomY-6-(int)(yunit*t3[n4]),(int)(zoomXunit*newrank)+xmargin,ysize+zoomY-6);
						}
						g.setColor(selectedColor);
						g.drawLine((int)(zoomXunit*newrank)+xmargin,ysize+zoomY-6-(int)(yunit*t3[owner.graphOrder]),(int)(zoomXunit*newrank)+xmargin,ysize+zoomY-6);
					}
				}
			}

			// The preferred size is reset and revalidated on every paint so that the surrounding
			// layout keeps room for the chart.
			owner.gp.setPreferredSize(new Dimension(xsize+xmargin+rightMargin,ysize+ymargin*2+10));
			owner.gp.revalidate();
	    }
	}//MassGraphPanel
}//MSGraph
