package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/*
*
* Kontrollleuchte: eine runde Lampe in der Farbe color
*
*/

public class IndicatorLight extends JComponent
{
	public Color color = Color.gray;

	public IndicatorLight(final int width, final int height)
	{
		super();
		setPreferredSize(new Dimension(width, height));
	}

	// neu zeichnen in der aktuellen Farbe
	public void update()
	{
		repaint();
	}

	protected void paintComponent(final Graphics g)
	{
		g.setColor(color);
		g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
