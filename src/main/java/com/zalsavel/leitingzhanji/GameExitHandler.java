/*
 * Handles the answer from GameInterface's exit confirmation: confirming ends the app through the
 * MIDlet instance, and cancelling returns the game to the main menu state.
 */
package com.zalsavel.leitingzhanji;

import cn.emagsoftware.gamebilling.api.GameInterface;

class GameExitHandler implements GameInterface.GameExitCallback
{

	final Game game;
	
	GameExitHandler( Game game )
	{
		this.game = game;
	}

	public void onConfirmExit() 
	{
		//点击确认后的操作，游戏同时结束
		LeitingzhanjiMidlet.instance.exit();
	}
	
	public void onCancelExit() 
	{
		//取消确认后的操作，恢复游戏状态与音效设置
		game.state = Game.STATE_MAINMENU;
		Game.bSoundOn = game.prebSoundon;
	}
}
