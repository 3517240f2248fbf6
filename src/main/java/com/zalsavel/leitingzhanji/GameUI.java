/*
 * Draws the in-game HUD and the pause-style system menu, and hit-tests the two bottom HUD icons.
 * loadSystemMenuUI fills the image fields, the draw methods read them every frame along with the
 * static scores, counters and plane HP in Game, and ReSource drops the references again. HUD
 * positions are written for a 480x800 layout and scaled by Game.uiWidth and Game.uiHeight. The
 * same formulas are used for drawing the icons and for hit-testing them, so the two must be
 * changed together.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	/**
	 * Label images for the menu rows, indexed by row; index 6 is the alternate label that row 3
	 * shows when sound is off.
	 */
	Image[] systemMenu = new Image[7];
	Image[] uiImg = new Image[8];
	Image planeHpimgBg;
	Image planeHpImg;
	Image GameUiUp;
	Image Bingo;
	Image number0;
	Image number1;
	Image ChCrystal;
	Image shopGround;

	/**
	 * Highlight flag per menu row; a true entry draws that row with the bright background instead
	 * of the dark one.
	 */
	boolean[] bSystemMenu = new boolean[7];
	Image systemMenuDark;// 系统菜单暗图片
	Image systemMenuBright;// 系统菜单亮图片
	Image systemMenuBakImg;// 系统菜单遮幕暗背景
	Image systemMenuBakBrightImg;// 系统菜单遮幕亮背景
	/**
	 * Number of rows the menu draw methods render, starting from row 0.
	 */
	public static int menuSelectNum = 6;
	private int systemSelect;

	/**
	 * Every path is prefixed with Game.instance.preAssets. This must run before any draw method,
	 * because those methods call getWidth and getHeight on these images.
	 */
	public void loadSystemMenuUI() {
		number0 = Game.loadResImage(Game.instance.preAssets + "/number0.png");
		number1 = Game.loadResImage(Game.instance.preAssets + "/number1.png");
		planeHpImg = Game.loadResImage(Game.instance.preAssets + "/planehpimg.png");
		planeHpimgBg = Game.loadResImage(Game.instance.preAssets + "/planehpimgbg.png");
		systemMenuDark = Game.loadResImage(Game.instance.preAssets + "/main_btndark.png");
		for (int i = 0; i < systemMenu.length; i++) {
			systemMenu[i] = Game.loadResImage(Game.instance.preAssets + "/systemMenu" + i + ".png");
		}
		systemMenuBright = Game.loadResImage(Game.instance.preAssets + "/main_btnbright.png");
		for (int i = 0; i < uiImg.length; i++) {
			uiImg[i] = Game.loadResImage(Game.instance.preAssets + "/uiimg" + i + ".png");
		}
		GameUiUp = Game.loadResImage(Game.instance.preAssets + "/gameuiup.png");
		Bingo = Game.loadResImage(Game.instance.preAssets + "/bingo.png");
		ChCrystal = Game.loadResImage(Game.instance.preAssets + "/chcrystal.png");
		shopGround = Game.loadResImage(Game.instance.preAssets + "/shopground.png");

	}

	public void loadGameUI() {
	}

	public void drawGameUITop(Graphics g) {
		// 得分
		Tool.drawImage(g, GameUiUp, 0, 0, 0);
		// Positions scale the 480x800 layout, so on a 720-wide UI x is 720*125/480 = 187. The
		// digit width is the image width / 10, treating each number image as a strip of ten equal
		// glyphs.
		Tool.drawImageNum(g, number0, "" + Game.score, Game.uiWidth * 125 / 480, Game.uiHeight * 5 / 800,
				number0.getWidth() / 10, -7);
		// 水晶数量
		Tool.drawImageNum(g, number1, "" + Game.crystalNum, Game.uiWidth * 297 / 480, Game.uiHeight * 5 / 800,
				number1.getWidth() / 10, -7);
	}

	public void drawGameUIBottem(Graphics g) {

		Tool.drawImage(g, Bingo, Game.uiWidth * 6 / 480, Game.uiHeight * 695 / 800, 0);
		Tool.drawImage(g, ChCrystal, Game.uiWidth * 376 / 480, Game.uiHeight * 695 / 800, 0);

		Tool.drawImageNum(g, number0, "" + Game.wingPlaneNum, 0, Game.uiHeight - number0.getHeight(),
				number0.getWidth() / 10, -9);
		// The digit count right-aligns the bomb counter. With 20-pixel glyphs, "123" on a 480-wide
		// UI starts at 480 - 60 + 2 = 422.
		String str = "" + Game.bombToCrystalNum;
		int len = str.length();
		Tool.drawImageNum(g, number1, "" + Game.bombToCrystalNum,
				Game.uiWidth - (number1.getWidth() / 10) * len + 2, Game.uiHeight - number1.getHeight(),
				number1.getWidth() / 10, -9);

		Tool.drawImage(g, planeHpimgBg, Game.uiWidth * 64 / 480, Game.uiHeight * 24 / 800, 0);
		// At 2 HP or less, the bar is drawn only on even Tool.countTimes values, so it blinks.
		if (Game.plane.hp <= 2) {
			if (Tool.countTimes % 2 == 0) {
				// Bar width is proportional to hp/hpMax. Multiplying before dividing keeps integer
				// precision: a 200-pixel bar at hp 3 of 5 draws 600/5 = 120 pixels.
				Tool.drawTile(g, planeHpImg, 0, planeHpImg.getWidth() * Game.plane.hp / Game.plane.hpMax,
						planeHpImg.getHeight(), 0, Game.uiWidth * 64 / 480, Game.uiHeight * 24 / 800);
			}
		} else {
			Tool.drawTile(g, planeHpImg, 0, planeHpImg.getWidth() * Game.plane.hp / Game.plane.hpMax,
					planeHpImg.getHeight(), 0, Game.uiWidth * 64 / 480, Game.uiHeight * 24 / 800);
		}
	}

	public void drawSystemMenuUI(Graphics g) {
		// menuDy starts the rows three row-heights above the vertical centre, so six rows are
		// centred. For example, a row height of 100 on an 800-high UI gives 400 - 300 = 100, with
		// rows spanning 100 to 700.
		int menuItemHeight = systemMenuDark.getHeight() + 13;
		int menuDy = Game.uiHeight / 2 - menuItemHeight * 2 - menuItemHeight;
		int menuDx = Game.uiWidth / 2 - systemMenuDark.getWidth() / 2 + 4;

		// Dims the whole screen with a translucent dark fill before the rows are drawn on top.
		Tool.fillAlphaRect(g, 0xc2000000, 0, 0, Game.uiWidth, Game.uiHeight);
		for (int i = 0; i < menuSelectNum; i++) {
			// 画亮掉的menu底部
			if (bSystemMenu[i]) {
				Tool.drawImage(g, systemMenuBright, menuDx, i * menuItemHeight + menuDy, 0);
			} else {
				Tool.drawImage(g, systemMenuDark, menuDx, i * menuItemHeight + menuDy, 0);
			}
			// 画menu字样
			if (i == 3) {
				if (Game.bSoundOn) {
					Tool.drawImage(g, systemMenu[i], menuDx + 85, i * menuItemHeight + menuDy + 17, 0);
				} else {
					Tool.drawImage(g, systemMenu[6], menuDx + 85, i * menuItemHeight + menuDy + 17, 0);
				}
			} else {
				Tool.drawImage(g, systemMenu[i], menuDx + 85, i * menuItemHeight + menuDy + 17, 0);
			}
		}
	}

	/**
	 * Same menu as drawSystemMenuUI, but with fixed pixel positions that do not scale with uiWidth
	 * or uiHeight.
	 */
	public void drawSystemMenuUI320(Graphics g) {
		int menuItemHeight = 60;
		int menuDy = 60;
		int menuDx = 52;
		Tool.fillAlphaRect(g, 0xc2000000, 0, 0, Game.uiWidth, Game.uiHeight);
		for (int i = 0; i < menuSelectNum; i++) {
			// 画亮掉的menu底部
			if (bSystemMenu[i]) {
				Tool.drawImage(g, systemMenuBright, menuDx, i * menuItemHeight + menuDy, 0);
			} else {
				Tool.drawImage(g, systemMenuDark, menuDx, i * menuItemHeight + menuDy, 0);
			}
			// 画menu字样
			if (i == 3) {
				if (Game.bSoundOn) {
					Tool.drawImage(g, systemMenu[i], 110, i * menuItemHeight + menuDy + 11, 0);
				} else {
					Tool.drawImage(g, systemMenu[6], 110, i * menuItemHeight + menuDy + 11, 0);
				}
			} else {
				Tool.drawImage(g, systemMenu[i], 110, i * menuItemHeight + menuDy + 11, 0);
			}
		}
	}

	public void cycle() {
		// Mirrors the current menu selection from the Game instance each tick.
		systemSelect = Game.instance.systemSelect;
	}

	/**
	 * Nulls the loaded image references, so loadSystemMenuUI must run again before any draw
	 * method. Afterwards the two hit tests return false because their images are null.
	 */
	public void ReSource() {
		number0 = null;
		number1 = null;
		planeHpImg = null;
		planeHpimgBg = null;
		systemMenuDark = null;
		for (int i = 0; i < systemMenu.length; i++) {
			systemMenu[i] = null;
		}
		systemMenuBright = null;
		for (int i = 0; i < uiImg.length; i++) {
			uiImg[i] = null;
		}
		GameUiUp = null;
		Bingo = null;
		ChCrystal = null;

	}

	/**
	 * Uses the same rectangle the Bingo icon is drawn at in drawGameUIBottem, and returns false
	 * when the image is not loaded.
	 */
	public boolean isPointInWPRect(float px, float py) {
		if (Bingo != null) {
			return Tool.isPointInRect(px, py, Game.uiWidth * 6 / 480, Game.uiHeight * 695 / 800, Bingo.getWidth(),
					Bingo.getHeight());
		}
		return false;
	}

	/**
	 * Same check for the ChCrystal icon at its drawn position.
	 */
	public boolean isPointInBCRect(float px, float py) {
		if (ChCrystal != null) {
			return Tool.isPointInRect(px, py, Game.uiWidth * 376 / 480, Game.uiHeight * 695 / 800, ChCrystal.getWidth(),
					ChCrystal.getHeight());
		}
		return false;
	}
}
