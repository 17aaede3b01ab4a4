import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator's Headless mode, as the emulator starts it, and
 * presses keys through the emulator's own event queue, so they meet the repaints in order.
 */
class Emulator
{
	static OperationAntiVirus_320_240 start(String... args) throws Exception
	{
		String[] all = new String[args.length + 6];
		all[0] = "--quiet";
		all[1] = "--rms";
		all[2] = "memory";
		all[3] = "--appclassloader";
		all[4] = "system";
		System.arraycopy(args, 0, all, 5, args.length);
		all[all.length - 1] = "OperationAntiVirus_320_240";
		Headless.main(all);
		final OperationAntiVirus_320_240 midlet = (OperationAntiVirus_320_240) MIDletBridge.getCurrentMIDlet();
		waitFor("the intro shown", new Check() { boolean ok() { return midlet.display.getCurrent() == midlet.intro; } });
		return midlet;
	}

	/** Starts the MIDlet and waits on its own repaints through loading and intro to the menu. */
	static OperationAntiVirus_320_240 menu(String... args) throws Exception
	{
		final OperationAntiVirus_320_240 midlet = start(args);
		waitFor("the intro page", new Check() { boolean ok() { return midlet.intro.Menupage == "intro"; } });
		press(Canvas.KEY_NUM5);
		waitFor("the menu", new Check() { boolean ok() { return midlet.intro.Menupage == "menu"; } });
		return midlet;
	}

	/**
	 * From the main menu's first entry, a game that ends with score; FIRE on the popup, and the
	 * name given if a name is asked. Leaves the "wannacompete" page shown.
	 */
	static void endGame(final OperationAntiVirus_320_240 midlet, final int score, final String name) throws Exception
	{
		final Game game = GameTest.play(midlet);
		onEventThread(new Runnable() { public void run()
		{
			game.score = score;
			game.level_fail = 1;
			game.endcnt = 1;
		} });
		waitFor("the popup", new Check() { boolean ok() { return midlet.display.getCurrent() == midlet.intro && midlet.intro.Menupage == "gamepopup"; } });
		press(Canvas.KEY_NUM5);
		waitFor("the name box or the compete page", new Check() { boolean ok() { return midlet.display.getCurrent() instanceof TextBox || midlet.intro.Menupage == "wannacompete"; } });
		if(midlet.display.getCurrent() instanceof TextBox)
			onEventThread(new Runnable() { public void run()
			{
				TextBox box = (TextBox) midlet.display.getCurrent();
				box.setString(name);
				game.commandAction(game.ok, box);
			} });
		waitFor("the compete page", new Check() { boolean ok() { return midlet.display.getCurrent() == midlet.intro && midlet.intro.Menupage == "wannacompete"; } });
	}

	static void press(int keyCode) throws Exception
	{
		DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
		da.keyPressed(keyCode);
		da.keyReleased(keyCode);
		flush();
	}

	static void flush() throws Exception
	{
		onEventThread(null);
	}

	/**
	 * Runs work (if any) on the emulator's event thread, between two paints, and waits until the
	 * queue has handled everything put on it before, 5 s at the most (an ended MIDlet's queue
	 * runs nothing more).
	 */
	static void onEventThread(final Runnable work) throws Exception
	{
		long end = System.currentTimeMillis() + 5000;
		final Object done = new Object();
		final boolean[] ran = {false};
		synchronized(done)
		{
			Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable()
			{
				public void run()
				{
					if(work != null)
						work.run();
					synchronized(done)
					{
						ran[0] = true;
						done.notifyAll();
					}
				}
			});
			while(!ran[0] && System.currentTimeMillis() < end)
				done.wait(100);
		}
	}

	abstract static class Check
	{
		abstract boolean ok() throws Exception;
	}

	static void waitFor(String what, Check check) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while(!check.ok())
		{
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(10);
		}
		// lets a paint under way when the check held run to its end
		flush();
	}
}
