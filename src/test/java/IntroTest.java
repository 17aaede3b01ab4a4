/*
 * Checks Intro's menu pages by pressing keys on the MIDlet in the emulator and reading Intro's
 * fields: Menupage for the page shown, mitem for the highlight, selinst and stringy for paging and
 * scrolling. paints() syncs with drawing by counting introcnt, so a test can wait for images or
 * scrolling to change before asserting.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu side of Intro, run by the MIDlet in the emulator, keys pressed as a player would. */
public class IntroTest
{
	static final int RIGHT_SOFT = -7;

	/** Waits until n more paints have run to their end. */
	static void paints(final OperationAntiVirus_320_240 midlet, int n) throws Exception
	{
		// The goal is fixed from introcnt when called: at 10 with n at 2, the wait ends at 12.
		final int until = midlet.intro.introcnt + n;
		Emulator.waitFor("paints", new Emulator.Check() { boolean ok() { return midlet.intro.introcnt >= until; } });
	}

	@Test
	public void startShowsLoadingBarThenIntroThenFireOpensMenu() throws Exception
	{
		final OperationAntiVirus_320_240 midlet = Emulator.start();
		assertSame(midlet.intro, midlet.display.getCurrent());
		// The test waits for count to reach 100 while the page still reads loading, then for the
		// intro page.
		Emulator.waitFor("the bar filling", new Emulator.Check() { boolean ok() { return midlet.intro.count >= 100; } });
		assertEquals("loading", midlet.intro.Menupage);
		Emulator.waitFor("the intro page", new Emulator.Check() { boolean ok() { return midlet.intro.Menupage == "intro"; } });
		Emulator.press(midlet.intro.getKeyCode(Canvas.FIRE));
		assertEquals("menu", midlet.intro.Menupage);
	}

	@Test
	public void menuHighlightWrapsAtBothEnds() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		// Up from index 0 wraps to 6 and down from 6 wraps back to 0; keys 2 and 8 do the same.
		Emulator.press(midlet.intro.getKeyCode(Canvas.UP));
		assertEquals(6, midlet.intro.mitem);
		Emulator.press(midlet.intro.getKeyCode(Canvas.DOWN));
		assertEquals(0, midlet.intro.mitem);
		Emulator.press(Canvas.KEY_NUM2);
		assertEquals(6, midlet.intro.mitem);
		Emulator.press(Canvas.KEY_NUM8);
		assertEquals(0, midlet.intro.mitem);
		Emulator.press(Canvas.KEY_NUM8);
		assertEquals(1, midlet.intro.mitem);
	}

	@Test
	public void soundEntrySwitchesFlagLabelAndIcon() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		int fire = midlet.intro.getKeyCode(Canvas.FIRE);
		// Two downs reach index 2, the sound entry: fire turns sound off, then 5 turns it back on.
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(fire);
		assertFalse(midlet.game.sound);
		assertEquals("Sound(off)", midlet.intro.mmenu[2]);
		// The icon in sel[2] is checked only after two paints.
		paints(midlet, 2);
		assertSame(midlet.intro.sel31, midlet.intro.sel[2]);
		Emulator.press(Canvas.KEY_NUM5);
		assertTrue(midlet.game.sound);
		assertEquals("Sound(on)", midlet.intro.mmenu[2]);
		paints(midlet, 2);
		assertSame(midlet.intro.sel32, midlet.intro.sel[2]);
	}

	@Test
	public void instructionsPageThroughFivePagesAndBack() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		int down = midlet.intro.getKeyCode(Canvas.DOWN), up = midlet.intro.getKeyCode(Canvas.UP);
		Emulator.press(down);
		Emulator.press(midlet.intro.getKeyCode(Canvas.FIRE));
		assertEquals("instruction", midlet.intro.Menupage);
		// Five pages are turned, alternating 8 and the down key; selinst ends at 4, and images for
		// later pages are loaded by then.
		for(int page = 1; page <= 5; page++)
		{
			paints(midlet, 2);
			Emulator.press(page % 2 == 0 ? down : Canvas.KEY_NUM8);
		}
		assertEquals(4, midlet.intro.selinst);
		assertNotNull(midlet.game.left_man4[1]);
		assertNotNull(midlet.game.graph[3]);
		assertNotNull(midlet.intro.arrup);
		// Up and 2 each go back one page: from 4 to 2.
		Emulator.press(up);
		Emulator.press(Canvas.KEY_NUM2);
		assertEquals(2, midlet.intro.selinst);
		paints(midlet, 2);
		Emulator.press(RIGHT_SOFT);
		assertEquals("menu", midlet.intro.Menupage);
		// Back to the menu resets selinst to 0.
		assertEquals(0, midlet.intro.selinst);
	}

	@Test
	public void aboutScrollsCreditsAndBackReturns() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		Emulator.press(Canvas.KEY_NUM2);
		Emulator.press(Canvas.KEY_NUM2);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals("about", midlet.intro.Menupage);
		paints(midlet, 1);
		// Over five paints stringy must drop by at least 5 from this sample.
		int before = midlet.intro.stringy;
		paints(midlet, 5);
		assertTrue(midlet.intro.stringy <= before - 5);
		Emulator.press(RIGHT_SOFT);
		assertEquals("menu", midlet.intro.Menupage);
		// the Global Scorecard page next draws its text unscrolled
		Emulator.press(Canvas.KEY_NUM2);
		Emulator.press(midlet.intro.getKeyCode(Canvas.FIRE));
		assertEquals("HOF", midlet.intro.Menupage);
		assertEquals(0, midlet.intro.stringy);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		// 2 from index 0 wraps to the last entry, 6, and fire on it ends the MIDlet.
		Emulator.press(Canvas.KEY_NUM2);
		Emulator.press(midlet.intro.getKeyCode(Canvas.FIRE));
		assertFalse(midlet.running);
		// MIDletBridge no longer reports this MIDlet as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
