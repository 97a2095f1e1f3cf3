/*
 * Opens a window showing one structure image at its natural size; the frame is titled with the ID
 * and sized to the dimensions reported by ImagePanel.getSize plus 40 and 50 pixels.
 */
package knapsack2;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class DiagramFrame extends JFrame{
	public DiagramFrame(String ID){
		super(ID);
		JPanel Img = new JPanel(new BorderLayout());
		Img.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		
		ImagePanel ImgP = new ImagePanel(KnapsackMain.imgURL + "SD/" + ID + ".gif");
		ImgP.setBackground(Color.white);
		ImgP.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		ImgP.setSize(ImgP.getSize());
		Img.add(ImgP, BorderLayout.CENTER);
		getContentPane().add(Img);
		
		setSize(ImgP.getSize().width + 40, ImgP.getSize().height + 50);
	}
}
