import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Soft-key labels: text centred on x, in the colour set on g before the call.
 */
public class FP
{
	public static Font MenuFont1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public void drawString(Graphics g, String text, int x, int y, int anchor, boolean flag, Font font)
	{
		Fontclass.drawMenuString(g, text, x, y, anchor, g.getColor(), font);
	}
}
