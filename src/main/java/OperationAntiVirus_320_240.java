import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds the intro music, the game and the intro canvas, shows the intro, and
 * repaints whichever canvas is shown every FRAME ms, since the canvases move one step a paint.
 */
public class OperationAntiVirus_320_240 extends MIDlet implements Runnable
{
	static final int FRAME = 50;
	Display display;
	Game game;
	Intro intro;
	Player bgsound;
	GetGlobal getglobal;
	SubmitGlobal submitglobal;
	boolean running;

	protected void startApp()
	{
		if(display != null)
			return;
		display = Display.getDisplay(this);
		try
		{
			bgsound = Manager.createPlayer(getClass().getResourceAsStream("/other/intro.wav"), "audio/x-wav");
			bgsound.setLoopCount(-1);
		}
		catch(Exception e)
		{
			// no sound on this handset: the game goes on without music
			System.out.println("Exception in Creating Intro Sound "+e);
		}
		game = new Game(this);
		intro = new Intro(this);
		intro.setFullScreenMode(true);
		display.setCurrent(intro);
		running = true;
		new Thread(this).start();
	}

	public void run()
	{
		while(running)
		{
			Displayable shown = display.getCurrent();
			if(shown instanceof Canvas)
				((Canvas)shown).repaint();
			try
			{
				Thread.sleep(FRAME);
			}
			catch(InterruptedException e)
			{}
		}
	}

	protected void pauseApp()
	{}

	protected void destroyApp(boolean unconditional)
	{
		running = false;
		if(bgsound != null)
			bgsound.close();
	}
}
