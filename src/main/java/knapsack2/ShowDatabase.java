/*
 * Opens its own frame that shows, in a scrollable editor pane, the HTML read from
 * KnapsackMain.serverURL plus dirName plus "/count.html". The constructor queues the frame setup
 * on the Swing event thread with invokeLater, then reads the whole page and adds it to this panel.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class ShowDatabase extends JPanel {

	JFrame frame;

	int x=600;
	int y=400;

	private void createAndShowGUI() {

        JFrame.setDefaultLookAndFeelDecorated(true);

        frame = new JFrame("Statistics of genus "+KnapsackMain.version);

		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// Places the frame at the top, with its left edge x+18 = 618 pixels in from the screen's
		// right side; on a 1920-wide screen it is at 1302.
		frame.setLocation(screenSize.width-x-18, 0);

        JComponent newContentPane = this;

        newContentPane.setOpaque(true);
        frame.setContentPane(newContentPane);

        frame.pack();
        frame.setVisible(true);
    }

    public ShowDatabase() {
  
	super(new BorderLayout());

	    SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });

	    JPanel mp=new JPanel(new BorderLayout());

		try{
    	    URL target = new URL(KnapsackMain.serverURL+KnapsackMain.dirName+"/count.html");
    	    InputStream htmlIS = target.openStream();
    
    	    BufferedReader readfile = new BufferedReader(new InputStreamReader(htmlIS));
    	    String thisLine="";
			String mainText="";
    
    	    // readLine strips line terminators, so "\n" is added back before the text reaches the
    	    // HTML pane.
    	    while ((thisLine = readfile.readLine()) != null){
				mainText=mainText+thisLine+"\n";
			}
    
    	    readfile.close();
    
    	    JEditorPane j = new JEditorPane("text/html",mainText);
    	    JScrollPane jsc=new JScrollPane(j);

			jsc.setPreferredSize(new Dimension(x, y));
	
			mp.add(jsc, BorderLayout.CENTER);
    	}catch(IOException e){
			// The message goes to standard output and to a label, and the panel is still added
			// below, so the frame opens either way.
			System.out.println("Error : "+e.getMessage());
			mp.add(new JLabel("Error : Please confirm the Internet connection. "+e.getMessage()));
		}

		this.add(mp);

   	 }


}
