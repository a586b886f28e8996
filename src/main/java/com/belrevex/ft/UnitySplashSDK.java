/*
 * Lazily created singleton that lays a full-screen splash image from the app assets over the Unity
 * activity with a fade-in, and fades it out when asked to hide. The fields bgView, mLayout and
 * isHide are shared by show and hide, and once isHide is set no splash can be shown again.
 * onCreate and onHideSplash post their work to the UI thread of UnityPlayer.currentActivity, while
 * onShowSplash builds views directly and so expects to be called on the UI thread.
 */
package com.belrevex.ft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

public class UnitySplashSDK {
	private static UnitySplashSDK mInstance;
	
	//闪屏
	private ImageView bgView = null;  
	private UnityPlayer mUnityPlayer = null;
	RelativeLayout mLayout;

	/**
	 * Set once by onHideSplash and never reset.
	 */
	Boolean isHide = false;

	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static UnitySplashSDK getInstance() {
		if (mInstance == null) {
			synchronized (UnitySplashSDK.class) {
				if (mInstance == null) {
					mInstance = new UnitySplashSDK();
				}
			}
		}
		return mInstance;
	}
	/**
	 * The splash goes on UnityPlayer.currentActivity with the fixed asset path texture/splash.png.
	 */
	public void onCreate(Activity activity, Bundle savedInstanceState)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() 
			{			 					
				if(bgView == null && mLayout == null && !isHide)
				{
					onShowSplash(UnityPlayer.currentActivity, "texture/splash.png");
				}
			}});		
	}

	private Animation GetFadeInAnimation()
	{
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1500);
		// The 500 ms delay plus 1500 ms duration makes the splash fully opaque 2000 ms after
		// starting.
		fadeIn.setStartOffset(500);
		 
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
		 
		return animation;
	}
	 
	private Animation GetFadeOutAnimation()
	{
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// Fade-out starts at once and takes 500 ms.
		fadeOut.setStartOffset(0);
		fadeOut.setDuration(500);
		 
		AnimationSet animation = new AnimationSet(false);
		 
		animation.addAnimation(fadeOut);
		 
		return animation;
	}

	// 显示闪屏
	public void onShowSplash(Activity mActivity, String imageFileName) {
		//推断splash是否已经显示。如果没有显示,则显示
		if(bgView == null && mLayout == null && !isHide)
		{
			// If the asset cannot be opened, the exception is printed and mLayout stays null, so a
			// later call can still try again.
			try {
				InputStream is = mActivity.getAssets().open(imageFileName);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				
				mLayout = new RelativeLayout(mActivity);
				mLayout.setBackgroundColor(Color.WHITE);
				bgView = new ImageView(mActivity);
				ViewGroup.LayoutParams imageViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);					
				// CENTER_CROP fills the whole screen and keeps the aspect ratio, cutting off
				// whatever overflows.
				bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
				mLayout.addView(bgView, imageViewParams);					
				bgView.setImageBitmap(bitmap);
				Animation animation =GetFadeInAnimation();
			    mLayout.startAnimation(animation);
			    mLayout.setVisibility(View.VISIBLE);
			    	 
			    // addContentView layers the splash over Unity's existing view rather than
			    // replacing it.
			    mActivity.addContentView(mLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			    

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 隐藏闪屏
	public void onHideSplash() {
		// This try covers only posting the runnable; exceptions thrown inside run are not caught
		// here.
		try {
			
			//只有splash显示时
			UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
				public void run() 
				{
					if(!isHide)
					{
						// Set before the views are checked, so hiding before any show still blocks
						// every later splash.
						isHide = true;
						if(bgView != null && mLayout != null)
						{
							Animation animation =GetFadeOutAnimation();
							animation.setAnimationListener(new Animation.AnimationListener(){  
								  
							    @Override  
							    public void onAnimationEnd(Animation animation)  
							    {  
									Log.d("Splash", "自定义闪屏-fadeout-结束");
							    	// The layout is only made GONE; it stays attached to the
							    	// activity.
							    	mLayout.setVisibility(View.GONE);
							    }  
							  
							    @Override  
							    public void onAnimationRepeat(Animation animation) {}  
							  
							    @Override  
							    public void onAnimationStart(Animation animation)  
							    {  
									Log.d("Splash", "自定义闪屏-fadeout-开始");
							    }  
							});

							// Stops a fade-in that may still be running (up to 2000 ms) so the
							// fade-out takes over.
							mLayout.clearAnimation();
							mLayout.startAnimation(animation);
						}
					}
				}});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
