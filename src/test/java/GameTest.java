/*
 * Drives whole games in the emulator: each test opens the menu, starts play through play(), then
 * changes Game fields inside Emulator.onEventThread runnables and polls Emulator.waitFor checks
 * until the running game shows the expected result. frames() counts game.gc ticks. morton() and
 * bump() move Morton or a distroyer part straight onto a cell, so a move or collision happens at
 * once instead of being steered there. Several tests also read Intro's Menupage to follow the game
 * into its popup and menus.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The play, started from the menu of the MIDlet in the emulator, keys pressed as a player would. */
public class GameTest
{
	static final int RIGHT_SOFT = -7;

	/** From the menu into a new game, past its "Get ready" banner. */
	static Game play(final OperationAntiVirus_320_240 midlet) throws Exception
	{
		// Pressing 5 on the menu starts a game; the check passes only once the game canvas is
		// current and start has reached Game.READY, so callers act after the banner.
		Emulator.press(Canvas.KEY_NUM5);
		// midlet.game is read after the press, so the returned Game is the one the check watches.
		final Game game = midlet.game;
		Emulator.waitFor("the game shown and ready", new Emulator.Check() { boolean ok() { return midlet.display.getCurrent() == game && game.start >= Game.READY; } });
		return game;
	}

	static void frames(final Game game, int n) throws Exception
	{
		// The target is fixed from gc when called: with gc at 40 and n at 6, the wait ends once gc
		// reaches 46.
		final int until = game.gc + n;
		Emulator.waitFor(n + " frames", new Emulator.Check() { boolean ok() { return game.gc >= until; } });
	}

	/** Puts Morton, still, on cell x, y. */
	static void morton(final Game game, final int x, final int y) throws Exception
	{
		Emulator.onEventThread(new Runnable() { public void run()
		{
			// The cell (distx, disty) and the pixel position (mx, my) are set in one runnable, so
			// the two describe the same place.
			game.distx = x;
			game.disty = y;
			game.mx = Game.X0 + x * Game.CELL;
			// my uses y + 1, one CELL further down than x's formula: for cell 22,14 mx is X0 + 22
			// * CELL and my is Y0 + 15 * CELL.
			game.my = Game.Y0 + (y + 1) * Game.CELL;
			// way, want and step are all zeroed, which is what the helper's comment calls still.
			game.way = game.want = game.step = 0;
		} });
	}

	/** Puts distroyer part on Morton. */
	static void bump(final Game game, final int part) throws Exception
	{
		Emulator.onEventThread(new Runnable() { public void run()
		{
			// Copying Morton's pixel position onto the part makes the two overlap at once, so the
			// test needs no steering to get a bump.
			game.dis[part].dis_x = game.mx;
			game.dis[part].dis_y = game.my;
		} });
	}

