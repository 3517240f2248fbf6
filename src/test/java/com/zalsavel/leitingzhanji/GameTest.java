package com.zalsavel.leitingzhanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.melravio.LongHuoZhanJiTurbo.R;
import com.zalsavel.J2meTestRunner;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game's jobs, played through LeitingzhanjiMidlet and GameView as the start command does. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameTest {
	// main menu buttons at y 335 (start), 435 (sound), 535 (exit); plane select: planes at x 90, 240, 390 y 595, confirm 240 755
	static final String PLAY = "tap 240 335; tap 240 755; wait 30"; // plane 0 has flown in
	static final int BRIGHT = 0xFF4040C0, DARK = 0xFF202060; // menu buttons
	final Start s = new Start();
	Game game;

	@Before
	public void open() throws Exception {
		Game.bSoundOn = true;
		game = s.open();
	}

	@After
	public void close() {
		s.close();
	}

	// the pause menu's item i (0 continue, 1 restart, 2 help, 3 sound, 4 main menu, 5 exit)
	static String item(int i) {
		return "tap 244 " + (186 + 83 * i);
	}

	// 20 frames of plane select, nothing drawn above the box: how often a bullet was there
	int firedAboveTheBox() {
		int n = 0;
		for (int f = 0; f < 20; f++) {
			s.frames(1);
			for (Bomb b : Game.bombset) if (b.mapY < 95) n++;
			for (int y = 0; y < 100; y += 4) for (int x = 0; x < 480; x += 4) assertEquals(0xFF000000, s.view.screen.getPixel(x, y));
		}
		return n;
	}

	void killPlane() throws Exception {
		Game.plane.hp = 1;
		Game.plane.setCollision(false);
		Game.plane.setUnbeatable(false);
		enemyBomb(Game.plane.mapX, Game.plane.mapY);
		s.play("wait 1");
	}

	Bomb enemyBomb(int x, int y) {
		Bomb b = new Bomb((byte) 2, Bomb.AIM_ENEMY, Game.bombImgs[2], 2, 0, 0);
		b.setPos(x, y);
		Game.addBomb(b);
		return b;
	}

	@Test
	public void startOpensPlaneSelectWhereTheChosenPlaneFiresInItsBoxAndConfirmPlaysIt() throws Exception {
		s.play("wait 1");
		Bitmap screen = s.view.screen;
		assertEquals(Game.STATE_MAINMENU, game.state);
		assertEquals(BRIGHT, screen.getPixel(100, 310));
		assertEquals(DARK, screen.getPixel(100, 410));
		s.play("tap 240 335");
		assertEquals(Game.STATE_SELECTPLANE, game.state);
		assertEquals(0, Game.plane.planeID);
		assertTrue(firedAboveTheBox() > 0);
		s.play("tap 240 595");
		assertEquals(1, Game.plane.planeID);
		firedAboveTheBox();
		assertEquals(1, Game.laserset.size());
		s.play("tap 390 595; tap 240 755; wait 30");
		assertEquals(Game.STATE_PLAY, game.state);
		assertEquals(1, game.getStage());
		assertEquals(2, Game.plane.planeID);
		assertEquals(0xFF303030, screen.getPixel(450, 30)); // HUD top bar
		assertEquals(0xFF00A000, screen.getPixel(10, 700)); // Bingo button
		assertEquals(0xFFC080FF, screen.getPixel(Game.plane.mapX, Game.plane.mapY)); // plane 2
		int background = 0;
		for (int y = 0; y < 800; y += 10)
			for (int x = 0; x < 480; x += 10)
				if (screen.getPixel(x, y) == 0xFF102040) background++;
		assertTrue(background > 1500);
	}

	@Test
	public void dragMovesThePlaneThatFiresAndTheStagesEnemiesComeFireAndDie() throws Exception {
		s.play(PLAY + "; drag 240 650 120 600 10");
		assertEquals(120, Game.plane.mapX);
		assertEquals(600, Game.plane.mapY);
		assertTrue(Game.plane.isbLeft());
		boolean planeFired = false, enemyFired = false;
		for (int i = 0; i < 150 && !(enemyFired && Game.score > 0); i++) {
			s.frames(1);
			for (Bomb b : Game.bombset) {
				planeFired |= b.aimType == Bomb.AIM_PLAYER;
				enemyFired |= b.aimType == Bomb.AIM_ENEMY;
			}
		}
		assertFalse(Game.plane.isbLeft());
		assertTrue(planeFired && enemyFired);
		assertTrue(Game.score >= 10);
	}

	@Test
	public void propsAndCrystalsPickedUpChangeTheCounters() throws Exception {
		s.play(PLAY);
		Game.plane.hp = 5;
		for (int t = 0; t < 5; t++) {
			Game.addProps(new Props(t, Game.propsImgs[t], Game.plane.mapX, Game.plane.mapY));
		}
		game.blastCrystal(Game.plane.mapX, Game.plane.mapY);
		s.play("wait 1");
		assertEquals(3, Game.attackLevel);
		assertEquals(6, Game.plane.hp);
		assertTrue(Game.plane.isUnbeatable());
		assertEquals(4, Game.wingPlaneNum);
		assertEquals(4, Game.bombToCrystalNum);
		assertEquals(0, Game.propsset.size());
		assertEquals(0, Game.crystalNum); // a crystal still bursting is not taken
		s.play("wait 80");
		assertTrue(Game.crystalNum >= 1);
	}

	@Test
	public void theBossComesChangesPhaseDiesAndTheNextStageBegins() throws Exception {
		s.play(PLAY + "; wait 590");
		Boss boss = game.boss;
		assertNotNull(boss);
		assertTrue(boss.beChange);
		Game.plane.hp = Game.plane.hpMax = 1000; // it outlives the fight
		s.touch(MotionEvent.ACTION_DOWN, Game.plane.mapX, Game.plane.mapY);
		boolean changed = false;
		int deadAt = 0, frame = 0;
		while (game.getStage() == 1 && frame < 2000) {
			s.touch(MotionEvent.ACTION_MOVE, boss.mapX, 700);
			s.frames(1);
			frame++;
			changed |= boss.bossState == Boss.STATEBOSS_1;
			if (deadAt == 0 && boss.bDead) deadAt = frame;
		}
		assertTrue(changed);
		assertEquals(Boss.STATEBOSS_2, boss.bossState);
		assertEquals(2, game.getStage());
		assertEquals(Game.BOSS_DEAD_TIME, frame - deadAt + 1);
		assertEquals(null, game.boss);
	}

	@Test
	public void enemyFireLowersHpAndTheGameEndsAtZeroInTheMainMenu() throws Exception {
		s.play(PLAY);
		enemyBomb(Game.plane.mapX, Game.plane.mapY);
		s.play("wait 1");
		assertEquals(9, Game.plane.hp);
		assertTrue(Game.plane.isCollision());
		enemyBomb(Game.plane.mapX, Game.plane.mapY);
		s.play("wait 1");
		assertEquals(9, Game.plane.hp); // blinking, it takes no hit
		Game.plane.hp = 1;
		Game.plane.setCollision(false);
		enemyBomb(Game.plane.mapX, Game.plane.mapY);
		s.play("wait 1");
		assertTrue(Game.plane.bDead);
		assertEquals(Game.STATE_PLAY, game.state);
		s.play("wait " + Game.GAMEOVER_TIME);
		assertEquals(Game.STATE_MAINMENU, game.state);
		assertEquals(DARK, s.view.screen.getPixel(100, 410));
		s.play(PLAY);
		killPlane();
		assertEquals(Game.STATE_PLAY, game.state); // a new game's end waits again
	}

	@Test
	public void bingoSendsWingPlanesUpAndChCrystalTurnsEnemyBulletsIntoCrystals() throws Exception {
		s.play(PLAY + "; drag 240 650 20 650 5; tap 40 740"); // the plane aside, enemies live on
		assertEquals(2, Game.wingPlaneNum);
		assertEquals(2, Game.wingplaneset.size());
		boolean fired = false, blasted = false;
		Vector<Enemy> shown = new Vector<Enemy>();
		for (int i = 0; i < 300 && !Game.wingplaneset.isEmpty(); i++) {
			s.frames(1);
			for (Bomb b : Game.bombset) fired |= b.bombType == 3;
			if (game.getWpBlastTime() == 4)
				for (Enemy e : Game.enemyset) if (e.bodyDy > 0 && e.bodyDy < 700) shown.add(e);
			if (game.getWpBlastTime() == 5) {
				blasted = !shown.isEmpty();
				for (Enemy e : shown) assertTrue(e.bDead);
			}
		}
		assertTrue(fired && blasted);
		assertTrue(Game.wingplaneset.isEmpty());

		Bomb b1 = enemyBomb(100, 300), b2 = enemyBomb(300, 400);
		int bullets = 0;
		Game.crystalset.clear(); // none of the stage's own crystals is taken meanwhile
		for (Bomb b : Game.bombset) if (b.aimType != Bomb.AIM_PLAYER) bullets++;
		s.play("tap 420 740");
		assertEquals(2, Game.bombToCrystalNum);
		assertTrue(b1.bDead && b2.bDead);
		assertEquals(bullets, Game.crystalset.size());
	}

	@Test
	public void backKeyOrHidingOpensThePauseMenuWhereKeysMoveAndContinuePicked() throws Exception {
		s.play(PLAY + "; key BACK");
		int t = game.stageTime;
		s.play("wait 10; key DPAD_DOWN");
		assertEquals(t, game.stageTime);
		assertEquals(DARK, s.view.screen.getPixel(100, 160));
		assertEquals(BRIGHT, s.view.screen.getPixel(100, 243));
		s.play("key DPAD_UP; key DPAD_CENTER; wait 4");
		assertEquals(t + 5, game.stageTime);
		s.play("hide; wait 10");
		assertEquals(t + 5, game.stageTime);
		s.play(item(0) + "; wait 4");
		assertEquals(t + 10, game.stageTime);
	}

	@Test
	public void restartBeginsTheStageAnewWithTheSamePlane() throws Exception {
		s.play(PLAY + "; tap 240 595; wait 100");
		Game.plane.hp = 3;
		s.play("key BACK; " + item(1));
		assertFalse(game.bPause);
		assertEquals(1, game.stageTime);
		assertEquals(1, game.getStage());
		assertEquals(0, Game.enemyset.size());
		assertEquals(10, Game.plane.hp);
		assertFalse(game.bPlaneIn);
	}

	@Test
	public void helpScrollsToItsEndAndATapOrKeyReturnsToThePauseMenu() throws Exception {
		s.play(PLAY + "; key BACK; " + item(2) + "; wait 20");
		assertNotNull(game.help);
		Bitmap last = s.view.screen.copy(Bitmap.Config.ARGB_8888, false);
		int still = 0, frames = 0;
		for (; still < 30 && frames < 1000; frames++) {
			s.frames(1);
			still = s.view.screen.sameAs(last) ? still + 1 : 0;
			last = s.view.screen.copy(Bitmap.Config.ARGB_8888, false);
		}
		assertTrue(frames > 60 && still == 30);
		s.play("tap 10 10");
		assertEquals(null, game.help);
		assertEquals(BRIGHT, s.view.screen.getPixel(100, 326)); // the pause menu, help lit
		s.play(item(2) + "; key DPAD_DOWN");
		assertEquals(null, game.help);
		assertTrue(game.bPause);
	}

	@Test
	public void soundTogglesInBothMenusAndNothingIsPlayedWhileOff() throws Exception {
		s.play("tap 240 435");
		assertFalse(Game.bSoundOn);
		s.play("tap 240 435");
		assertTrue(Game.bSoundOn);
		s.play(PLAY + "; key BACK; " + item(3));
		assertFalse(Game.bSoundOn);
		s.play(item(0));
		killPlane();
		assertFalse(shadowOf(game.sp).wasResourcePlayed(R.raw.b0));
		s.play("key BACK; " + item(3) + "; " + item(1));
		assertTrue(Game.bSoundOn);
		killPlane();
		assertTrue(shadowOf(game.sp).wasResourcePlayed(R.raw.b0));
	}

	@Test
	public void mainMenuFromThePauseMenuAndANewGameFromThere() throws Exception {
		s.play(PLAY + "; wait 150");
		assertTrue(Game.score > 0);
		s.play("key BACK; " + item(4));
		assertEquals(Game.STATE_MAINMENU, game.state);
		assertEquals(BRIGHT, s.view.screen.getPixel(100, 310));
		s.play(PLAY);
		assertEquals(Game.STATE_PLAY, game.state);
		assertEquals(0, Game.score);
	}

	@Test
	public void exitCancelledReturnsToTheMainMenuWithTheSoundAsBefore() throws Exception {
		Game.bSoundOn = false;
		s.play(PLAY + "; key BACK; " + item(5));
		assertTrue(game.bPause);
		s.play("dialog cancel");
		assertEquals(Game.STATE_MAINMENU, game.state);
		assertFalse(Game.bSoundOn);
		s.play("tap 240 435; tap 240 535");
		assertFalse(Game.bSoundOn); // silent while asked
		s.play("dialog cancel");
		assertTrue(Game.bSoundOn);
		assertFalse(s.activity.get().isFinishing());
	}

	@Test
	public void exitConfirmedEndsTheActivity() throws Exception {
		s.play("tap 240 535; dialog ok");
		assertTrue(s.activity.get().isFinishing());
		assertEquals(null, GameView.game);
	}
}
