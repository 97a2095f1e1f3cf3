/*
 * Opens a window listing every structure whose formula matches a search formula. diagramDisplay
 * reads ID_data.txt from the server and keeps the IDs of rows whose parsed formula equals the
 * parsed search formula. It lays the sorted IDs out three per row as buttons over thumbnails, and
 * each button opens a DiagramFrame. The constructor schedules the frame on the event thread before
 * building the content, and the frame packs this panel when it runs.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Toolkit;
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
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DiagramList extends JPanel{
	JFrame frame;
	String[] IDs;
	/**
	 * Position of the last opened DiagramFrame; each click moves it 24 pixels right and down, so
	 * the first window lands at 384, 244.
	 */
	int fx = 360, fy = 220;
	int thumbnailSize = 180;
	/**
	 * Three thumbnails of 180 plus 30 pixels of padding give 630, which is also used to pin the
	 * frame to the right edge of the screen.
	 */
	int jpWidth = (thumbnailSize+30) * 3;
	
	private void createAndShowGUI(){
		JFrame.setDefaultLookAndFeelDecorated(true);
		frame = new JFrame("Molecular Structure " + KnapsackMain.version);
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation(scr.width - jpWidth - 18, 0);
		
		JComponent newContentPane = this;
		newContentPane.setOpaque(true);
		
		frame.setContentPane(newContentPane);
		frame.pack();
		frame.setVisible(true);
	}
	
	public DiagramList(String formula){
		super(new BorderLayout());
		/*  Frame   */
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){ createAndShowGUI();}
		});

		diagramDisplay(formula);
	}
	
	public void diagramDisplay(String formula){
		Hashtable foundIDs = new Hashtable();
		Vector fmlV = KnapsackMain.FormulaAnalysis(formula);
		try{
			InputStream inputstream = new URL(KnapsackMain.serverURL
							+ "ID_data.txt").openStream();
			BufferedReader inputf = new BufferedReader(new InputStreamReader(inputstream));
			
			String buf;
			inputf.readLine();
			while ((buf = inputf.readLine()) != null){
				String[] column = buf.split("\t");
				try{
					if(KnapsackMain.FormulaAnalysis(column[1]).equals(fmlV)){
						// Keeps the text after the first hyphen of column 0 as the ID; with no
						// hyphen, indexOf gives -1 and the whole value is kept. The hashtable
						// drops repeats.
						int i = column[0].indexOf('-');
						foundIDs.put(column[0].substring(i+1), "1");
					}
				}catch(ArrayIndexOutOfBoundsException e){ System.out.println(e.getMessage()); }
			}
			
			inputf.close();
		}catch(IOException e){ System.out.println("Error : " + e.getMessage()); }

		Vector listV = new Vector();
		Enumeration e = foundIDs.keys();
		while (e.hasMoreElements()){
			listV.addElement(e.nextElement());
		}
		IDs = new String[listV.size()];
		listV.toArray(IDs);
		Arrays.sort(IDs);
		
		JPanel ImgList = new JPanel();
		ImgList.setBackground(new Color(0x304050));
		TitledBorder titleB = BorderFactory.createTitledBorder(formula);
		titleB.setTitleColor(Color.white);
		ImgList.setBorder(BorderFactory.createCompoundBorder(titleB,
				BorderFactory.createEmptyBorder(10,10,10,10)));

		if(IDs.length==0) ImgList.add(new Label("Sorry...there is NO DATA."));
		// Rows of three, each 220 high: 7 IDs give 3 rows and 660 pixels, and with no IDs -1/3 is
		// 0, so one 220-pixel row still holds the message.
		int jpHeight = ((IDs.length-1)/3 + 1) * (thumbnailSize+40);
		ImgList.setPreferredSize(new Dimension(jpWidth, jpHeight));
		for(int i=0; i<IDs.length; i++){
			Box subBox = new Box(BoxLayout.Y_AXIS);
			JButton ID = new JButton(IDs[i]);
			ID.addActionListener(new DiagramListener());
			subBox.add(ID);
			ImagePanel imgP = new ImagePanel(KnapsackMain.imgURL + "SD/" + IDs[i] + ".gif", thumbnailSize);
			imgP.setBackground(Color.white);
			imgP.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			imgP.setPreferredSize(new Dimension(thumbnailSize, thumbnailSize));
			subBox.add(imgP);
			ImgList.add(subBox);
		}

		JScrollPane imgS = new JScrollPane(ImgList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The viewport height is capped at 600; for example, 220 gives 250 and 660 gives 600.
		imgS.setPreferredSize(new Dimension(jpWidth + 10,
				(jpHeight + 20>600? 600: jpHeight + 30)));
		
		add(imgS, BorderLayout.CENTER);
	}
	
	class DiagramListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			DiagramFrame structure = new DiagramFrame(((JButton)e.getSource()).getText());
			fx += 24; fy += 24;
			structure.setLocation(fx, fy);
			structure.show();
		}
	}
}
