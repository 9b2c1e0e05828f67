/*
 * Wraps a container view that holds seven menu buttons and forwards each button's click to one
 * method of OndropDownButtonListener. It also folds the container open or shut with a vertical
 * scale animation. The constructor finds and wires the buttons, then hides the menu if it is
 * visible. Clicks do nothing until setOnbuttonListener has registered a listener. showHideMenu
 * toggles the container, while hideMenu only ever closes it.
 */
package com.IxneNix.Quran_Sudais_Mp3;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class DropDown implements View.OnClickListener {
private OndropDownButtonListener buttonlistener;
private View myViewContain;
private View dropdown_qari_btn;
private View dropdown_rateus_btn;
private View dropdown_moreapp_btn;
private View dropdown_load_playlist;
private View dropdown_create_playlist;
private View dropdown_more_quran_btn;
private View dropdown_fb_btn;
public  TextView tv_load_playlist;
Context context;

public interface OndropDownButtonListener{
	public void onQariSelect();
	public void onRateUs();
	public void onLoadPlayList();
	public void onMoreAppClick();
	public void onFblikeClick();
	public void onCreatePlayList();
	public void onMoreQuranClick();


}

public void setOnbuttonListener(OndropDownButtonListener buttonlis){
	buttonlistener=buttonlis;
}

/**
 * The button lookups need myViewContain, so it is assigned before setbuttons runs; hideMenu then
 * makes sure the menu starts closed.
 */
public DropDown(Context mContexts,View myViewContains){
	myViewContain=myViewContains;
	setbuttons();
	hideMenu();
}

private void setbuttons() {
	dropdown_fb_btn=myViewContain.findViewById(R.id.dropdown_Like_us_btn);
	dropdown_moreapp_btn=myViewContain.findViewById(R.id.dropdown_moreapp_btn);
	dropdown_qari_btn=myViewContain.findViewById(R.id.dropdown_qari_btn);
	dropdown_rateus_btn=myViewContain.findViewById(R.id.dropdown_Rate_us_btn);
	dropdown_create_playlist=myViewContain.findViewById(R.id.dropdown_create_playlist_btn);
	dropdown_load_playlist=myViewContain.findViewById(R.id.dropdown_load_playlist_btn);
	dropdown_more_quran_btn=myViewContain.findViewById(R.id.dropdown_more_quran_btn);
	tv_load_playlist=(TextView) myViewContain.findViewById(R.id.dropdown_load_playlist_textview);
	dropdown_qari_btn.setOnClickListener(this);
	dropdown_rateus_btn.setOnClickListener(this);
	dropdown_moreapp_btn.setOnClickListener(this);
	dropdown_fb_btn.setOnClickListener(this);
	dropdown_create_playlist.setOnClickListener(this);
	dropdown_load_playlist.setOnClickListener(this);
	dropdown_more_quran_btn.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	// Clicks that arrive before a listener is registered are dropped rather than queued.
	if(buttonlistener!=null){
		if(v==dropdown_qari_btn){
			buttonlistener.onQariSelect();
		}
	    if(v==dropdown_rateus_btn){
		buttonlistener.onRateUs();
		}
		else if(v==dropdown_moreapp_btn){
		buttonlistener.onMoreAppClick();	
		}
		else if(v==dropdown_fb_btn){
		buttonlistener.onFblikeClick();	
		}
		else if(v==dropdown_create_playlist){
		buttonlistener.onCreatePlayList();	
		}
		else if(v==dropdown_load_playlist){
		buttonlistener.onLoadPlayList();	
		}
		else if(v==dropdown_more_quran_btn){
			buttonlistener.onMoreQuranClick();	
		}

	}
}
public void showHideMenu()
{
	// A visible menu becomes GONE and collapses upward; any other state, including INVISIBLE,
	// becomes VISIBLE and unfolds downward.
	if(myViewContain.getVisibility()==View.VISIBLE){
	myViewContain.setVisibility(View.GONE);
	myViewContain.setAnimation(MenuUpAnim());
	}else
	{
	myViewContain.setVisibility(View.VISIBLE);
	myViewContain.setAnimation(MenuDownAnim());
	}
}
public void hideMenu()
{
	// Nothing happens when the menu is already hidden, so no collapse animation plays a second
	// time.
	if(myViewContain.getVisibility()==View.VISIBLE){
		myViewContain.setVisibility(View.GONE);
		myViewContain.setAnimation(MenuUpAnim());
		
	}
}
public ScaleAnimation MenuDownAnim() {
	// The arguments are fromX, toX, fromY and toY. Width stays at 1 while height grows from 0 to 1
	// over 500 ms. With the default pivot at the top-left corner, the menu unrolls from its top
	// edge.
	ScaleAnimation anim = new ScaleAnimation(1, 1, 0, 1);
	anim.setDuration(500);
	return anim;
}

public ScaleAnimation MenuUpAnim() {
	// This is the mirror of MenuDownAnim: height shrinks from 1 to 0 over 500 ms toward the top
	// edge.
	ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0);
	anim.setDuration(500);
	return anim;
}

}
