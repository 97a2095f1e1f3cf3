package knapsack2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

//ユーザーマニュアルの表示
public class UsersManual extends JPanel 
{
    JFrame frame;
    
    //ウィンドウのサイズ
    int x = 800;
    int y = 700;
    
    private void createAndShowGUI(){
        JFrame.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        frame = new JFrame("User's Manual " + KnapsackMain.version );

        //ウィンドウの位置
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Places the window at the top right, leaving 18 pixels beyond the pane width; on a
        // 1920-wide screen it starts at 1920 - 800 - 18 = 1102.
        frame.setLocation(screenSize.width - x - 18, 0 );
        
        //Create and set up the content pane.
        JComponent newContentPane = this;
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }
    
    public UsersManual(){
        //Schedule a job for the event dispatch thread: creating and showing this application GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
        // This runs before the queued createAndShowGUI, so the scroll pane is already in place
        // when pack sizes the frame.
        JPanel panel = new JPanel(new BorderLayout());

        try{
            JEditorPane editorPane = new JEditorPane(System.getProperty("knapsack.manualURL", "http://docs.example/KNApSAcK/Manual/KNApSAcKManual.html"));
            JScrollPane scrollPane = new JScrollPane(editorPane);
            scrollPane.setPreferredSize(new Dimension(x, y));
            panel.add(scrollPane, BorderLayout.CENTER);
        } catch (IOException e) {
            // If the page fails to load, the window says so in place of the page.
            System.out.println("Error : " + e.getMessage());
            panel.add(new JLabel("Error : Please confirm the Internet connection. " + e.getMessage()));
        }
	add(panel);
    }
    
}
