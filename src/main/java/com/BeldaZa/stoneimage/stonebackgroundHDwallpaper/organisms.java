/*
 * Parses a comma-separated config string into interstitial limits: six integers (show limit,
 * message duration, click limit, starting frequency, show-every interval, click ratio), then a
 * network name and an ad id, with spaces removed from each field. A string with fewer than eight
 * fields, or with a non-integer among the first six, leaves every number at zero and both strings
 * empty. For example "3, 2000, 1, 2, 0, 5, Net, abc" gives showLimit 3, messageMillis 2000,
 * showEvery raised to 1, network "net" and adId "abc"; fields past the eighth are ignored.
 */
package com.BeldaZa.stoneimage.stonebackgroundHDwallpaper;

public class organisms 
{
	// Values parsed from a comma-separated settings string
	long showLimit ;
	long messageMillis ;
	long clickLimit ;
	long startingFrequency ;
	long showEvery ;
	long clickRatio ;
	String network ;
	String adId ;

	public organisms(String settings_string)
	{
		String [] split_strings = settings_string.split(",");

		// at least 8 fields are needed
		if(split_strings.length > 7)
		{
			// the first 6 fields must be numeric
			if( (isNumeric(split_strings[0].replace(" ", ""))) && (isNumeric(split_strings[1].replace(" ", ""))) && (isNumeric(split_strings[2].replace(" ", ""))) && (isNumeric(split_strings[3].replace(" ", ""))) && (isNumeric(split_strings[4].replace(" ", ""))) && (isNumeric(split_strings[5].replace(" ", ""))) )
			{
				showLimit = Long.parseLong(split_strings[0].replace(" ", ""));

				messageMillis = Long.parseLong(split_strings[1].replace(" ", ""));

				clickLimit = Long.parseLong(split_strings[2].replace(" ", ""));

				startingFrequency = Long.parseLong(split_strings[3].replace(" ", ""));

				showEvery = Long.parseLong(split_strings[4].replace(" ", ""));

				// Only this path raises showEvery to 1; the fallback paths leave it at 0.
				if(showEvery < 1)
				{
					showEvery = 1 ;
				}

				clickRatio = Long.parseLong(split_strings[5].replace(" ", ""));

				// Only the network name is lowercased; the ad id keeps its case.
				network = split_strings[6].replace(" ", "").toLowerCase();

				adId = split_strings[7].replace(" ", "");

			}
			else
			{
				showLimit = 0 ;

				messageMillis = 0 ;

				clickLimit = 0 ;

				startingFrequency = 0 ;

				showEvery = 0 ;

				clickRatio = 0 ;

				network = "";

				adId = "";
			}
		}
		else
		{
			showLimit = 0 ;

			messageMillis = 0 ;

			clickLimit = 0 ;

			startingFrequency = 0 ;

			showEvery = 0 ;

			clickRatio = 0 ;

			network = "";

			adId = "";
		}

	}


	/**
	 * True when Long.parseLong accepts the text, so "-5" counts as numeric while "", "1.5" and
	 * values outside the long range do not.
	 */
	public boolean isNumeric(String number)
	{
		try
		{
			Long.parseLong(number);

			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}

	}

}
