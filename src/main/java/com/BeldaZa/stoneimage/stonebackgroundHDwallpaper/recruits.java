/*
 * A plain public holder pairing a long value with a television object.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

public class recruits {

	public long msdn ;
	
	public television warranties ;
	
	public recruits()
	{
		
	}

}
