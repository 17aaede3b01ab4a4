import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu text. With anchor TOP|LEFT the callers pass the centre of the text, with anchor 0 its
 * left edge.
 */
public class Fontclass implements Const
{
	public static Font MenuFont1;

	public static void initFontclass()
	{
		MenuFont1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	/**
	 * Draws text in the given colour (0 is black) and font.
	 */
	public static void drawMenuString(Graphics g, String text, int x, int y, int anchor, int color, Font font)
	{
		g.setColor(color);
		g.setFont(font);
		if(anchor == (TOP | LEFT))
			g.drawString(text, x, y, TOP | HCENTER);
		else
			g.drawString(text, x, y, TOP | LEFT);
	}
}
