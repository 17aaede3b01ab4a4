import javax.microedition.lcdui.Graphics;

/**
 * Draw anchors shared by the canvases, with the values of Graphics (HCENTER|VCENTER is 3,
 * TOP|LEFT is 20).
 */
public interface Const
{
	int TOP = Graphics.TOP;
	int LEFT = Graphics.LEFT;
	int HCENTER = Graphics.HCENTER;
	int VCENTER = Graphics.VCENTER;
	int BOTTOM = Graphics.BOTTOM;
}