	@Test
	public void startGameShowsPlayAndKeysMoveMortonUntilWalls() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		Game game = play(midlet);
		int x0 = game.dis[0].dis_x, y0 = game.dis[0].dis_y;
		// Both starting cells hold 2 before any key is pressed.
		assertEquals(2, game.cells[3][1]);
		assertEquals(2, game.cells[14][23]);
		// With key 2 pressed, six frames later Morton is still on row 14 and nothing is scored.
		Emulator.press(Canvas.KEY_NUM2);
		frames(game, 6);
		assertEquals(14, game.disty);
		assertEquals(0, game.score);
		// getKeyCode(Canvas.RIGHT) gives the device code for the right game action, not a number
		// key.
		Emulator.press(midlet.game.getKeyCode(Canvas.RIGHT));
		Emulator.waitFor("a cell to the right", new Emulator.Check() { boolean ok() { return midlet.game.distx == 13; } });
		// Entering column 13 raises the score from 0 to 10 and leaves cells[14][13] at 0.
		assertEquals(10, game.score);
		assertEquals(0, game.cells[14][13]);
		// At least one coordinate of distroyer 0 has moved from its start, showing the game loop
		// ran meanwhile.
		assertTrue(x0 != game.dis[0].dis_x || y0 != game.dis[0].dis_y);
	}

	@Test
	public void boosterLetsMortonTakeOutADistroyer() throws Exception
	{
		final Game game = play(Emulator.menu());
		// From cell 22,14, key 6 is pressed and the test waits for power to be set.
		morton(game, 22, 14);
		Emulator.press(Canvas.KEY_NUM6);
		Emulator.waitFor("the booster taken", new Emulator.Check() { boolean ok() { return game.power; } });
		// The old Distroy is kept because dis[2] is later replaced by another object, which the
		// last wait detects.
		final Distroy old = game.dis[2];
		bump(game, 2);
		Emulator.waitFor("the distroyer out", new Emulator.Check() { boolean ok() { return old.goinbreak; } });
		assertEquals(1, game.gain);
		assertEquals(110, game.score);
		// discol_count stays 4: with power on, the bump costs no life.
		assertEquals(4, game.discol_count);
		Emulator.waitFor("it back at its start", new Emulator.Check() { boolean ok() { return game.dis[2] != old; } });
		assertEquals(Game.START_X[2], game.dis[2].dispos_x);
	}

	@Test
	public void losingEveryLifeShowsLevelfailThenPopupAndFireEnds() throws Exception
	{
		final OperationAntiVirus_320_240 midlet = Emulator.menu();
		final Game game = play(midlet);
		// Four bumps take lives from 4 to 0. Each waits for the count to drop, then for the fail
		// flag or for collision to clear, so the next bump cannot land while the last one is still
		// being handled.
		for(int lives = 4; lives > 0; lives--)
		{
			final int now = lives;
			bump(game, 1);
			Emulator.waitFor("the bump", new Emulator.Check() { boolean ok() { return game.discol_count < now; } });
			Emulator.waitFor("play again", new Emulator.Check() { boolean ok() { return game.level_fail == 1 || !game.collision; } });
		}
		assertEquals(1, game.level_fail);
		// Menupage is compared with ==, which holds only when Intro assigns a literal with the
		// same text, since Java interns string literals.
		Emulator.waitFor("the popup", new Emulator.Check() { boolean ok() { return midlet.intro.Menupage == "gamepopup" && midlet.display.getCurrent() == midlet.intro; } });
		// lscore equals the final score once the popup shows.
		assertEquals(game.score, game.lscore);
		// Key 5 on the popup sets gameend and moves Intro to the wannacompete page.
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(1, game.gameend);
		assertEquals("wannacompete", midlet.intro.Menupage);
	}

	@Test
	public void clearingTheMazeGoesUpALevelAndLevelFiveEndsTheGame() throws Exception
	{
		final OperationAntiVirus_320_240 midlet = Emulator.menu();
		final Game game = play(midlet);
		// Level 1 must roll on to level 2, and level 5 must end the game with the popup.
		for(final int level : new int[] {1, 5})
		{
			// Every cell is emptied except 14,13, and infected is set to 1, so one step right from
			// 12,14 clears the level.
			Emulator.onEventThread(new Runnable() { public void run()
			{
				game.level = level;
				for(int y = 0; y < Game.ROWS; y++)
					for(int x = 0; x < Game.COLS; x++)
						game.cells[y][x] = 0;
				game.cells[14][13] = 1;
				game.infected = 1;
			} });
			morton(game, 12, 14);
			Emulator.press(Canvas.KEY_NUM6);
			Emulator.waitFor("the level cleared", new Emulator.Check() { boolean ok() { return game.level_over == 1; } });
			if(level == 1)
			{
				Emulator.waitFor("level 2", new Emulator.Check() { boolean ok() { return game.level == 2 && game.start >= Game.READY; } });
				// The new level refills the maze, so cell 14,13 holds 1 again.
				assertEquals(1, game.cells[14][13]);
			}
		}
		Emulator.waitFor("the popup", new Emulator.Check() { boolean ok() { return midlet.intro.Menupage == "gamepopup"; } });
		assertEquals(game.score, game.lscore);
	}

	@Test
	public void pauseSubmenuContinueNewGameMenuAndExit() throws Exception
	{
		final OperationAntiVirus_320_240 midlet = Emulator.menu();
		final Game game = play(midlet);
		int fire = midlet.intro.getKeyCode(Canvas.FIRE);
		frames(game, 5);
		// The right soft key opens the submenu. gc is sampled once it shows, and 300 ms later it
		// must not have moved, so the game is paused.
		Emulator.press(RIGHT_SOFT);
		assertEquals("submenu", midlet.intro.Menupage);
		Emulator.waitFor("the submenu shown", new Emulator.Check() { boolean ok() { return midlet.display.getCurrent() == midlet.intro; } });
		int gc = game.gc, x = game.dis[0].dis_x, y = game.dis[0].dis_y;
		Thread.sleep(300);
		assertEquals(gc, game.gc);
		Emulator.press(fire);
		Emulator.waitFor("the game again", new Emulator.Check() { boolean ok() { return game.gc > 0 && midlet.display.getCurrent() == game; } });
		assertFalse(game.pause);
		// After resuming, distroyer 0 is at most 6 pixels, x and y distances summed, from where
		// the pause left it.
		assertTrue(Math.abs(game.dis[0].dis_x - x) + Math.abs(game.dis[0].dis_y - y) <= 6);
		Emulator.press(Canvas.KEY_NUM6);
		frames(game, 8);
		assertTrue(game.score > 0);
		// Soft key, one down, then fire picks the second submenu entry; level, lives, score and
		// the banner all reset.
		Emulator.press(RIGHT_SOFT);
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(fire);
		assertEquals(1, game.level);
		assertEquals(4, game.discol_count);
		assertEquals(0, game.score);
		assertTrue(game.start < Game.READY);
		// Two downs pick the entry that opens the main menu, whose first entry then reads
		// Continue; fire on it resumes play.
		Emulator.press(RIGHT_SOFT);
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(fire);
		assertEquals("menu", midlet.intro.Menupage);
		assertEquals("Continue", midlet.intro.mmenu[0]);
		Emulator.press(fire);
		Emulator.waitFor("the game resumed", new Emulator.Check() { boolean ok() { return midlet.display.getCurrent() == game; } });
		// In the submenu, up then fire ends the MIDlet, so running is false.
		Emulator.press(RIGHT_SOFT);
		Emulator.press(midlet.intro.getKeyCode(Canvas.UP));
		Emulator.press(fire);
		assertFalse(midlet.running);
	}

	@Test
	public void afterTheEndTheMenuOffersPlayAgainForAFreshGame() throws Exception
	{
		final OperationAntiVirus_320_240 midlet = Emulator.menu();
		final Game game = play(midlet);
		Emulator.onEventThread(new Runnable() { public void run()
		{
			// One life left: a single bump ends the game; the later checks show level, lives and
			// the fail flag reset.
			game.discol_count = 1;
			game.score = 0;
			game.level = 3;
		} });
		bump(game, 0);
		Emulator.waitFor("the popup", new Emulator.Check() { boolean ok() { return midlet.intro.Menupage == "gamepopup"; } });
		// 5 closes the popup and the soft key leads to the menu, whose first entry now reads Play
		// Again; 5 on it starts a fresh game.
		Emulator.press(Canvas.KEY_NUM5);
		Emulator.press(RIGHT_SOFT);
		IntroTest.paints(midlet, 2);
		assertEquals("Play Again", midlet.intro.mmenu[0]);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(0, game.gameend);
		assertEquals(1, game.level);
		assertEquals(4, game.discol_count);
		assertEquals(0, game.level_fail);
		Emulator.waitFor("a fresh game", new Emulator.Check() { boolean ok() { return midlet.display.getCurrent() == game && game.start > 0; } });
	}
}
