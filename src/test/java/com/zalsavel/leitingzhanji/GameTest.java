package com.zalsavel.leitingzhanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.zalsavel.J2meTestRunner;

import java.util.Vector;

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
	final Start s = new Start();
	Game game;

	@Before
	public void open() throws Exception {
		game = s.open();
		s.play("wait 30"); // the plane has flown in
	}

	Bomb enemyBomb(int x, int y) {
		Bomb b = new Bomb((byte) 2, Bomb.AIM_ENEMY, Game.bombImgs[2], 2, 0, 0);
		b.setPos(x, y);
		Game.addBomb(b);
		return b;
	}

	@Test
	public void startDrawsAPlayScreen() {
		assertEquals(Game.STATE_PLAY, game.state);
		assertEquals(1, game.getStage());
		Bitmap screen = s.view.screen;
		assertEquals(0xFF303030, screen.getPixel(450, 30)); // HUD top bar
		assertEquals(0xFF00A000, screen.getPixel(45, 740)); // Bingo button
		assertEquals(0xFF00C0FF, screen.getPixel(Game.plane.mapX, Game.plane.mapY)); // plane 0
		int background = 0;
		for (int y = 0; y < 800; y += 10)
			for (int x = 0; x < 480; x += 10)
				if (screen.getPixel(x, y) == 0xFF102040) background++;
		assertTrue(background > 1500);
	}

	@Test
	public void dragMovesThePlaneThatFiresAndTheStagesEnemiesComeFireAndDie() throws Exception {
		s.play("drag 240 650 120 600 10");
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
		s.play("wait 590");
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
			changed |= boss.STATE_BOSS == Boss.STATEBOSS_1;
			if (deadAt == 0 && boss.bDead) deadAt = frame;
		}
		assertTrue(changed);
		assertEquals(Boss.STATEBOSS_2, boss.STATE_BOSS);
		assertEquals(2, game.getStage());
		assertEquals(Game.BOSS_DEAD_TIME, frame - deadAt + 1);
		assertEquals(null, game.boss);
	}

	@Test
	public void enemyFireLowersHpAndTheGameEndsAtZero() throws Exception {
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
	}

	@Test
	public void bingoSendsWingPlanesUpAndChCrystalTurnsEnemyBulletsIntoCrystals() throws Exception {
		s.play("drag 240 650 20 650 5; tap 40 740"); // the plane aside, enemies live on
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
}
