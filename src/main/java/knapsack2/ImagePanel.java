/*
 * Draws a structure image fetched from a URL, shrinking it to fit a size limit when it is larger.
 * getSize reports the image dimensions, which DiagramFrame uses to size its window.
 */
package knapsack2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

class ImagePanel extends JPanel{
	BufferedImage image;
	int xsize;
	int ysize;
	int w, h;
	
	public ImagePanel(String img_name){
		try{
			image = ImageIO.read(new URL(img_name));
			w = image.getWidth(); h = image.getHeight();
		}catch(Exception e){ System.err.println("IO Error"); }
		xsize = w;
		ysize = h;
	}

	public ImagePanel(String img_name, int widMax){
		try{
			image = ImageIO.read(new URL(img_name));
			w = image.getWidth(); h = image.getHeight();
			
		}catch(Exception e){ System.err.println("IO Error"); }
		xsize = widMax;
		ysize = widMax;
	}
	public Dimension getSize(){
		return new Dimension(w, h);
	}
	public void paintComponent (Graphics g){
		super.paintComponent(g);
		// Only oversized images shrink, keeping aspect by the longer side: a 440×220 image in a
		// 220 box draws as 220×110. A failed load leaves w and h at 0 and image null.
		if(w > xsize || h > ysize){
			if(w > h){
				g.drawImage(image, 0, 0, xsize, ysize * h / w, this);
			}
			else{
				g.drawImage(image, 0, 0, xsize * w / h, ysize, this);
			}
		}
		else
			g.drawImage(image, 0, 0, w, h, this);
	}
}
